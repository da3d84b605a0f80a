// Stand-in for Firebase Storage's delete command: removes the file at the reference and ends the
// task it was given (failing when there is no file there).
package v5;

import com.google.android.gms.tasks.TaskCompletionSource;

import ua.l_2;

public class s0_2 implements Runnable {

    private final l_2 reference;
    private final TaskCompletionSource<Void> completion;

    public s0_2(l_2 reference, TaskCompletionSource<Void> completion) {
        this.reference = reference;
        this.completion = completion;
    }

    @Override
    public void run() {
        if (reference.deleteFile()) {
            completion.setResult(null);
        } else {
            completion.setException(new Exception("Object does not exist at location."));
        }
    }
}
