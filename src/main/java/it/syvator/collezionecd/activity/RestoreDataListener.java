package it.syvator.collezionecd.activity;

import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import it.syvator.collezionecd.R;

/**
 * Decides from the stored status whether a restore may be offered.
 */
public final class RestoreDataListener implements s6.e_2 {

    public final RestoreClickListener restoreClickListener;

    public final String userId;

    public RestoreDataListener(RestoreClickListener restoreClickListener, String userId) {
        this.restoreClickListener = restoreClickListener;
        this.userId = userId;
    }

    @Override
    public final void b(Object result) {
        Boolean status = ((ca.f_2) result).b("status", Boolean.class);
        // Only a completed backup is offered. The restore starts from the OK button in
        // OnlineBackupRestoreClickListener.
        if(status != null && status) {
            androidx.appcompat.app.b_2.a_2 alertDialog = new androidx.appcompat.app.b_2.a_2(restoreClickListener.activity);
            // Title, message and cancelable flag are set on the builder's dialog parameters
            alertDialog.a.d = restoreClickListener.activity.getResources().getString(R.string.restore_backup);
            AlertController.b_2 dialogParams = alertDialog.a;
            dialogParams.f = restoreClickListener.activity.getResources().getString(R.string.import_backup_message);
            dialogParams.m = false;
            alertDialog.e(restoreClickListener.activity.getResources().getString(R.string.ok_label), new OnlineBackupRestoreClickListener(this));
            alertDialog.d(restoreClickListener.activity.getResources().getString(R.string.cancel_label), new DismissDialogClickListener());
            alertDialog.a().show();
        } else if(status != null) {
            Toast.makeText(restoreClickListener.activity,
                    restoreClickListener.activity.getString(R.string.backup_error_textview_label),
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(restoreClickListener.activity,
                    restoreClickListener.activity.getString(R.string.no_backup_found),
                    Toast.LENGTH_SHORT).show();
        }
    }

}
