// Stand-in for Firebase Auth's FirebaseUser under the short names its callers use: G() getUid,
// I() sendEmailVerification, J() the app, y() the tenant.
package f9;

import com.google.firebase.auth.FirebaseUser;

public abstract class f_2 extends FirebaseUser {

    public abstract String G();

    public abstract com.google.android.gms.tasks.Task<Void> I();

    public abstract z8.d_2 J();

    public abstract String y();
}
