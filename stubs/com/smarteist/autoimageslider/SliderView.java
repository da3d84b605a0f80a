// Stand-in for the image slider library (com.smarteist:autoimageslider), which can't be had here: a
// plain frame that shows its adapter's first page. It does not slide.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setSliderAdapter(SliderViewAdapter adapter) {
        removeAllViews();
        if (adapter != null && adapter.getCount() > 0) {
            SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(this);
            adapter.onBindViewHolder(holder, 0);
            addView(holder.itemView);
        }
    }
}
