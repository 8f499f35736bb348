/*
 * Lets the user pick a town hall level and a builder hall level from two spinners and saves the
 * choices to shared preferences when the start button is tapped. Each spinner position maps to a
 * level by adding 4, and both start at the stored level. The click handler records a GMT
 * timestamp, loads the stored levels into static fields on AdManager, and writes back only the
 * levels that differ from the selections. Changing the town hall level also clears five completion
 * flags.
 */
package app.base.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belnetro.projects.clashofclansbaselayouts.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import app.ads.AdManager;
import app.main.MainApplication;
import app.maps.ui.TownLevelSpinnerAdapter;

public class TownHallFragment extends Fragment {
    public LinearLayout startButton;

    public String[] townHallNames;
    public String[] telriBexNames;

    /**
     * Index i is town hall level i + 4, so these 11 entries cover levels 4 to 14 and must match
     * townHallNames in length and order.
     */
    public int[] townHallImages = new int[]{R.drawable.town_hall4, R.drawable.town_hall5, R.drawable.town_hall6, R.drawable.town_hall7, R.drawable.town_hall8, R.drawable.town_hall9, R.drawable.town_hall10, R.drawable.town_hall11, R.drawable.town_hall12, R.drawable.town_hall13, R.drawable.town_hall14};
    /**
     * Must keep the same length and order as the telribex_items array; index i is builder hall
     * level i + 4.
     */
    public int[] telriBexImages = new int[]{R.drawable.builder_hall4, R.drawable.builder_hall5, R.drawable.builder_hall6, R.drawable.builder_hall7, R.drawable.builder_hall8, R.drawable.builder_hall9};

    public TownHallFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_item_three, container, false);
        startButton = view.findViewById(R.id.btn_start_main_activity);

        LinearLayout root = view.findViewById(R.id.linear_root_user_fragment);

        townHallNames = new String[]{
                "Town Hall 4", "Town Hall 5", "Town Hall 6", "Town Hall 7",
                "Town Hall 8", "Town Hall 9", "Town Hall 10", "Town Hall 11",
                "Town Hall 12", "Town Hall 13", "Town Hall 14"};
        telriBexNames = getResources().getStringArray(R.array.telribex_items);

        Spinner mapListSpinner_TownHall = view.findViewById(R.id.spinner_townhalls);
        mapListSpinner_TownHall.setAdapter(new TownLevelSpinnerAdapter(getActivity(), townHallImages, townHallNames));
        // The stored level minus 4 gives the spinner index; with nothing stored the default 11
        // selects index 7, "Town Hall 11".
        mapListSpinner_TownHall.setSelection(MainApplication.preferences.getInt(AdManager.townHallKey, 11) - 4);

        telriBexNames = getResources().getStringArray(R.array.telribex_items);

        Spinner mapListSpinner_TelriBex = view.findViewById(R.id.spinner_builderhalls);
        mapListSpinner_TelriBex.setAdapter(new TownLevelSpinnerAdapter(getActivity(), telriBexImages, telriBexNames));
        // With nothing stored the default 8 selects index 4, builder_hall8.
        mapListSpinner_TelriBex.setSelection(MainApplication.preferences.getInt(AdManager.telriBexKey, 8) - 4);

        // Work happens only on tap, so turning a spinner alone saves nothing.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateFormat df = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                DateFormat df2 = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                // Only df2 is set to GMT, so the saved text is the current time as read in GMT,
                // not the device's zone.
                df2.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {
                    df.parse(df2.format(new Date()));

                    // The timestamp is saved on every tap, even when neither level changed.
                    MainApplication.preferencesEditor.putString(AdManager.townLevelChangedDateKey, df2.format(new Date()));
                    MainApplication.preferencesEditor.commit(); // commit changes
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The chained assignment sets both static fields to the stored level, so the
                // comparison below is against what is saved, not against the last selection.
                AdManager.townHallLevel = AdManager.userTownHallLevel = MainApplication.preferences.getInt(AdManager.townHallKey, 11);
                AdManager.telribexLevel = AdManager.userTelribexLevel = MainApplication.preferences.getInt(AdManager.telriBexKey, 9);

                // A new town hall level clears the war, trophy, farming, hybrid and funny done
                // flags, because they belong to the old level. Example: stored 11, spinner at
                // index 8, so 12 is not 11 and level 12 is written.
                if (mapListSpinner_TownHall.getSelectedItemPosition() + 4 != AdManager.userTownHallLevel) {
                    MainApplication.preferencesEditor.putBoolean(AdManager.warDoneKey, false);
                    MainApplication.preferencesEditor.putBoolean(AdManager.trophyDoneKey, false);
                    MainApplication.preferencesEditor.putBoolean(AdManager.farmingDoneKey, false);
                    MainApplication.preferencesEditor.putBoolean(AdManager.hybridDoneKey, false);
                    MainApplication.preferencesEditor.putBoolean(AdManager.funnyDoneKey, false);
                    MainApplication.preferencesEditor.putInt(AdManager.townHallKey, mapListSpinner_TownHall.getSelectedItemPosition() + 4);

                    MainApplication.preferencesEditor.commit(); // commit changes

                    // The statics are read back from preferences after commit so they hold the
                    // value just written.
                    AdManager.townHallLevel = AdManager.userTownHallLevel = MainApplication.preferences.getInt(AdManager.townHallKey, 11);
                }

                // A builder hall change saves only the new level and leaves the done flags as they
                // are.
                if (mapListSpinner_TelriBex.getSelectedItemPosition() + 4 != AdManager.userTelribexLevel) {
                    MainApplication.preferencesEditor.putInt(AdManager.telriBexKey, mapListSpinner_TelriBex.getSelectedItemPosition() + 4);

                    MainApplication.preferencesEditor.commit(); // commit changes

                    AdManager.telribexLevel = AdManager.userTelribexLevel = MainApplication.preferences.getInt(AdManager.telriBexKey, 9);
                }
                // The toast appears on every tap, whether or not anything was written.
                Toast.makeText(getActivity(), "successfully changed", Toast.LENGTH_LONG).show();
            }
        });

        return view;
    }
}
