package it.syvator.collezionecd.activity;

import android.view.View;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;

import it.syvator.collezionecd.R;

import s6.u_2;

/**
 * Handles the create-account result and keeps the email so the verification dialog can show it.
 */
public final class RegistrationCompleteListener implements s6.c_2<Object> {

    public final RegisterClickListener clickListener;
    public final String email;

    public RegistrationCompleteListener(RegisterClickListener clickListener, String email) {
        this.clickListener = clickListener;
        this.email = email;
    }

    @Override
    public void a(s6.g_2<Object> task) {
        if (task.p()) {

            // send verification email
            FirebaseAuth firebaseAuth = clickListener.activity.auth;
            f9.f_2 firebaseUser = firebaseAuth.f;
            firebaseAuth.f();
            s6.g_2<Void> verificationTask = firebaseUser.I();
            u_2<Void> verificationTaskImpl = (u_2<Void>) verificationTask;
            // Success shows the confirmation dialog. Failure only shows a toast and undoes
            // nothing.
            verificationTaskImpl.g(s6.i_2.a, new EmailVerificationSuccessListener(this));
            verificationTaskImpl.f(new EmailVerificationFailureListener(this));

        } else {
            Toast.makeText(clickListener.activity, clickListener.activity.getString(R.string.registration_error_label), Toast.LENGTH_SHORT).show();
        }
        // Runs on both outcomes, before the verification email result arrives, so the bar is gone
        // while that request is still pending.
        clickListener.activity.progressBar.setVisibility(View.GONE);
    }

}
