// Stand-in for Firestore's DocumentSnapshot under its short names: b the document's key,
// b(field, type) a field's value (null when the document or the field is missing).
package ca;

import java.util.Map;

public class f_2 {

    public final DocumentKey b;
    final Map<String, Object> data;

    f_2(DocumentKey key, Map<String, Object> data) {
        this.b = key;
        this.data = data;
    }

    public <T> T b(String field, Class<T> type) {
        Object value = data == null ? null : data.get(field);
        if (value != null && !type.isInstance(value)) {
            throw new RuntimeException("Field '" + field + "' is not a " + type.getName());
        }
        return type.cast(value);
    }
}
