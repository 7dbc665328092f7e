/* Stand-in for Firebase Auth's signed-in user: FirebaseAuth hands out the one there is. */
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
