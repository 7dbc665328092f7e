/*
 * Stand-in for Firebase Storage, whose server can't be had here: files are stored in the app's
 * own files folder (see UploadTask).
 */
package com.google.firebase.storage;

public class FirebaseStorage {

    public static FirebaseStorage getInstance() {
        return new FirebaseStorage();
    }

    public StorageReference getReference() {
        // Firebase's root has an empty path; here every path starts at storage.
        return new StorageReference("storage");
    }
}
