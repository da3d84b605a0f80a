// Stand-in for Play services tasks' OnFailureListener under its short names (d = onFailure).
package s6;

public interface d_2 {

    void d(Exception e);
}
