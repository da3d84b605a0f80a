// Stand-in for Play services' Preconditions under its short names (e = checkNotEmpty).
package w5;

import android.text.TextUtils;

public final class o_2 {

    private o_2() {
    }

    public static String e(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
