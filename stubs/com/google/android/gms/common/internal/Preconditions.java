// Stand-in for Play services' Preconditions: checkNotEmpty.
package com.google.android.gms.common.internal;

import android.text.TextUtils;

/**
 * Only checkNotEmpty here; Play services' class has many more checks.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static String checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
