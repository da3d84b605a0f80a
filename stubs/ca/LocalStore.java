// Part of the Firestore stand-in: the documents, kept in memory by path (a document's sub-collections
// are documents of their own, so they outlive a set or a delete of it). d() writes a list of writes
// at once. Tasks end at once; their listeners hear of it on the main thread.
package ca;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskImpl;

public final class LocalStore {

    /** One write to one document: a set (that may merge) or, with no data, a delete. */
    public static final class Write {
        final DocumentKey key;
        final Map<String, Object> data;
        final boolean merge;

        public Write(DocumentKey key, Map<String, Object> data, boolean merge) {
            this.key = key;
            this.data = data;
            this.merge = merge;
        }
    }

    private final Map<String, Map<String, Object>> documents = new TreeMap<>();

    public Task<Void> d(List<Write> writes) {
        synchronized (this) {
            for (Write write : writes) {
                Map<String, Object> old = documents.get(write.key.path);
                if (write.data == null) {
                    documents.remove(write.key.path);
                } else if (write.merge && old != null) {
                    old.putAll(write.data);
                } else {
                    documents.put(write.key.path, new LinkedHashMap<>(write.data));
                }
            }
        }
        TaskImpl<Void> task = new TaskImpl<>();
        task.setResult(null);
        return task;
    }

    public synchronized Task<f_2> get(DocumentKey key) {
        Map<String, Object> data = documents.get(key.path);
        TaskImpl<f_2> task = new TaskImpl<>();
        task.setResult(new f_2(key, data == null ? null : new LinkedHashMap<>(data)));
        return task;
    }

    public synchronized Task<p_2> query(String collectionPath) {
        List<o_2> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : documents.entrySet()) {
            DocumentKey key = new DocumentKey(document.getKey());
            if (key.parent().equals(collectionPath)) {
                found.add(new o_2(key, new LinkedHashMap<>(document.getValue())));
            }
        }
        TaskImpl<p_2> task = new TaskImpl<>();
        task.setResult(new p_2(found));
        return task;
    }
}
