// Stands in for Firebase Authentication's FirebaseAuthWeakPasswordException (a kind of invalid credentials, as in Firebase).
package com.google.firebase.auth;

public class FirebaseAuthWeakPasswordException extends FirebaseAuthInvalidCredentialsException {
    public FirebaseAuthWeakPasswordException(String message) {
        super(message);
    }
}
