/*
 * Receives the query for the discs already backed up. On success it moves the whole upload onto a
 * new single-thread executor, because BackupUploadTask blocks on every Firestore and Storage call.
 * On failure it reports the error and hides the progress views on the calling thread.
 */
package it.syvator.collezionecd.activity;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.QuerySnapshot;

import it.syvator.collezionecd.R;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackupQueryListener implements OnCompleteListener<QuerySnapshot> {

    public final BackupClickListener clickListener;

    public final CollectionReference collection;

    public final String userId;

    /**
     * Raw list of Disco items; BackupUploadTask casts each element.
     */
    public final List discs;

    public final int count;

    public BackupQueryListener(BackupClickListener clickListener, CollectionReference collection, String userId, List discs, int count) {
        this.clickListener = clickListener;
        this.collection = collection;
        this.userId = userId;
        this.discs = discs;
        this.count = count;
    }

    @Override
    public final void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new BackupUploadTask(this, task));
            // shutdown lets the queued task run to the end and then lets the thread exit; no
            // further work is accepted.
            executor.shutdown();

        } else {
            Toast.makeText(clickListener.activity, clickListener.activity.getString(R.string.backup_error_label), Toast.LENGTH_SHORT).show();
            clickListener.activity.progressBar.setVisibility(View.GONE);
            clickListener.activity.progressText.setVisibility(View.GONE);
        }
    }

}
