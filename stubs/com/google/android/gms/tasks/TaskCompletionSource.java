// Stand-in for Play services tasks' TaskCompletionSource: whoever holds it ends its task.
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {

    private final TaskImpl<T> task = new TaskImpl<>();

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        task.setResult(result);
    }

    public void setException(Exception e) {
        task.setException(e);
    }
}
