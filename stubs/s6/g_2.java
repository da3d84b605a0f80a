// Stand-in for Play services tasks' Task under the short names its callers use: p() isSuccessful,
// m() getResult, d() addOnCompleteListener, h() and g() addOnSuccessListener, f() addOnFailureListener,
// i() continueWith. Listeners without an executor are told on the main thread.
package s6;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public abstract class g_2<T> extends Task<T> {

    public abstract boolean p();

    public abstract T m();

    public abstract g_2<T> d(c_2<T> listener);

    public abstract g_2<T> h(e_2<? super T> listener);

    public abstract g_2<T> g(Executor executor, e_2<? super T> listener);

    public abstract g_2<T> f(d_2 listener);

    public abstract <R> g_2<R> i(Executor executor, Continuation<T, R> continuation);
}
