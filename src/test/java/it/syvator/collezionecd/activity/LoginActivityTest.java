/*
 * Checks LoginActivity's two failure paths under Robolectric: a wrong password for an address
 * registered first through RegisterActivity, and an email made only of spaces. Both leave the
 * progress bar gone; the first also shows the login-error toast and starts no screen, and the
 * second puts its error on the email field.
 */
package it.syvator.collezionecd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;

import it.syvator.collezionecd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void signOut() {
        FirebaseAuth.getInstance().e();
    }

    @Test
    public void wrongPasswordShowsTheLoginError() {
        // The account is first created with one password, so the later login fails on the password
        // rather than on an unknown address.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.emailField.setText("wrong.password@example.com");
        register.passwordField.setText("abc123");
        register.registerButton.performClick();
        // Idling lets the registration's posted work run before the login screen is opened.
        shadowOf(Looper.getMainLooper()).idle();
        FirebaseAuth.getInstance().e();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.emailEdit.setText("wrong.password@example.com");
        // This password differs from the registered one only in its last character.
        login.passwordEdit.setText("abc124");
        login.loginButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(login.getString(R.string.login_error_label), ShadowToast.getTextOfLatestToast());
        // A failed login starts no further screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(View.GONE, login.progressBar.getVisibility());
    }

    @Test
    public void emptyEmailShowsItsError() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Only spaces in the email field count as empty, which shows the field is trimmed before
        // it is checked.
        login.emailEdit.setText("  ");
        login.passwordEdit.setText("abc123");
        login.loginButton.performClick();

        // String.valueOf turns a missing error into the text null, so a failure reports a mismatch
        // instead of throwing.
        assertEquals(login.getString(R.string.email_required_label), String.valueOf(login.emailLayout.getError()));
        assertEquals(View.GONE, login.progressBar.getVisibility());
    }
}
