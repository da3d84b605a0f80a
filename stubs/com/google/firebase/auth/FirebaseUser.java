// Stand-in for Firebase Auth's FirebaseUser; every user is an internal.FirebaseUserImpl. getApp()
// is the app the user belongs to (an internal getter of the library).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

public abstract class FirebaseUser {

    public abstract String getUid();

    public abstract String getEmail();

    public abstract boolean isEmailVerified();

    public abstract Task<Void> sendEmailVerification();

    public abstract FirebaseApp getApp();

    public abstract String getTenantId();
}
