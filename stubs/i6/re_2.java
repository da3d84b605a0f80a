// Stand-in for Firebase Auth's turning of a failed Status into the exception a task fails with.
package i6;

import com.google.android.gms.common.api.Status;

public final class re_2 {

    private re_2() {
    }

    public static Exception a(Status status) {
        return new Exception("Status " + status.getStatusCode() + ": " + status.getStatusMessage());
    }
}
