// Stand-in for Firebase Auth, which can't be had here: a plain sign-in with the accounts kept in memory
// (i6.gf_2). It carries the public names some callers use and the short ones others use: fields
// currentUser, e (the accounts), h (language), j (tenant); d() signs in, e() signs out,
// getApp() the app, f() uses the app's language, j() tells whether a link is not one of its sign-in links.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskImpl;
import com.google.firebase.FirebaseApp;

import java.util.Locale;

import i6.gf_2;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth(FirebaseApp.getInstance());

    public FirebaseUser currentUser;
    public final gf_2 e = new gf_2();
    private final FirebaseApp app;
    public String h;
    public String j;

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores app; Firebase Auth keeps one instance per app.
     */
    public static FirebaseAuth getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    public FirebaseApp getApp() {
        return app;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Ends before returning, unlike Firebase's asynchronous sign-in.
     */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return d(email, password);
    }

    public Task<AuthResult> d(String email, String password) {
        TaskImpl<AuthResult> task = new TaskImpl<>();
        try {
            currentUser = e.signIn(email, password);
        } catch (Exception failure) {
            task.setException(failure);
            return task;
        }
        task.setResult(new AuthResult() {
        });
        return task;
    }

    public void useAppLanguage() {
        f();
    }

    public void f() {
        h = Locale.getDefault().getLanguage();
    }

    public void e() {
        currentUser = null;
    }

    /** This stand-in sends no sign-in links, so no link is one of its own. */
    public boolean j(String link) {
        return true;
    }
}
