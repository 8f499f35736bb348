/*
 * ArrayAdapter for the town hall dialog that draws each row as the name from names beside the
 * drawable from images at the same position. The superclass receives names as its items, so the
 * row count follows names, and images needs at least as many entries.
 */
package app.maps.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnetro.projects.clashofclansbaselayouts.R;

public final class TownHallDialogAdapter
    extends ArrayAdapter<String> {
    public final Activity activity;
    public final String[] names;
    public final int[] images;

    @Override
    public final View getView(
        final int position,
        final View view,
        final ViewGroup viewGroup) {
        // A fresh row is inflated on every call. With a null parent, the third argument is ignored
        // and the row's root view is returned.
        final View rowView = this.activity
            .getLayoutInflater()
            .inflate(
                R.layout.dialog_townhalls_items,
                null,
                true);
        final TextView nameTextField = rowView.findViewById(R.id.txt_dialog_towns);
        final ImageView imageView = rowView.findViewById(R.id.img_dialog_townhalls);
        nameTextField.setText(this.names[position]);
        imageView.setImageResource(
            this.images[position]);
        return rowView;
    }

    public TownHallDialogAdapter(
        final Activity activity,
        final String[] names,
        final int[] images) {
        super(activity, R.layout.dialog_townhalls_items, names);
        this.activity = activity;
        this.names = names;
        this.images = images;
    }
}
