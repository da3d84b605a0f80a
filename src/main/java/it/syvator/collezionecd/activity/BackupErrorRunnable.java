/*
 * Puts the screen into the failed-backup state on the main thread, where BackupUploadTask posts it
 * from its catch block. The progress views are hidden, the error text is shown, the date and size
 * of any earlier backup are hidden, and a toast reports the error.
 */
package it.syvator.collezionecd.activity;

import android.view.View;
import android.widget.Toast;

import it.syvator.collezionecd.R;

public final class BackupErrorRunnable implements Runnable {

    public final BackupUploadTask uploadTask;

    public BackupErrorRunnable(BackupUploadTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    @Override
    public final void run() {
        uploadTask.queryListener.clickListener.activity.progressBar.setVisibility(View.GONE);
        uploadTask.queryListener.clickListener.activity.progressText.setVisibility(View.GONE);
        uploadTask.queryListener.clickListener.activity.backupErrorText.setVisibility(View.VISIBLE);
        uploadTask.queryListener.clickListener.activity.backupDateText.setVisibility(View.GONE);
        uploadTask.queryListener.clickListener.activity.backupSizeText.setVisibility(View.GONE);
        Toast.makeText(uploadTask.queryListener.clickListener.activity, uploadTask.queryListener.clickListener.activity.getString(R.string.backup_error_label), Toast.LENGTH_SHORT).show();
    }

}
