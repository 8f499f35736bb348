/*
 * A grid layout manager that sets its column count to the space left after padding divided by a
 * column width, or uses one column when ActivityVillageMaps2.viewMode is not 0. The constructor
 * fixes the column width in pixels. onLayoutChildren recomputes the count before the normal layout
 * whenever a relayout is pending.
 */
package com.belnetro.projects.clashofclansbaselayouts.startup;

import android.content.Context;
import android.util.TypedValue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnetro.projects.clashofclansbaselayouts.R;

public class GridAutoFitLayoutManager extends GridLayoutManager {

    /**
     * This is static, so all instances share it and the last recompute wins; it keeps the grid
     * count even in list mode.
     */
    public static int spanCount;
    public boolean needsRelayout;
    public int lastWidth;
    public int columnWidth;
    public boolean layoutDirty;
    public int layoutMode;

    public GridAutoFitLayoutManager(Context context, int columnWidthDp)
    {
        super(context, 1);
        needsRelayout = true;
        layoutDirty = true;
        layoutMode = 0;
        // A non-positive argument falls back to the grid-width dimension turned into dp: 300
        // pixels at density 2.0 gives 150.
        columnWidthDp = (columnWidthDp <= 0)? (int)(context.getResources().getDimension(R.dimen.cardview_item_maps_grid_width)/context.getResources().getDisplayMetrics().density) : columnWidthDp;
        // This turns dp into pixels. Example: 150dp at density 2.0 gives 300.
        int computedColumnWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, columnWidthDp, context.getResources().getDisplayMetrics());
        if(computedColumnWidth > 0 && computedColumnWidth != columnWidth)
        {
            columnWidth = computedColumnWidth;
            needsRelayout = true;
        }
    }

    // Recomputes the span count from the available space, or uses a single column in list mode
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler,final RecyclerView.State state)
    {
        int width = getWidth();
        int height = getHeight();
        if(width != lastWidth)
        {
            layoutDirty = true;
            lastWidth = width;
        }
        // A new manager always recomputes on its first layout because the constructor sets
        // layoutDirty. viewMode is read only inside this block.
        if((needsRelayout && columnWidth > 0 && width > 0 && height > 0) || layoutDirty)
        {
            int totalSpaceAfterPadding;
            int orientation = getOrientation();
            if(orientation == VERTICAL)
            {
                totalSpaceAfterPadding = width - getPaddingRight() - getPaddingLeft();
            }
            else
            {
                totalSpaceAfterPadding = height - getPaddingTop() - getPaddingBottom();
            }
            // Example: a width of 1080 with 16 padding on each side leaves 1048, and 1048 / 300
            // gives 3 columns. A space narrower than one column gives 0, which is raised to 1.
            spanCount = Math.max(1, totalSpaceAfterPadding / columnWidth);
            if(ActivityVillageMaps2.viewMode == 0)
            {layoutMode = 0; setSpanCount(spanCount);}
            else
            {layoutMode = 1; setSpanCount(1);}
            needsRelayout = false;
            layoutDirty = false;
        }
        super.onLayoutChildren(recycler, state);
    }
}
