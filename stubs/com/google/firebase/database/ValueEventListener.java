/* Stand-in for Firebase Realtime Database's listener: told a node's value now and on each change. */
package com.google.firebase.database;

/**
 * Firebase's interface also declares onCancelled.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);
}
