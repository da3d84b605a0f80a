// Stand-in for Firebase Storage's delete command: removes the file at the reference and ends the
// task it was given (failing when there is no file there).
package com.google.firebase.storage;

import com.google.android.gms.tasks.TaskCompletionSource;

public class DeleteStorageTask implements Runnable {

    private final StorageReference reference;
    private final TaskCompletionSource<Void> completion;

    public DeleteStorageTask(StorageReference reference, TaskCompletionSource<Void> completion) {
        this.reference = reference;
        this.completion = completion;
    }

    @Override
    public void run() {
        if (reference.deleteFile()) {
            completion.setResult(null);
        } else {
            // Plain Exception, not Firebase Storage's StorageException.
            completion.setException(new Exception("Object does not exist at location."));
        }
    }
}
