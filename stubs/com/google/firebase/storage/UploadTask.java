/*
 * Stand-in for Firebase Storage's upload: copies the file at a content: or file: URI to the
 * reference's path in the app's files folder, and hands the copy's file: URL to success listeners,
 * or a failed copy's exception to failure listeners.
 */
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UploadTask {
    private TaskSnapshot snapshot;
    private Exception failure;

    UploadTask(Uri uri, String path) {
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            File file = new File(context.getFilesDir(), path);
            file.getParentFile().mkdirs();
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            // A file: URI, where Firebase gives an https download URL.
            snapshot = new TaskSnapshot(Uri.fromFile(file));
        } catch (Exception e) {
            failure = e;
        }
    }

    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        if (snapshot != null) {
            // Runs inside this call; Firebase calls listeners later on the main thread.
            listener.onSuccess(snapshot);
        }
        return this;
    }

    /**
     * Returns void, whereas Firebase's returns the task for chaining.
     */
    public void addOnFailureListener(OnFailureListener listener) {
        if (failure != null) {
            listener.onFailure(failure);
        }
    }

    public static class TaskSnapshot {
        private final Uri downloadUrl;

        TaskSnapshot(Uri downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public Uri getDownloadUrl() {
            return downloadUrl;
        }
    }
}
