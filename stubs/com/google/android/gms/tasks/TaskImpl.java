// Stand-in for Play services tasks' task implementation: a task that is ended once, with a result
// or an exception, and tells its listeners then (or at once, through their executor, if it has ended).
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Has no cancellation, so isSuccessful only checks that the task ended without an exception; Play
 * services also counts a canceled task as unsuccessful.
 */
public class TaskImpl<T> extends Task<T> {

    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public void setResult(T value) {
        end(value, null);
    }

    public void setException(Exception e) {
        end(null, e);
    }

    private void end(T value, Exception e) {
        List<Runnable> toRun;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = e;
            toRun = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : toRun) {
            r.run();
        }
    }

    private Task<T> whenComplete(final Executor executor, final Runnable action) {
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                executor.execute(action);
            }
        };
        synchronized (this) {
            if (!complete) {
                waiting.add(delivery);
                return this;
            }
        }
        delivery.run();
        return this;
    }

    @Override
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    @Override
    public synchronized T getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // Wraps the failure in a plain RuntimeException, unlike Play services, which throws
            // RuntimeExecutionException.
            throw new RuntimeException(exception);
        }
        return result;
    }

    @Override
    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        return whenComplete(TaskExecutors.MAIN_THREAD, new Runnable() {
            @Override
            public void run() {
                listener.onComplete(TaskImpl.this);
            }
        });
    }

    @Override
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        return addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }

    @Override
    public Task<T> addOnSuccessListener(Executor executor, final OnSuccessListener<? super T> listener) {
        return whenComplete(executor, new Runnable() {
            @Override
            public void run() {
                if (isSuccessful()) {
                    listener.onSuccess(getResult());
                }
            }
        });
    }

    @Override
    public Task<T> addOnFailureListener(final OnFailureListener listener) {
        return whenComplete(TaskExecutors.MAIN_THREAD, new Runnable() {
            @Override
            public void run() {
                Exception e = getException();
                if (e != null) {
                    listener.onFailure(e);
                }
            }
        });
    }

    @Override
    public <R> Task<R> continueWith(Executor executor, final Continuation<T, R> continuation) {
        final TaskImpl<R> next = new TaskImpl<>();
        whenComplete(executor, new Runnable() {
            @Override
            public void run() {
                R value;
                try {
                    value = continuation.then(TaskImpl.this);
                } catch (Exception e) {
                    // Keeps whatever was thrown, so a RuntimeException from getResult stays
                    // wrapped; Play services unwraps RuntimeExecutionException to its cause.
                    next.setException(e);
                    return;
                }
                next.setResult(value);
            }
        });
        return next;
    }
}
