/*
 * Shows the result of a finished backup on the main thread, where BackupUploadTask posts it after
 * the last commit.
 */
package it.syvator.collezionecd.activity;

import android.view.View;
import android.widget.Toast;

import it.syvator.collezionecd.R;

public final class BackupSuccessRunnable implements Runnable {

    public final BackupUploadTask uploadTask;

    /**
     * Formatted timestamp that BackupUploadTask also wrote to the user document, so the screen
     * matches what is stored.
     */
    public final String backupDate;

    public BackupSuccessRunnable(BackupUploadTask uploadTask, String backupDate) {
        this.uploadTask = uploadTask;
        this.backupDate = backupDate;
    }

    @Override
    public final void run() {
        uploadTask.queryListener.clickListener.activity.backupDateText.setText(uploadTask.queryListener.clickListener.activity.getString(R.string.backup_date, backupDate));
        uploadTask.queryListener.clickListener.activity.backupDateText.setVisibility(View.VISIBLE);
        // The size is the count taken from the repository when the backup started.
        uploadTask.queryListener.clickListener.activity.backupSizeText.setText(uploadTask.queryListener.clickListener.activity.getString(R.string.backup_size_label, uploadTask.queryListener.count));
        uploadTask.queryListener.clickListener.activity.backupSizeText.setVisibility(View.VISIBLE);
        // Clears an error left by an earlier failed backup.
        uploadTask.queryListener.clickListener.activity.backupErrorText.setVisibility(View.GONE);
        Toast.makeText(uploadTask.queryListener.clickListener.activity, uploadTask.queryListener.clickListener.activity.getString(R.string.backup_completed_label), Toast.LENGTH_SHORT).show();
        // The progress views are hidden only after the date, size and toast are set.
        uploadTask.queryListener.clickListener.activity.progressBar.setVisibility(View.GONE);
        uploadTask.queryListener.clickListener.activity.progressText.setVisibility(View.GONE);
    }

}
