// Stand-in for Play Billing's internal log helper and its readers of the store's answers, under
// the names its caller uses. An answer without a response code counts as an error (6).
package playbilling;

import android.os.Bundle;
import android.util.Log;

public final class BillingLog {

    private BillingLog() {
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logException(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    public static int getResponseCode(Bundle answer, String tag) {
        // Play Billing reads a missing code as OK (0).
        if (answer == null || !answer.containsKey("RESPONSE_CODE")) {
            Log.w(tag, "The store's answer has no response code.");
            return 6;
        }
        return answer.getInt("RESPONSE_CODE");
    }

    public static String getDebugMessage(Bundle answer, String tag) {
        return answer == null ? "" : answer.getString("DEBUG_MESSAGE", "");
    }
}
