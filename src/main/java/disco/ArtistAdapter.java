/*
 * Lists artist names as tappable rows and reports the tapped name to a listener. setArtists keeps
 * the given list for display and a separate copy as the source for searching; ArtistFilter reads
 * that copy and replaces only the shown list. Row clicks read the shown list, so after a search a
 * tap reports the name at that row of the narrowed list.
 */
package disco;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.syvator.collezionecd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The artists list. It keeps the full list for the search; a tap on a row hands the artist's name
 * to the listener.
 */
public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.ArtistViewHolder> {

    /**
     * Public and may stay null; a tap then does nothing.
     */
    public ArtistListener listener;
    private List<String> artists = new ArrayList<>();
    private List<String> allArtists = new ArrayList<>();

    public interface ArtistListener {
        void onArtistClick(String artistName);
    }

    public void setArtists(List<String> artists) {
        this.artists = artists;
        // A copy, so narrowing the shown list, or the caller changing the list it passed, leaves
        // the search source whole.
        allArtists = new ArrayList<>(artists);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ArtistViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ArtistViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.name_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ArtistViewHolder holder, int position) {
        holder.nameText.setText(artists.get(position));
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    public class ArtistViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;

        public ArtistViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name_text);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION comes back while the row is being removed or while a data change
                    // is not yet laid out; ignoring the tap then keeps artists.get from reading a
                    // stale or missing index.
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onArtistClick(artists.get(position));
                    }
                }
            });
        }
    }

    /** The artists whose name holds the text, case and surrounding spaces ignored. */
    public class ArtistFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String pattern = constraint.toString().toLowerCase().trim();
            List<String> filtered = new ArrayList<>();
            // An empty or all-space text matches every artist, since every string contains the
            // empty string.
            for (String artist : allArtists) {
                if (artist.toLowerCase().contains(pattern))
                    filtered.add(artist);
            }
            FilterResults results = new FilterResults();
            results.values = filtered;
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The full list stays in allArtists, so the next search starts again from all artists.
            artists = (List<String>) results.values;
            notifyDataSetChanged();
        }
    }
}
