/*
 * Shows one map's picture full screen in a zoomable view. The map comes from the Serializable
 * extra "selected_map", and its map link is loaded with Glide. Back and the home item end the
 * screen through finishAfterTransition, and onDestroy clears Glide's memory cache.
 */
package com.belnetro.projects.clashofclansbaselayouts.startup;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.jsibbold.zoomage.ZoomageView;
import com.belnetro.projects.clashofclansbaselayouts.R;
import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;

import app.maps.ui.ImageBackListener;

public class ImageActivity2 extends AppCompatActivity {


    public ZoomageView zoomageView;
    public Toolbar toolbar;
    public Maps map;
    public FrameLayout colorContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image2);

        // The starting intent must carry a Maps under "selected_map"; without it, map is null and
        // the load below throws a NullPointerException.
        map = (Maps) getIntent().getSerializableExtra("selected_map");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new ImageBackListener(this));

        zoomageView = findViewById(R.id.myZoomageView);
        colorContainer = findViewById(R.id.colorContainer);

        // A copy at a fifth of the size shows first, and the full image crossfades in. The
        // application context ties the request to the app's lifetime, not this activity's.
        RequestBuilder<Drawable> request = Glide.with(getApplicationContext()).load(map.getMap_link()).thumbnail(0.2f).transition(DrawableTransitionOptions.withCrossFade());
        // centerInside scales the image down to fit without cropping.
        RequestOptions options = new RequestOptions().centerInside();
        request.apply(options).listener(new GlideRequestListener()).into(zoomageView);
    }

    @Override public void onBackPressed() { super.onBackPressed(); ActivityCompat.finishAfterTransition(this); }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) { ActivityCompat.finishAfterTransition(this); return true; }
        return super.onOptionsItemSelected(item);
    }
    /**
     * This runs on the main thread, as Glide's clearMemory requires.
     */
    @Override public void onDestroy() { super.onDestroy(); Glide.get(this).clearMemory(); }
}
