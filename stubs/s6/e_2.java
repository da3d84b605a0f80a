// Stand-in for Play services tasks' OnSuccessListener under its short names (b = onSuccess).
package s6;

public interface e_2<T> {

    void b(T result);
}
