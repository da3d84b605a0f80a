/*
 * Decides from the user document's status field what a restore tap leads to. It shows a
 * confirmation dialog when the last backup succeeded, an error toast when it failed, and a
 * no-backup toast when the field is absent.
 */
package it.syvator.collezionecd.activity;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import it.syvator.collezionecd.R;

public final class RestoreDataListener implements OnSuccessListener {

    public final RestoreClickListener parent;

    /** The backup is stored under the user's id. */
    public final String backupId;

    public RestoreDataListener(RestoreClickListener restoreClickListener, String userId) {
        this.parent = restoreClickListener;
        this.backupId = userId;
    }

    @Override
    public final void onSuccess(Object result) {
        // status is null when the field is absent.
        Boolean status = ((DocumentSnapshot) result).get("status", Boolean.class);
        if(status != null && status) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(parent.activity);
            // Title, message and cancelable flag are set on the builder's dialog parameters
            alertDialog.setTitle(parent.activity.getResources().getString(R.string.restore_backup));
            alertDialog.setMessage(parent.activity.getResources().getString(R.string.import_backup_message));
            // The dialog cannot be dismissed with back or an outside tap, so the user must pick OK
            // or Cancel.
            alertDialog.setCancelable(false);
            // OK passes this listener, with its parent and backupId, to
            // OnlineBackupRestoreClickListener.
            alertDialog.setPositiveButton(parent.activity.getResources().getString(R.string.ok_label), new OnlineBackupRestoreClickListener(this));
            alertDialog.setNegativeButton(parent.activity.getResources().getString(R.string.cancel_label), new DismissDialogClickListener());
            alertDialog.create().show();
        } else if(status != null) {
            Toast.makeText(parent.activity,
                    parent.activity.getString(R.string.backup_error_textview_label),
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(parent.activity,
                    parent.activity.getString(R.string.no_backup_found),
                    Toast.LENGTH_SHORT).show();
        }
    }

}
