// Stand-in for Firebase Auth's AuthResult: the result of a sign-in or a sign-up.
package com.google.firebase.auth;

public interface AuthResult {
}
