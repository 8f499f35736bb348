/*
 * Binds a mixed item list to a RecyclerView. String entries become empty ad-space rows, and every
 * other entry is cast to Maps and shown with its likes, views and downloads counts, a Glide-loaded
 * thumbnail and new and bookmark markers. Tapping a thumbnail builds an intent for
 * Activity_map_details2 carrying the map. It either opens it directly or hands it to AdManager to
 * show an interstitial first. That choice depends on the static counter
 * AdManager.clicksSinceInterstitial, which MapListAdapter also updates, so both lists share one ad
 * rhythm.
 */
package app.maps.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import app.ads.AdManager;
import app.main.MainApplication;
import com.belnetro.projects.clashofclansbaselayouts.R;
import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;
import com.belnetro.projects.clashofclansbaselayouts.startup.Activity_map_details2;

import java.util.ArrayList;
import java.util.List;

public final class MapGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public Context context;


    /**
     * The constructor replaces this with the caller's own list object, so later changes to that
     * list appear only after the caller notifies the adapter.
     */
    public List<Object> items = new ArrayList<>();

    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Any entry that is not a String must be a Maps, since binding casts type 2 entries without
     * checking.
     */
    public int getItemViewType(int i) {
        if ((this.items.get(i) instanceof String)) {
            return 4;
        }
        return 2;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Type 4 rows have no data to bind; their holder only keeps the ad_space layout.
        switch (getItemViewType(i)) {
            case 4:
                break;

            case 5:
                final ViewGroup bannerSpace = (ViewGroup) ((BannerAdHolder) viewHolder).itemView;
                if (bannerSpace.getChildCount() > 0) {
                    bannerSpace.removeAllViews();
                }
                break;
            default:
                MapHolder holder = (MapHolder) viewHolder;
                final Maps map = (Maps) this.items.get(i);


                // Counts of 1000 or more go through MainApplication.formatCount with 0 as second
                // argument; smaller ones print as the plain number, so 999 shows as 999.
                if (map.getMap_votes() >= 1000) {
                    holder.likesText.setText(MainApplication.formatCount(map.getMap_votes(), 0) + "");

                } else {
                    holder.likesText.setText(map.getMap_votes() + "");

                }

                if (map.getMap_viewers() >= 1000) {
                    holder.viewsText.setText(MainApplication.formatCount(map.getMap_viewers(), 0) + "");

                } else {
                    holder.viewsText.setText(map.getMap_viewers() + "");

                }

                // The listener is reattached on every bind because holders are recycled, replacing
                // the one for the map previously shown in this row.
                // Shows an interstitial on every other click unless ads are paused
                holder.thumbnail.setOnClickListener(view -> {
                    Intent intent = new Intent(MainApplication.appContext, Activity_map_details2.class);
                    intent.putExtra("selected_map", map);
                    // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from the
                    // application context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // While ads are paused the counter still rises by one per tap and every map
                    // opens directly.
                    if (!AdManager.adsPaused) {
                        int clicks = AdManager.clicksSinceInterstitial;
                        // Starting from -1: click 1 shows an ad and sets the count to 0, click 2
                        // opens directly and sets it to 1, and click 3 shows an ad again.
                        if (clicks == -1 || clicks >= 1) {
                            AdManager.clicksSinceInterstitial = 0;
                            // The AdMob interstitial held by AdManager is preferred. The intent is
                            // handed to the show method, and the return skips the direct start
                            // below.
                            if (AdManager.admobInterstitial != null) {
                                AdManager.showAdmobInterstitial(MapGridAdapter.this.context, intent);
                                return;
                            } else {
                                AdManager.showInterstitial(MapGridAdapter.this.context, intent);
                                return;
                            }
                        } else if (clicks == -1) {
                            AdManager.clicksSinceInterstitial = 0;
                            if (AdManager.admobInterstitial != null) {
                                AdManager.showAdmobInterstitial(MapGridAdapter.this.context, intent);
                                return;
                            } else {
                                AdManager.showInterstitial(MapGridAdapter.this.context, intent);
                                return;
                            }
                        }
                    }
                    // Only reached with ads paused or with a count of 0, which this turns into 1
                    // so the next tap shows an ad.
                    AdManager.clicksSinceInterstitial++;
                    MainApplication.appContext.startActivity(intent);
                });
                if (map.getMap_downloads() >= 1000) {
                    holder.downloadsText.setText(MainApplication.formatCount(map.getMap_downloads(), 0) + "");

                } else {
                    holder.downloadsText.setText(map.getMap_downloads() + "");

                }


                // Loading into the recycled thumbnail replaces any Glide request still pending
                // from the row's previous map, so a slow image cannot land on the wrong row.
                Glide.with(this.context).load(map.getMap_link()).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions()).into(holder.thumbnail);

                // INVISIBLE keeps the label's space so the row layout does not shift, whereas the
                // bookmark below uses GONE and gives its space up.
                if (map.getIs_new() != 0) {
                    holder.newLabel.setVisibility(View.VISIBLE);
                } else {
                    holder.newLabel.setVisibility(View.INVISIBLE);
                }

                // Only a favorite value of exactly 1 shows the bookmark.
                if (map.getFavorite() == 1) {
                    holder.bookmarkIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.bookmarkIcon.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * Maps rows (type 2) use item_maps_lis2 and String rows (type 4) use the empty ad_space
     * layout; type 1 and any unlisted type fall back to item_maps_grid.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (i) {
            case 1:
                return new MapHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_maps_grid, viewGroup, false));
            case 2:
                return new MapHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_maps_lis2, viewGroup, false));
            case 4:
                return new AdSpaceHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_space, viewGroup, false));
            case 5:
                return new BannerAdHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.banner_ad_container, viewGroup, false));

            default:
                break;
        }
        return new MapHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_maps_grid, viewGroup, false));

    }

    public MapGridAdapter(Context context, List<Object> list) {
        this.context = context;
        this.items = list;

    }

    /**
     * Looks up the row's child views once per inflated row, so rebinding a recycled holder only
     * sets values.
     */
    public final class MapHolder extends RecyclerView.ViewHolder {
        public TextView downloadsText;
        public TextView likesText;
        public ImageView newLabel;
        public ImageView bookmarkIcon;
        public ImageView thumbnail;
        public TextView viewsText;

        public MapHolder(View view) {
            super(view);
            likesText = view.findViewById(R.id.text_likes_number);
            downloadsText = view.findViewById(R.id.text_download_number);
            viewsText = view.findViewById(R.id.text_views_number);
            TextView elapsedTimeText = view.findViewById(R.id.txt_elapsed_time);
            thumbnail = view.findViewById(R.id.thumbnail);
            newLabel = view.findViewById(R.id.img_new_label);
            bookmarkIcon = view.findViewById(R.id.img_bookmark);

        }
    }

    /**
     * Keeps no child views; the row only takes up the space of its ad_space layout.
     */
    public final class AdSpaceHolder extends RecyclerView.ViewHolder {
        public AdSpaceHolder(View view) {
            super(view);
        }
    }

    public final class BannerAdHolder extends RecyclerView.ViewHolder {

        public BannerAdHolder(View view) {
            super(view);

        }
    }


}
