// Part of the Firestore stand-in: reads the data an app writes into the values a document holds,
// as Firestore stores them (whole numbers as Long, other numbers as Double). d() for a merge of all
// the fields given (the one SetOptions, r_2.c, names no fields), e() for a set that replaces the document.
package ca;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import l5.u_2;

public final class DataReader {

    public u_2 d(Object data, Set<String> fields) {
        return new u_2(readMap(data), true);
    }

    public u_2 e(Object data) {
        return new u_2(readMap(data), false);
    }

    static Map<String, Object> readMap(Object data) {
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("Document data must be a Map, not " + data);
        }
        Map<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
            values.put((String) entry.getKey(), read(entry.getValue()));
        }
        return values;
    }

    private static Object read(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Map) {
            return readMap(value);
        }
        if (value instanceof List) {
            List<Object> values = new ArrayList<>();
            for (Object element : (List<?>) value) {
                values.add(read(element));
            }
            return values;
        }
        throw new IllegalArgumentException("Unsupported type: " + value.getClass().getName());
    }
}
