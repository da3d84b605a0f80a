// Stand-in for Firestore's executors (b = the direct one: runs on the calling thread).
package la;

import java.util.concurrent.Executor;

public final class f_2 {

    public static final Executor b = Runnable::run;

    private f_2() {
    }
}
