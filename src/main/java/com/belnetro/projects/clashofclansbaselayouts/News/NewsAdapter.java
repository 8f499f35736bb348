/*
 * Binds each news item into an item_news card: title, description, time elapsed since its date,
 * and a thumbnail that Glide loads with a cross-fade. The adapter keeps the list object it was
 * given rather than copying it. NewsLoadCallback builds a new adapter after each reload instead of
 * changing this one's list.
 */
package com.belnetro.projects.clashofclansbaselayouts.News;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.main.MainApplication;

import com.bumptech.glide.Glide;
import com.belnetro.projects.clashofclansbaselayouts.R;

import java.text.ParseException;
import java.util.List;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ItemViewHolder> {

    /**
     * Looks up the four child views once per inflated card, so binding needs no further
     * findViewById calls.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView txt_item_news_title;
        public TextView txt_item_news_desc;
        public TextView txt_elapsed_time;

        public ItemViewHolder(View view, int viewType) {
            super(view);

            txt_item_news_title = view.findViewById(R.id.txt_item_news_title);
            txt_item_news_desc = view.findViewById(R.id.txt_item_news_desc);
            txt_elapsed_time = view.findViewById(R.id.txt_elapsed_time);
            thumbnail = view.findViewById(R.id.thumbnail);
        }
    }

    /**
     * Context for Glide requests; the activity is passed in, so image loads follow its lifecycle.
     */
    private Context mContext;
    private List<News> newsList;


    public NewsAdapter(  Context mContext,  List<News> newsList) {

        this.mContext = mContext;
        this.newsList = newsList;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the view itself, while the parent
        // still supplies layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);

        return new ItemViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.txt_item_news_title.setText(newsList.get(position).getNews_title());
        holder.txt_item_news_desc.setText(newsList.get(position).getNews_description());
        try {
            // Elapsed time is measured against AdManager.currentGmtDate, not the current
            // time. If parsing fails, the elapsed time is left empty.
            holder.txt_elapsed_time.setText(MainApplication.timeAgo(MainApplication.dateFormat.parse(newsList.get(position).getNews_date()), AdManager.currentGmtDate));
        } catch (ParseException e) {
            holder.txt_elapsed_time.setText("");
            e.printStackTrace();
        }



        // Each bind starts a new load into the same ImageView. Glide replaces any earlier request
        // on that view, so a recycled card ends up showing this item's image.
        Glide.with(mContext).load(newsList.get(position)
                .getNews_img_link()).transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions()).into(holder.thumbnail);
    }

    /**
     * Left empty, so a recycled holder keeps its text and image until it is bound again.
     */
    @Override
    public void onViewRecycled( ItemViewHolder holder) {
    }

    @Override
    public int getItemCount() {
        // Size of the list given at construction.
        return newsList.size();
    }
}
