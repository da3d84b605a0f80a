/*
 * Fills in the backup summary on the online backup screen when a Firestore query completes,
 * showing the document count and the date given at construction.
 */
package it.syvator.collezionecd.activity;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;

import it.syvator.collezionecd.R;

public final class OnlineBackupInfoUpdater implements OnCompleteListener<QuerySnapshot> {
    public final OnlineBackupActivity.BackupInfoCallback owner;
    public final String backupDate;

    public OnlineBackupInfoUpdater(OnlineBackupActivity.BackupInfoCallback owner, String backupDate) {
        this.owner = owner;
        this.backupDate = backupDate;
    }

    @Override
    public final void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            // The label's placeholder receives the number of documents in the query result; for
            // example, 42 documents give 42.
            this.owner.activity.backupSizeText.setText(this.owner.activity.getString(R.string.backup_size_label, new Object[]{
                Integer.valueOf(task.getResult().snapshot.documents.size())}));
            this.owner.activity.backupSizeText.setVisibility(View.VISIBLE);
            // A null backupDate hides the date line instead of showing an empty date.
            if (this.backupDate != null) {
                this.owner.activity.backupDateText.setText(this.owner.activity.getString(R.string.backup_date, this.backupDate));
                this.owner.activity.backupDateText.setVisibility(View.VISIBLE);
            } else {
                this.owner.activity.backupDateText.setVisibility(View.GONE);
            }
        } else {
            // A failed query hides the date, size and error texts alike.
            this.owner.activity.backupDateText.setVisibility(View.GONE);
            this.owner.activity.backupSizeText.setVisibility(View.GONE);
            this.owner.activity.backupErrorText.setVisibility(View.GONE);
        }
    }
}
