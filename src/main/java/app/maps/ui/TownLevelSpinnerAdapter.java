/*
 * Spinner adapter with one row per entry of levelImages. Each row shows that image and the name at
 * the same index of levelNames, so levelNames needs at least as many entries. getItem always
 * returns null and getItemId always 0, leaving callers only the selected position to go on.
 */
package app.maps.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnetro.projects.clashofclansbaselayouts.R;

public final class TownLevelSpinnerAdapter
    extends BaseAdapter {
    public LayoutInflater inflater;
    public int[] levelImages;
    public String[] levelNames;

    @Override
    public final int getCount() {
        return this.levelImages.length;
    }

    @Override
    public final Object getItem(
        final int position) {
        return null;
    }

    @Override
    public final long getItemId(
        final int position) {
        return 0L;
    }

    @Override
    public final View getView(
        final int position,
        final View convertView,
        final ViewGroup parent) {
        // A new row is inflated on each call, ignoring convertView and parent, so no row is
        // reused.
        final View view = this.inflater.inflate(
            R.layout.spinner_custom_layout_town_levels_fragment,
            null);
        final ImageView icon = view.findViewById(R.id.imageView);
        final TextView names = view.findViewById(R.id.textView);
        icon.setImageResource(
            this.levelImages[position]);
        names.setText(this.levelNames[position]);
        return view;
    }

    public TownLevelSpinnerAdapter(
        final Context ctx,
        final int[] levelImages,
        final String[] levelNames) {
        this.levelImages = levelImages;
        this.levelNames = levelNames;
        this.inflater = LayoutInflater.from(ctx);
    }
}
