package com.belnetro.projects.clashofclansbaselayouts.startup;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.h_2;
import com.jsibbold.zoomage.ZoomageView;
import com.belnetro.projects.clashofclansbaselayouts.R;
import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;

import e.g_2;

import m2.m;
import m2.r_2;

import o2.d_2;

import app.maps.ui.ImageBackListener;

public class ImageActivity2 extends g_2 {


    public ZoomageView zoomageView;
    public Toolbar toolbar;
    /**
     * Null until onCreate reads the extra.
     */
    public Maps map;
    public FrameLayout colorContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image2);

        // Callers must put a Maps under "selected_map". Otherwise map is null and the
        // map.getMap_link() call below throws.
        map = (Maps) getIntent().getSerializableExtra("selected_map");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        u(toolbar);
        s().n();
        s().o();
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new ImageBackListener(this));

        zoomageView = (ZoomageView) findViewById(R.id.myZoomageView);
        colorContainer = (FrameLayout) findViewById(R.id.colorContainer);

        h_2<Drawable> request = com.bumptech.glide.b_2.h(getApplicationContext()).k(map.getMap_link()).E(0.2f).F(d_2.b());
        v2.a_2 options = new v2.g_2().r(m.a, new r_2());
        options.N = true;
        request.a(((v2.g_2) ((v2.g_2) options).o()).e()).B(new GlideRequestListener()).A(zoomageView);
    }

    @Override public void onBackPressed() { super.onBackPressed(); a0.a_2.e(this); }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) { a0.a_2.e(this); return true; }
        return super.onOptionsItemSelected(item);
    }
    @Override public void onDestroy() { super.onDestroy(); com.bumptech.glide.b_2.c(this).b(); }
}
