// Stand-in for Firebase Storage's UploadTask under its short names: D(2) queues it (true if it was
// not queued yet), H() hands it to the scheduler, which reads the local file and stores it at the
// reference. It ends with the reference.
package ua;

import android.net.Uri;

import java.io.File;
import java.nio.file.Files;

import com.google.android.gms.tasks.TaskImpl;

public class z_2 extends TaskImpl<l_2> {

    private static final int QUEUED = 2;

    private final l_2 reference;
    private final Uri file;
    private int state;

    public z_2(l_2 reference, Uri file) {
        this.reference = reference;
        this.file = file;
    }

    public synchronized boolean D(int newState) {
        if (newState != QUEUED || state == QUEUED) {
            return false;
        }
        state = newState;
        return true;
    }

    public void H() {
        v_2.a.a(new Runnable() {
            @Override
            public void run() {
                try {
                    reference.put(Files.readAllBytes(new File(file.getPath()).toPath()));
                } catch (Exception e) {
                    setException(e);
                    return;
                }
                setResult(reference);
            }
        });
    }
}
