// Stand-in for Firebase Auth's AuthCredential (n() = the credential to send).
package com.google.firebase.auth;

public abstract class AuthCredential {

    public AuthCredential n() {
        return this;
    }
}
