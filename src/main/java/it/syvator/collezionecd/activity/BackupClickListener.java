/*
 * Starts an online backup when the backup button is tapped. It shows the progress views at 0, then
 * stops with a toast if no user is signed in or there is no local disc. Otherwise it queries the
 * user's existing discs collection and hands the result, with the disc list and count, to
 * BackupQueryListener, which carries the backup on.
 */
package it.syvator.collezionecd.activity;

import android.view.View;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;

import it.syvator.collezionecd.R;
import it.syvator.collezionecd.database.Disco;

import java.util.List;

public final class BackupClickListener implements View.OnClickListener {

    public final OnlineBackupActivity activity;

    /**
     * May be null; it is read once when the activity is created.
     */
    public final FirebaseUser user;

    public BackupClickListener(OnlineBackupActivity activity, FirebaseUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        OnlineBackupActivity.updateProgress(activity, 0);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressText.setVisibility(View.VISIBLE);
        if (user == null) {
            activity.progressBar.setVisibility(View.GONE);
            activity.progressText.setVisibility(View.GONE);
            Toast.makeText(activity, activity.getString(R.string.user_null_label), Toast.LENGTH_SHORT).show();
        } else {
            List<Disco> list = activity.viewModel.getAllDischiList();
            // This count, not the list size, is what the backup records as its size and what the
            // success screen shows.
            int count = activity.viewModel.repository.getDiscoCount();
            if (list.isEmpty()) {
                activity.progressBar.setVisibility(View.GONE);
                activity.progressText.setVisibility(View.GONE);
                Toast.makeText(activity, activity.getString(R.string.no_cds_for_backup_label), Toast.LENGTH_SHORT).show();
            } else {
                String userId = user.getUid();
                CollectionReference collectionRef = activity.firestore.usersCollection().document(userId).discsCollection();
                OnlineBackupActivity.updateProgress(activity, 5);
                collectionRef.get().addOnCompleteListener(new BackupQueryListener(this, collectionRef, userId, list, count));
            }
        }
    }
}
