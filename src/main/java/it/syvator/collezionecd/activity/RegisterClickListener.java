/*
 * Register button handler. It trims both inputs and validates them in order, stopping at the first
 * failure with an error on that field's layout. When the input passes, it shows the progress bar
 * and submits a create-account request through the activity's FirebaseAuth. The resulting Task,
 * together with the email, goes to RegistrationCompleteListener.
 */
package it.syvator.collezionecd.activity;

import android.view.View;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import f9.c0_2;

import i6.ef_2;
import i6.ge_2;
import i6.gf_2;

import it.syvator.collezionecd.R;

public final class RegisterClickListener implements View.OnClickListener {

    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both inputs are trimmed, so leading and trailing spaces never count toward the password
        // length rule.
        String email = activity.emailField.getText().toString().trim();
        String password = activity.passwordField.getText().toString().trim();

        if (email.isEmpty()) {
            activity.emailLayout.setError(activity.getString(R.string.email_required_label));
            return;
        }

        if (password.isEmpty()) {
            activity.passwordLayout.setError(activity.getString(R.string.password_required_label));
            return;
        }

        // Checked only after both emptiness checks, so an empty password reports
        // password_required_label rather than the pattern message.
        if (!activity.PASSWORD_PATTERN.matcher(password).matches()) {
            activity.passwordLayout.setError(activity.getString(R.string.password_pattern_label));
            return;
        }

        // RegistrationCompleteListener hides the progress bar again once the request completes,
        // whether it succeeded or not.
        activity.progressBar.setVisibility(View.VISIBLE);
        //create user
        FirebaseAuth auth = activity.auth;
        Preconditions.checkNotEmpty(email);
        Preconditions.checkNotEmpty(password);
        gf_2 api = auth.e;
        FirebaseApp app = auth.getApp();
        String tag = auth.j;
        c0_2 callback = new c0_2(auth);
        ef_2 request = new ge_2(email, password, tag);
        request.f(app);
        request.d(callback);
        // The email travels with the listener so that the success dialog can show it.
        api.a(request).addOnCompleteListener(new RegistrationCompleteListener(this, email));

    }
}
