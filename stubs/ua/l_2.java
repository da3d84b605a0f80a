// Stand-in for Firebase Storage's StorageReference under its short names: d() child, i() listAll
// (the files right under this path), g() getName, f() getBytes with the most a cover may weigh
// (the shrunk build had folded that limit into this call).
package ua;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskImpl;

public class l_2 {

    /** The most bytes f() downloads: a cover above it fails. */
    private static final long MAX_COVER_BYTES = 10L * 1024 * 1024;

    final c_2 storage;
    final String path;

    l_2(c_2 storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public l_2 d(String child) {
        String joined = path.isEmpty() ? child : path + "/" + child;
        return new l_2(storage, joined.replaceAll("/+", "/").replaceAll("^/|/$", ""));
    }

    public String g() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public Task<e_2> i() {
        List<l_2> items = new ArrayList<>();
        synchronized (storage) {
            for (String file : storage.files.keySet()) {
                if (file.substring(0, Math.max(file.lastIndexOf('/'), 0)).equals(path)) {
                    items.add(new l_2(storage, file));
                }
            }
        }
        TaskImpl<e_2> task = new TaskImpl<>();
        task.setResult(new e_2(items));
        return task;
    }

    public Task<byte[]> f() {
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
