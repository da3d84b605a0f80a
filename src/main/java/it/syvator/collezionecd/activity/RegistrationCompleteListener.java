/*
 * Handles the end of the create-account request. On success, it sends a verification email to the
 * new current user and routes the outcome to a success or failure listener; both listeners hold
 * this object to reach the activity and the email. On failure, it shows a short toast.
 */
package it.syvator.collezionecd.activity;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import it.syvator.collezionecd.R;

public final class RegistrationCompleteListener implements OnCompleteListener<Object> {

    public final RegisterClickListener clickListener;
    public final String email;

    public RegistrationCompleteListener(RegisterClickListener clickListener, String email) {
        this.clickListener = clickListener;
        this.email = email;
    }

    @Override
    public void onComplete(Task<Object> task) {
        if (task.isSuccessful()) {

            // send verification email
            FirebaseAuth firebaseAuth = clickListener.activity.auth;
            FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
            firebaseAuth.f();
            // The verification email is sent only after creation succeeds, using the user that
            // getCurrentUser returns at that point.
            Task<Void> verificationTask = firebaseUser.sendEmailVerification();
            // The success listener builds a dialog, so it is pinned to the main-thread executor.
            verificationTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new EmailVerificationSuccessListener(this));
            verificationTask.addOnFailureListener(new EmailVerificationFailureListener(this));

        } else {
            Toast.makeText(clickListener.activity, clickListener.activity.getString(R.string.registration_error_label), Toast.LENGTH_SHORT).show();
        }
        // This runs on both paths right after the verification send starts, so the spinner is gone
        // before that send finishes.
        clickListener.activity.progressBar.setVisibility(View.GONE);
    }

}
