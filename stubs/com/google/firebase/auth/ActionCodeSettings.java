// Stand-in for Firebase Auth's ActionCodeSettings and its Builder: languageCode the mail's language,
// requestType the kind of mail (1: password reset).
package com.google.firebase.auth;

public class ActionCodeSettings {

    public static class Builder {
    }

    public String languageCode;
    public int requestType;

    /**
     * Ignores the builder.
     */
    public ActionCodeSettings(Builder builder) {
    }
}
