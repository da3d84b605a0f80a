/*
 * Creates the fragment for each page of a ViewPager2 of disc lists, one page per format.
 * ViewPager2 asks for pages 0 to 13, since getItemCount returns 14, and calls createFragment only
 * when a page needs a new fragment; the adapter holds no fragments of its own.
 */
package disco;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.collection.ui.BlurayFragment;
import app.collection.ui.CassetteFragment;
import app.collection.ui.CdListFragment;
import app.collection.ui.CdVinylsListFragment;
import app.collection.ui.CollectionFragment;
import app.collection.ui.DvdFragment;
import app.collection.ui.FileFragment;
import app.collection.ui.LaserdiscFragment;
import app.collection.ui.MinidiscFragment;
import app.collection.ui.OtherCdFragment;
import app.collection.ui.SacdFragment;
import app.collection.ui.TrackListFragment;
import app.collection.ui.VhsListFragment;
import app.collection.ui.VinylFragment;

/** The pages of the disc lists, one per format, in the order of fragment_dischi's tabs. */
public class DiscPagerAdapter extends FragmentStateAdapter {

    /**
     * Tied to the host fragment, so the pages live in its child fragment manager and follow its
     * lifecycle.
     */
    public DiscPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Page 0 and any number outside 1 to 13 both get the whole collection; e.g. position 4
        // gives the cassette list.
        switch (position) {
            case 1:
                return new CdListFragment();
            case 2:
                return new CdVinylsListFragment();
            case 3:
                return new VinylFragment();
            case 4:
                return new CassetteFragment();
            case 5:
                return new TrackListFragment();
            case 6:
                return new VhsListFragment();
            case 7:
                return new DvdFragment();
            case 8:
                return new BlurayFragment();
            case 9:
                return new LaserdiscFragment();
            case 10:
                return new MinidiscFragment();
            case 11:
                return new SacdFragment();
            case 12:
                return new FileFragment();
            case 13:
                return new OtherCdFragment();
            default:
                return new CollectionFragment();
        }
    }

    /** As many pages as fragment_dischi has tabs. */
    @Override
    public int getItemCount() {
        // Raising this count needs a matching case above, or the extra pages fall to the default
        // and show the whole collection.
        return 14;
    }
}
