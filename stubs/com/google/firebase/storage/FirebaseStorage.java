// Stand-in for Firebase Storage, which can't be had here: files kept in memory on this machine by
// path, one store per bucket. getInstance() the instance for an app and a bucket, getReference() the
// root reference.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseStorage {

    private static final Map<String, FirebaseStorage> BUCKETS = new HashMap<>();

    final Map<String, byte[]> files = new TreeMap<>();

    public static synchronized FirebaseStorage getInstance(FirebaseApp app, Uri bucket) {
        String name = bucket == null ? app.getOptions().getStorageBucket() : bucket.getAuthority();
        FirebaseStorage storage = BUCKETS.get(name);
        if (storage == null) {
            storage = new FirebaseStorage();
            BUCKETS.put(name, storage);
        }
        return storage;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
