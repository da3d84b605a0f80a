// Stand-in for Firestore's SetOptions: MERGE_ALL_FIELDS is merge(); merge tells a merge, fieldMask the
// fields it is limited to (null: all the fields given).
package com.google.firebase.firestore;

import java.util.Set;

public final class SetOptions {

    public static final SetOptions MERGE_ALL_FIELDS = new SetOptions(true, null);

    public final boolean merge;
    public final Set<String> fieldMask;

    private SetOptions(boolean merge, Set<String> fieldMask) {
        this.merge = merge;
        this.fieldMask = fieldMask;
    }
}
