// Stand-in for Firebase Crashlytics under the name its caller uses; it hands on to the
// FirebaseCrashlytics stand-in.
package logging;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ErrorLogger {

    private static final ErrorLogger INSTANCE = new ErrorLogger();

    public static ErrorLogger getInstance() {
        return INSTANCE;
    }

    public void logException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
