// Stand-in for Firebase Auth's FirebaseUser under the public names its callers use; every user is
// a g9.j0_2.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public abstract class FirebaseUser {

    public abstract String getEmail();

    public abstract boolean isEmailVerified();

    public abstract Task<Void> sendEmailVerification();
}
