/*
 * Once the verification email has been sent, this shows a modal dialog on the register screen
 * telling the user to check the given address. The activity and the email come from the
 * RegistrationCompleteListener that created this handler. That listener registers it on the
 * main-thread executor, so building views here is allowed. The dialog's button hands the activity
 * and the dialog to DismissAndFinishRegisterListener.
 */
package it.syvator.collezionecd.activity;

import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.google.android.gms.tasks.OnSuccessListener;

import it.syvator.collezionecd.R;

import app.callbacks.DismissAndFinishRegisterListener;

public final class EmailVerificationSuccessListener implements OnSuccessListener {

    public final RegistrationCompleteListener completeListener;

    public EmailVerificationSuccessListener(RegistrationCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    @Override
    public void onSuccess(Object result) {
        // show dialog
        RegisterActivity activity = completeListener.clickListener.activity;
        String email = completeListener.email;
        final Dialog dialog = new Dialog(activity);
        // This must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.verification_email_resetpwd_layout);
        // Back and outside taps cannot close the dialog, so the button is the only way out.
        dialog.setCancelable(false);
        TextView textView = dialog.findViewById(R.id.verification_email_resetpwd_title);
        textView.setText(activity.getString(R.string.verification_email_title));
        TextView textView2 = dialog.findViewById(R.id.verification_email_resetpwd_textview);
        // The email is first formatted into the string resource, and the result is then parsed as
        // HTML, so the resource's markup is rendered.
        textView2.setText(HtmlCompat.fromHtml(activity.getString(R.string.verification_email_text, email), HtmlCompat.FROM_HTML_MODE_LEGACY));
        Button confirmButton = dialog.findViewById(R.id.verification_email_resetpwd_button);
        confirmButton.setOnClickListener(new DismissAndFinishRegisterListener(activity, dialog));
        dialog.show();
    }

}
