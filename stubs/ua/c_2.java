// Stand-in for Firebase Storage, which can't be had here: files kept in memory on this machine by
// path, one store per bucket. Short names its callers use: c() the instance for an app and a bucket,
// d() the root reference.
package ua;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class c_2 {

    private static final Map<String, c_2> BUCKETS = new HashMap<>();

    final Map<String, byte[]> files = new TreeMap<>();

    public static synchronized c_2 c(FirebaseApp app, Uri bucket) {
        String name = bucket == null ? app.getOptions().getStorageBucket() : bucket.getAuthority();
        c_2 storage = BUCKETS.get(name);
        if (storage == null) {
            storage = new c_2();
            BUCKETS.put(name, storage);
        }
        return storage;
    }

    public l_2 d() {
        return new l_2(this, "");
    }
}
