/*
 * Shows backed-up discs in a RecyclerView, one title-and-artist row each, and narrows them by a
 * search text. Row count and binding both read dischi; the filter builds a new list from
 * dischiFull and passes it to setDischi, which swaps dischi and redraws. Nothing here ever fills
 * or changes dischiFull, so with dischiFull left empty every search shows no rows.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.syvator.collezionecd.R;
import it.syvator.collezionecd.database.DiscoBackup;

import java.util.ArrayList;
import java.util.List;

/**
 * The backed-up discs, one row each with title and artist. dischiFull keeps the whole list, so
 * every search starts again from all of them.
 */
public class DischiBackupAdapter extends RecyclerView.Adapter<DischiBackupAdapter.DiscoBackupHolder> implements Filterable {

    public List<DiscoBackup> dischi = new ArrayList<>();
    public List<DiscoBackup> dischiFull = new ArrayList<>();

    /**
     * Keeps the given list by reference, not a copy, and redraws every row; dischiFull is left as
     * it was.
     */
    public void setDischi(List<DiscoBackup> dischi) {
        this.dischi = dischi;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DiscoBackupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.disco_backup_item, parent, false);
        return new DiscoBackupHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DiscoBackupHolder holder, int position) {
        // position is always below getItemCount, which reads this same dischi list.
        DiscoBackup disco = dischi.get(position);
        holder.titolo.setText(disco.getTitolo());
        holder.autore.setText(disco.getAutore());
    }

    @Override
    public int getItemCount() {
        return dischi.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Matching ignores case and surrounding spaces; an empty pattern gives all the discs.
                String filterPattern = charSequence.toString().toLowerCase().trim();
                List<DiscoBackup> filteredList = new ArrayList<>();
                // Scanning dischiFull rather than dischi lets a wider search after a narrow one
                // find again the discs the narrow one hid.
                for (DiscoBackup disco : dischiFull) {
                    // A match on either field keeps the disc once; e.g. pattern "ab" keeps a disc
                    // titled "Abbey Road" whatever its artist.
                    if (disco.getTitolo().toLowerCase().contains(filterPattern)
                            || disco.getAutore().toLowerCase().contains(filterPattern)) {
                        filteredList.add(disco);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filteredList;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                // Filter calls this on the UI thread after performFiltering has run on a worker
                // thread, so the list swap and redraw happen on the thread the RecyclerView draws
                // on.
                setDischi((List<DiscoBackup>) results.values);
            }
        };
    }

    public static final class DiscoBackupHolder extends RecyclerView.ViewHolder {

        public final TextView titolo;
        public final TextView autore;

        public DiscoBackupHolder(@NonNull View itemView) {
            super(itemView);
            titolo = itemView.findViewById(R.id.disco_backup_titolo);
            autore = itemView.findViewById(R.id.disco_backup_autore);
        }
    }
}
