/*
 * Hosts a single fragment in the activity's root content view. On creation it sets the grid title,
 * looks up the fragment registered under the tag ImageGridVillageMaps.class.getSimpleName() and
 * commits a transaction that puts that fragment in android.R.id.content under the same tag.
 */
package com.belnetro.projects.clashofclansbaselayouts.ListFragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belnetro.projects.clashofclansbaselayouts.R;

public class SimpleImageActivity extends  FragmentActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getIntExtra("com.nostra13.example.universalimageloader.FRAGMENT_INDEX", 0);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ImageGridVillageMaps.class.getSimpleName());
        setTitle(R.string.ac_name_image_grid);

FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replace removes whatever fragment currently fills the root content view.
        fragmentTransaction.replace(android.R.id.content, fragment, ImageGridVillageMaps.class.getSimpleName());
        fragmentTransaction.commit();


    }

}
