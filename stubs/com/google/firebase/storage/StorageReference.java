/* Stand-in for Firebase Storage's reference: a path below the app's files folder. */
package com.google.firebase.storage;

import android.net.Uri;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(path + "/" + name);
    }

    public UploadTask putFile(Uri uri) {
        // Copies at once, unlike Firebase's asynchronous upload.
        return new UploadTask(uri, path);
    }
}
