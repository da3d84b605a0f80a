/*
 * Checks the SQL built by CdQuery.buildQuery against an in-memory Room database holding five discs
 * with known fields. Each case picks a direction, a sort field, a status and the favourite and
 * wishlist flags, then compares the returned titles in order; titles runs the raw query and reads
 * only the titolo column.
 */
package query;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import androidx.room.Room;
import androidx.sqlite.db.SimpleSQLiteQuery;

import it.syvator.collezionecd.R;
import it.syvator.collezionecd.database.AppDatabase;
import it.syvator.collezionecd.database.Disco;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CdQueryTest {

    @Test
    public void queriesSelectAndSortAsTheFiltersSay() {
        // allowMainThreadQueries lets the test insert and query directly on its own thread.
        AppDatabase database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        // autore, titolo, anno, valutazione, copia, originale, stile, paese, preferito, wishlist
        database.discoDao().insertDisco(disco("Bach", "Goldberg", "1741", 5, false, true, "Barocco", "DE", true, false));
        database.discoDao().insertDisco(disco("Verdi", "Nabucco", "1842", 4, true, false, "Opera", "IT", true, false));
        database.discoDao().insertDisco(disco("Mozart", "Requiem", "1791", 3, true, true, "Classica", "AT", false, false));
        database.discoDao().insertDisco(disco("Bizet", "Carmen", "1875", 2, false, true, "Opera", "FR", false, true));
        database.discoDao().insertDisco(disco("Albinoni", "Adagio", "1958", 1, false, true, "Barocco", "IT", false, true));

        // With both flags false, the two wishlist discs are left out, and ascending artist (Bach,
        // Mozart, Verdi) gives Goldberg, Requiem, Nabucco.
        assertEquals(Arrays.asList("Goldberg", "Requiem", "Nabucco"), titles(database,
                CdQuery.buildQuery(R.id.filter_ascending, R.id.filter_artista, R.id.filter_all_status, false, false)));
        // Favourites only keeps Goldberg and Nabucco; descending title puts Nabucco first.
        assertEquals(Arrays.asList("Nabucco", "Goldberg"), titles(database,
                CdQuery.buildQuery(R.id.filter_descending, R.id.filter_titolo, R.id.filter_all_status, true, false)));
        // Copy status excludes Requiem, which is both copy and original, so it means copy without
        // original; likewise original alone below keeps only Goldberg, and both status keeps only
        // Requiem.
        assertEquals(Arrays.asList("Nabucco"), titles(database,
                CdQuery.buildQuery(R.id.filter_ascending, R.id.filter_anno, R.id.filter_copia, false, false)));
        assertEquals(Arrays.asList("Goldberg"), titles(database,
                CdQuery.buildQuery(R.id.filter_ascending, R.id.filter_valutazione, R.id.filter_originale, false, false)));
        assertEquals(Arrays.asList("Requiem"), titles(database,
                CdQuery.buildQuery(R.id.filter_descending, R.id.filter_paese, R.id.filter_both_status, false, false)));
        // Descending genre: Opera, Classica, Barocco.
        assertEquals(Arrays.asList("Nabucco", "Requiem", "Goldberg"), titles(database,
                CdQuery.buildQuery(R.id.filter_descending, R.id.filter_genere, R.id.filter_all_status, false, false)));
        // an unknown sort falls back to the artist, ascending whatever the order
        assertEquals(Arrays.asList("Adagio", "Carmen"), titles(database,
                CdQuery.buildQuery(R.id.filter_descending, 0, R.id.filter_all_status, false, true)));
        database.close();
    }

    private static List<String> titles(AppDatabase database, SimpleSQLiteQuery query) {
        List<String> titles = new ArrayList<>();
        // The cursor is closed by try-with-resources; getColumnIndexOrThrow fails if the query
        // drops titolo.
        try (Cursor cursor = database.query(query)) {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(cursor.getColumnIndexOrThrow("titolo")));
            }
        }
        return titles;
    }

    /**
     * Tracklist, notes and images are null and the format is always CD; only the fields the
     * queries filter or sort on vary.
     */
    private static Disco disco(String autore, String titolo, String anno, float valutazione, boolean copia,
                               boolean originale, String stile, String paese, boolean preferito, boolean wishlist) {
        return new Disco(autore, titolo, anno, valutazione, copia, originale, stile, null, null, "CD", null, null, preferito, wishlist, paese);
    }
}
