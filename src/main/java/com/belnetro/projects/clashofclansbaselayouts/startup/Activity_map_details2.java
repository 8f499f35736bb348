/*
 * Shows the detail screen for one base layout, which arrives in the launching Intent as a Maps
 * object under "selected_map". onCreate does all the setup: it fills the like, view and download
 * counters, loads the map image, shows whichever cached native ad is usable, builds a help dialog,
 * and wires the copy, share, like, favorite and comments actions. Server requests are queued
 * through ApiClient, and this activity is handed to each response callback. The map object is
 * shared state: the favorite handler changes it and saves it through the repository, and on back
 * press its layout name sets the AdManager refresh flag for the matching tab.
 */
package com.belnetro.projects.clashofclansbaselayouts.startup;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.snackbar.Snackbar;
import com.belnetro.projects.clashofclansbaselayouts.R;
import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;
import com.belnetro.projects.clashofclansbaselayouts.user_comment.Activity_user_comments;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import app.main.MainApplication;
import app.ads.AdManager;
import app.maps.ui.CommentsCallback;
import app.maps.ui.DownloadCallback;
import app.maps.ui.ImageLoadListener;
import app.maps.ui.LikeCallback;
import app.maps.ui.UnlikeCallback;
import app.maps.ui.ViewCallback;
import app.maps.ui.ActivityBackListener;

import network.ApiClient;

/**
 * Views and state are public fields assigned during onCreate, so they stay null until the matching
 * step there has run.
 */
public class Activity_map_details2 extends AppCompatActivity {
    public Toolbar toolbar;
    public LinearLayout nativeAdView;
    public ImageView mapImage, likeImage, copyHelpImage, favoriteImage, closeHelpImage, obstaclesHelpImage;
    public LinearLayout shareLayout;
    public LinearLayout adLayout;
    public LinearLayout rootLayout;
    public AlertDialog helpDialog;
    public LinearLayout favoriteLayout, likeLayout;
    public View helpDialogView;
    public Maps map;
    public TextView likesText, viewsText, downloadsText, commentsText;
    /**
     * Raw list of comments read from the local database for this map, newest first; only its size
     * is used here, and only when there is no network.
     */
    public ArrayList comments;
    public NativeAdLayout nativeAdContainer;
    public TemplateView adTemplateView;


    public ProgressBar progressBar;

    /**
     * Zero is used both as the value stored for KEY_OPEN_MAP_COUNT and as the second argument to
     * every formatCount call below.
     */
    public static final int defaultValue = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_map_details_new);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar() returns the toolbar here only because setSupportActionBar ran on
        // the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new ActivityBackListener(this));

        // The launching Intent must carry a Maps extra under "selected_map", because nearly every
        // later step in this method and the click handlers dereferences map.
        map = (Maps) getIntent().getSerializableExtra("selected_map");

        adTemplateView = findViewById(R.id.ad_template);
        nativeAdContainer = findViewById(R.id.native_ad_container);

        rootLayout = findViewById(R.id.root_coordinator_user_comments);

        likesText = findViewById(R.id.text_likes_number);
        viewsText = findViewById(R.id.text_views_number);
        downloadsText = findViewById(R.id.text_downloads_number);
        TextView elapsedTimeText = findViewById(R.id.txt_elapsed_time);
        commentsText = findViewById(R.id.txt_comments_numbers);

        progressBar = findViewById(R.id.progress);

        // Resets the stored open-map counter to zero through the shared preferences editor.
        MainApplication.preferencesEditor.putInt("KEY_OPEN_MAP_COUNT", defaultValue);

        // Counts of 10000 or more go through formatCount, and smaller ones are shown as is: 9999
        // prints "9999", while 10000 is formatted. Appending "" turns the number into a String, so
        // setText(CharSequence) runs rather than setText(int), which would treat the count as a
        // resource id.
        if (map.getMap_votes() >= 10000)
            likesText.setText(MainApplication.formatCount(map.getMap_votes(), defaultValue) + "");
        else
            likesText.setText(map.getMap_votes() + "");

        if (map.getMap_downloads() >= 10000)
            downloadsText.setText(MainApplication.formatCount(map.getMap_downloads(), defaultValue) + "");
        else
            downloadsText.setText(map.getMap_downloads() + "");

        if (map.getMap_viewers() >= 10000)
            viewsText.setText(MainApplication.formatCount(map.getMap_viewers(), defaultValue) + "");
        else
            viewsText.setText(map.getMap_viewers() + "");

        mapImage = findViewById(R.id.image_map_details);

        //native ads
        if (AdManager.admobNativeAd != null && AdManager.facebookNativeAd == null) {//admob ad
            // Age of the cached AdMob ad in whole seconds. For example, a gap of 5,400,000 ms
            // gives 5400, which exceeds 3600, so a reload is requested and neither ad view is made
            // visible on this pass.
            long timeSinceCreation = ((System.currentTimeMillis() - AdManager.lastAdTime) / 1000);

            if (timeSinceCreation > 3600) { // 1 hour
                AdManager.loadNativeAd(Activity_map_details2.this.getApplicationContext());
            } else {
                nativeAdContainer.setVisibility(View.GONE);
                adTemplateView.setVisibility(View.VISIBLE);
                adTemplateView.setNativeAd(AdManager.admobNativeAd);
            }
        } else if (AdManager.facebookNativeAd != null && AdManager.admobNativeAd == null) {//facebook ad
            // An invalidated Facebook ad is skipped and nothing is shown. If both cached ads are
            // set, or both are null, neither branch runs and the ad views keep their layout
            // defaults.
            if (!AdManager.facebookNativeAd.isAdInvalidated()) {
                adTemplateView.setVisibility(View.GONE);
                nativeAdContainer.setVisibility(View.VISIBLE);

                // Add the Ad view into the ad container.
                AdManager.facebookNativeAd.unregisterView();
                LayoutInflater inflater = LayoutInflater.from(this);
                // Inflate the Ad view.
                nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_2_test, nativeAdContainer, false);
                nativeAdContainer.addView(nativeAdView);

                // Create native UI using the ad metadata.
                // Add the AdChoices icon
                ViewGroup adChoicesContainer = findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(this, AdManager.facebookNativeAd, nativeAdContainer);
                // Clearing first keeps exactly one AdOptionsView in the container, inserted at
                // index 0.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                MediaView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(AdManager.facebookNativeAd.getAdvertiserName());
                nativeAdBody.setText(AdManager.facebookNativeAd.getAdBodyText());
                nativeAdSocialContext.setText(AdManager.facebookNativeAd.getAdSocialContext());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(AdManager.facebookNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(AdManager.facebookNativeAd.getAdCallToAction());
                sponsoredLabel.setText(AdManager.facebookNativeAd.getSponsoredTranslation());

                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Register the Title and CTA button to listen for clicks.
                AdManager.facebookNativeAd.registerViewForInteraction(
                        nativeAdView,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);
            }
        }

        // Inflated with a null parent because the AlertDialog supplies its own container through
        // setView.
        helpDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_help, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(helpDialogView);
        helpDialog = builder.create();

        // Local comments for this map, newest first, used for the offline label in the else branch
        // below.
        comments = MainApplication.commentsDatabase.getCommentsList(map.getId(), " ORDER BY comment_user_date DESC");

        //fetch comments list
        if (isNetworkAvailable()) {
            // The request sends a raw WHERE clause built from the map id and keeps only checked
            // comments, newest first. The call is stored in MainApplication.commentsCache before
            // being queued, and CommentsCallback receives the result; this branch leaves
            // commentsText unchanged here.
            MainApplication.commentsCache = ApiClient.getInstance().getService()
                    .readComments(ApiClient.serviceUrl(), "readComments",
                            " WHERE comment_map_id = " + map.getId() + " AND comment_user_is_checked = 1 ORDER BY comment_user_date DESC");
            MainApplication.commentsCache.enqueue(new CommentsCallback(this));
        } else {
            // Offline label from the local count: 0 gives "View comments", and 3 gives "View 3
            // comments".
            if (comments.size() == 0)
                commentsText.setText("View comments");
            else
                commentsText.setText("View " + comments.size() + " comments");
        }

        ImageView helpImage = findViewById(R.id.img_help);
        helpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                helpDialog.show();

            }
        });

        closeHelpImage = helpDialogView.findViewById(R.id.img_close);
        obstaclesHelpImage = helpDialogView.findViewById(R.id.help_obstacles);
        copyHelpImage = helpDialogView.findViewById(R.id.help_copy);

        // Both help images are static drawables loaded with a cross-fade into the dialog's
        // inflated view, which exists before the dialog is first shown.
        Glide.with(Activity_map_details2.this)
                .load(R.drawable.help_obstacles)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions())
                .into(obstaclesHelpImage);

        Glide.with(Activity_map_details2.this)
                .load(R.drawable.help_copy)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions())
                .into(copyHelpImage);

        closeHelpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpDialog.dismiss();
            }
        });

        shareLayout = findViewById(R.id.layout_share);

        //copy button click action
        LinearLayout copyButton = findViewById(R.id.layout_copy_link_base);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty copy link makes the tap do nothing. Otherwise the link opens in
                // whatever handles ACTION_VIEW, and a download is reported only while
                // is_downloaded is 0, which this handler does not change.
                if (map.getMap_copy_link().length() > 0) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(map.getMap_copy_link())));

                    //send report to server if that map not downloaded before
                    if (map.getIs_downloaded() == 0) {
                        ApiClient.getInstance().getService()
                                .sendAction(ApiClient.serviceUrl(), "increaseDownloads", map.getId())
                                .enqueue(new DownloadCallback(Activity_map_details2.this));
                    }
                }
            }
        });

        ImageView searchImage = findViewById(R.id.img_search);

        //map image click action
        mapImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_map_details2.this, ImageActivity2.class);
                intent.putExtra("selected_map", map);
                // "map_image" is the shared-element name, and the receiving screen's image view
                // must carry the same transition name for the animation to pair them.
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(Activity_map_details2.this, mapImage, "map_image");
                startActivity(intent, optionsCompat.toBundle());
            }
        });

        //view and add comments button click action
        commentsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both formats use the same pattern, so formatting and parsing round-trip exactly.
                // The GMT formatter writes the current time as GMT wall-clock text, and the local
                // formatter parses that text as local time. At UTC+2 and 14:00 local, the text
                // reads 12:00:00 and parses to a Date two hours behind now. If parsing fails,
                // currentGmtDate keeps its previous value.
                DateFormat dateFormatLocal = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                DateFormat dateFormatGmt = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                dateFormatGmt.setTimeZone(TimeZone.getTimeZone("GMT"));

                try {
                    AdManager.currentGmtDate = dateFormatLocal.parse(dateFormatGmt.format(new Date()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(Activity_map_details2.this, Activity_user_comments.class);
                intent.putExtra("selected_map", map);
                startActivity(intent);
            }
        });

        // Loads the remote map image with a cross-fade and fitCenter scaling. ImageLoadListener
        // receives this activity and is told about the load outcome.
        RequestBuilder<Drawable> mapImageRequest = Glide.with(Activity_map_details2.this)
                .load(map.getMap_link())
                .transition(DrawableTransitionOptions.withCrossFade());
        RequestOptions mapImageOptions = new RequestOptions().fitCenter();
        mapImageRequest.apply(mapImageOptions)
                .listener(new ImageLoadListener(Activity_map_details2.this))
                .into(mapImage);

        likeImage = findViewById(R.id.image_like);
        favoriteImage = findViewById(R.id.image_favorite);

        //send report to server if that map not viewed before
        if (map.getIs_viewed() == 0) {
            ApiClient.getInstance().getService()
                    .sendAction(ApiClient.serviceUrl(), "increaseViews", map.getId())
                    .enqueue(new ViewCallback(Activity_map_details2.this));
        }

        //determine if that map is liked before
        if (map.getLike() == 1) {
            likeImage.setImageResource(R.drawable.ic_favorite_white);
            likeImage.setColorFilter(ContextCompat.getColor(this, R.color.toolbarColor), PorterDuff.Mode.MULTIPLY);
        }

        //determine if that map is added to favorite
        if (map.getFavorite() == 1) {
            favoriteImage.setImageResource(R.drawable.ic_bookmark);
            favoriteImage.setColorFilter(ContextCompat.getColor(this, R.color.Bookmark), PorterDuff.Mode.MULTIPLY);
        }

        favoriteLayout = findViewById(R.id.layout_favorite);
        likeLayout = findViewById(R.id.layout_like);

        //favorite add and remove action
        favoriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Favorites change only locally: the flag flips between 0 and 1, the map is saved
                // through mapRepository, and the icon is updated. The snackbar appears only when a
                // favorite is added.
                if (map.getFavorite() == 0) {
                    map.setFavorite(1);
                    MainApplication.mapRepository.update(map);

                    favoriteImage.setImageResource(R.drawable.ic_bookmark);
                    favoriteImage.setColorFilter(ContextCompat.getColor(Activity_map_details2.this, R.color.Bookmark), PorterDuff.Mode.MULTIPLY);

                    Snackbar.make(rootLayout, "Added to favorites", Snackbar.LENGTH_SHORT).show();
                } else {
                    map.setFavorite(0);
                    MainApplication.mapRepository.update(map);

                    favoriteImage.setImageResource(R.drawable.ic_bookmark_border);
                    favoriteImage.setColorFilter(ContextCompat.getColor(Activity_map_details2.this, R.color.text_color), PorterDuff.Mode.MULTIPLY);
                }
            }
        });

        //like action
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while offline are ignored. The current like flag decides between an
                // increase and a decrease request; the flag and icon are not changed here, so each
                // callback gets this activity to handle the result.
                if (isNetworkAvailable()) {
                    if (map.getLike() == 0) {
                        ApiClient.getInstance().getService()
                                .sendAction(ApiClient.serviceUrl(), "increaseLikes", map.getId())
                                .enqueue(new LikeCallback(Activity_map_details2.this));
                    } else {
                        ApiClient.getInstance().getService()
                                .sendAction(ApiClient.serviceUrl(), "decreaseLikes", map.getId())
                                .enqueue(new UnlikeCallback(Activity_map_details2.this));
                    }
                }
            }
        });

        //share action
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The share text embeds the townhall level and the copy link. An empty copy link
                // still produces a share, just without a link.
                String text = "Hi,copy this TH"
                        + map.getMap_townhall()
                        + " coc base"
                        + " : "
                        + "\n"
                        + map.getMap_copy_link()
                        + "\n\n"
                        + "get more bases in King Clasher on google play .";
                Intent txtIntent = new Intent(android.content.Intent.ACTION_SEND);
                txtIntent.setType("text/plain");
                txtIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        "Share with");
                txtIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                Activity_map_details2.this.startActivity(Intent.createChooser(txtIntent, "Share"));
            }
        });
    }

    /**
     * Returns false when there is no active network (getActiveNetworkInfo returns null) or when
     * that network is not yet connected.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the toolbar shows no menu entries.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Nothing is handled here; the toolbar's up arrow goes through the navigation listener set
        // in onCreate.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.e("jordan", "map-details paused");
    }

    @Override
    public final void onDestroy() {
        Log.e("jordan", "map-details destroyed");
        // Glide.get returns the application-wide instance, so this clears its whole memory cache,
        // not just this screen's images, before the activity is torn down.
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.e("jordan", "map-details resumed");
    }

    @Override
    public final void onBackPressed() {
        // If the user clicked the cached native ad, a fresh one is requested so the next screen
        // does not reuse it.
        if (AdManager.nativeAdClicked) {
            AdManager.loadNativeAd(getApplicationContext());
        }

        // Layout names are compared exactly and case-sensitively, and a name outside these five
        // sets no refresh flag. These flags must be set before super.onBackPressed finishes the
        // activity.
        if (map.getMap_layout().equals("War"))
            AdManager.refreshWarTab = true;
        if (map.getMap_layout().equals("Trophy"))
            AdManager.refreshTrophyTab = true;
        if (map.getMap_layout().equals("Farming"))
            AdManager.refreshFarmingTab = true;
        if (map.getMap_layout().equals("Hybrid"))
            AdManager.refreshHybridTab = true;
        if (map.getMap_layout().equals("Funny"))
            AdManager.refreshFunnyTab = true;

        super.onBackPressed();
    }


}
