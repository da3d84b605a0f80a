// Part of the Firestore stand-in: reads the data an app writes into the values a document holds,
// as Firestore stores them (whole numbers as Long, other numbers as Double). parseMergeData() for a
// merge of all the fields given (the one SetOptions, MERGE_ALL_FIELDS, names no fields), parseSetData()
// for a set that replaces the document.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
public final class UserDataReader {

    public UserData.ParsedSetData parseMergeData(Object data, Set<String> fields) {
        return new UserData.ParsedSetData(readMap(data), true);
    }

    public UserData.ParsedSetData parseSetData(Object data) {
        return new UserData.ParsedSetData(readMap(data), false);
    }

    static Map<String, Object> readMap(Object data) {
        // Firestore also takes a POJO; this throws.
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
        // Firestore also takes POJOs, Timestamps, GeoPoints and Blobs; this throws.
        throw new IllegalArgumentException("Unsupported type: " + value.getClass().getName());
    }
}
