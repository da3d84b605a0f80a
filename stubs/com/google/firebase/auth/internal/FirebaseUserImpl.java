// Stand-in for Firebase Auth's user, one per account kept in memory by i6.gf_2. info holds what the
// callers read of it. Sending the verification mail verifies the address.
package com.google.firebase.auth.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskImpl;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseUser;

import java.util.UUID;

public class FirebaseUserImpl extends FirebaseUser {

    public static final class Info {
        public String email;
        public boolean emailVerified;
    }

    public final Info info = new Info();
    private final String uid = UUID.randomUUID().toString();
    private final FirebaseApp app;
    private final String password;

    public FirebaseUserImpl(FirebaseApp app, String email, String password) {
        this.app = app;
        this.info.email = email;
        this.password = password;
    }

    public boolean hasPassword(String candidate) {
        return password.equals(candidate);
    }

    @Override
    public String getEmail() {
        return info.email;
    }

    @Override
    public boolean isEmailVerified() {
        return info.emailVerified;
    }

    @Override
    public Task<Void> sendEmailVerification() {
        // Firebase only sends the mail at this call, and the address becomes verified later, once
        // the link in it is followed.
        info.emailVerified = true;
        TaskImpl<Void> task = new TaskImpl<>();
        task.setResult(null);
        return task;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public FirebaseApp getApp() {
        return app;
    }

    @Override
    public String getTenantId() {
        return null;
    }
}
