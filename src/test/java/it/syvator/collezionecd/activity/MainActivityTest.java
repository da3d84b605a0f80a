/*
 * Drives MainActivity under Robolectric and checks where its parts lead: the artist list and the
 * discs screen behind it, the bottom bar, the drawer, moving a disc out of the wishlist, and
 * search over favourites. Discs are seeded with CollectionAdapterTest's store and disco helpers
 * before start() builds the activity. Lists are then polled with await, because they fill after
 * the screen appears. reset() calls resetSingletons after each test, so every test starts from the
 * same shared state.
 */
package it.syvator.collezionecd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static disco.CollectionAdapterTest.await;
import static disco.CollectionAdapterTest.disco;
import static it.syvator.collezionecd.database.AppDatabaseTest.resetSingletons;
import static disco.CollectionAdapterTest.row;
import static disco.CollectionAdapterTest.rows;
import static disco.CollectionAdapterTest.store;
import static disco.CollectionAdapterTest.titles;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import app.collection.ui.FavoriteFragment;
import app.collection.ui.GenreFragment;
import app.collection.ui.WishlistFragment;
import it.syvator.collezionecd.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import repository.DiscoRepository;

/**
 * The h1200dp qualifier gives a tall screen, so every seeded row is laid out as a child view; the
 * getChildCount checks rely on that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() throws Exception {
        resetSingletons();
    }

    /**
     * After setup, the main looper runs on by 100 ms so that work posted at start, including work
     * with a short delay, has run before the caller looks.
     */
    private MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    private Fragment shown(MainActivity activity) {
        // Returns whichever fragment currently fills the frame container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void startListsTheArtistsAndShowsTheNoticeOnce() throws Exception {
        store(disco("Verdi", "Nabucco", "CD", false, false), disco("Bach", "Goldberg", "CD", false, false));
        MainActivity activity = start();

        RecyclerView artists = activity.findViewById(R.id.autori_recycler_view);
        await(() -> artists.getChildCount() == 2);
        // Artists are listed by name, so Bach comes before Verdi.
        assertEquals(Arrays.asList("Bach", "Verdi"), rows(artists, R.id.name_text));
        assertEquals(app.getString(R.string.artist_total_label, 2),
                ((TextView) activity.findViewById(R.id.artist_total_label)).getText().toString());
        // The notice dialog is up after the first start.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A second start adds no dialog, because the notice is shown only once across activity
        // instances.
        start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void tappingAnArtistListsItsDiscs() throws Exception {
        store(disco("Verdi", "Nabucco", "CD", false, false), disco("Verdi", "Aida", "CD", false, false),
                disco("Bach", "Goldberg", "CD", false, false));
        MainActivity activity = start();
        RecyclerView artists = activity.findViewById(R.id.autori_recycler_view);
        await(() -> artists.getChildCount() == 2);

        // The second row is Verdi, given the sorted order shown in the first test.
        artists.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityShowDischi discs = Robolectric.buildActivity(ActivityShowDischi.class, intent).setup().get();
        RecyclerView list = discs.findViewById(R.id.show_dischi_recycler_view);
        await(() -> list.getAdapter().getItemCount() == 2);
        // Only Verdi's two discs are listed, sorted by title, and the toolbar title is the artist.
        assertEquals(Arrays.asList("Aida", "Nabucco"), titles(list));
        assertEquals("Verdi", ((Toolbar) discs.findViewById(R.id.show_dischi_toolbar)).getTitle());

        // The FAB on the discs screen opens the add form and passes the discs screen's id and the
        // artist as extras; the add-form tests show these prefill the author.
        discs.findViewById(R.id.show_dischi_fab).performClick();
        Intent add = shadowOf(discs).getNextStartedActivity();
        assertEquals(app.getString(R.string.activity_ShowDischi), add.getStringExtra("it.syvator.collezionecd.EXTRA_ID_ACTIVITY"));
        assertEquals("Verdi", add.getStringExtra("it.syvator.collezionecd.EXTRA_AUTORE"));
    }

    @Test
    public void bottomBarSwitchesScreensAndTheWishlistAddsToItAndMovesOut() throws Exception {
        store(disco("Verdi", "Otello", "CD", false, true));
        MainActivity activity = start();
        BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation_bar);

        bar.setSelectedItemId(R.id.folders_menuitem);
        // The folders item swaps in the genre fragment.
        await(() -> shown(activity) instanceof GenreFragment);
        bar.setSelectedItemId(R.id.wish_menuitem);
        // The wishlist fragment is found by its tag rather than through the frame.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("WishListFragment") instanceof WishlistFragment);

        // While the wishlist is shown, the main FAB opens the form tagged with the wishlist
        // screen's id.
        activity.findViewById(R.id.main_fab).performClick();
        assertEquals(app.getString(R.string.activity_wishlist),
                shadowOf(activity).getNextStartedActivity().getStringExtra("it.syvator.collezionecd.EXTRA_ID_ACTIVITY"));

        RecyclerView wishlist = activity.findViewById(R.id.dischi_recycler_view);
        await(() -> wishlist.getAdapter().getItemCount() == 1);
        // The move button takes the disc out of the wishlist: the list empties and the stored disc
        // is no longer flagged.
        row(wishlist, 0).findViewById(R.id.move_button_cardview).performClick();
        await(() -> wishlist.getAdapter().getItemCount() == 0);
        assertFalse(new DiscoRepository(app).getAllDischiList().get(0).isWishlist());
    }

    @Test
    public void drawerReachesItsScreens() throws Exception {
        MainActivity activity = start();
        NavigationView drawer = activity.findViewById(R.id.navigation_view);
        // The two arrays pair by index, and each drawer item must start the activity at the same
        // index; the backup item goes through the login screen.
        int[] items = {R.id.filters_menuitem, R.id.backup_menuitem, R.id.premium_menuitem, R.id.info_menuitem};
        Class<?>[] screens = {FilterActivity.class, LoginActivity.class, PremiumActivity.class, InfoActivity.class};
        for (int i = 0; i < items.length; i++) {
            drawer.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // Favourites stays inside MainActivity as a fragment instead of starting a new screen.
        drawer.getMenu().performIdentifierAction(R.id.favorites_menuitem, 0);
        await(() -> shown(activity) instanceof FavoriteFragment);
    }

    @Test
    public void searchFiltersTheFavouritesOnTheChosenField() throws Exception {
        // Two discs are seeded as favourites; one has Verdi as its author, and the other has Verdi
        // only in its title.
        store(disco("Verdi", "Nabucco", "CD", true, false), disco("Bach", "Verdi variations", "CD", true, false),
                disco("Bach", "Goldberg", "CD", false, false));
        SearchByFieldActivity fields = Robolectric.buildActivity(SearchByFieldActivity.class).setup().get();
        // Choosing the author field closes SearchByFieldActivity, and as the checks below show, it
        // makes later searches match on the author.
        fields.findViewById(R.id.search_by_autore).performClick();
        assertTrue(fields.isFinishing());

        MainActivity activity = start();
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.favorites_menuitem, 0);
        // The favourites list is waited for by its view first, because it exists only after the
        // fragment has been swapped in.
        await(() -> activity.findViewById(R.id.dischi_recycler_view) != null);
        RecyclerView list = activity.findViewById(R.id.dischi_recycler_view);
        await(() -> list.getAdapter().getItemCount() == 2);

        Toolbar toolbar = activity.findViewById(R.id.main_toolbar);
        toolbar.getMenu().findItem(R.id.search_menu).expandActionView();
        ((SearchView) toolbar.getMenu().findItem(R.id.search_menu).getActionView()).setQuery("verdi", false);
        // The lowercase query verdi keeps Nabucco and drops Verdi variations, so the match is made
        // on the author alone and ignores case.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Nabucco"), titles(list));
        // A bar above the results shows the name of the chosen search field.
        View searchBar = ((FavoriteFragment) shown(activity)).getView().findViewById(R.id.search_by_field_layout);
        assertEquals(View.VISIBLE, searchBar.getVisibility());
        assertEquals(app.getString(R.string.autore_label),
                ((TextView) searchBar.findViewById(R.id.search_field)).getText().toString());
    }
}
