package helper;

import androidx.recyclerview.widget.RecyclerView;

import me.zhanghai.android.fastscroll.FastScrollerBuilder;

/**
 * Gives a list its fast scroller. The popup shows the adapter's text for the row when the
 * adapter provides one.
 */
public class RecyclerViewHelper {

    private final RecyclerView recyclerView;

    public RecyclerViewHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void attach() {
        // Building attaches the scroller to the list, so the builder's result need not be kept.
        new FastScrollerBuilder(recyclerView).build();
    }
}
