// Stand-in for Play Billing's internal log helper under the short names its callers use (d = verbose, e = warning).
package k6;

import android.util.Log;

public final class u_2 {

    private u_2() {
    }

    public static void d(String tag, String message) {
        Log.v(tag, message);
    }

    public static void e(String tag, String message) {
        Log.w(tag, message);
    }
}
