/*
 * Binds a list of Units to item_units cards, showing each unit's name, its level count and a
 * thumbnail that Glide loads from unit_link with a cross-fade. The list is kept by reference, and
 * the fragments show new data by building a new adapter.
 */
package com.belnetro.projects.clashofclansbaselayouts.units;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import com.belnetro.projects.clashofclansbaselayouts.R;

import java.util.List;

public class UnitsAdapter extends RecyclerView.Adapter<UnitsAdapter.ItemViewHolder> {

    private Context mContext;
    private List<Units> unitsList;

    public UnitsAdapter(Context mContext, List<Units> maplist) {
        this.mContext = mContext;
        this.unitsList = maplist;
    }

    public int getItemCount() {
        return unitsList.size();
    }

    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.txt_item_unit_name.setText(unitsList.get(position).getUnit_name());
        // Concatenation makes this a string, e.g. 12 becomes "12 levels"; a bare int passed to
        // setText would be read as a resource id.
        holder.txt_item_unit_levels.setText(unitsList.get(position).getUnit_levels()+ " levels");
        // Glide scopes the request to the given context; the fragments pass the application
        // context, so loads are not tied to their lifecycle.
        Glide.with(mContext).load(unitsList.get(position).getUnit_link()).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions()).into(holder.thumbnail);
    }

    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_units, parent, false);
        // viewType is always 0 because getItemViewType is not overridden; the holder ignores it.
        return new ItemViewHolder(itemView, viewType);
    }

    public void onViewRecycled(ItemViewHolder holder) {
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView txt_item_unit_levels;
        public TextView txt_item_unit_name;

        public ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            this.txt_item_unit_name = itemView.findViewById(R.id.txt_item_unit_name);
            this.txt_item_unit_levels = itemView.findViewById(R.id.txt_item_unit_levels);
            this.thumbnail = itemView.findViewById(R.id.thumbnail);
        }
    }

}
