/*
 * Tests the Room database through the repository and view model: storing, listing in the query's
 * order, rejecting a duplicate, updating and deleting discs, and upgrading files written at
 * versions 1 and 5 to version 9. resetSingletons, which other test classes call too, closes and
 * clears the static database and factory between tests so each test opens its own file. LiveData
 * results are awaited by draining the main looper and polling, because Room computes them on its
 * own threads.
 */
package it.syvator.collezionecd.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.billing.PremiumStatus;
import it.syvator.collezionecd.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import query.CdQuery;
import repository.DiscoRepository;
import viewmodel.CollectionViewModel;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() throws Exception {
        resetSingletons();
    }

    /**
     * Each test has its own application and files, so the singletons that the screens made are
     * dropped: the database (closed), the premium status, and the view models' factory, which keeps
     * the first application it is given.
     */
    public static void resetSingletons() throws Exception {
        // The instance field is private, hence reflection; the database is closed before the field
        // is cleared.
        Field field = AppDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        AppDatabase database = (AppDatabase) field.get(null);
        if (database != null) {
            database.close();
        }
        field.set(null, null);
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        PremiumStatus.instance = null;
    }

    @Test
    public void discsAreStoredListedUpdatedAndDeleted() throws Exception {
        // Ascending by artist with every status, so Bach's Goldberg lists before Verdi's Nabucco.
        CollectionViewModel viewModel = new CollectionViewModel(app);
        DiscoRepository repository = viewModel.repository;
        LiveData<List<Disco>> collection = viewModel.getDischi(CdQuery.buildQuery(
                R.id.filter_ascending, R.id.filter_artista, R.id.filter_all_status, false, false));
        // LiveData computes only while observed; this empty observer just keeps it active.
        collection.observeForever(discs -> { });

        Disco nabucco = disco("Verdi", "Nabucco", "1842");
        // Two URIs check that the image list survives storage whole and in order.
        nabucco.setImagesUri(Arrays.asList("content://covers/1", "content://covers/2"));
        repository.insert(nabucco);
        repository.insert(disco("Bach", "Goldberg", "1741"));
        List<Disco> listed = await(collection, discs -> discs.size() == 2);
        assertEquals("Goldberg", listed.get(0).getTitolo());
        assertEquals(Arrays.asList("content://covers/1", "content://covers/2"), listed.get(1).getImagesUri());
        assertEquals(2, repository.getDiscoCount());
        assertEquals(Arrays.asList("Bach", "Verdi"), repository.loadAuthors());

        try {
            // The DAO is called on a worker thread because Room refuses main-thread queries by
            // default; a second disc with the same author, title, year and format must raise
            // SQLiteConstraintException, which arrives wrapped in ExecutionException.
            Executors.newSingleThreadExecutor().submit(() -> repository.dao.insertDisco(disco("Verdi", "Nabucco", "1842"))).get();
            fail("a second disc with the same author, title, year and format was stored");
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof SQLiteConstraintException);
        }

        // Discs are looked up by author, title, year and format; after the rename to Aida, the old
        // title finds nothing.
        Disco stored = repository.getDisco("Verdi", "Nabucco", "1842", "CD");
        stored.setTitolo("Aida");
        viewModel.update(stored);
        // Aida stays second because the sort is by artist, and Verdi still follows Bach.
        await(collection, discs -> discs.get(1).getTitolo().equals("Aida"));
        assertNull(repository.getDisco("Verdi", "Nabucco", "1842", "CD"));

        viewModel.delete(stored);
        listed = await(collection, discs -> discs.size() == 1);
        assertEquals("Goldberg", listed.get(0).getTitolo());
        assertEquals(1, viewModel.getAllDischiList().size());
    }

    @Test
    public void versionOneDatabaseIsUpgradedToNine() {
        // The version 1 table lacks format, tracklist, images, favourite and wishlist, and holds
        // two Nabucco rows; after the upgrade only two discs remain, and the checks show the first
        // Nabucco kept (rating 4.5, expanded), its old notes moved into the tracklist, notes
        // empty, and format CD.
        oldDatabase(1, "CREATE TABLE disco_table (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, autore TEXT, titolo TEXT, anno TEXT, valutazione REAL NOT NULL, copia INTEGER NOT NULL, originale INTEGER NOT NULL, stile TEXT, note TEXT, expanded INTEGER NOT NULL)",
                "INSERT INTO disco_table (autore, titolo, anno, valutazione, copia, originale, stile, note, expanded) VALUES ('Verdi', 'Nabucco', '1842', 4.5, 1, 0, 'Opera', '1. Sinfonia', 1)",
                "INSERT INTO disco_table (autore, titolo, anno, valutazione, copia, originale, stile, note, expanded) VALUES ('Verdi', 'Nabucco', '1842', 2, 0, 1, 'Opera', '', 0)",
                "INSERT INTO disco_table (autore, titolo, anno, valutazione, copia, originale, stile, note, expanded) VALUES ('Bach', 'Goldberg', '1741', 5, 0, 1, 'Barocco', NULL, 0)");

        List<Disco> discs = new DiscoRepository(app).getAllDischiList();

        // getInstance returns the database the repository already opened and upgraded; its stored
        // version must be 9.
        assertEquals(9, AppDatabase.getInstance(app).getOpenHelper().getReadableDatabase().getVersion());
        assertEquals(2, discs.size());
        Disco nabucco = discs.get(1);
        assertEquals("Nabucco", nabucco.getTitolo());
        assertEquals(4.5f, nabucco.getValutazione(), 0f);
        assertEquals("CD", nabucco.getFormato());
        assertEquals("1. Sinfonia", nabucco.getTracklist());
        assertEquals("", nabucco.getNote());
        assertTrue(nabucco.isExpanded());
        assertEquals(false, nabucco.isWishlist() || nabucco.isPreferito());
        assertNull(nabucco.getImagesUri());
    }

    @Test
    public void singleCoverOfVersionFiveBecomesTheImageList() {
        // Version 5 kept a single cover in uri_cover; after the upgrade it is the only entry of
        // the images list.
        oldDatabase(5, "CREATE TABLE disco_table (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, autore TEXT NOT NULL, titolo TEXT NOT NULL, anno TEXT, valutazione REAL NOT NULL, copia INTEGER NOT NULL, originale INTEGER NOT NULL, stile TEXT NOT NULL, note TEXT, preferito INTEGER NOT NULL, expanded INTEGER NOT NULL, uri_cover TEXT, formato TEXT, barcode TEXT)",
                "INSERT INTO disco_table (autore, titolo, anno, valutazione, copia, originale, stile, preferito, expanded, uri_cover, formato) VALUES ('Bach', 'Goldberg', '1741', 5, 0, 1, 'Barocco', 1, 0, 'content://covers/7', 'LP')");

        List<Disco> discs = new DiscoRepository(app).getAllDischiList();

        assertEquals(1, discs.size());
        assertEquals(Arrays.asList("content://covers/7"), discs.get(0).getImagesUri());
    }

    /** A database file as an older version of the app left it. */
    private void oldDatabase(int version, String... sql) {
        // Written at the name Room opens, disco_database, and closed before the repository opens
        // it; the version set here tells Room which migrations to run.
        File file = app.getDatabasePath("disco_database");
        file.getParentFile().mkdirs();
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String statement : sql) {
            database.execSQL(statement);
        }
        database.setVersion(version);
        database.close();
    }

    /**
     * Package-private, so other classes in this package can build discs; only author, title and
     * year vary, and the format is always CD.
     */
    static Disco disco(String autore, String titolo, String anno) {
        return new Disco(autore, titolo, anno, 3f, true, false, "Classica", null, null, "CD", null, null, false, false, null);
    }

    /** Room computes LiveData on its own threads and delivers it through the main looper. */
    private static <T> T await(LiveData<T> liveData, Predicate<T> ready) throws InterruptedException {
        // Up to 500 tries, 10 ms apart (about five seconds), before failing with the last value
        // seen.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = liveData.getValue();
            // A null value means Room hasn't delivered a result yet.
            if (value != null && ready.test(value)) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no such value came: " + liveData.getValue());
    }
}
