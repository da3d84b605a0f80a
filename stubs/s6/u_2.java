// Stand-in for Play services tasks' task implementation: a task that is ended once, with a result
// or an exception, and tells its listeners then (or at once, through their executor, if it has ended).
package s6;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class u_2<T> extends g_2<T> {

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

    private g_2<T> whenComplete(final Executor executor, final Runnable action) {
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
    public boolean p() {
        return isSuccessful();
    }

    @Override
    public synchronized T m() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    @Override
    public u_2<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        d(listener::onComplete);
        return this;
    }

    @Override
    public g_2<T> d(final c_2<T> listener) {
        return whenComplete(i_2.a, new Runnable() {
            @Override
            public void run() {
                listener.a(u_2.this);
            }
        });
    }

    @Override
    public g_2<T> h(e_2<? super T> listener) {
        return g(i_2.a, listener);
    }

    @Override
    public g_2<T> g(Executor executor, final e_2<? super T> listener) {
        return whenComplete(executor, new Runnable() {
            @Override
            public void run() {
                if (isSuccessful()) {
                    listener.b(m());
                }
            }
        });
    }

    @Override
    public g_2<T> f(final d_2 listener) {
        return whenComplete(i_2.a, new Runnable() {
            @Override
            public void run() {
                Exception e = getException();
                if (e != null) {
                    listener.d(e);
                }
            }
        });
    }

    @Override
    public <R> g_2<R> i(Executor executor, final Continuation<T, R> continuation) {
        final u_2<R> next = new u_2<>();
        whenComplete(executor, new Runnable() {
            @Override
            public void run() {
                R value;
                try {
                    value = continuation.then(u_2.this);
                } catch (Exception e) {
                    next.setException(e);
                    return;
                }
                next.setResult(value);
            }
        });
        return next;
    }
}
