/*
 * Password reset screen. It takes an email and, when the button is tapped, submits a reset-link
 * request through FirebaseAuth with ActionCodeSettings attached. The outcome Task leads either to
 * a confirmation dialog or to an error toast. The progress bar shown at submit is hidden in both
 * cases. The back arrow finishes the activity, and the email field's error clears on the next
 * keystroke.
 */
package it.syvator.collezionecd.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.FirebaseAuth;

import i6.ef_2;
import i6.gf_2;
import i6.me_2;

import it.syvator.collezionecd.R;

import app.callbacks.DismissAndFinishResetPwdListener;

public class ResetPwdActivity extends AppCompatActivity {

    public static final int INITIAL_STATE = 0;
    public TextInputLayout emailLayout;
    public EditText emailField;
    public Button resetButton;
    public FirebaseAuth auth;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);

        Toolbar resetPwdToolbar = findViewById(R.id.reset_pwd_toolbar);
        resetPwdToolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
        setSupportActionBar(resetPwdToolbar);
        resetPwdToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        emailLayout = findViewById(R.id.user_email_reset_layout);
        emailField = findViewById(R.id.user_email_reset);
        resetButton = findViewById(R.id.button_reset);
        auth = FirebaseAuth.getInstance();
        progressBar = findViewById(R.id.progress_bar_reset);

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declared final because the anonymous completion listener below captures it for
                // the dialog text.
                final String email = emailField.getText().toString().trim();

                // Empty input stops here with an error on the layout, so nothing is sent and the
                // progress bar stays hidden.
                if (email.isEmpty()) {
                    emailLayout.setError(getString(R.string.email_required_label));
                    return;
                }

                // Hidden again in the completion listener on both outcomes.
                progressBar.setVisibility(View.VISIBLE);

                auth.f();
                Preconditions.checkNotEmpty(email);
                Preconditions.checkNotEmpty(email);
                // Built from a fresh builder; below, only the language code and the request type
                // are filled in.
                ActionCodeSettings settings = new ActionCodeSettings(new ActionCodeSettings.Builder());
                String authSetting = auth.h;
                // The value read from auth replaces the settings' language code only when it is
                // non-null; otherwise the builder's value stays.
                if (authSetting != null) {
                    settings.languageCode = authSetting;
                }
                settings.requestType = 1;
                gf_2 api = auth.e;
                FirebaseApp app = auth.getApp();
                String tag = auth.j;
                settings.requestType = 1;
                // The request carries the email, the settings and the tag read from auth, and is
                // tied to the app before it is submitted.
                ef_2 request = new me_2(email, settings, tag);
                request.f(app);
                api.a(request).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // Success opens the non-cancelable confirmation dialog with the typed
                        // email; any failure gives one short toast.
                        if (task.isSuccessful()) {
                            showResetLinkSentDialog(email);
                        } else {
                            Toast.makeText(ResetPwdActivity.this, getString(R.string.reset_pwd_email_error_label), Toast.LENGTH_SHORT).show();
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        });

        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // setError turns the error state on, and the first edit after that turns it off.
                if (emailLayout.isErrorEnabled()) {
                    emailLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Shows that the reset link was sent to email. Back and outside taps cannot dismiss it; only the
     * confirm button closes it. Shares its layout with the verification-email dialog.
     */
    private void showResetLinkSentDialog(String email) {
        // show dialog
        final Dialog dialog = new Dialog(ResetPwdActivity.this);
        // This must come before setContentView, since window features cannot be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.verification_email_resetpwd_layout);
        dialog.setCancelable(false);
        TextView textView = dialog.findViewById(R.id.verification_email_resetpwd_title);
        // Only the title and body strings differ from the verification dialog that uses the same
        // layout.
        textView.setText(getString(R.string.reset_pwd_title));
        TextView textView2 = dialog.findViewById(R.id.verification_email_resetpwd_textview);
        // The email is formatted into the string resource first, and the result is then parsed as
        // HTML.
        textView2.setText(HtmlCompat.fromHtml(getString(R.string.reset_pwd_text, email), HtmlCompat.FROM_HTML_MODE_LEGACY));
        Button confirmButton = dialog.findViewById(R.id.verification_email_resetpwd_button);
        confirmButton.setOnClickListener(new DismissAndFinishResetPwdListener(this, dialog));
        dialog.show();
    }

}
