// Stand-in for Firebase's FirebaseOptions: the app's settings, of which only the storage bucket is read.
package com.google.firebase;

public final class FirebaseOptions {
    private final String storageBucket;

    FirebaseOptions(String storageBucket) {
        this.storageBucket = storageBucket;
    }

    public String getStorageBucket() {
        return storageBucket;
    }
}
