// Stand-in for Firebase Auth's user, one per account kept in memory by i6.gf_2. o0 holds what the
// callers read of it (t0: the address is verified). Sending the verification mail verifies it.
package g9;

import java.util.UUID;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskImpl;

public class j0_2 extends f9.f_2 {

    public static final class Info {
        public String email;
        public boolean t0;
    }

    public final Info o0 = new Info();
    private final String uid = UUID.randomUUID().toString();
    private final z8.d_2 app;
    private final String password;

    public j0_2(z8.d_2 app, String email, String password) {
        this.app = app;
        this.o0.email = email;
        this.password = password;
    }

    public boolean hasPassword(String candidate) {
        return password.equals(candidate);
    }

    @Override
    public String getEmail() {
        return o0.email;
    }

    @Override
    public boolean isEmailVerified() {
        return o0.t0;
    }

    @Override
    public Task<Void> sendEmailVerification() {
        return I();
    }

    @Override
    public String G() {
        return uid;
    }

    @Override
    public Task<Void> I() {
        o0.t0 = true;
        TaskImpl<Void> task = new TaskImpl<>();
        task.setResult(null);
        return task;
    }

    @Override
    public z8.d_2 J() {
        return app;
    }

    @Override
    public String y() {
        return null;
    }
}
