/*
 * Downloads the cover images of a restored backup into the app's external DCIM files directory, on
 * the background thread the cover success listener starts it on. Progress goes on from 50 toward
 * 100, and the activity and its views are reached through the owner chain. Success and failure
 * both end on the UI thread, which hides the progress views and shows a toast.
 */
package it.syvator.collezionecd.activity;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.storage.ListResult;
import com.google.firebase.storage.StorageReference;

import it.syvator.collezionecd.R;

import java.io.File;
import java.io.FileOutputStream;

public final class CoverImageDownloader implements Runnable {
    public final OnlineBackupRestoreClickListener.OnlineBackupQueryListener.OnlineBackupCoverSuccessListener owner;
    public final ListResult images;

    public CoverImageDownloader(OnlineBackupRestoreClickListener.OnlineBackupQueryListener.OnlineBackupCoverSuccessListener owner, ListResult images) {
        this.owner = owner;
        this.images = images;
    }

    @Override
    public final void run() {
        try {
            // Counts every listed item, including covers that are skipped later. With no items the
            // loop never runs, so the division below never meets zero.
            int imageCount = images.getItems().size();
            // Starts at 50 because the disc records already filled the first half.
            float progress = 50;
            for (StorageReference coverRef : this.images.getItems()) {
                // The local file keeps the storage object's name, so an existing cover with that
                // name is reused.
                File file = new File(this.owner.queryListener.clickListener.owner.parent.activity.getExternalFilesDir(Environment.DIRECTORY_DCIM), coverRef.getName());
                // Covers already on the device are not downloaded again
                if (!file.exists()) {
                    // Tasks.await blocks until the whole cover is in memory. It throws on the main
                    // thread, so this has to stay on the worker thread.
                    byte[] data = Tasks.await(coverRef.getBytes());
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        fos.write(data);
                    }
                    // Example: with 4 covers each download adds 12.5, giving 62, 75, 87 and 100
                    // after the int cast truncates.
                    progress += 50.0 / imageCount;
                    OnlineBackupActivity.updateProgress(this.owner.queryListener.clickListener.owner.parent.activity, (int) progress);
                }
            }
            this.owner.queryListener.clickListener.owner.parent.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Forces 100 because skipped covers add no progress.
                    OnlineBackupActivity.updateProgress(CoverImageDownloader.this.owner.queryListener.clickListener.owner.parent.activity, 100);
                    Context context = CoverImageDownloader.this.owner.queryListener.clickListener.owner.parent.activity;
                    Toast.makeText(context, context.getString(R.string.cds_imported_label), Toast.LENGTH_SHORT).show();
                    CoverImageDownloader.this.owner.queryListener.clickListener.owner.parent.activity.progressBar.setVisibility(View.GONE);
                    CoverImageDownloader.this.owner.queryListener.clickListener.owner.parent.activity.progressText.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            // Any exception ends the whole download. Covers already written stay on disk, and the
            // exception goes to Crashlytics before the toast.
            FirebaseCrashlytics.getInstance().recordException(e);
            this.owner.queryListener.clickListener.owner.parent.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    Context context = CoverImageDownloader.this.owner.queryListener.clickListener.owner.parent.activity;
                    Toast.makeText(context, context.getString(R.string.backup_error_loading_cover), Toast.LENGTH_SHORT).show();
                    CoverImageDownloader.this.owner.queryListener.clickListener.owner.parent.activity.progressBar.setVisibility(View.GONE);
                    CoverImageDownloader.this.owner.queryListener.clickListener.owner.parent.activity.progressText.setVisibility(View.GONE);
                }
            });
        }
    }
}
