/*
 * Registration screen. It binds the email and password inputs, the progress bar and a back
 * toolbar, and exposes them as public fields that RegisterClickListener and the listeners it
 * chains read. A signed-in user whose email is verified is sent straight to OnlineBackupActivity.
 * A tap on the button starts validation and account creation in RegisterClickListener. Each
 * input's error message clears on the next keystroke.
 */
package it.syvator.collezionecd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import it.syvator.collezionecd.R;

import java.util.regex.Pattern;

public class RegisterActivity extends AppCompatActivity {

    /**
     * Read and written by RegisterClickListener, which calls setError on these layouts.
     */
    public TextInputLayout emailLayout, passwordLayout;
    public EditText emailField, passwordField;
    public Button registerButton;
    public FirebaseAuth auth;
    public ProgressBar progressBar;

    /**
     * Requires at least one digit, at least one lowercase letter, and a total length of 6 to 30
     * characters. For example, abc123 matches; ABC123 fails because it has no lowercase letter;
     * abcdefg fails because it has no digit; a1 fails on length.
     */
    public static final Pattern PASSWORD_PATTERN = Pattern.compile("^(?=.*[0-9])(?=.*[a-z]).{6,30}$");

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        Toolbar registerToolbar = findViewById(R.id.register_toolbar);
        registerToolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
        setSupportActionBar(registerToolbar);
        registerToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        emailLayout = findViewById(R.id.user_email_register_layout);
        passwordLayout = findViewById(R.id.user_password_register_layout);
        emailField = findViewById(R.id.user_email_register);
        passwordField = findViewById(R.id.user_password_register);
        registerButton = findViewById(R.id.button_register);
        progressBar = findViewById(R.id.progress_bar_register);
        TextView privacyPolicyTextView = findViewById(R.id.privacy_policy_1);
        privacyPolicyTextView.setMovementMethod(LinkMovementMethod.getInstance());

        auth = FirebaseAuth.getInstance();

        // If the user is logged in, go to online backup
        FirebaseUser currentUser = auth.getCurrentUser();
        // Only a signed-in user with a verified email skips registration; an unverified account
        // stays on this screen.
        if (currentUser != null && currentUser.isEmailVerified()) {
            Intent intent = new Intent(getApplicationContext(), OnlineBackupActivity.class);
            startActivity(intent);
            // finish() does not end onCreate, so the rest of this method still runs and attaches
            // the listeners.
            finish();
        }

        // The click listener reads the fields assigned above, so they are all set before any click
        // can arrive.
        registerButton.setOnClickListener(new RegisterClickListener(this));

        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // setError turns the error state on. The first edit afterwards turns it off, so
                // the message disappears as soon as the user types.
                if (emailLayout.isErrorEnabled()) {
                    emailLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same clearing rule for the password field's error.
                if (passwordLayout.isErrorEnabled()) {
                    passwordLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

}
