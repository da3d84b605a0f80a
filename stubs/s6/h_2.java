// Stand-in for Play services tasks' TaskCompletionSource (a = its task); whoever holds it ends the task.
package s6;

public class h_2<T> {

    public final u_2<T> a = new u_2<>();
}
