/*
 * RecyclerView adapter that shows a list of Maps as grid cells or list rows, chosen from the
 * shared GridAutoFitLayoutManager's layoutMode. Each bound row shows the map's vote, viewer and
 * download counts and loads its image with Glide. It also shows or hides a new label and a
 * bookmark icon from the map's flags. The list, context and layout manager are held by reference.
 * A caller that changes the list or the mode must still notify the adapter before the rows redraw.
 */
package app.maps.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.MainApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.belnetro.projects.clashofclansbaselayouts.R;
import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;
import com.belnetro.projects.clashofclansbaselayouts.startup.GridAutoFitLayoutManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public final class MapsAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<Maps> maps;
    /**
     * Read on every getItemViewType call; its layoutMode picks between the two row layouts.
     */
    public GridAutoFitLayoutManager layoutManager;

    @Override
    public final int getItemCount() {
        return this.maps.size();
    }

    @Override
    public final void onViewRecycled(
        final RecyclerView.ViewHolder holder) {
        // Runs for each recycled row, clearing its thumbnail's request.
        final MapViewHolder mapViewHolder =
            (MapViewHolder) holder;
        final RequestManager requestManager =
            Glide.with(this.context);
        final ImageView imageView =
            mapViewHolder.thumbnail;
        // Clearing cancels a pending load so it cannot land in a row that now shows another map,
        // and lets Glide release the image.
        requestManager.clear(imageView);
    }

    @Override
    public final int getItemViewType(
        final int position) {
        // layoutMode 1 gives view type 2, which onCreateViewHolder inflates as item_maps_lis2; any
        // other mode gives type 1, the grid cell.
        if (this.layoutManager.layoutMode == 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public final void onBindViewHolder(
        final RecyclerView.ViewHolder holder,
        final int position) {
        final MapViewHolder mapViewHolder =
            (MapViewHolder) holder;
        // Counts of 1000 or more go through MainApplication.formatCount with 0 as its second
        // argument. Smaller counts print as plain integers, so 999 shows "999". Viewers and
        // downloads below follow the same rule.
        if (this.maps.get(position).getMap_votes() >= 1000) {
            mapViewHolder.likesText.setText(MainApplication.formatCount(
                this.maps.get(position).getMap_votes(), 0) + "");
        } else {
            mapViewHolder.likesText.setText(this.maps.get(position).getMap_votes() + "");
        }
        if (this.maps.get(position).getMap_viewers() >= 1000) {
            mapViewHolder.viewsText.setText(MainApplication.formatCount(
                this.maps.get(position).getMap_viewers(), 0) + "");
        } else {
            mapViewHolder.viewsText.setText(this.maps.get(position).getMap_viewers() + "");
        }
        if (this.maps.get(position).getMap_downloads() >= 1000) {
            mapViewHolder.downloadsText.setText(MainApplication.formatCount(
                this.maps.get(position).getMap_downloads(), 0) + "");
        } else {
            mapViewHolder.downloadsText.setText(this.maps.get(position).getMap_downloads() + "");
        }
        // thumbnail(0.1f) first shows a copy loaded at a tenth of the size before the full image
        // crossfades in. override(800, 370) fixes the decoded size in pixels whatever the view
        // measures.
        Glide.with(this.context)
            .load(this.maps.get(position).getMap_link())
            .thumbnail(0.1f)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(new RequestOptions())
            .override(800, 370)
            .into(mapViewHolder.thumbnail);
        Log.e("new_label must be",
            this.maps.get(position).getIs_new() + "");
        // Any non-zero is_new shows the label. It is made INVISIBLE, not GONE, so the label's
        // space stays reserved either way.
        if (this.maps.get(position).getIs_new() != 0) {
            mapViewHolder.newLabel.setVisibility(View.VISIBLE);
        } else {
            mapViewHolder.newLabel.setVisibility(View.INVISIBLE);
        }
        // Only a favorite value of exactly 1 shows the bookmark. Unlike the new label, a hidden
        // bookmark is GONE and frees its space.
        if (this.maps.get(position).getFavorite() == 1) {
            mapViewHolder.bookmarkIcon.setVisibility(View.VISIBLE);
        } else {
            mapViewHolder.bookmarkIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
        final ViewGroup parent,
        final int viewType) {
        View view;
        // Binding uses every id that MapViewHolder looks up, so both layouts need all of them.
        if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_maps_lis2, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_maps_grid, parent, false);
        }
        return new MapViewHolder(view);
    }

    public MapsAdapter(
        final Context context,
        final List<Maps> maps,
        final GridAutoFitLayoutManager layoutManager) {
        this.context = context;
        this.maps = maps;
        this.layoutManager = layoutManager;
    }

    /**
     * Looks up the row's views once per inflated view, so binding avoids repeated findViewById
     * calls.
     */
    public final class MapViewHolder
        extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView bookmarkIcon;
        public ImageView newLabel;
        public TextView likesText;
        public TextView downloadsText;
        public TextView viewsText;

        public MapViewHolder(
            final View view) {
            super(view);
            this.likesText = view.findViewById(R.id.text_likes_number);
            this.downloadsText = view.findViewById(R.id.text_download_number);
            this.viewsText = view.findViewById(R.id.text_views_number);
            final TextView mapDateText = view.findViewById(R.id.txt_elapsed_time);
            this.thumbnail = view.findViewById(R.id.thumbnail);
            this.newLabel = view.findViewById(R.id.img_new_label);
            this.bookmarkIcon = view.findViewById(R.id.img_bookmark);
        }
    }
}
