/*
 * Drives ActivityShowDischi for the artist Verdi and checks the card actions end to end:
 * expanding, deleting after the confirm dialog, editing through ActivityAddEditDisco, toggling the
 * favourite, and deleting a multi-selection. Each test stores discs, opens the list, acts on the
 * rows, and compares the adapter's list with what the repository holds. store, disco, titles and
 * await are also used by the other screen tests.
 */
package disco;

import static it.syvator.collezionecd.database.AppDatabaseTest.resetSingletons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import it.syvator.collezionecd.R;
import it.syvator.collezionecd.activity.ActivityAddEditDisco;
import it.syvator.collezionecd.activity.ActivityShowDischi;
import it.syvator.collezionecd.database.Disco;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import repository.DiscoRepository;

/** The cards' actions, on the list of one artist's discs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CollectionAdapterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads the database directly, so assertions can check what was saved apart from what the
     * screen shows.
     */
    private final DiscoRepository repository = new DiscoRepository(app);

    /** Each test has its own application and files: the singletons that the screens made are dropped. */
    @After
    public void reset() throws Exception {
        resetSingletons();
    }

    /** Stores the discs and waits until they are written. */
    public static void store(Disco... discs) {
        DiscoRepository repository = new DiscoRepository(RuntimeEnvironment.getApplication());
        for (Disco disco : discs) {
            repository.insert(disco);
        }
        // The check is at least, not exactly, so discs already in the database do not fail it.
        assertTrue(repository.getDiscoCount() >= discs.length);
    }

    public static Disco disco(String autore, String titolo, String formato, boolean preferito, boolean wishlist) {
        // Every disc made here has year 1970, rating 4, genre Rock, one track and country Italy;
        // only author, title, format, favourite and wishlist vary.
        return new Disco(autore, titolo, "1970", 4f, false, true, "Rock", "1. Intro", "", formato, null,
                null, preferito, wishlist, "Italy");
    }

    /** The texts of the rows the list shows, laid out as on screen. */
    public static List<String> rows(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        // Only rows that are laid out are children, so rows off the screen are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The titles of the discs a card list shows. */
    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's current list, so the result does not depend on which rows are laid
        // out.
        for (Disco disco : ((CollectionAdapter) list.getAdapter()).getCurrentList()) {
            titles.add(disco.getTitolo());
        }
        return titles;
    }

    /** The row at the position, once the list has settled. */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        await(() -> !list.isAnimating() && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Room answers on its own threads; the main looper runs the answers and the layout passes. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of a 10 ms sleep plus 20 ms of looper time, about 10 s of real time,
        // before the final assert fails the test.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private RecyclerView verdiDiscs(int count) throws InterruptedException {
        // The extra names the artist whose discs the screen lists.
        Intent intent = new Intent(app, ActivityShowDischi.class).putExtra("it.syvator.collezionecd.EXTRA_AUTORE", "Verdi");
        ActivityShowDischi activity = Robolectric.buildActivity(ActivityShowDischi.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.show_dischi_recycler_view);
        // Waits for the expected number of rows, since the list fills only after the database
        // answers.
        await(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    private List<String> storedTitles() {
        List<String> titles = new ArrayList<>();
        // Reads from the database, so it shows what a delete or an edit actually stored.
        for (Disco disco : repository.getAllDischiList()) {
            titles.add(disco.getTitolo());
        }
        return titles;
    }

    /**
     * Presses the positive button of the last dialog shown, which is the delete confirmation in
     * these tests.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aCardExpandsAndIsDeletedAfterTheConfirm() throws Exception {
        store(disco("Verdi", "Aida", "CD", false, false), disco("Verdi", "Nabucco", "CD", false, false));
        RecyclerView list = verdiDiscs(2);

        row(list, 0).performClick();
        // The click marks the disc itself as expanded, which shows in the adapter's list.
        await(() -> ((CollectionAdapter) list.getAdapter()).getCurrentList().get(0).isExpanded());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.expandable_layout_cardview).getVisibility());
        row(list, 0).findViewById(R.id.delete_button_cardview).performClick();
        confirm();

        await(() -> list.getAdapter().getItemCount() == 1);
        // Aida is gone from the database, not just from the list.
        assertEquals(Arrays.asList("Nabucco"), storedTitles());
    }

    @Test
    public void editOpensTheFormFilledInAndSavesTheSameDisc() throws Exception {
        // A favourite with one cover image, so the edit can be checked for keeping both.
        store(new Disco("Verdi", "Aida", "1871", 4f, false, true, "Opera", "", "", "CD", null,
                Collections.singletonList("content://covers/1"), true, false, "Italy"));
        // The generated id, kept to show that saving updates this disc instead of adding one.
        long id = repository.getAllDischiList().get(0).getId();
        RecyclerView list = verdiDiscs(1);

        row(list, 0).findViewById(R.id.edit_button_cardview).performClick();
        // The edit button starts the form with an intent, and the test builds the form from that
        // intent.
        Intent edit = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        ActivityAddEditDisco form = Robolectric.buildActivity(ActivityAddEditDisco.class, edit).setup().get();
        assertEquals("Verdi", ((TextView) form.findViewById(R.id.disco_author)).getText().toString());
        TextView title = form.findViewById(R.id.disco_title);
        assertEquals("Aida", title.getText().toString());
        title.setText("Aida (live)");
        shadowOf(form).clickMenuItem(R.id.save_cd);

        await(() -> "Aida (live)".equals(repository.getAllDischiList().get(0).getTitolo()));
        Disco saved = repository.getAllDischiList().get(0);
        // Still one disc, with the same id, favourite and cover: the edit changed only the title.
        assertEquals(1, repository.getDiscoCount());
        assertEquals(id, saved.getId());
        assertTrue(saved.isPreferito());
        assertEquals(Collections.singletonList("content://covers/1"), saved.getImagesUri());
    }

    @Test
    public void theHeartTogglesTheFavourite() throws Exception {
        store(disco("Verdi", "Aida", "CD", false, false));
        RecyclerView list = verdiDiscs(1);

        row(list, 0).findViewById(R.id.favorite_img).performClick();
        // Waits until both the database and the adapter hold the new favourite.
        await(() -> repository.getAllDischiList().get(0).isPreferito()
                && ((CollectionAdapter) list.getAdapter()).getCurrentList().get(0).isPreferito());
        row(list, 0).findViewById(R.id.favorite_img).performClick();
        await(() -> !repository.getAllDischiList().get(0).isPreferito());
    }

    @Test
    public void multiSelectDeletesTheSelectedOnly() throws Exception {
        store(disco("Verdi", "Aida", "CD", false, false), disco("Verdi", "Nabucco", "CD", false, false),
                disco("Verdi", "Otello", "CD", false, false));
        RecyclerView list = verdiDiscs(3);
        CollectionAdapter adapter = (CollectionAdapter) list.getAdapter();

        // A long click starts the action mode with row 0 selected; a plain click on row 2 then
        // adds it, making the count 2.
        row(list, 0).performLongClick();
        row(list, 2).performClick();
        assertEquals("2 " + app.getString(R.string.cds_selected_label), adapter.actionMode.getTitle().toString());
        // Deletes through the action mode's menu, which also shows a confirm dialog.
        adapter.actionMode.getMenu().performIdentifierAction(R.id.menu_delete_disco, 0);
        confirm();

        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Nabucco"), titles(list));
        assertEquals(Arrays.asList("Nabucco"), storedTitles());
    }

    @Test
    public void aRowDeselectedAfterSelectAllStaysDeselected() throws Exception {
        store(disco("Verdi", "Aida", "CD", false, false), disco("Verdi", "Nabucco", "CD", false, false),
                disco("Verdi", "Otello", "CD", false, false));
        RecyclerView list = verdiDiscs(3);
        CollectionAdapter adapter = (CollectionAdapter) list.getAdapter();

        row(list, 0).performLongClick();
        // Select all marks all three rows, and the click on row 1 then takes it out.
        adapter.actionMode.getMenu().performIdentifierAction(R.id.menu_select_all_dischi, 0);
        row(list, 1).performClick();
        // Rebinding row 1 makes its check mark be drawn from the selection state again, and it
        // must stay hidden.
        adapter.notifyItemChanged(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.check_img).getVisibility());
        // The title follows the selection: three selected, one removed.
        assertEquals("2 " + app.getString(R.string.cds_selected_label), adapter.actionMode.getTitle().toString());
    }
}
