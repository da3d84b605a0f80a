// Stand-in for Firebase Crashlytics under the short names its callers use (a() = getInstance,
// b = log, c = recordException); it hands on to the FirebaseCrashlytics stand-in.
package i9;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class e_2 {

    private static final e_2 INSTANCE = new e_2();

    public static e_2 a() {
        return INSTANCE;
    }

    public void b(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    public void c(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
