/*
 * Starts a restore. Without a signed-in user it shows a toast; otherwise it reads the user's
 * document and passes it to RestoreDataListener, which decides whether to offer the restore.
 */
package it.syvator.collezionecd.activity;

import android.view.View;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseUser;

import it.syvator.collezionecd.R;

public final class RestoreClickListener implements View.OnClickListener {

    public final OnlineBackupActivity activity;

    /**
     * May be null; it is read once when the activity is created.
     */
    public final FirebaseUser user;

    public RestoreClickListener(OnlineBackupActivity activity, FirebaseUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        if (user == null) {
            Toast.makeText(activity, activity.getString(R.string.user_null_label), Toast.LENGTH_SHORT).show();
        } else {
            String userId = user.getUid();
            activity.firestore.usersCollection().document(userId).get().addOnSuccessListener(new RestoreDataListener(this, userId));
        }
    }

}
