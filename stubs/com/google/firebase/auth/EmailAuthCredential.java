// Stand-in for Firebase Auth's EmailAuthCredential: the address, the password or a sign-in link.
package com.google.firebase.auth;

public class EmailAuthCredential extends AuthCredential {

    public final String email;
    public final String password;
    public final String link;

    public EmailAuthCredential(String email, String password, String link, String tenant, boolean linkCredential) {
        this.email = email;
        this.password = password;
        this.link = link;
    }
}
