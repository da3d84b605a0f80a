package query;

import androidx.sqlite.db.SimpleSQLiteQuery;

import it.syvator.collezionecd.R;

/**
 * The query of the collection, wishlist and favourites lists, built like the format lists build
 * theirs: order, sort and status are the ids of the filter screen's radio buttons as the
 * preferences store them.
 */
public class CdQuery {

    /**
     * Only the wishlist flag is bound as a parameter; every other condition and sort key is a
     * fixed string picked by id, so no caller text enters the SQL.
     */
    public static SimpleSQLiteQuery buildQuery(int order, int sort, int status, boolean favourite, boolean wishlist) {
        StringBuilder query = new StringBuilder("SELECT * FROM disco_table WHERE wishlist = ?");

        // This adds to the wishlist condition rather than replacing it, so favourites come from
        // the wishlist or from the collection as the flag says.
        if (favourite)
            query.append(" AND preferito = 1");

        // filter_all_status, or any other value, adds no status condition.
        if (status == R.id.filter_copia)
            query.append(" AND copia = 1 AND originale = 0");
        if (status == R.id.filter_originale)
            query.append(" AND originale = 1 AND copia = 0");
        if (status == R.id.filter_both_status)
            query.append(" AND copia = 1 AND originale = 1");

        // Only the first key takes DESC; an unknown sort id falls back to artist order, ascending.
        query.append(" ORDER BY ");
        // Any order id other than filter_descending sorts ascending.
        boolean descending = order == R.id.filter_descending;
        if (sort == R.id.filter_artista)
            query.append(descending ? "autore DESC, anno, titolo" : "autore, anno, titolo");
        else if (sort == R.id.filter_titolo)
            query.append(descending ? "titolo DESC, autore, anno" : "titolo, autore, anno");
        else if (sort == R.id.filter_anno)
            query.append(descending ? "anno DESC, autore, titolo" : "anno, autore, titolo");
        else if (sort == R.id.filter_genere)
            query.append(descending ? "stile DESC, autore, anno, titolo" : "stile, autore, anno, titolo");
        else if (sort == R.id.filter_valutazione)
            query.append(descending ? "valutazione DESC, autore, anno, titolo" : "valutazione, autore, anno, titolo");
        else if (sort == R.id.filter_paese)
            query.append(descending ? "paese DESC, autore, anno, titolo" : "paese, autore, anno, titolo");
        else
            query.append("autore, anno, titolo");

        // One argument for the single '?', for example wishlist true binds 1 and gives "wishlist =
        // 1".
        return new SimpleSQLiteQuery(query.toString(), new Object[]{wishlist ? 1 : 0});
    }
}
