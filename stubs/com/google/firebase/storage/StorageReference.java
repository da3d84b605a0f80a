// Stand-in for Firebase Storage's StorageReference: child(), listAll() (the files right under this
// path), getName(), and getBytes() with the most a cover may weigh as its limit.
package com.google.firebase.storage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskImpl;

public class StorageReference {

    /** The most bytes getBytes() downloads: a cover above it fails. */
    private static final long MAX_COVER_BYTES = 10L * 1024 * 1024;

    final FirebaseStorage storage;
    final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String child) {
        String joined = path.isEmpty() ? child : path + "/" + child;
        return new StorageReference(storage, joined.replaceAll("/+", "/").replaceAll("^/|/$", ""));
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public Task<ListResult> listAll() {
        List<StorageReference> items = new ArrayList<>();
        synchronized (storage) {
            for (String file : storage.files.keySet()) {
                // Only files directly under this path are listed; unlike Firebase, which also
                // returns deeper folders as prefixes, those files are dropped.
                if (file.substring(0, Math.max(file.lastIndexOf('/'), 0)).equals(path)) {
                    items.add(new StorageReference(storage, file));
                }
            }
        }
        TaskImpl<ListResult> task = new TaskImpl<>();
        task.setResult(new ListResult(items));
        return task;
    }

    public Task<byte[]> getBytes() {
        TaskImpl<byte[]> task = new TaskImpl<>();
        byte[] bytes;
        synchronized (storage) {
            bytes = storage.files.get(path);
        }
        if (bytes == null) {
            task.setException(new Exception("Object does not exist at location: " + path));
        } else if (bytes.length > MAX_COVER_BYTES) {
            task.setException(new Exception("The object is larger than " + MAX_COVER_BYTES + " bytes: " + path));
        } else {
            task.setResult(bytes.clone());
        }
        return task;
    }

    void put(byte[] bytes) {
        synchronized (storage) {
            storage.files.put(path, bytes);
        }
    }

    public boolean deleteFile() {
        synchronized (storage) {
            return storage.files.remove(path) != null;
        }
    }
}
