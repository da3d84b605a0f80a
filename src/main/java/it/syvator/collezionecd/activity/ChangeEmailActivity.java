/*
 * Lets a signed-in user change the email address on their Firebase account by reauthenticating
 * with the current email and password and then setting the new address. A click on the confirm
 * button validates the three fields and builds an EmailAuthCredential, and changeEmail starts
 * reauthentication with it. Control then passes through a chain of task listeners:
 * ReauthSuccessListener, UpdateEmailListener, then VerificationEmailSuccessListener or
 * VerificationEmailFailureListener. Each listener keeps a reference to the one before it to reach
 * the activity, the user and the new email. The activity's public firebaseAuth and progressBar
 * fields are shared state that every listener touches.
 */
package it.syvator.collezionecd.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;

import f9.b0_2;

import i6.ef_2;
import i6.ge_2;
import i6.gf_2;
import i6.he_2;
import i6.jf_2;
import i6.ke_2;
import i6.re_2;

import it.syvator.collezionecd.R;

import java.util.Objects;

import app.callbacks.DismissAndFinishClick;

public class ChangeEmailActivity extends AppCompatActivity {

    /**
     * Public so the static nested listeners can reach the views and firebaseAuth through their
     * stored activity reference; all are assigned in onCreate before any click can reach them.
     */
    public EditText currentEmail, currentPassword, newEmail;
    public Button confirmButton;
    public ProgressBar progressBar;
    public TextInputLayout currentEmailLayout, currentPasswordLayout, newEmailLayout;
    /**
     * Set once in onCreate. It is read by the click handler and changeEmail, and its e() and f()
     * methods are called by the nested listeners.
     */
    public FirebaseAuth firebaseAuth;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_email);

        Toolbar toolbar = findViewById(R.id.change_email_toolbar);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
        toolbar.setNavigationIcon(drawable);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        firebaseAuth = FirebaseAuth.getInstance();

        currentEmailLayout = findViewById(R.id.current_email_layout);
        currentPasswordLayout = findViewById(R.id.current_password_layout);
        newEmailLayout = findViewById(R.id.new_email_layout);
        currentEmail = findViewById(R.id.current_email);
        currentPassword = findViewById(R.id.current_password);
        newEmail = findViewById(R.id.new_email);
        confirmButton = findViewById(R.id.confirm_change_email_button);
        progressBar = findViewById(R.id.progress_bar_change_email);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner is shown before validation, so every early-exit branch below must
                // hide it again or it stays visible.
                progressBar.setVisibility(View.VISIBLE);

                // Values are trimmed, so whitespace-only input counts as empty: "   " becomes ""
                // and triggers the required-field error.
                final String currentEmailText = currentEmail.getText().toString().trim();
                final String currentPasswordText = currentPassword.getText().toString().trim();
                final String newEmailText = newEmail.getText().toString().trim();

                // The fields are checked in this order and only the first empty one gets an error
                // per click; with both email fields empty, only the current email layout is
                // marked.
                if (currentEmailText.isEmpty()) {
                    currentEmailLayout.setError(getString(R.string.email_required_label));
                    progressBar.setVisibility(View.GONE);
                }
                else if (currentPasswordText.isEmpty()) {
                    currentPasswordLayout.setError(getString(R.string.password_required_label));
                    progressBar.setVisibility(View.GONE);
                }
                else if (newEmailText.isEmpty()) {
                    newEmailLayout.setError(getString(R.string.email_required_label));
                    progressBar.setVisibility(View.GONE);
                }
                else {
                    // These checks cannot fail here, because the branches above already rejected
                    // empty strings.
                    Preconditions.checkNotEmpty(currentEmailText);
                    Preconditions.checkNotEmpty(currentPasswordText);
                    // The credential holds the current email and a non-empty password, which is
                    // what the password branch in changeEmail tests for.
                    final AuthCredential authCredential = new EmailAuthCredential(currentEmailText, currentPasswordText, null, null, false);
                    final FirebaseUser user = firebaseAuth.getCurrentUser();
                    // With no current user, changeEmail runs only once the call below
                    // completes, whatever its outcome. changeEmail reads the current user again and
                    // shows the error toast if it is still null.
                    if (user == null) {
                        firebaseAuth.d(currentEmailText, currentPasswordText)
                                .addOnCompleteListener(new OnCompleteListener() {
                                    @Override
                                    public void onComplete(@NonNull Task task) {
                                        changeEmail(authCredential, newEmailText);
                                    }
                                });
                    }
                    else {
                        // With a user already signed in, reauthentication starts at once with the
                        // credential built from the form.
                        changeEmail(authCredential, newEmailText);
                    }
                }
            }
        });

        // This watcher and the next two clear their layout's error as soon as the user edits that
        // field, so the message set by the click handler disappears on the first keystroke.
        currentEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (currentEmailLayout.isErrorEnabled()) {
                    currentEmailLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        currentPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (currentPasswordLayout.isErrorEnabled()) {
                    currentPasswordLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        newEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (newEmailLayout.isErrorEnabled()) {
                    newEmailLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Reads the current user again rather than taking it as a parameter, so it also serves the
     * path that waits on firebaseAuth.d. It builds the reauthentication task in one of several
     * branches and hands its result to ReauthSuccessListener. Each branch calls f(app), g(user),
     * d(callback) and e(callback) on an operation object in the same order, then passes it to
     * api.a to get the task.
     */
    public void changeEmail(AuthCredential authCredential, final String newEmail) {
        final FirebaseUser user = firebaseAuth.getCurrentUser();
        if(user != null) {
            // Reauthenticates the current user with the given credential
            Objects.requireNonNull(authCredential, "null reference");
            // The instance is taken from the user's own FirebaseApp, not from the activity's
            // firebaseAuth field.
            FirebaseAuth userAuth = FirebaseAuth.getInstance(user.getApp());
            AuthCredential credential = authCredential.n();
            Task reauthTask;
            // The branch depends on the runtime type of the credential returned by n(): email,
            // phone, or any other kind.
            if (credential instanceof EmailAuthCredential) {
                EmailAuthCredential emailCredential = (EmailAuthCredential) credential;
                // A non-empty password selects the password path; otherwise the credential is handled
                // through the link.
                if ("password".equals(!TextUtils.isEmpty(emailCredential.password) ? "password" : "emailLink")) {
                    gf_2 api = userAuth.e;
                    FirebaseApp app = userAuth.getApp();
                    String email = emailCredential.email;
                    String password = emailCredential.password;
                    // Cannot fail here, because this branch is entered only when the password is
                    // non-empty.
                    Preconditions.checkNotEmpty(password);
                    String userValue = user.getTenantId();
                    b0_2 callback = new b0_2(userAuth, 1);
                    ef_2 operation = new ke_2(email, password, userValue, 0);
                    operation.f(app);
                    operation.g(user);
                    operation.d(callback);
                    operation.e(callback);
                    reauthTask = api.a(operation);
                }
                else {
                    String link = emailCredential.link;
                    Preconditions.checkNotEmpty(link);
                    // When userAuth.j(link) returns true, no request is built. reauthTask is an
                    // already-failed task wrapping a Status, so ReauthSuccessListener takes its
                    // failure branch.
                    if (userAuth.j(link)) {
                        reauthTask = Tasks.forException(re_2.a(new Status(17072, null)));
                    }
                    else {
                        gf_2 api = userAuth.e;
                        FirebaseApp app = userAuth.getApp();
                        b0_2 callback = new b0_2(userAuth, 1);
                        ef_2 operation = new ge_2(emailCredential, 4);
                        operation.f(app);
                        operation.g(user);
                        operation.d(callback);
                        operation.e(callback);
                        reauthTask = api.a(operation);
                    }
                }
            }
            else if (credential instanceof PhoneAuthCredential) {
                gf_2 api = userAuth.e;
                FirebaseApp app = userAuth.getApp();
                PhoneAuthCredential typedCredential = (PhoneAuthCredential) credential;
                String authValue = userAuth.j;
                b0_2 callback = new b0_2(userAuth, 1);
                jf_2.a();
                ef_2 operation = new he_2(typedCredential, authValue);
                operation.f(app);
                operation.g(user);
                operation.d(callback);
                operation.e(callback);
                reauthTask = api.a(operation);
            }
            else {
                gf_2 api = userAuth.e;
                FirebaseApp app = userAuth.getApp();
                String userValue = user.getTenantId();
                b0_2 callback = new b0_2(userAuth, 1);
                ef_2 operation = new ge_2(credential, userValue);
                operation.f(app);
                operation.g(user);
                operation.d(callback);
                operation.e(callback);
                reauthTask = api.a(operation);
            }
            // The listener captures this activity, the user read above and the new email; every
            // later step reads them through it.
            reauthTask.addOnCompleteListener(new ReauthSuccessListener(this, user, newEmail));
        }
        else {
            // Also reached from the path that waits on firebaseAuth.d if the current user is still
            // null when that call completes.
            Toast.makeText(this, getString(R.string.change_email_label_error), Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds an untitled dialog and returns it without showing it. setCancelable(false) keeps the
     * back key from dismissing it, so it closes only through its button. The body is a string
     * resource with the new email substituted in and is parsed as HTML in legacy mode.
     */
    private static Dialog generateDialog(ChangeEmailActivity activity, String email) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.verification_email_resetpwd_layout);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.verification_email_resetpwd_title))
                .setText(activity.getString(R.string.verification_email_title));
        ((TextView) dialog.findViewById(R.id.verification_email_resetpwd_textview))
                .setText(HtmlCompat.fromHtml(activity.getString(R.string.verification_email_text, email), HtmlCompat.FROM_HTML_MODE_LEGACY));
        return dialog;
    }

    /**
     * Handles both outcomes of reauthentication and holds the activity, user and email that the
     * rest of the chain reaches through its fields.
     */
    private static class ReauthSuccessListener implements OnCompleteListener<Void> {

        private final ChangeEmailActivity activity;
        private final FirebaseUser user;
        private final String email;

        public ReauthSuccessListener(ChangeEmailActivity activity, FirebaseUser user, String email) {
            this.activity = activity;
            this.user = user;
            this.email = email;
        }

        /**
         * Continues only if the previous task reports isSuccessful(). On failure it shows the error toast,
         * calls firebaseAuth.e() and hides the spinner.
         */
        @Override
        public void onComplete(@NonNull Task<Void> task) {
            if (task.isSuccessful()) {
                // Updates the email address of the reauthenticated user
                Preconditions.checkNotEmpty(email);
                // Uses the instance bound to the user's app, as changeEmail does.
                FirebaseAuth userAuth = FirebaseAuth.getInstance(user.getApp());
                Preconditions.checkNotEmpty(email);
                gf_2 api = userAuth.e;
                FirebaseApp app = userAuth.getApp();
                b0_2 callback = new b0_2(userAuth, 1);
                ef_2 operation = new he_2(email, 6);
                operation.f(app);
                operation.g(user);
                operation.d(callback);
                operation.e(callback);
                // UpdateEmailListener keeps this listener instead of copying its fields, so it
                // reads the activity, user and email from here.
                api.a(operation)
                        .addOnCompleteListener(new UpdateEmailListener(this));
            }
            else {
                Toast.makeText(activity, activity.getString(R.string.change_email_label_error), Toast.LENGTH_SHORT).show();
                activity.firebaseAuth.e();
                activity.progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On success it calls firebaseAuth.f() and then sends a verification message to the same user;
     * on failure it calls e() and shows the error toast.
     */
    private static class UpdateEmailListener implements OnCompleteListener<Void> {

        private final ReauthSuccessListener reauth;

        public UpdateEmailListener(ReauthSuccessListener reauth) {
            this.reauth = reauth;
        }

        @Override
        public void onComplete(@NonNull Task<Void> task) {
            if (task.isSuccessful()) {
                reauth.activity.firebaseAuth.f();
                // The success listener runs on the main thread executor because it builds and
                // shows a dialog.
                reauth.user.sendEmailVerification()
                        .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new VerificationEmailSuccessListener(this))
                        .addOnFailureListener(new VerificationEmailFailureListener(this));
            }
            else {
                reauth.activity.firebaseAuth.e();
                Toast.makeText(reauth.activity, reauth.activity.getString(R.string.change_email_label_error), Toast.LENGTH_SHORT).show();
            }
            // Runs for both outcomes, right after the verification listeners are attached and
            // before they fire, so the spinner is already hidden when the dialog or toast appears.
            reauth.activity.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the verification dialog for the new email and wires its button to
     * DismissAndFinishClick with this activity and dialog.
     */
    private static class VerificationEmailSuccessListener implements OnSuccessListener<Void> {

        private final UpdateEmailListener updateListener;

        public VerificationEmailSuccessListener(UpdateEmailListener updateListener) {
            this.updateListener = updateListener;
        }

        @Override
        public void onSuccess(Void aVoid) {
            final ChangeEmailActivity activity = updateListener.reauth.activity;
            final String email = updateListener.reauth.email;

            final Dialog verificationDialog = generateDialog(activity, email);
            verificationDialog.findViewById(R.id.verification_email_resetpwd_button)
                    .setOnClickListener(new DismissAndFinishClick(activity, verificationDialog));
            verificationDialog.show();
            // Called after show(); together with the failure branches, this means every chain that
            // gets past reauthentication ends with a call to firebaseAuth.e().
            updateListener.reauth.activity.firebaseAuth.e();
        }
    }

    /**
     * Reached only after the update task reported isSuccessful(). The activity stays open and only a toast is
     * shown.
     */
    private static class VerificationEmailFailureListener implements OnFailureListener {

        private final UpdateEmailListener updateListener;

        public VerificationEmailFailureListener(UpdateEmailListener updateListener) {
            this.updateListener = updateListener;
        }

        /**
         * Mirrors the success listener's final call to e(), but shows a toast in place of the
         * dialog.
         */
        @Override
        public void onFailure(@NonNull Exception e) {
            updateListener.reauth.activity.firebaseAuth.e();
            Toast.makeText(updateListener.reauth.activity, updateListener.reauth.activity.getString(R.string.verification_email_error_label), Toast.LENGTH_SHORT).show();
        }
    }
}
