/*
 * Drives ActivityAddEditDisco under Robolectric and checks its results: what DiscoRepository
 * stores, and what the form, its toasts and its dialogs show. The form is filled by hand, from a
 * local DiscogsApiServer, from a scanner result or from a picked image. Each test opens a fresh
 * activity through open() or an ActivityController and acts through save(), chooseFabOption() or
 * searchDiscogs(). It then idles the main looper, or polls with await, so that posted and
 * background work has landed before it asserts. Tests that call startDiscogs point the app at the
 * local server through the discogs.api.url system property, and reset() undoes that after every
 * test.
 */
package it.syvator.collezionecd.activity;

import static disco.CollectionAdapterTest.await;
import static it.syvator.collezionecd.database.AppDatabaseTest.resetSingletons;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;


import com.journeyapps.barcodescanner.CaptureActivity;
import com.google.zxing.client.android.Intents;

import discogsapi.DiscogsApiServer;

import it.syvator.collezionecd.R;
import it.syvator.collezionecd.database.Disco;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import repository.DiscoRepository;

@RunWith(RobolectricTestRunner.class)
public class ActivityAddEditDiscoTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads back what the form saved and seeds discs before a form is opened; it is built once per
     * test instance from the Robolectric application.
     */
    private final DiscoRepository repository = new DiscoRepository(app);
    /**
     * Stays null unless a test calls startDiscogs, which lets reset() tell whether there is a
     * server to stop.
     */
    private DiscogsApiServer server;

    @After
    public void reset() throws Exception {
        // The property is cleared together with stopping the server, so a later test never reads
        // the address of a stopped server.
        if (server != null) {
            server.stop();
            System.clearProperty("discogs.api.url");
        }
        // Called after every test, whether or not it used the Discogs server.
        resetSingletons();
    }

    private ActivityAddEditDisco open(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so menus and views
        // are ready when get() returns it.
        return Robolectric.buildActivity(ActivityAddEditDisco.class, intent).setup().get();
    }

    private ActivityAddEditDisco open() {
        // An intent with no extras: no opening screen, author or style is passed in, so nothing is
        // prefilled and the save is not marked as wishlist.
        return open(new Intent(app, ActivityAddEditDisco.class));
    }

    /** Types into the form's fields, picks the format by its text and taps save. */
    private void save(ActivityAddEditDisco form, String author, String title, String year, String style, int format) {
        ((EditText) form.findViewById(R.id.disco_author)).setText(author);
        ((EditText) form.findViewById(R.id.disco_title)).setText(title);
        ((EditText) form.findViewById(R.id.disco_year)).setText(year);
        ((EditText) form.findViewById(R.id.disco_stile)).setText(style);
        // The format argument is a string resource id such as R.string.cd_label, and the radio
        // button is found by comparing its label with that text. A text that matches no button
        // leaves the format unchosen, which save then refuses.
        String formatText = app.getString(format);
        for (int i = 0; i < form.mTypeGroup.getChildCount(); i++) {
            RadioButton button = (RadioButton) form.mTypeGroup.getChildAt(i);
            // Every button whose label matches is clicked, not only the first one found.
            if (button.getText().toString().equals(formatText)) {
                button.performClick();
            }
        }
        // Saving is a toolbar menu action, so it is fired through the shadow's menu click rather
        // than a view click.
        shadowOf(form).clickMenuItem(R.id.save_cd);
        // Idling runs whatever the save posted to the main thread before the caller looks at
        // finishing state, dialogs or the repository.
        shadowOf(getMainLooper()).idle();
    }

    /** A picked image, readable through the content resolver as on a device. */
    private void registerImage(String uri) {
        // Each time the Uri is opened, the supplier hands back a fresh stream over the same PNG
        // from the server's image folder, so several Uris can be backed by one file.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(Uri.parse(uri), () -> {
            try {
                return new FileInputStream(new File(DiscogsApiServer.IMAGES, "cover_circle_red.png"));
            } catch (FileNotFoundException e) {
                // The supplier may not throw a checked exception, so a missing image file is
                // rethrown unchecked and fails the test.
                throw new IllegalStateException(e);
            }
        });
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The option is a position in the list the FAB opens: the tests use 1 for a Discogs search and
     * 2 for picking an image.
     */
    private static void chooseFabOption(ActivityAddEditDisco form, int option) {
        form.findViewById(R.id.scan_fab).performClick();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick needs a row view, so one is built from the adapter for that position;
        // the position is also passed as the item id.
        options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void twoDiscsAddedThroughTheFormAreStored() {
        // Two separate form instances each save once; the second leaves the year blank, which
        // passes validation.
        save(open(), "Verdi", "Nabucco", "1842", "Opera", R.string.cd_label);
        ActivityAddEditDisco second = open();
        save(second, "Bach", "Goldberg", "", "Baroque", R.string.vinyl_1);

        assertTrue(second.isFinishing());
        List<Disco> stored = repository.getAllDischiList();
        assertEquals(2, stored.size());
        // The blank year is stored as an empty string, and the format is matched by the text of
        // the chosen label.
        Disco goldberg = repository.getDisco("Bach", "Goldberg", "", app.getString(R.string.vinyl_1));
        assertEquals("Baroque", goldberg.getStile());
        // A form opened without an opening-screen extra stores the disc outside the wishlist.
        assertFalse(goldberg.isWishlist());
    }

    @Test
    public void emptyAuthorShowsItsErrorAndSavesNothing() {
        ActivityAddEditDisco form = open();
        save(form, "", "Nabucco", "1842", "Opera", R.string.cd_label);

        // A blank author stops the save with an error on the author field, the form stays open and
        // the repository stays empty.
        assertEquals(app.getString(R.string.enter_artist_label), form.mAuthorLayout.getError().toString());
        assertFalse(form.isFinishing());
        assertEquals(0, repository.getDiscoCount());
        ((EditText) form.findViewById(R.id.disco_author)).setText("V");
        // Typing a single letter into the author field is enough to turn the error off, without
        // another save.
        assertFalse(form.mAuthorLayout.isErrorEnabled());
    }

    @Test
    public void yearMustBeANumberAndFormatIsRequired() {
        ActivityAddEditDisco form = open();
        // The format is chosen but the year holds a letter, so the year toast is raised.
        save(form, "Verdi", "Nabucco", "18x2", "Opera", R.string.cd_label);
        assertEquals(app.getString(R.string.year_format_error), ShadowToast.getTextOfLatestToast());

        // A fresh form with no radio button checked; its year is left blank, which is allowed, so
        // the only failure left is the missing format.
        form = open();
        ((EditText) form.findViewById(R.id.disco_author)).setText("Verdi");
        ((EditText) form.findViewById(R.id.disco_title)).setText("Nabucco");
        ((EditText) form.findViewById(R.id.disco_stile)).setText("Opera");
        shadowOf(form).clickMenuItem(R.id.save_cd);
        assertEquals(app.getString(R.string.format_textview_label), ShadowToast.getTextOfLatestToast());
        // Neither rejected attempt stored a disc.
        assertEquals(0, repository.getDiscoCount());
    }

    @Test
    public void screensThatOpenTheFormGiveAuthorStyleOrWishlist() {
        // The opening screen is named by the text of a string resource. From the discs screen, the
        // author and style extras prefill their fields.
        ActivityAddEditDisco form = open(new Intent(app, ActivityAddEditDisco.class)
                .putExtra("it.syvator.collezionecd.EXTRA_ID_ACTIVITY", app.getString(R.string.activity_ShowDischi))
                .putExtra("it.syvator.collezionecd.EXTRA_AUTORE", "Verdi")
                .putExtra("it.syvator.collezionecd.EXTRA_STILE", "Opera"));
        assertEquals("Verdi", text(form, R.id.disco_author));
        assertEquals("Opera", text(form, R.id.disco_stile));

        // Opened from the wishlist screen, the same kind of save stores the disc flagged as
        // wishlist.
        form = open(new Intent(app, ActivityAddEditDisco.class)
                .putExtra("it.syvator.collezionecd.EXTRA_ID_ACTIVITY", app.getString(R.string.activity_wishlist)));
        save(form, "Verdi", "Nabucco", "1842", "Opera", R.string.cd_label);
        assertTrue(repository.getDisco("Verdi", "Nabucco", "1842", "CD").isWishlist());
    }

    @Test
    public void duplicateIsRefused() {
        save(open(), "Verdi", "Nabucco", "1842", "Opera", R.string.cd_label);
        ActivityAddEditDisco form = open();
        // The second save matches the first on author, title, year and format.
        save(form, "Verdi", "Nabucco", "1842", "Opera", R.string.cd_label);

        Dialog warning = ShadowDialog.getLatestDialog();
        // The duplicate warning is a dialog, and its message is read from its warning text view.
        assertEquals(app.getString(R.string.duplicate_found_label), text(warning.findViewById(R.id.warning_textview)));
        assertFalse(form.isFinishing());
        // Only the first disc is stored, and the form stays open for changes.
        assertEquals(1, repository.getDiscoCount());
    }

    /**
     * Overload of text for a view that is already found, such as one inside a dialog.
     */
    private static String text(TextView view) {
        return view.getText().toString();
    }

    private void startDiscogs(int requestsPerMinute) throws IOException {
        // requestsPerMinute sets the server's quota: the paging tests use 60, and the rate-limit
        // test uses 7 so that it can run the quota down.
        server = new DiscogsApiServer(DiscogsApiServer.CATALOGUE, DiscogsApiServer.IMAGES, requestsPerMinute);
        // The value that start(0) returns is published as discogs.api.url, which points the app at
        // this server.
        System.setProperty("discogs.api.url", server.start(0));
    }

    private static void searchDiscogs(ActivityAddEditDisco form, String keyword) {
        // The second entry of the FAB's list opens the keyword dialog. The reply arrives later, so
        // callers wait on its effect with await.
        chooseFabOption(form, 1);
        AlertDialog search = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.keyword)).setText(keyword);
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void discogsSearchFillsTheFormAndPagesOnAcrossRecreation() throws Exception {
        startDiscogs(60);
        ActivityController<ActivityAddEditDisco> controller =
                Robolectric.buildActivity(ActivityAddEditDisco.class, new Intent(app, ActivityAddEditDisco.class)).setup();
        ActivityAddEditDisco form = controller.get();

        searchDiscogs(form, "night");
        // The wait covers both the first result's fields and the image slider, which appears only
        // once the result's images are in.
        await(() -> text(form, R.id.disco_author).equals("The Night Owls") && form.mImageSlider.isShown());

        assertEquals("Night Drive", text(form, R.id.disco_title));
        assertEquals("1971", text(form, R.id.disco_year));
        assertEquals("Italy", text(form, R.id.disco_paese));
        assertEquals("Jazz", text(form, R.id.disco_stile));
        assertEquals("A1 - Night Part 1 (3:00)\nA2 - Night Part 2 (4:17)\nB1 - Night Part 3 (5:34)", text(form, R.id.disco_tracklist));
        // The first result comes with two image Uris.
        assertEquals(2, form.mImagesUri.size());
        // The counter reads result 1 of 21.
        assertEquals(app.getString(R.string.number_result_found, 1, 21), text(form, R.id.number_result_found));

        // the eleventh result is the first of the second page
        for (int position = 1; position <= 10; position++) {
            // Each tap waits for the title to change before the next tap. Ten taps therefore move
            // from result 1 to result 11 and cross into the second page, provided that
            // neighbouring results have different titles.
            String before = text(form, R.id.disco_title);
            form.findViewById(R.id.button_next).performClick();
            await(() -> !text(form, R.id.disco_title).equals(before));
        }
        assertEquals("Velvet Night", text(form, R.id.disco_title));
        assertEquals("Silent Orchard", text(form, R.id.disco_author));

        // recreate() tears the activity down and builds it again. The position, 11 of 21, and the
        // visible paging buttons must come back from the saved state.
        ActivityAddEditDisco recreated = controller.recreate().get();
        assertEquals(app.getString(R.string.number_result_found, 11, 21), text(recreated, R.id.number_result_found));
        assertTrue(recreated.findViewById(R.id.buttons_layout).isShown());
        // One step back from the first result of page two must reach result 10 on page one, using
        // the restored state.
        recreated.findViewById(R.id.button_prev).performClick();
        await(() -> text(recreated, R.id.disco_title).equals("Night Trains"));
    }

    @Test
    public void aSecondTapBeforeTheNextPageArrivesKeepsPositionAndPageInStep() throws Exception {
        startDiscogs(60);
        ActivityAddEditDisco form = open();
        searchDiscogs(form, "night");
        await(() -> text(form, R.id.disco_author).equals("The Night Owls"));
        // Nine waited taps move from result 1 to result 10, the last result of the first page.
        for (int position = 1; position <= 9; position++) {
            String before = text(form, R.id.disco_title);
            form.findViewById(R.id.button_next).performClick();
            await(() -> !text(form, R.id.disco_title).equals(before));
        }

        // both taps are on the last result of the first page, whose next page is still on its way
        form.findViewById(R.id.button_next).performClick();
        // This tap lands before the first tap's page has loaded. The checks below show that the
        // screen still stops at result 11, with title and counter matching, rather than skipping
        // ahead.
        form.findViewById(R.id.button_next).performClick();
        await(() -> text(form, R.id.disco_title).equals("Velvet Night"));
        assertEquals(app.getString(R.string.number_result_found, 11, 21), text(form, R.id.number_result_found));

        form.findViewById(R.id.button_prev).performClick();
        // Two quick taps back likewise end on result 10, in step with the counter.
        form.findViewById(R.id.button_prev).performClick();
        await(() -> text(form, R.id.disco_title).equals("Night Trains"));
        assertEquals(app.getString(R.string.number_result_found, 10, 21), text(form, R.id.number_result_found));
    }

    @Test
    public void styleIsAStoredOneOrChosenAmongTheArtistsWhenTheReleaseHasNone() throws Exception {
        startDiscogs(60);
        // A disc by another artist whose style is the lowercase jazz.
        repository.insert(new Disco("Someone", "Blue", "", 0f, false, false, "jazz", "", "", "CD", null, null, false, false, ""));
        // A disc by the found release's own artist; its style appears in the choice list further
        // down.
        repository.insert(new Disco("The Night Owls", "Live", "", 0f, false, false, "Cool Jazz", "", "", "CD", null, null, false, false, ""));
        ActivityAddEditDisco form = open();
        searchDiscogs(form, "night drive");
        await(() -> text(form, R.id.disco_title).equals("Night Drive"));
        // With an empty store the field shows Jazz, as the search test above shows. Here the
        // stored spelling jazz is used instead, because it equals the release's style ignoring
        // case.
        assertEquals("jazz", text(form, R.id.disco_stile));

        ActivityAddEditDisco other = open();
        // This search leads to the list of stored styles to pick from. It holds only the artist's
        // own Cool Jazz, not the other artist's jazz.
        searchDiscogs(other, "nightfall");
        // The list dialog appears only after the reply, so the wait checks both that the list
        // exists and that it holds one entry.
        await(() -> ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount() == 1);
        ListView styles = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        styles.performItemClick(styles.getAdapter().getView(0, null, styles), 0, 0);
        // Idling applies the picked style to the field before it is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("Cool Jazz", text(other, R.id.disco_stile));
    }

    @Test
    public void discogsErrorsAndRateLimitAreShown() throws Exception {
        // A quota of seven requests per minute lets the two searches below use it up.
        startDiscogs(7);
        ActivityAddEditDisco form = open();
        searchDiscogs(form, "no such disc");
        // A keyword with no match ends in the not-found toast.
        await(() -> app.getString(R.string.cd_barcode_not_found).equals(ShadowToast.getTextOfLatestToast()));

        searchDiscogs(form, "night");
        // When the quota runs low, the Next button is disabled and the remaining-requests warning
        // dialog is shown.
        await(() -> !form.mNextButton.isEnabled());
        assertEquals(app.getString(R.string.request_remaining_label),
                text(ShadowDialog.getLatestDialog().findViewById(R.id.warning_textview)));
        // Moving the main looper's clock on by a full minute lets the quota window pass, which
        // turns Next back on.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(form.mNextButton.isEnabled());

        // With the server stopped, the next search cannot connect and ends in the network-error
        // toast.
        server.stop();
        searchDiscogs(form, "night");
        await(() -> app.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        // The server is already stopped, so it is nulled and the property cleared here; reset()
        // then does not stop it a second time.
        server = null;
        System.clearProperty("discogs.api.url");
    }

    @Test
    public void atTwentyDiscsANewSaveOpensPremium() {
        // Twenty stored discs fill the free limit.
        for (int i = 0; i < 20; i++) {
            repository.insert(new Disco("Verdi", "Opera " + i, "", 0f, false, false, "Opera", "", "", "CD", null, null, false, false, ""));
        }
        ActivityAddEditDisco form = open();
        save(form, "Verdi", "Nabucco", "1842", "Opera", R.string.cd_label);

        // A save at twenty discs starts PremiumActivity instead of storing the disc, and the count
        // stays at twenty.
        assertEquals(PremiumActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals(20, repository.getDiscoCount());
    }

    @Test
    public void barcodeSettingOpensTheScannerAndAScannedDuplicateAsksFirst() {
        Activity filterScreen = Robolectric.buildActivity(FilterActivity.class).setup().get();
        // Turning on the barcode setting on the filter screen makes each form opened afterwards
        // start the scanner first.
        filterScreen.findViewById(R.id.enable_barcode).performClick();
        ActivityAddEditDisco form = open();

        Intent scan = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner's reply is an OK result that carries the scanned text under ZXing's result
        // extra.
        shadowOf(form).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "8001234567890"));
        save(form, "Verdi", "Nabucco", "1842", "Opera", R.string.cd_label);

        ActivityAddEditDisco second = open();
        scan = shadowOf(second).getNextStartedActivityForResult().intent;
        shadowOf(second).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "8001234567890"));
        // A different title with the same scanned value: the save stops to ask in a dialog, so
        // there is still only one disc.
        save(second, "Verdi", "Aida", "1871", "Opera", R.string.cd_label);
        assertEquals(1, repository.getDiscoCount());
        // Answering yes stores the second disc anyway, with its barcode, and closes the form.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_button).performClick();
        shadowOf(getMainLooper()).idle();

        assertTrue(second.isFinishing());
        assertEquals("8001234567890", repository.getDisco("Verdi", "Aida", "1871", "CD").getBarcode());
    }

    @Test
    public void pickedCoverIsShownStoredAndOpensFullScreen() {
        // Registered before the pick so the form can read the image through the content resolver.
        registerImage("content://gallery/cover/7");
        ActivityAddEditDisco form = open();
        // The third entry of the FAB's list starts a GET_CONTENT pick.
        chooseFabOption(form, 2);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/cover/7")));

        // The slider shows as soon as one image is in.
        assertTrue(form.mImageSlider.isShown());
        registerImage("content://gallery/cover/8");
        // A second pick, made while an image is present, asks whether to add the image or replace
        // the current one.
        chooseFabOption(form, 2);
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/cover/8")));
        ListView addOrReplace = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Entry 1 replaces the current image, as the single slide and the single stored Uri below
        // confirm.
        addOrReplace.performItemClick(addOrReplace.getAdapter().getView(1, null, addOrReplace), 1, 1);
        // Tapping the slider's first child starts the full-screen viewer, which is built here from
        // the started intent so that its slides can be counted.
        form.mImageSlider.getChildAt(0).performClick();
        Intent fullScreen = shadowOf(form).getNextStartedActivity();
        FullScreenActivity images = Robolectric.buildActivity(FullScreenActivity.class, fullScreen).setup().get();
        assertEquals(1, ((com.smarteist.autoimageslider.SliderView) images.findViewById(R.id.images_slider)).getChildCount());

        save(form, "Verdi", "Nabucco", "1842", "Opera", R.string.cd_label);
        // Only the replacing Uri is saved with the disc.
        assertEquals(Collections.singletonList("content://gallery/cover/8"),
                repository.getDisco("Verdi", "Nabucco", "1842", "CD").getImagesUri());
    }
}
