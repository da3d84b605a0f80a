// Stand-in for Play services tasks' Task, which can't be had here. Listeners without an executor are
// told on the main thread. Every task is a TaskImpl, which does the work.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public abstract class Task<T> {

    public abstract boolean isSuccessful();

    public abstract T getResult();

    public abstract Exception getException();

    public abstract Task<T> addOnCompleteListener(OnCompleteListener<T> listener);

    public abstract Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener);

    public abstract Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener);

    public abstract Task<T> addOnFailureListener(OnFailureListener listener);

    public abstract <R> Task<R> continueWith(Executor executor, Continuation<T, R> continuation);
}
