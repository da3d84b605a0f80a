// Stand-in for Firebase Storage's UploadTask: tryChangeState(INTERNAL_STATE_QUEUED) queues it (true if
// it was not queued yet), schedule() hands it to the scheduler, which reads the local file and stores it at the
// reference. It ends with the reference.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;
import java.nio.file.Files;

import com.google.android.gms.tasks.TaskImpl;

public class UploadTask extends TaskImpl<StorageReference> {

    public static final int INTERNAL_STATE_QUEUED = 2;

    private final StorageReference reference;
    private final Uri file;
    private int state;

    public UploadTask(StorageReference reference, Uri file) {
        this.reference = reference;
        this.file = file;
    }

    public synchronized boolean tryChangeState(int newState) {
        if (newState != INTERNAL_STATE_QUEUED || state == INTERNAL_STATE_QUEUED) {
            return false;
        }
        state = newState;
        return true;
    }

    public void schedule() {
        StorageTaskScheduler.getInstance().scheduleCommand(new Runnable() {
            @Override
            public void run() {
                try {
                    reference.put(Files.readAllBytes(new File(file.getPath()).toPath()));
                } catch (Exception e) {
                    setException(e);
                    return;
                }
                // Firebase's UploadTask ends with a TaskSnapshot, not the reference.
                setResult(reference);
            }
        });
    }
}
