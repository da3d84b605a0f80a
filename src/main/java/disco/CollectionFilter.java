/*
 * Narrows CollectionAdapter's list to the discs whose chosen field contains the query, ignoring
 * case, and submits that subset back to the adapter. The search always runs over
 * adapter.allDiscos, so each query starts again from the full list. An empty query restores the
 * whole list. The field is chosen by a number stored in the adapter's search preferences.
 */
package disco;

import android.widget.Filter;

import it.syvator.collezionecd.database.Disco;

import java.util.ArrayList;
import java.util.List;

public final class CollectionFilter extends Filter {
    public final CollectionAdapter adapter;

    public CollectionFilter(CollectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        // The query is lowercased and trimmed, so "  Abbey " becomes "abbey" and matches a title
        // of "Abbey Road".
        String filterPattern = charSequence.toString().toLowerCase().trim();
        List<Disco> filteredList = new ArrayList<>();
        FilterResults results = new FilterResults();

        if (filterPattern.isEmpty()) {
            filteredList.addAll(adapter.allDiscos);
        } else {
            // Values 1 to 7 pick title, author, year, style, tracklist, note and country. Any
            // other value leaves the result empty.
            int searchFilter = adapter.searchPreferences.getInt("fieldNumber", 1); // titolo

            if (searchFilter == 1) {
                for (Disco disco : adapter.allDiscos) {
                    if (disco.getTitolo().toLowerCase().contains(filterPattern))
                        filteredList.add(disco);
                }
            } else if (searchFilter == 2) {
                for (Disco disco : adapter.allDiscos) {
                    if (disco.getAutore().toLowerCase().contains(filterPattern))
                        filteredList.add(disco);
                }
            } else if (searchFilter == 3) {
                for (Disco disco : adapter.allDiscos) {
                    if (disco.getAnno().toLowerCase().contains(filterPattern))
                        filteredList.add(disco);
                }
            } else if (searchFilter == 4) {
                for (Disco disco : adapter.allDiscos) {
                    if (disco.getStile().toLowerCase().contains(filterPattern))
                        filteredList.add(disco);
                }
            } else if (searchFilter == 5) {
                for (Disco disco : adapter.allDiscos) {
                    if (disco.getTracklist().toLowerCase().contains(filterPattern))
                        filteredList.add(disco);
                }
            } else if (searchFilter == 6) {
                for (Disco disco : adapter.allDiscos) {
                    if (disco.getNote().toLowerCase().contains(filterPattern))
                        filteredList.add(disco);
                }
            } else if (searchFilter == 7) {
                for (Disco disco : adapter.allDiscos) {
                    // Discs with no country are skipped rather than matched.
                    if (disco.getPaese() != null && disco.getPaese().toLowerCase().contains(filterPattern))
                        filteredList.add(disco);
                }
            }
        }

        results.values = filteredList;
        return results;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults results) {
        // The filtered subset replaces the list shown by the adapter, while allDiscos stays whole
        // for the next query.
        adapter.submitList((List<Disco>) results.values);
    }
}
