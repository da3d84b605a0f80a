/*
 * Runs the online backup round trip end to end: a user registers and logs in, two discs with cover
 * files are stored and backed up, the backup's count and filtered list are checked, then the local
 * discs and covers are removed and an import brings both back with the same cover bytes. Each step
 * drives the real activities through their buttons, then either drains the main looper or polls
 * for a toast, because the work finishes off the main thread and reaches the screen through the
 * main looper. The After hook drops the database and view-model singletons so the next test starts
 * from fresh files.
 */
package it.syvator.collezionecd.activity;

import static disco.CollectionAdapterTest.await;
import static it.syvator.collezionecd.database.AppDatabaseTest.resetSingletons;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;

import it.syvator.collezionecd.R;
import it.syvator.collezionecd.database.Disco;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import repository.DiscoRepository;
import viewmodel.CollectionViewModel;

@RunWith(RobolectricTestRunner.class)
public class OnlineBackupActivityTest {

    /**
     * The Robolectric application: its external files directory holds the covers, and it is the
     * context the view model is built with.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Before each test, calls e() on the shared FirebaseAuth instance; the test repeats the same
     * call after registering and before logging in.
     */
    @Before
    public void signOut() {
        FirebaseAuth.getInstance().e();
    }

    /**
     * Closes and clears the database, view-model factory and premium status singletons, so this
     * test's application and files don't reach the next test.
     */
    @After
    public void closeDatabase() throws Exception {
        resetSingletons();
    }

    @Test
    public void backedUpDiscsComeBackWithTheirCovers() throws Exception {
        // Registration goes through the real screen; the looper is drained after the click so the
        // dialog the screen opens is showing when it is looked up.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.emailField.setText("round.trip@example.com");
        register.passwordField.setText("abc123");
        register.registerButton.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.verification_email_resetpwd_button).performClick();
        assertTrue(register.isFinishing());
        FirebaseAuth.getInstance().e();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.emailEdit.setText("round.trip@example.com");
        login.passwordEdit.setText("abc123");
        login.loginButton.performClick();
        idle();
        // Login starts the backup screen through an intent; that intent is captured and reused to
        // build OnlineBackupActivity, so the screen gets whatever the login put in it.
        Intent backupScreen = shadowOf(login).getNextStartedActivity();
        assertEquals(OnlineBackupActivity.class.getName(), backupScreen.getComponent().getClassName());

        // Three and two distinct bytes make each cover's content checkable after the restore.
        File covers = app.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        File nabuccoCover = new File(covers, "nabucco.jpg");
        File goldbergCover = new File(covers, "goldberg.jpg");
        Files.write(nabuccoCover.toPath(), new byte[] {1, 2, 3});
        Files.write(goldbergCover.toPath(), new byte[] {4, 5});
        DiscoRepository repository = new CollectionViewModel(app).repository;
        repository.insert(disco("Verdi", "Nabucco", nabuccoCover));
        repository.insert(disco("Bach", "Goldberg", goldbergCover));

        OnlineBackupActivity backup = Robolectric.buildActivity(OnlineBackupActivity.class, backupScreen).setup().get();
        // Backing up finishes asynchronously, so the size label is read only after the completion
        // toast appears, and it must report 2 discs.
        backup.backupButton.performClick();
        awaitToast(R.string.backup_completed_label);
        assertEquals(backup.getString(R.string.backup_size_label, 2), backup.backupSizeText.getText().toString());

        backup.showBackupButton.performClick();
        DischiBackupActivity list = Robolectric.buildActivity(DischiBackupActivity.class, shadowOf(backup).getNextStartedActivity()).setup().get();
        idle();
        TextView total = list.findViewById(R.id.CD_backup_total_label);
        assertEquals(list.getString(R.string.album_total_label, 2), total.getText().toString());
        // "VERDI" in capitals must leave the single Verdi disc, so the match ignores case; the
        // filter's result is polled for rather than read at once.
        list.adapter.getFilter().filter("VERDI");
        await(() -> list.adapter.getItemCount() == 1);

        // Deleting through the backup screen's view model empties the same database the repository
        // reads, as the count of 0 confirms; with the cover files gone too, the import must
        // recreate both rows and files.
        for (Disco disco : backup.viewModel.getAllDischiList()) {
            backup.viewModel.delete(disco);
        }
        assertTrue(nabuccoCover.delete() && goldbergCover.delete());
        assertEquals(0, repository.getDiscoCount());

        // The import asks for confirmation: the looper is drained so the AlertDialog shows, then
        // its positive button confirms.
        backup.importButton.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast(R.string.cds_imported_label);

        // Each disc becomes its title plus its image list, sorted so the check doesn't depend on
        // import order; each restored cover must be at its original path with its original bytes.
        List<String> titles = new ArrayList<>();
        for (Disco disco : repository.getAllDischiList()) {
            titles.add(disco.getTitolo() + " " + disco.getImagesUri());
        }
        titles.sort(null);
        assertEquals(Arrays.asList("Goldberg [" + goldbergCover.getPath() + "]", "Nabucco [" + nabuccoCover.getPath() + "]"), titles);
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(nabuccoCover.toPath()));
        assertArrayEquals(new byte[] {4, 5}, Files.readAllBytes(goldbergCover.toPath()));
    }

    /**
     * Fixed fields except author, title and a one-item image list holding the cover's path.
     */
    private static Disco disco(String autore, String titolo, File cover) {
        return new Disco(autore, titolo, "1842", 4.5f, false, true, "Classical", "1. Overture", "", "CD", null,
                Arrays.asList(cover.getPath()), false, false, "Italy");
    }

    /**
     * Passes CollectionAdapterTest's await a condition: the latest toast's text equals the given
     * string resource.
     */
    private void awaitToast(int text) throws InterruptedException {
        await(() -> app.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Runs every task queued on the main looper, where the screens' callbacks land.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
