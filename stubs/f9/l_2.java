// Stand-in for Firebase Auth's phone credential; this stand-in has no phone sign-in, so none is made.
package f9;

public abstract class l_2 extends c_2 {
}
