// Stand-in for Play services tasks' OnCompleteListener under its short names (a = onComplete).
package s6;

public interface c_2<T> {

    void a(g_2<T> task);
}
