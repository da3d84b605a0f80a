/*
 * Row count and binding both read the genres list. The filter's result comes back through
 * setGenres, which replaces only that list, while allGenres keeps every genre, so each new search
 * starts from all of them.
 */
package disco;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.syvator.collezionecd.R;

import java.util.ArrayList;
import java.util.List;

/** The genres list; the search runs over allGenres, the full list the fragment hands in. */
public class GenreListAdapter extends RecyclerView.Adapter<GenreListAdapter.GenreViewHolder> implements Filterable {

    public ArrayList<String> allGenres = new ArrayList<>();
    public GenreClickListener clickListener;
    private List<String> genres = new ArrayList<>();

    public interface GenreClickListener {
    }

    @SuppressWarnings("unchecked")
    public void setGenres(List genres) {
        // Stored by reference, not copied.
        this.genres = genres;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GenreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GenreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.name_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GenreViewHolder holder, int position) {
        holder.nameText.setText(genres.get(position));
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    /** The genres that hold the text, case and surrounding spaces ignored. */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String pattern = constraint.toString().toLowerCase().trim();
                List<String> filtered = new ArrayList<>();
                // An empty or all-space text keeps every genre; e.g. "ro" keeps both "Rock" and
                // "Progressive Rock".
                for (String genre : allGenres) {
                    if (genre.toLowerCase().contains(pattern))
                        filtered.add(genre);
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after the worker-thread filtering, so the list swap and
                // redraw happen there.
                setGenres((List) results.values);
            }
        };
    }

    public static class GenreViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;

        public GenreViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name_text);
        }
    }
}
