package it.syvator.collezionecd.activity;

import android.widget.Toast;

import it.syvator.collezionecd.R;

/**
 * Shows a short toast when sending the verification email fails. The registration screen stays
 * open.
 */
public final class EmailVerificationFailureListener implements s6.d_2 {

    public final RegistrationCompleteListener completeListener;

    public EmailVerificationFailureListener(RegistrationCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    @Override
    public void d(Exception e) {
        Toast.makeText(completeListener.clickListener.activity, completeListener.clickListener.activity.getString(R.string.verification_email_error_label), Toast.LENGTH_SHORT).show();
    }

}
