package it.syvator.collezionecd.activity;

import android.view.View;
import android.widget.Toast;

import it.syvator.collezionecd.R;

/**
 * Checks the user's backup status before offering a restore. No progress is shown at this stage.
 */
public final class RestoreClickListener implements View.OnClickListener {

    public final OnlineBackupActivity activity;

    public final f9.f_2 user;

    public RestoreClickListener(OnlineBackupActivity activity, f9.f_2 user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        // A null user here is the one captured in onCreate.
        if (user == null) {
            Toast.makeText(activity, activity.getString(R.string.user_null_label), Toast.LENGTH_SHORT).show();
        } else {
            String userId = user.G();
            activity.firestore.usersCollection().document(userId).get().addOnSuccessListener(new RestoreDataListener(this, userId));
        }
    }

}
