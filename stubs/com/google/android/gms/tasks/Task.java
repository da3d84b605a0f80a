// Stand-in for Play services tasks' Task, which can't be had here: the public names its callers use.
// Every task is an s6.u_2, which does the work.
package com.google.android.gms.tasks;

public abstract class Task<T> {

    public abstract boolean isSuccessful();

    public abstract Exception getException();

    public abstract Task<T> addOnCompleteListener(OnCompleteListener<T> listener);
}
