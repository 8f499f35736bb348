package maps;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.tabs.FarmingTabFragment;
import app.tabs.HybridTabFragment;
import app.tabs.TrophyTabFragment;
import app.tabs.WarTabFragment;

/**
 * The pages of the image grid: the War, Trophy, Farming and Hybrid maps, in the order of its tabs.
 * A refresh (notifyDataSetChanged) makes every page anew, so each reloads its maps.
 */
public final class MapsPagerAdapter extends FragmentStatePagerAdapter {

    public MapsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new WarTabFragment();
            case 1:
                return new TrophyTabFragment();
            case 2:
                return new FarmingTabFragment();
            default:
                return new HybridTabFragment();
        }
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
