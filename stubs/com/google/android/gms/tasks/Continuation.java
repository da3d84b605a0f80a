// Stand-in for Play services tasks' Continuation: turns an ended task into the next task's result.
package com.google.android.gms.tasks;

public interface Continuation<T, R> {

    R then(Task<T> task) throws Exception;
}
