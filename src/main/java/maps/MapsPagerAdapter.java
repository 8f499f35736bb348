package maps;

import androidx.fragment.app.FragmentManager;

import app.adapters.TabsPagerAdapter;

/**
 * The pages of the image grid: the village-maps pages but the last, so War, Trophy, Farming and
 * Hybrid, in the order of its tabs.
 */
public final class MapsPagerAdapter extends TabsPagerAdapter {

    public MapsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return 4;
    }
}
