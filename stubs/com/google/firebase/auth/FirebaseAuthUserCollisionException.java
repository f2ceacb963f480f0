// Stands in for Firebase Authentication's FirebaseAuthUserCollisionException: the email already has an account.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends Exception {
    public FirebaseAuthUserCollisionException(String message) {
        super(message);
    }
}
