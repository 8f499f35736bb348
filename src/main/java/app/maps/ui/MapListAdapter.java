/*
 * Binds a mixed list to a RecyclerView: NativeAd entries are shown in a native ad template and
 * String entries become empty ad-space rows. Every other entry is cast to Maps and shown with its
 * counts, a Glide thumbnail and new and bookmark markers. A thumbnail tap builds an
 * Activity_map_details2 intent with the map and either opens it or passes it to AdManager for an
 * interstitial. That choice is driven by the static AdManager.clicksSinceInterstitial, which
 * MapGridAdapter shares. getItemViewType picks the type, onCreateViewHolder the matching layout
 * and holder, and onBindViewHolder fills it.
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
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.belnetro.projects.clashofclansbaselayouts.R;
import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;
import com.belnetro.projects.clashofclansbaselayouts.startup.Activity_map_details2;

import java.util.ArrayList;
import java.util.List;

public final class MapListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * The constructor swaps this for the caller's list object itself, so the caller must notify
     * the adapter after changing it.
     */
    public List<Object> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        Object obj = this.items.get(i);
        if (obj instanceof NativeAd) {
            return 0;
        }
        if (obj instanceof String) {
            return 4;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int itemViewType = getItemViewType(i);
        // Type 0 goes to the else branch at the end, which hands the NativeAd to the holder's
        // template; a recycled holder simply gets the new ad set.
        if (itemViewType != 0) {
            // Types 3 and 4 bind nothing; every other nonzero type is treated as a map row.
            if (itemViewType != 3 && itemViewType != 4) {
                MapHolder holder = (MapHolder) viewHolder;
                Maps map = (Maps) this.items.get(i);
                // Counts of 1000 or more are passed to MainApplication.formatCount with 0 as
                // second argument; below that the plain number is shown, so 950 displays as 950.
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

                // The listener is reattached on every bind because holders are recycled. This
                // replaces the listener left by the map previously shown in this row.
                // Shows an interstitial on every other click unless ads are paused
                holder.thumbnail.setOnClickListener(view -> {
                    Intent intent = new Intent(MainApplication.appContext, Activity_map_details2.class);
                    intent.putExtra("selected_map", map);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                    // application context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // With ads paused the counter below still rises on each tap and the map opens
                    // directly.
                    if (!AdManager.adsPaused) {
                        int clicks = AdManager.clicksSinceInterstitial;
                        // At -1 or 1 and above, an ad is shown and the count resets to 0; at 0,
                        // the map opens directly and the count becomes 1. Starting from -1: click 1
                        // shows an ad, click 2 opens directly, click 3 shows an ad.
                        if (clicks == -1 || clicks >= 1) {
                            AdManager.clicksSinceInterstitial = 0;
                            // An AdMob interstitial held by AdManager is preferred over
                            // showInterstitial. Either way the intent goes to the show method, and
                            // the return skips the direct start.
                            if (AdManager.admobInterstitial != null) {
                                AdManager.showAdmobInterstitial(MapListAdapter.this.context, intent);
                                return;
                            } else {
                                AdManager.showInterstitial(MapListAdapter.this.context, intent);
                                return;
                            }
                        } else if (clicks == -1) {
                            AdManager.clicksSinceInterstitial = 0;
                            if (AdManager.admobInterstitial != null) {
                                AdManager.showAdmobInterstitial(MapListAdapter.this.context, intent);
                                return;
                            } else {
                                AdManager.showInterstitial(MapListAdapter.this.context, intent);
                                return;
                            }
                        }
                    }
                    // Reached only with ads paused or with a count of 0; from 0 this makes 1, so
                    // the next tap shows an ad.
                    AdManager.clicksSinceInterstitial++;
                    MainApplication.appContext.startActivity(intent);
                });
                if (map.getMap_downloads() >= 1000) {
                    holder.downloadsText.setText(MainApplication.formatCount(map.getMap_downloads(), 0) + "");
                } else {
                    holder.downloadsText.setText(map.getMap_downloads() + "");
                }

                // Glide replaces any load still pending on this recycled ImageView, so an earlier
                // map's image cannot overwrite this one.
                Glide.with(context).load(map.getMap_link()).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions()).into(holder.thumbnail);

                // INVISIBLE keeps the label's space, while the bookmark below uses GONE and frees
                // it.
                if (map.getIs_new() != 0) {
                    holder.newLabel.setVisibility(View.VISIBLE);
                } else {
                    holder.newLabel.setVisibility(View.INVISIBLE);
                }

                // Only a favorite value of exactly 1 counts as bookmarked.
                if (map.getFavorite() == 1) {
                    holder.bookmarkIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.bookmarkIcon.setVisibility(View.GONE);
                }
            }
        } else {

            ((NativeAdHolder) viewHolder).templateView.setNativeAd(
                    (NativeAd) this.items.get(i)
            );
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 0 gets the native ad card, 1 the grid row, 2 the item_maps_lis2 row and 4 the
        // ad_space row; any other type falls back to the grid row with a MapHolder.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 4) {

                        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_maps_grid, viewGroup, false);

                        return new MapHolder(view);
                    }
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_space, viewGroup, false);

                    return new AdSpaceHolder(view);
                }
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_maps_lis2, viewGroup, false);

                return new MapHolder(view);
            }

            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_maps_grid, viewGroup, false);

            return new MapHolder(view);
        }
        return new NativeAdHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_ad_card_view, viewGroup, false));


    }

    /**
     * The raw List parameter lets callers pass mixed lists of NativeAd, String and Maps entries;
     * the list is stored by reference, not copied.
     */
    public MapListAdapter(Context context, List list) {
        this.context = context;
        this.items = list;


    }

    /**
     * Finds the row's child views once at inflation, so each rebind only sets values.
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
            this.likesText = view.findViewById(R.id.text_likes_number);
            this.downloadsText = view.findViewById(R.id.text_download_number);
            this.viewsText = view.findViewById(R.id.text_views_number);
            TextView elapsedTimeText = view.findViewById(R.id.txt_elapsed_time);
            this.thumbnail = view.findViewById(R.id.thumbnail);
            this.newLabel = view.findViewById(R.id.img_new_label);
            this.bookmarkIcon = view.findViewById(R.id.img_bookmark);

        }
    }

    /**
     * Holds no views; the row only reserves the ad_space layout's space.
     */
    public final class AdSpaceHolder extends RecyclerView.ViewHolder {
        public AdSpaceHolder(View view) {
            super(view);
        }
    }

    /**
     * Wraps the native ad template from my_ad_card_view. The style is applied once here, and each
     * bind only swaps the NativeAd.
     */
    public final class NativeAdHolder extends RecyclerView.ViewHolder {

        public TemplateView templateView;

        public NativeAdHolder(View view) {
            super(view);

            templateView = view.findViewById(R.id.id_ad_template_view);
            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
            templateView.setStyles(styles);

        }
    }
}
