// Stand-in for Play services tasks' Tasks (a = await, d = forException). await blocks the calling
// thread until the task ends; it needs no looper.
package s6;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

public final class j_2 {

    private j_2() {
    }

    public static <T> T a(g_2<T> task) throws ExecutionException, InterruptedException {
        final CountDownLatch ended = new CountDownLatch(1);
        task.i(Runnable::run, ignored -> {
            ended.countDown();
            return null;
        });
        ended.await();
        if (!task.p()) {
            throw new ExecutionException(task.getException());
        }
        return task.m();
    }

    public static <T> g_2<T> d(Exception e) {
        u_2<T> task = new u_2<>();
        task.setException(e);
        return task;
    }
}
