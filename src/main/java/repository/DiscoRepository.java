package repository;

import android.app.Application;

import it.syvator.collezionecd.database.AppDatabase;
import it.syvator.collezionecd.database.Disco;
import it.syvator.collezionecd.database.DiscoDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The discs in the database. Room refuses queries on the main thread, so every call here runs on
 * one background thread: writes return at once, reads wait there for their result. Being one
 * thread, the calls run in the order they are made (a restore's deleteAllDischi before its
 * inserts, a read after the writes asked for before it).
 */
public class DiscoRepository {

    /**
     * This is static, so every repository instance shares this one thread, and the call order
     * holds across instances as well.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public DiscoDao dao;

    public DiscoRepository(Application application) {
        dao = AppDatabase.getInstance(application).discoDao();
    }

    public void insert(Disco disco) {
        executor.execute(() -> dao.insertDisco(disco));
    }

    public void update(Disco disco) {
        executor.execute(() -> dao.updateDisco(disco));
    }

    public void delete(Disco disco) {
        executor.execute(() -> dao.deleteDisco(disco));
    }

    public void deleteAllDischi() {
        executor.execute(() -> dao.deleteAllDischi());
    }

    public void setExpandedFalse() {
        executor.execute(() -> dao.setExpandedFalse());
    }

    public List<Disco> getAllDischiList() {
        return read(() -> dao.getAllDischiList(), new ArrayList<>());
    }

    public List<String> loadAuthors() {
        return read(() -> dao.getAllAutoriList(), new ArrayList<>());
    }

    public List<String> loadStyles() {
        return read(() -> dao.getAllStiliList(), new ArrayList<>());
    }

    public Disco getDisco(String autore, String titolo, String anno, String formato) {
        // Returns null when the read fails.
        return read(() -> dao.getDiscoByAutoreTitoloAnnoFormato(autore, titolo, anno, formato), null);
    }

    /** The number of discs, wishlist included; -1 when they could not be counted. */
    public int getDiscoCount() {
        return read(() -> dao.dischiSize(), -1);
    }

    public int countByBarcode(String barcode, boolean wishlist) {
        // Returns 0 on failure, which callers cannot tell apart from finding no disc with that
        // barcode.
        return read(() -> dao.getDischiSizeByBarcodeAndWishlist(barcode, wishlist), 0);
    }

    /**
     * This blocks the caller until the query has run. It must not be called from the executor's
     * own thread, because the single thread would then wait on itself. A query that throws yields
     * onFailure.
     */
    private static <T> T read(Callable<T> query, T onFailure) {
        try {
            return executor.submit(query).get();
        } catch (ExecutionException e) {
            return onFailure;
        } catch (InterruptedException e) {
            // get() clears the interrupt flag, so it is set again here to let callers higher up
            // still see the interrupt.
            Thread.currentThread().interrupt();
            return onFailure;
        }
    }

    /** The styles already stored for an artist, to offer when a release names none. */
    public static class GenreLookupTask implements Callable<List<String>> {

        private final DiscoDao dao;

        private final String artist;

        public GenreLookupTask(DiscoDao dao, String artist) {
            this.dao = dao;
            this.artist = artist;
        }

        @Override
        public List<String> call() {
            // This calls the DAO directly, not through the repository's thread, so it must be
            // submitted to a background executor because Room refuses main-thread queries.
            return dao.getStiliByAutore(artist);
        }
    }
}
