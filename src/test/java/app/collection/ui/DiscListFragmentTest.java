/*
 * Checks the tabbed disc lists that MainActivity shows in its frame once the history item of the
 * bottom bar is picked: one tab per format, each with its count. It also checks how sort, status
 * and search settings reach those tabs. The helpers find the DiscListFragment in the frame, its
 * resumed page, and a list on that page with an expected count. They poll through await because
 * the lists fill from the database off the main thread. Settings are changed as a user would:
 * MainActivity is stopped, something is clicked in FilterActivity or SearchByFieldActivity, and
 * MainActivity is resumed.
 */
package app.collection.ui;

import static disco.CollectionAdapterTest.await;
import static disco.CollectionAdapterTest.disco;
import static it.syvator.collezionecd.database.AppDatabaseTest.resetSingletons;
import static disco.CollectionAdapterTest.store;
import static disco.CollectionAdapterTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import it.syvator.collezionecd.R;
import it.syvator.collezionecd.activity.FilterActivity;
import it.syvator.collezionecd.activity.MainActivity;
import it.syvator.collezionecd.activity.SearchByFieldActivity;
import it.syvator.collezionecd.database.Disco;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DiscListFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() throws Exception {
        resetSingletons();
    }

    /**
     * Returns the controller rather than the activity, so tests can pause and resume MainActivity
     * around a settings change.
     */
    private static ActivityController<MainActivity> discTabs() throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) main.get().findViewById(R.id.bottom_navigation_bar)).setSelectedItemId(R.id.history_menuitem);
        // Waits for a resumed page, because the tabbed list and its pages are added by fragment
        // transactions that run later.
        await(() -> page(main.get()) != null);
        return main;
    }

    private static DiscListFragment discList(MainActivity activity) {
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        // Null while the frame shows another screen, such as the artists.
        return shown instanceof DiscListFragment ? (DiscListFragment) shown : null;
    }

    /** The page in front: the pager resumes only the page it shows. */
    private static Fragment page(MainActivity activity) {
        DiscListFragment discList = discList(activity);
        // Until the fragment is added, its child fragment manager cannot be asked for pages.
        if (discList == null || !discList.isAdded()) {
            return null;
        }
        for (Fragment page : discList.getChildFragmentManager().getFragments()) {
            // Pages kept alive beside the shown one are not resumed, so the first resumed page
            // with a view is the one in front.
            if (page.isResumed() && page.getView() != null) {
                return page;
            }
        }
        return null;
    }

    private static RecyclerView list(MainActivity activity, int listId, int count) throws InterruptedException {
        // The page, the list and the count are looked up again on every poll, because selecting a
        // tab changes which page is resumed.
        await(() -> page(activity) != null && page(activity).getView().findViewById(listId) != null
                && ((RecyclerView) page(activity).getView().findViewById(listId)).getAdapter().getItemCount() == count);
        return page(activity).getView().findViewById(listId);
    }

    /**
     * Returns the same disc, so the year can be set inline inside a store call.
     */
    private static Disco withYear(Disco disco, String anno) {
        disco.setAnno(anno);
        return disco;
    }

    @Test
    public void eachTabListsItsOwnFormatWithItsTotal() throws Exception {
        // Otello is on the wishlist, and it is expected on no tab.
        store(disco("Verdi", "Nabucco", "CD", false, false), disco("Bach", "Goldberg", "CD", false, false),
                disco("Beatles", "Abbey Road", app.getString(R.string.vinyl_1), false, false),
                disco("Queen", "Live", app.getString(R.string.dvd_label), false, false),
                disco("Verdi", "Otello", "CD", false, true));
        MainActivity activity = discTabs().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Each row is one tab, in order: its list, its total label and the format string for its
        // total. The first two tabs share the CD total label id, each inside its own page.
        int[][] pages = {
                {R.id.dischi_recycler_view, R.id.CD_total_label, R.string.album_total_label},
                {R.id.cd_recycler_view, R.id.CD_total_label, R.string.cd_total_label},
                {R.id.cd_vinyls_recycler_view, R.id.CD_vinyls_total_label, R.string.cd_vinyls_total_label},
                {R.id.vinyl_recycler_view, R.id.vinyl_total_label, R.string.vinyls_total_label},
                {R.id.cassette_recycler_view, R.id.cassette_total_label, R.string.cassette_total_label},
                {R.id.track_recycler_view, R.id.track_total_label, R.string.track_total_label},
                {R.id.vhs_recycler_view, R.id.vhs_total_label, R.string.vhs_total_label},
                {R.id.dvd_recycler_view, R.id.dvd_total_label, R.string.dvd_total_label},
                {R.id.bluray_recycler_view, R.id.bluray_total_label, R.string.bluray_total_label},
                {R.id.laserdisc_recycler_view, R.id.laserdisc_total_label, R.string.laserdisc_total_label},
                {R.id.minidisc_recycler_view, R.id.minidisc_total_label, R.string.minidisc_total_label},
                {R.id.sacd_recycler_view, R.id.SACD_total_label, R.string.sacd_total_label},
                {R.id.file_recycler_view, R.id.file_total_label, R.string.file_total_label},
                {R.id.other_recycler_view, R.id.other_total_label, R.string.other_total_label}};
        // Titles for the first eight tabs, ordered by author: all non-wishlist discs, then CD, CD
        // and vinyl, and vinyl, then three empty tabs, then DVD. Tabs past the eighth are expected
        // to be empty.
        List<List<String>> expected = Arrays.asList(
                Arrays.asList("Goldberg", "Abbey Road", "Live", "Nabucco"), Arrays.asList("Goldberg", "Nabucco"),
                Arrays.asList("Goldberg", "Abbey Road", "Nabucco"), Arrays.asList("Abbey Road"),
                Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Arrays.asList("Live"));
        // Every tab needs a row in the table, so a tab added or removed fails here first.
        assertEquals(pages.length, tabs.getTabCount());

        for (int i = 0; i < pages.length; i++) {
            List<String> titles = i < expected.size() ? expected.get(i) : Collections.emptyList();
            tabs.getTabAt(i).select();
            RecyclerView list = list(activity, pages[i][0], titles.size());
            assertEquals(titles, titles(list));
            TextView total = page(activity).getView().findViewById(pages[i][1]);
            // An empty tab hides its total. Otherwise the total is the format string filled with
            // the count, for example 2 on the CD tab.
            if (titles.isEmpty()) {
                assertEquals(View.GONE, total.getVisibility());
            } else {
                assertEquals(app.getString(pages[i][2], titles.size()), total.getText().toString());
            }
        }
    }

    @Test
    public void aSortSettingChangesTheOrderAndLandsOnTheTabs() throws Exception {
        store(disco("Verdi", "Aida", "CD", false, false), disco("Bach", "Goldberg", "CD", false, false));
        ActivityController<MainActivity> main = discTabs();
        // Before the setting, Goldberg by Bach comes ahead of Aida by Verdi, which is author
        // order.
        assertEquals(Arrays.asList("Goldberg", "Aida"), titles(list(main.get(), R.id.dischi_recycler_view, 2)));
        // Kept to show below that the resumed activity holds a new tabbed list.
        DiscListFragment before = discList(main.get());

        // MainActivity is stopped while FilterActivity is in front, as when the user opens the
        // settings; the click there makes the lists sort by title.
        main.pause().stop();
        FilterActivity filters = Robolectric.buildActivity(FilterActivity.class).setup().get();
        filters.findViewById(R.id.filter_titolo).performClick();
        main.restart().start().resume();

        // A different fragment in the frame shows that the setting replaced the tabbed list rather
        // than refreshing it.
        await(() -> discList(main.get()) != before && page(main.get()) != null);
        assertEquals(Arrays.asList("Aida", "Goldberg"), titles(list(main.get(), R.id.dischi_recycler_view, 2)));
        ((TabLayout) main.get().findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The CD tab has the same title order, so the sort reaches pages besides the first.
        assertEquals(Arrays.asList("Aida", "Goldberg"), titles(list(main.get(), R.id.cd_recycler_view, 2)));
    }

    /** The pages belong to the tabbed list: once it is replaced, they don't act on the screen that follows. */
    @Test
    public void theTabsLeftBehindDoNotReplaceTheArtistsAfterASettingsChange() throws Exception {
        ActivityController<MainActivity> main = discTabs();
        ((BottomNavigationView) main.get().findViewById(R.id.bottom_navigation_bar)).setSelectedItemId(R.id.artists_menuitem);
        // Waits until the artists screen has replaced the tabbed list.
        await(() -> discList(main.get()) == null);

        main.pause().stop();
        Robolectric.buildActivity(FilterActivity.class).setup().get().findViewById(R.id.filter_titolo).performClick();
        main.restart().start().resume();
        // Half a second of main-looper time lets work posted by the old pages run before the frame
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ArtistsFragment);
    }

    @Test
    public void aStatusSettingFilters() throws Exception {
        Disco copy = disco("Verdi", "Aida", "CD", false, false);
        // Marked as a copy and not an original, so the copy setting below should keep only this
        // disc.
        copy.setCopia(true);
        copy.setOriginale(false);
        store(copy, disco("Bach", "Goldberg", "CD", false, false));
        ActivityController<MainActivity> main = discTabs();
        // Both discs are listed before the setting, so the later count of 1 comes from the filter.
        list(main.get(), R.id.dischi_recycler_view, 2);

        main.pause().stop();
        Robolectric.buildActivity(FilterActivity.class).setup().get().findViewById(R.id.filter_copia).performClick();
        main.restart().start().resume();

        assertEquals(Arrays.asList("Aida"), titles(list(main.get(), R.id.dischi_recycler_view, 1)));
    }

    @Test
    public void searchOnTheChosenField() throws Exception {
        // Aida is from 1985, while the other disc has 1985 only in its title, so a title match
        // would list it too.
        store(withYear(disco("Verdi", "Aida", "CD", false, false), "1985"),
                withYear(disco("Bach", "1985 recording", "CD", false, false), "1955"));
        // The year field is picked before MainActivity starts, so the search uses it from the
        // first query.
        Robolectric.buildActivity(SearchByFieldActivity.class).setup().get().findViewById(R.id.search_by_anno).performClick();
        MainActivity activity = discTabs().get();
        RecyclerView list = list(activity, R.id.dischi_recycler_view, 2);

        Toolbar toolbar = activity.findViewById(R.id.main_toolbar);
        // With submit set to false, the query is only typed; the list is expected to narrow
        // without a submit.
        toolbar.getMenu().findItem(R.id.search_menu).expandActionView();
        ((SearchView) toolbar.getMenu().findItem(R.id.search_menu).getActionView()).setQuery("1985", false);

        // The list was found before the query, and the same adapter narrows to one disc.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Aida"), titles(list));
        // The bar naming the searched field is shown, with the year label.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_by_field_layout).getVisibility());
        assertEquals(app.getString(R.string.anno_label), ((TextView) activity.findViewById(R.id.search_field)).getText().toString());
    }
}
