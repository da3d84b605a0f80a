/*
 * Data-access contract for Disco rows, implemented by the DiscoDao_Impl that
 * AppDatabase.discoDao() returns. Methods returning LiveData are observed and refresh when
 * disco_table changes. The others run on the calling thread, which Room rejects on the main thread
 * by default.
 */
package it.syvator.collezionecd.database;

import androidx.lifecycle.LiveData;

import java.util.List;

import androidx.sqlite.db.SupportSQLiteQuery;

public interface DiscoDao {

    void insertDisco(Disco disco);

    void updateDisco(Disco disco);

    void deleteDisco(Disco disco);

    /**
     * The caller's SupportSQLiteQuery supplies the whole SQL, so the caller decides which rows
     * come back and in what order.
     */
    LiveData<List<Disco>> getDischi(SupportSQLiteQuery query);

    List<Disco> getAllDischiList();

    void deleteAllDischi();

    List<String> getAllAutoriList();

    LiveData<List<String>> getAllAutori();

    List<String> getStiliByAutore(String autore);

    List<String> getAllStiliList();

    LiveData<List<String>> getAutoriByStile(String stile);

    LiveData<List<String>> getAllStili();

    LiveData<List<Disco>> getDischiByAutore(String autore);

    LiveData<List<Disco>> getDischiByAutoreAndStile(String autore, String stile);

    LiveData<List<Disco>> getDischiPreferiti();

    int dischiSizeByStile(String stile);

    int dischiSize();

    void setExpandedFalse();

    Disco getDiscoByAutoreTitoloAnnoFormato(String autore, String titolo, String anno, String formato);

    int getDischiSizeByBarcodeAndWishlist(String barcode, boolean isWishlist);

}
