// Stand-in for Play services tasks' Tasks. await blocks the calling thread until the task ends; it
// needs no looper.
package com.google.android.gms.tasks;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

public final class Tasks {

    private Tasks() {
    }

    /**
     * Allows the main thread, where Play services throws.
     */
    public static <T> T await(Task<T> task) throws ExecutionException, InterruptedException {
        final CountDownLatch ended = new CountDownLatch(1);
        task.continueWith(Runnable::run, ignored -> {
            ended.countDown();
            return null;
        });
        ended.await();
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }

    public static <T> Task<T> forException(Exception e) {
        TaskImpl<T> task = new TaskImpl<>();
        task.setException(e);
        return task;
    }
}
