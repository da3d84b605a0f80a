// Stand-in for Play services tasks' OnCompleteListener: told when a task ends, on the main thread.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {

    void onComplete(Task<T> task);
}
