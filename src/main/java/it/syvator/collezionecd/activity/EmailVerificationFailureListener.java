/*
 * Failure handler for sending the verification email: it shows a short toast on the register
 * screen, which it reaches through the completion listener and that listener's click listener.
 */
package it.syvator.collezionecd.activity;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import it.syvator.collezionecd.R;

public final class EmailVerificationFailureListener implements OnFailureListener {

    public final RegistrationCompleteListener completeListener;

    public EmailVerificationFailureListener(RegistrationCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    @Override
    public void onFailure(Exception e) {
        // The exception is never read, so every failure gives the same
        // verification_email_error_label message.
        Toast.makeText(completeListener.clickListener.activity, completeListener.clickListener.activity.getString(R.string.verification_email_error_label), Toast.LENGTH_SHORT).show();
    }

}
