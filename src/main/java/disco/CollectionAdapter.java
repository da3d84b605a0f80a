/*
 * Shows a list of Disco records as cards in a RecyclerView and turns taps on those cards into
 * changes sent to collectionViewModel. The adapter works out changes between lists with
 * DIFF_CALLBACK. It can narrow the list through CollectionFilter and gives a fast-scroll label for
 * the current sort. setDiscos stores a full copy of each new list in allDiscos, and the filter
 * searches that copy and submits a subset back. A tap never edits the shown Disco: it builds a
 * changed copy with copyOf and passes it to update, so the card changes only when a new list is
 * submitted. Multi-select state is shared by onBindViewHolder, toggleSelection and the action mode
 * callback: multiSelect, allSelected, selectedDiscos, actionMode and selectionViewModel.
 */
package disco;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.smarteist.autoimageslider.SliderView;

import compat.ContextColors;
import me.zhanghai.android.fastscroll.PopupTextProvider;

import base.ToolbarActivity;

import androidx.appcompat.view.ActionMode;

import it.syvator.collezionecd.R;
import it.syvator.collezionecd.activity.ActivityAddEditDisco;
import it.syvator.collezionecd.database.Disco;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import converters.StringListConverter;

import viewmodel.CollectionViewModel;
import viewmodel.SelectionViewModel;

public final class CollectionAdapter extends ListAdapter<Disco, CollectionAdapter.DiscoViewHolder> implements Filterable, PopupTextProvider {
    /**
     * True only while the selection action mode is open: onPrepareActionMode sets it and
     * onDestroyActionMode clears it. While it is true, bound cards have their buttons disabled and
     * a plain tap selects a card instead of expanding it.
     */
    public boolean multiSelect = false;
    /**
     * Set by the select-all menu item so that every bound card is drawn as selected, whatever
     * selectedDiscos holds. Deselecting any card in toggleSelection clears it, and so does closing
     * the action mode.
     */
    public boolean allSelected = false;
    /**
     * Written by setDiscos and read in onBindViewHolder to choose which of the author and style
     * lines appear.
     */
    public boolean showAuthor, showStyle;
    /**
     * The cards selected in the current action mode. Membership is checked with contains and
     * remove, so it depends on how Disco defines equals.
     */
    public ArrayList<Disco> selectedDiscos = new ArrayList<>();
    /**
     * Unfiltered copy of the last list given to setDiscos and the only source CollectionFilter
     * searches. It stays null until setDiscos has run once.
     */
    public ArrayList<Disco> allDiscos;
    /**
     * Receives every update and delete made from the cards; the adapter never changes its own list
     * directly.
     */
    public CollectionViewModel collectionViewModel;
    public SharedPreferences sortPreferences, searchPreferences;
    /**
     * Handle returned when the action mode starts. toggleSelection finishes it once the last
     * selected card is deselected.
     */
    public ActionMode actionMode;
    /**
     * Set in onCreateViewHolder. Its selectedCount carries the number of selected cards to the
     * action mode title.
     */
    public SelectionViewModel selectionViewModel;

    /**
     * Rows are matched by id. Contents are compared on every field the card shows, including
     * expanded, favourite and wishlist, so flipping one of these rebinds that card in place.
     * Images, barcode, format and country may be null, so each counts as equal only when both are
     * null or both are non-null and equal. The other fields are compared with equals directly.
     */
    public static final DiffUtil.ItemCallback<Disco> DIFF_CALLBACK = new DiffUtil.ItemCallback<Disco>() {
        @Override
        public boolean areContentsTheSame(@NonNull Disco oldDisco, @NonNull Disco newDisco) {
            // Any single field that differs rebinds the card; a matching id alone keeps it in
            // place instead of removing and inserting it.
            return oldDisco.getAutore().equals(newDisco.getAutore())
                    && oldDisco.getTitolo().equals(newDisco.getTitolo())
                    && oldDisco.getAnno().equals(newDisco.getAnno())
                    && oldDisco.getValutazione() == newDisco.getValutazione()
                    && oldDisco.isCopia() == newDisco.isCopia()
                    && oldDisco.isOriginale() == newDisco.isOriginale()
                    && oldDisco.getStile().equals(newDisco.getStile())
                    && oldDisco.getTracklist().equals(newDisco.getTracklist())
                    && oldDisco.getNote().equals(newDisco.getNote())
                    && oldDisco.isPreferito() == newDisco.isPreferito()
                    && oldDisco.isExpanded() == newDisco.isExpanded()
                    && oldDisco.isWishlist() == newDisco.isWishlist()
                    && (oldDisco.getImagesUri() == null && newDisco.getImagesUri() == null
                        || oldDisco.getImagesUri() != null && newDisco.getImagesUri() != null
                            && oldDisco.getImagesUri().equals(newDisco.getImagesUri()))
                    && (oldDisco.getBarcode() == null && newDisco.getBarcode() == null
                        || oldDisco.getBarcode() != null && newDisco.getBarcode() != null
                            && oldDisco.getBarcode().equals(newDisco.getBarcode()))
                    && (oldDisco.getFormato() == null && newDisco.getFormato() == null
                        || oldDisco.getFormato() != null && newDisco.getFormato() != null
                            && oldDisco.getFormato().equals(newDisco.getFormato()))
                    && (oldDisco.getPaese() == null && newDisco.getPaese() == null
                        || oldDisco.getPaese() != null && newDisco.getPaese() != null
                        && oldDisco.getPaese().equals(newDisco.getPaese()));
        }
        @Override
        public boolean areItemsTheSame(@NonNull Disco oldDisco, @NonNull Disco newDisco) {
            // Id equality lets a changed copy from copyOf be treated as the same card and not as a
            // new one.
            return oldDisco.getId() == newDisco.getId();
        }
    };

    public CollectionAdapter(CollectionViewModel collectionViewModel) {
        // ListAdapter runs DIFF_CALLBACK on each list passed to submitList.
        super(DIFF_CALLBACK);
        this.collectionViewModel = collectionViewModel;
    }

    @NonNull
    @Override
    public DiscoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // attachToRoot is false because RecyclerView adds the card to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.disco_item, parent, false);
        // The context must be a FragmentActivity. The provider returns the same SelectionViewModel
        // for the same activity, so getting it again for every new holder is harmless.
        selectionViewModel = new ViewModelProvider((FragmentActivity) context).get(SelectionViewModel.class);
        // Both preference files are set only here, so getPopupText and the filter need at least
        // one view holder to have been created first.
        sortPreferences = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        searchPreferences = context.getSharedPreferences(context.getString(R.string.search_by_field_key), Context.MODE_PRIVATE);
        return new DiscoViewHolder(view);
    }

    /**
     * Every optional view has its visibility set in both branches because holders are reused. A
     * view hidden for one disc would otherwise stay hidden when the holder shows the next one.
     */
    @Override
    public void onBindViewHolder(@NonNull DiscoViewHolder holder, int position) {
        Disco disco = getItem(position);

        // All four combinations of the two flags are handled, and each line that is turned off is
        // set to GONE.
        if (showAuthor && showStyle) {
            holder.authorText.setText(disco.getAutore());
            holder.authorText.setVisibility(View.VISIBLE);
            holder.styleText.setText(disco.getStile());
            holder.styleText.setVisibility(View.VISIBLE);
        } else if (showAuthor) {
            holder.authorText.setText(disco.getAutore());
            holder.authorText.setVisibility(View.VISIBLE);
            holder.styleText.setVisibility(View.GONE);
        } else if (showStyle) {
            holder.styleText.setText(disco.getStile());
            holder.styleText.setVisibility(View.VISIBLE);
            holder.authorText.setVisibility(View.GONE);
        } else {
            holder.authorText.setVisibility(View.GONE);
            holder.styleText.setVisibility(View.GONE);
        }

        holder.titleText.setText(disco.getTitolo());

        // The year, tracklist and note are checked only with isEmpty, while country and format are
        // also checked for null.
        if (disco.getAnno().isEmpty()) {
            holder.yearText.setVisibility(View.GONE);
        } else {
            holder.yearText.setText(disco.getAnno());
            holder.yearText.setVisibility(View.VISIBLE);
        }

        if (disco.getPaese() == null || disco.getPaese().isEmpty()) {
            holder.countryText.setVisibility(View.GONE);
        } else {
            holder.countryText.setText(disco.getPaese());
            holder.countryText.setVisibility(View.VISIBLE);
        }

        holder.ratingBar.setRating(disco.getValutazione());

        // The heart is tinted with the accent colour for favourites and grey for the rest.
        if (disco.isPreferito())
            holder.favoriteImage.setColorFilter(ContextColors.getColor(holder.favoriteImage.getContext(), R.color.colorAccent));
        else
            holder.favoriteImage.setColorFilter(ContextColors.getColor(holder.favoriteImage.getContext(), R.color.grigio));

        if (disco.getTracklist().isEmpty()) {
            holder.tracklistText.setVisibility(View.GONE);
        } else {
            holder.tracklistText.setText(disco.getTracklist());
            holder.tracklistText.setVisibility(View.VISIBLE);
        }

        if (disco.getNote().isEmpty()) {
            holder.noteText.setVisibility(View.GONE);
        } else {
            holder.noteText.setText(disco.getNote());
            holder.noteText.setVisibility(View.VISIBLE);
        }

        // Both flags together give the combined label; otherwise the single matching label is
        // shown, or no label at all.
        if (disco.isCopia() && disco.isOriginale()) {
            holder.originalCopyLabel.setText(R.string.originale_e_copia_label);
            holder.originalCopyLabel.setVisibility(View.VISIBLE);
        } else if (disco.isCopia()) {
            holder.originalCopyLabel.setText(R.string.copia_label);
            holder.originalCopyLabel.setVisibility(View.VISIBLE);
        } else if (disco.isOriginale()) {
            holder.originalCopyLabel.setText(R.string.originale_label);
            holder.originalCopyLabel.setVisibility(View.VISIBLE);
        } else {
            holder.originalCopyLabel.setVisibility(View.GONE);
        }

        // An expanded card shows every image in a slider with a new slider adapter. A collapsed
        // card shows only the first URI in the cover view. For example, with three URIs, the
        // collapsed card shows the one at index 0. With no images, both views are hidden.
        if (disco.getImagesUri() != null && !disco.getImagesUri().isEmpty()) {
            if (disco.isExpanded()) {
                holder.coverImage.setVisibility(View.GONE);
                holder.imagesSlider.setVisibility(View.VISIBLE);
                ImageSliderAdapter adapter = new ImageSliderAdapter(disco.getImagesUri());
                holder.imagesSlider.setSliderAdapter(adapter);
            } else if (!disco.isExpanded()) {
                holder.coverImage.setVisibility(View.VISIBLE);
                holder.imagesSlider.setVisibility(View.GONE);
                holder.coverImage.setImageURI(Uri.parse(disco.getImagesUri().get(0)));
            }
        } else {
            holder.coverImage.setVisibility(View.GONE);
            holder.imagesSlider.setVisibility(View.GONE);
        }

        if (disco.getFormato() == null || disco.getFormato().isEmpty()) {
            holder.typeText.setVisibility(View.GONE);
        } else {
            holder.typeText.setText(disco.getFormato());
            holder.typeText.setVisibility(View.VISIBLE);
        }

        // Only wishlist items show the move button.
        if (disco.isWishlist()) {
            holder.moveButton.setVisibility(View.VISIBLE);
            holder.moveButton.setEnabled(true);
        } else {
            holder.moveButton.setVisibility(View.GONE);
            holder.moveButton.setEnabled(false);
        }

        // This block runs after the wishlist block, so its setEnabled calls set the final enabled
        // state of the move button.
        if (multiSelect) {
            holder.favoriteImage.setEnabled(false);
            holder.editButton.setEnabled(false);
            holder.deleteButton.setEnabled(false);
            holder.moveButton.setEnabled(false);
        } else {
            holder.favoriteImage.setEnabled(true);
            holder.editButton.setEnabled(true);
            holder.deleteButton.setEnabled(true);
            holder.moveButton.setEnabled(true);
        }

        // Opening a card hides the heart and shows the detail layout.
        if (disco.isExpanded()) {
            holder.favoriteImage.setVisibility(View.GONE);
            holder.expandableLayout.setVisibility(View.VISIBLE);
        } else {
            holder.favoriteImage.setVisibility(View.VISIBLE);
            holder.expandableLayout.setVisibility(View.GONE);
        }

        // The selection check runs last so that a selected card hides the heart even if an earlier
        // step made it visible. allSelected marks every card, even ones not yet in selectedDiscos.
        if (allSelected || selectedDiscos.contains(disco)) {
            holder.checkImage.setVisibility(View.VISIBLE);
            holder.favoriteImage.setVisibility(View.GONE);
            holder.cardView.setBackgroundColor(ContextColors.getColor(holder.cardView.getContext(), R.color.backgroundCardViewSelected));
        } else {
            holder.checkImage.setVisibility(View.GONE);
            holder.cardView.setBackgroundColor(ContextColors.getColor(holder.cardView.getContext(), R.color.backgroundCardView));
        }
    }

    /**
     * The display flags are stored before submitList so the rebinds that follow use them.
     * allDiscos is a new ArrayList, so later changes to the caller's list do not change what the
     * filter searches. The Disco objects themselves are shared.
     */
    public void setDiscos(List<Disco> discos, boolean showAuthor, boolean showStyle) {
        this.showAuthor = showAuthor;
        this.showStyle = showStyle;
        submitList(discos);
        allDiscos = new ArrayList<>(discos);
    }

    @Override
    public Filter getFilter() {
        // A new filter is created on each call, and it reads the adapter's fields at the time it
        // runs.
        return new CollectionFilter(this);
    }

    /**
     * The sort choice is kept under "sort" as a menu item id, and the artist sort is the default.
     * Author and title give only their first character, so "Queen" gives "Q". Year, style, rating
     * and country give their whole value. An unknown id falls back to the author's first letter.
     */
    @Override
    public String getPopupText(int position) {
        Disco disco = getItem(position);
        int choice = sortPreferences.getInt("sort", R.id.filter_artista);

        if (choice == R.id.filter_artista)
            return disco.getAutore().substring(0, 1);
        else if (choice == R.id.filter_titolo)
            return disco.getTitolo().substring(0, 1);
        else if (choice == R.id.filter_anno)
            return disco.getAnno();
        else if (choice == R.id.filter_genere)
            return disco.getStile();
        else if (choice == R.id.filter_valutazione)
            return String.valueOf(disco.getValutazione());
        else if (choice == R.id.filter_paese)
            return disco.getPaese();

        else return disco.getAutore().substring(0, 1);
    }

    /**
     * An inner class, so its listeners can call getItem, the notify methods and the adapter fields
     * directly. The listeners are attached once per holder and look up the position at click time
     * with getAdapterPosition, because the same holder is reused for different items.
     */
    public final class DiscoViewHolder extends RecyclerView.ViewHolder {
        /**
         * The card's own context. It is used for intents, dialogs and toasts, and it is cast to
         * LifecycleOwner when the selected count is observed.
         */
        public final Context context;

        public TextView authorText, styleText, titleText, yearText, countryText, noteText, typeText,
                originalCopyLabel, tracklistText;
        public RatingBar ratingBar;
        public ImageView checkImage, favoriteImage;
        public Button editButton, deleteButton, moveButton;
        public RelativeLayout cardView, expandableLayout;
        public SimpleDraweeView coverImage;
        public SliderView imagesSlider;

        public DiscoViewHolder(@NonNull View itemView) {
            super(itemView);

            // The views are looked up once here so that each bind only reads fields.
            cardView = itemView.findViewById(R.id.disco_cardview);
            expandableLayout = itemView.findViewById(R.id.expandable_layout_cardview);
            authorText = itemView.findViewById(R.id.disco_autore_item);
            styleText = itemView.findViewById(R.id.disco_stile_item);
            titleText = itemView.findViewById(R.id.disco_titolo_item);
            yearText = itemView.findViewById(R.id.disco_anno_item);
            countryText = itemView.findViewById(R.id.disco_paese_item);
            originalCopyLabel = itemView.findViewById(R.id.disco_copia_originale_label);
            ratingBar = itemView.findViewById(R.id.disco_valutazione_item);
            tracklistText = itemView.findViewById(R.id.disco_tracklist_item);
            noteText = itemView.findViewById(R.id.disco_note_item);
            checkImage = itemView.findViewById(R.id.check_img);
            editButton = itemView.findViewById(R.id.edit_button_cardview);
            deleteButton = itemView.findViewById(R.id.delete_button_cardview);
            moveButton = itemView.findViewById(R.id.move_button_cardview);
            favoriteImage = itemView.findViewById(R.id.favorite_img);
            coverImage = itemView.findViewById(R.id.disco_cover);
            imagesSlider = itemView.findViewById(R.id.disco_images_slider);
            typeText = itemView.findViewById(R.id.disco_type);

            context = itemView.getContext();

            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION means the card is no longer tied to an item, for example after a
                    // removal that has not been laid out yet. In that case a toast is shown and
                    // nothing else happens.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        Disco disco = getItem(position);
                        Intent intent = new Intent(context, ActivityAddEditDisco.class);
                        // Every field of the disc goes into its own extra under these keys; the id
                        // tells the edit screen which row it is editing.
                        intent.putExtra("it.syvator.collezionecd.EXTRA_ID", disco.getId());
                        intent.putExtra("it.syvator.collezionecd.EXTRA_AUTORE", disco.getAutore());
                        intent.putExtra("it.syvator.collezionecd.EXTRA_TITOLO", disco.getTitolo());
                        intent.putExtra("it.syvator.collezionecd.EXTRA_ANNO", disco.getAnno());
                        intent.putExtra("it.syvator.collezionecd.EXTRA_PAESE", disco.getPaese());
                        intent.putExtra("it.syvator.collezionecd.EXTRA_VALUTAZIONE", disco.getValutazione());
                        intent.putExtra("it.syvator.collezionecd.EXTRA_COPIA", disco.isCopia());
                        intent.putExtra("it.syvator.collezionecd.EXTRA_ORIGINALE", disco.isOriginale());
                        intent.putExtra("it.syvator.collezionecd.EXTRA_STILE", disco.getStile());
                        intent.putExtra("it.syvator.collezionecd.EXTRA_TRACKLIST", disco.getTracklist());
                        intent.putExtra("it.syvator.collezionecd.EXTRA_NOTE", disco.getNote());
                        intent.putExtra("it.syvator.collezionecd.EXTRA_PREFERITO", disco.isPreferito());
                        intent.putExtra("it.syvator.collezionecd.EXTRA_FORMATO", disco.getFormato());
                        intent.putExtra("it.syvator.collezionecd.EXTRA_BARCODE", disco.getBarcode());
                        // The image list goes into the Intent as a single value made by
                        // StringListConverter.listToString.
                        intent.putExtra("it.syvator.collezionecd.EXTRA_IMAGES_URI", StringListConverter.listToString(disco.getImagesUri()));
                        intent.putExtra("it.syvator.collezionecd.EXTRA_EXPANDED", disco.isExpanded());
                        intent.putExtra("it.syvator.collezionecd.EXTRA_WISHLIST", disco.isWishlist());
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, context.getString(R.string.error_processing_cds), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Asks for confirmation before deleting. The dialog cannot be cancelled, so it closes
            // only through OK or Cancel.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(context.getString(R.string.delete_CD_label));
                        builder.setMessage(context.getString(R.string.delete_cd_confirm_message));
                        builder.setCancelable(false);
                        builder.setPositiveButton(context.getString(R.string.ok_label), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The disc is looked up when OK is pressed, using the position
                                // captured at the first click.
                                Disco disco = getItem(position);
                                collectionViewModel.delete(disco);
                                Toast.makeText(context, context.getString(R.string.CD_deleted_label), Toast.LENGTH_SHORT).show();
                            }
                        });
                        builder.setNegativeButton(context.getString(R.string.cancel_label), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel rebinds the card at the captured position.
                                CollectionAdapter.this.notifyItemChanged(position);
                            }
                        });
                        builder.create().show();
                    } else {
                        Toast.makeText(context, context.getString(R.string.error_processing_cds), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            moveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // Moving out of the wishlist changes only the wishlist flag, which then
                        // hides the move button on the next bind.
                        Disco disco = getItem(position);
                        // As for the heart, the move goes into a copy.
                        Disco newDisco = copyOf(disco);
                        newDisco.setWishlist(false);
                        collectionViewModel.update(newDisco);
                    } else {
                        Toast.makeText(context, context.getString(R.string.error_processing_cds), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Outside multi-select, a long press opens the action mode and selects this card.
            // Inside it, a long press toggles this card like a plain tap does.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        DiscoViewHolder holder = DiscoViewHolder.this;
                        CollectionAdapter adapter = holder.getAdapter();
                        if (!adapter.multiSelect) {
                            ActionMode.Callback callback = new ActionMode.Callback() {
                                @Override
                                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                                    // multiSelect is set before notifyDataSetChanged so that every
                                    // card is rebound with its buttons disabled. Then the pressed
                                    // card is marked selected.
                                    multiSelect = true;
                                    notifyDataSetChanged();
                                    toggleSelection(getAdapter(), position, context, checkImage, favoriteImage, cardView);
                                    // Each change to selectedCount carries the selected count as a
                                    // string, for example "3", and is shown as "3 " plus the
                                    // plural label.
                                    getAdapter().selectionViewModel.selectedCount.observe((LifecycleOwner) context, new Observer<String>() {
                                        @Override
                                        public void onChanged(String stringNumOfSelectedItems) {
                                            if (stringNumOfSelectedItems != null) {
                                                // The string from selectedCount is parsed back to an
                                                // int only to choose between the singular and the
                                                // plural label.
                                                int numOfSelectedItems = Integer.parseInt(stringNumOfSelectedItems);
                                                if (numOfSelectedItems == 1)
                                                    mode.setTitle(String.format("%s " + context.getString(R.string.cd_selected_label), stringNumOfSelectedItems));
                                                else
                                                    mode.setTitle(String.format("%s " + context.getString(R.string.cds_selected_label), stringNumOfSelectedItems));
                                            }
                                        }
                                    });
                                    return true;
                                }
                                @Override
                                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                                    // The menu comes from remove_multiple_dischi_menu.
                                    mode.getMenuInflater().inflate(R.menu.remove_multiple_dischi_menu, menu);
                                    return true;
                                }
                                @Override
                                public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
                                    if (menuItem.getItemId() == R.id.menu_delete_disco) {
                                        // With nothing selected, the mode closes at once and a
                                        // toast says that nothing was deleted.
                                        int size = selectedDiscos.size();
                                        if (size == 0) {
                                            mode.finish();
                                            Toast.makeText(context, context.getString(R.string.no_cd_deleted_label), Toast.LENGTH_SHORT).show();
                                        } else {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                            if (size == 1) {
                                                builder.setTitle(context.getString(R.string.delete_CD_label));
                                                builder.setMessage(context.getString(R.string.delete_cd_confirm_message));
                                            } else {
                                                builder.setTitle(context.getString(R.string.delete_CDs_label));
                                                // The plural message takes the selected count as a
                                                // format argument.
                                                builder.setMessage(context.getString(R.string.delete_cds_confirm_message, size));
                                            }
                                            builder.setCancelable(false);
                                            builder.setPositiveButton(context.getString(R.string.ok_label), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Each selected disc is deleted through the view
                                                    // model. selectedDiscos is not cleared here, so its
                                                    // size after the loop is the count shown in the
                                                    // toast. mode.finish then runs onDestroyActionMode,
                                                    // which clears it.
                                                    Iterator<Disco> iterator = selectedDiscos.iterator();
                                                    while (iterator.hasNext()) {
                                                        Disco disco = iterator.next();
                                                        collectionViewModel.delete(disco);
                                                    }
                                                    if (selectedDiscos.size() == 1)
                                                        Toast.makeText(context, "1 " + context.getString(R.string.cd_deleted_label), Toast.LENGTH_SHORT).show();
                                                    else
                                                        Toast.makeText(context, selectedDiscos.size() + " " + context.getString(R.string.cds_deleted_label), Toast.LENGTH_SHORT).show();
                                                    mode.finish();
                                                }
                                            });
                                            builder.setNegativeButton(context.getString(R.string.cancel_label), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Cancel also closes the mode, which clears the
                                                    // whole selection.
                                                    mode.finish();
                                                }
                                            });
                                            builder.create().show();
                                        }
                                    } else if (menuItem.getItemId() == R.id.menu_select_all_dischi) {
                                        // The select-all item acts as a toggle against
                                        // getItemCount, which counts only the cards now shown. For
                                        // example, with 5 cards shown and 5 selected, it clears
                                        // the selection and publishes "0". With 3 of 5 selected,
                                        // it selects all 5 and publishes "5".
                                        if (selectedDiscos.size() == getItemCount()) {
                                            allSelected = false;
                                            selectedDiscos.clear();
                                        } else {
                                            allSelected = true;
                                            selectedDiscos.clear();
                                            selectedDiscos.addAll(getCurrentList());
                                        }
                                        selectionViewModel.selectedCount.setValue(String.valueOf(selectedDiscos.size()));
                                        // Every card is rebound so the check marks match the new
                                        // selection.
                                        notifyDataSetChanged();
                                    }
                                    return true;
                                }

                                @Override
                                public void onDestroyActionMode(ActionMode mode) {
                                    // All selection state is reset. The count observer is removed
                                    // so that the next action mode does not stack a second
                                    // observer on the same owner.
                                    multiSelect = false;
                                    allSelected = false;
                                    selectedDiscos.clear();
                                    selectionViewModel.selectedCount.removeObservers((LifecycleOwner) context);
                                    notifyDataSetChanged();
                                }
                            };
                            // The card's context must be a ToolbarActivity; its AppCompat delegate
                            // starts the mode and returns the handle kept in actionMode.
                            actionMode = ((ToolbarActivity) v.getContext()).getDelegate().startSupportActionMode(callback);
                        } else {
                            toggleSelection(getAdapter(), position, context, checkImage, favoriteImage, cardView);
                        }
                    } else {
                        Toast.makeText(context, context.getString(R.string.error_processing_cds), Toast.LENGTH_SHORT).show();
                    }
                    // Returning true consumes the long press, so no plain click follows it.
                    return true;
                }
            });

            favoriteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // The heart flips the favourite flag on a copy and sends it to update; the
                        // new colour appears only after the list is resubmitted.
                        Disco disco = getItem(position);
                        Disco newDisco = copyOf(disco);
                        newDisco.setPreferito(!disco.isPreferito());
                        collectionViewModel.update(newDisco);
                    } else {
                        Toast.makeText(context, context.getString(R.string.error_processing_cds), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        Disco disco = getItem(position);
                        DiscoViewHolder holder = DiscoViewHolder.this;
                        CollectionAdapter adapter = holder.getAdapter();
                        // In multi-select a tap only toggles the selection. Otherwise it flips
                        // expanded on a copy, and the card opens or closes after the new list
                        // arrives.
                        if (adapter.multiSelect) {
                            toggleSelection(adapter, position, context, checkImage, favoriteImage, cardView);
                        } else {
                            Disco newDisco = copyOf(disco);
                            newDisco.setExpanded(!disco.isExpanded());
                            collectionViewModel.update(newDisco);
                        }
                    } else {
                        Toast.makeText(context, context.getString(R.string.error_processing_cds), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        final CollectionAdapter getAdapter() {
            // Gives code inside the holder's anonymous listeners a name for the outer adapter.
            return CollectionAdapter.this;
        }
    }

    /**
     * A copy of the disc for an update. It keeps the id, so the update targets the same row and
     * areItemsTheSame matches it, and it keeps expanded, which the constructor does not take.
     */
    static Disco copyOf(Disco disco) {
        // The arguments must follow the order of the Disco constructor. The id and expanded are
        // set afterwards.
        Disco newDisco = new Disco(disco.getAutore(), disco.getTitolo(),
                disco.getAnno(), disco.getValutazione(), disco.isCopia(),
                disco.isOriginale(), disco.getStile(), disco.getTracklist(),
                disco.getNote(), disco.getFormato(), disco.getBarcode(),
                disco.getImagesUri(), disco.isPreferito(), disco.isWishlist(),
                disco.getPaese());
        newDisco.setId(disco.getId());
        newDisco.setExpanded(disco.isExpanded());
        return newDisco;
    }

    // Switches the selection state of the card at the given position and publishes the new selected count
    public static void toggleSelection(CollectionAdapter adapter, int position, Context context, ImageView checkImage, ImageView favoriteImage, RelativeLayout cardView) {
        Disco disco = adapter.getItem(position);
        // The selection state is read from the check mark's visibility, not from selectedDiscos,
        // so it relies on onBindViewHolder keeping the two in step.
        if (checkImage.getVisibility() == View.GONE) {
            checkImage.setVisibility(View.VISIBLE);
            favoriteImage.setVisibility(View.GONE);
            cardView.setBackgroundColor(ContextColors.getColor(context, R.color.backgroundCardViewSelected));
            adapter.selectedDiscos.add(disco);
        } else {
            checkImage.setVisibility(View.GONE);
            // The heart comes back only on a collapsed card, as onBindViewHolder does, since
            // expanded cards hide it.
            if (!disco.isExpanded())
                favoriteImage.setVisibility(View.VISIBLE);
            cardView.setBackgroundColor(ContextColors.getColor(context, R.color.backgroundCardView));
            adapter.selectedDiscos.remove(disco);
            // Removing any single card ends select-all, so later binds stop drawing every card as
            // selected.
            adapter.allSelected = false;
            // Deselecting the last card closes the action mode, and onDestroyActionMode then
            // resets the rest of the state.
            if (adapter.selectedDiscos.isEmpty())
                adapter.actionMode.finish();
        }
        // The selected count is published as a string through selectedCount; the observer
        // registered in onPrepareActionMode turns it back into the action mode title.
        adapter.selectionViewModel.selectedCount.setValue(String.valueOf(adapter.selectedDiscos.size()));
    }

}
