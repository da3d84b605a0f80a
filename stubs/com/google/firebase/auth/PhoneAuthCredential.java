// Stand-in for Firebase Auth's PhoneAuthCredential; this stand-in has no phone sign-in, so none is made.
package com.google.firebase.auth;

public abstract class PhoneAuthCredential extends AuthCredential {
}
