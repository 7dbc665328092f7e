/*
 * Stand-in for Firebase Auth, a sign-in service that can't be had here: one user is signed in,
 * with the same id for the life of the process.
 */
package com.google.firebase.auth;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseUser USER = new FirebaseUser(UUID.randomUUID().toString());

    public static FirebaseAuth getInstance() {
        return new FirebaseAuth();
    }

    /**
     * Never null, unlike Firebase when signed out.
     */
    public FirebaseUser getCurrentUser() {
        return USER;
    }
}
