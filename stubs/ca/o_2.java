// Stand-in for Firestore's QueryDocumentSnapshot under its short names (a() = getData).
package ca;

import java.util.Map;

public class o_2 extends f_2 {

    o_2(DocumentKey key, Map<String, Object> data) {
        super(key, data);
    }

    public Map<String, Object> a() {
        return data;
    }
}
