// Stand-in for Play services tasks' TaskExecutors (a = MAIN_THREAD): posts to the main looper.
package s6;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class i_2 {

    public static final Executor a = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    private i_2() {
    }
}
