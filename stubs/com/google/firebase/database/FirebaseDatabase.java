/*
 * Stand-in for Firebase Realtime Database, whose server can't be had here: the tree of values is
 * kept in this process (see DatabaseReference).
 */
package com.google.firebase.database;

public class FirebaseDatabase {

    public static FirebaseDatabase getInstance() {
        // A new object on each call, where Firebase returns one shared instance.
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
