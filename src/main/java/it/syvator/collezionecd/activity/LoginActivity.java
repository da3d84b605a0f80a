/*
 * Signs a user in with email and password through Firebase Authentication and sends verified users
 * on to OnlineBackupActivity. Unverified users stay here with a button to resend the verification
 * mail. onCreate binds the views to public fields, checks any user already signed in and attaches
 * the click and text listeners; onResume reapplies the same resend-visibility rule each time the
 * screen returns. The progress bar is shown before each network call and hidden in its completion
 * callback, whatever the outcome. Further links open the registration, password-reset and
 * change-email screens.
 */
package it.syvator.collezionecd.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.callbacks.DismissDialogListener;
import it.syvator.collezionecd.R;

public class LoginActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate before any listener or onResume can read it.
     */
    public FirebaseAuth auth;
    public EditText emailEdit, passwordEdit;
    public TextInputLayout emailLayout,  passwordLayout;
    public Button loginButton, resendEmailButton;
    public ProgressBar progressBar;
    public TextView signUpTextView, resetPwdTextView, changeEmailTextView, resendEmailText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Toolbar toolbarLogin = findViewById(R.id.login_toolbar);
        toolbarLogin.setNavigationIcon(ContextCompat.getDrawable(this,R.drawable.ic_arrow_back));
        setSupportActionBar(toolbarLogin);

        toolbarLogin.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        emailLayout = findViewById(R.id.user_email_login_layout);
        passwordLayout = findViewById(R.id.user_password_login_layout);

        emailEdit = findViewById(R.id.user_email_login);
        passwordEdit = findViewById(R.id.user_password_login);
        loginButton = findViewById(R.id.button_login);

        progressBar = findViewById(R.id.progress_bar_login);
        signUpTextView = findViewById(R.id.sign_up_textview);
        resetPwdTextView = findViewById(R.id.reset_pwd_textview);
        changeEmailTextView = findViewById(R.id.change_email_textview);
        resendEmailButton = findViewById(R.id.resend_email_button);
        resendEmailText = findViewById(R.id.resend_email_text);

        auth = FirebaseAuth.getInstance();

        FirebaseUser user = auth.getCurrentUser();

        // With nobody signed in there is no mail to resend, so the resend controls are hidden.
        if (user == null) {
            resendEmailButton.setVisibility(View.GONE);
            resendEmailText.setVisibility(View.GONE);
        } else {
            boolean isEmailVerified = user.isEmailVerified();

            // A signed-in but unverified account keeps the user here so the verification mail can
            // be sent again.
            if (!isEmailVerified) {
                resendEmailButton.setVisibility(View.VISIBLE);
                resendEmailText.setVisibility(View.VISIBLE);
            } else if (isEmailVerified) {

                resendEmailButton.setVisibility(View.GONE);
                resendEmailText.setVisibility(View.GONE);

                // A verified account skips the login form. finish() does not stop onCreate, so the
                // listeners below are still attached before the activity closes.
                Intent intent = new Intent(getApplicationContext(), OnlineBackupActivity.class);
                startActivity(intent);
                finish();
            }
        }

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both fields are trimmed, so leading or trailing spaces never reach Firebase, and
                // a field of only spaces counts as empty.
                String email = emailEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();

                // Checks stop at the first empty field, so with both empty only the email error
                // appears. setError with a message also turns on the layout's error display, which
                // the text watchers below rely on.
                if (email.isEmpty()) {
                    emailLayout.setError(getString(R.string.email_required_label));
                    return;
                }

                if (password.isEmpty()) {
                    passwordLayout.setError(getString(R.string.password_required_label));
                    return;
                }

                // Shown only after validation passes; every branch of the completion callback
                // hides it again.
                progressBar.setVisibility(View.VISIBLE);

                auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {

                        // A successful sign-in is not enough: only a verified address opens the
                        // backup screen. Otherwise the user gets a toast and the resend controls.
                        if (task.isSuccessful()) {
                            // La mail dell'utente è stata verificata controllo
                            if (auth.getCurrentUser().isEmailVerified()) {
                                Intent intent = new Intent(getApplicationContext(), OnlineBackupActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast toast = Toast.makeText(LoginActivity.this,
                                        getString(R.string.email_not_verified_label), Toast.LENGTH_SHORT);
                                toast.show();
                                resendEmailButton.setVisibility(View.VISIBLE);
                                resendEmailText.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // Any failed sign-in gets the same generic message; the task's
                            // exception is not inspected.
                            Toast toast = Toast.makeText(LoginActivity.this,
                                    getString(R.string.login_error_label), Toast.LENGTH_SHORT);
                            toast.show();
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        });

        resendEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);

                // The user is read again at tap time, since a sign-in through the login button may
                // have changed who is current since onCreate.
                final FirebaseUser user = auth.getCurrentUser();
                // With nobody signed in there is no one to send to, so the progress bar is hidden
                // and the tap ends here.
                if (user == null) {
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                // The mail is written in the app's language, as at the other sites that send one.
                auth.useAppLanguage();

                user.sendEmailVerification().addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // user is the final local captured at tap time, so the dialog names
                            // the address the mail was sent to.
                            showVerificationEmailDialog(LoginActivity.this, user.getEmail());
                        } else {
                            Toast toast = Toast.makeText(LoginActivity.this,
                                    getString(R.string.verification_email_error_label), Toast.LENGTH_SHORT);
                            toast.show();
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        });

        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The first keystroke in the field clears any error shown, which also hides its
                // message; the check skips the call when no error is on.
                if (emailLayout.isErrorEnabled()) {
                    emailLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // As for email, typing clears the password error set by the login button.
                if (passwordLayout.isErrorEnabled()) {
                    passwordLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        signUpTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
            }
        });

        resetPwdTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ResetPwdActivity.class));
            }
        });

        changeEmailTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ChangeEmailActivity.class));
            }
        });
    }

    /**
     * Shows the verification confirmation in a dialog with no title bar, using a layout whose
     * title and message are filled in here. Being static, it takes the context it inflates into
     * and reads strings from.
     */
    private static void showVerificationEmailDialog(Context context, String email) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.verification_email_resetpwd_layout);
        // Back presses and outside taps cannot close it, so only the OK button's listener is wired
        // to close it.
        dialog.setCancelable(false);

        TextView titleTextView = dialog.findViewById(R.id.verification_email_resetpwd_title);
        titleTextView.setText(context.getString(R.string.verification_email_title));

        TextView messageTextView = dialog.findViewById(R.id.verification_email_resetpwd_textview);
        // The address is inserted as a format argument into the string resource, and the result is
        // parsed as HTML so that any markup in the resource is rendered.
        messageTextView.setText(HtmlCompat.fromHtml(context.getString(R.string.verification_email_text, email), HtmlCompat.FROM_HTML_MODE_LEGACY));

        Button okButton = dialog.findViewById(R.id.verification_email_resetpwd_button);
        okButton.setOnClickListener(new DismissDialogListener(dialog));

        dialog.show();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // recupero l'account che si è loggato precedentemente
        FirebaseUser user = auth.getCurrentUser();

        // se l'utente ha già creato l'account
        if (user != null) {
            boolean isEmailVerified = user.isEmailVerified();

            if (!isEmailVerified) {

                resendEmailButton.setVisibility(View.VISIBLE);
                resendEmailText.setVisibility(View.VISIBLE);

            } else {

                resendEmailButton.setVisibility(View.GONE);
                resendEmailText.setVisibility(View.GONE);

            }
        } else {
            resendEmailButton.setVisibility(View.GONE);
            resendEmailText.setVisibility(View.GONE);

        }
    }

}
