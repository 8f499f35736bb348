/*
 * Feeds five tab pages to a pager. getCount and getPageTitle both read TITLES, and getItem builds
 * a new fragment for each position, so the array and the switch must stay in the same order.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.tabs.FarmingTabFragment;
import app.tabs.FunnyTabFragment;
import app.tabs.HybridTabFragment;
import app.tabs.TrophyTabFragment;
import app.tabs.WarTabFragment;

/**
 * The village-maps pages, one per layout: War, Trophy, Farming, Hybrid and Funny. A refresh
 * (notifyDataSetChanged) makes every page anew, so each reloads its maps.
 */
public class TabsPagerAdapter extends FragmentStatePagerAdapter {
    private static final String[] TITLES = {"War", "Trophy", "Farming", "Hybrid", "Funny"};

    public TabsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 3 pick their page directly. Position 4 falls to default, as would any
        // other value, and gets the Funny page.
        switch (position) {
            case 0:
                return new WarTabFragment();
            case 1:
                return new TrophyTabFragment();
            case 2:
                return new FarmingTabFragment();
            case 3:
                return new HybridTabFragment();
            default:
                return new FunnyTabFragment();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // This indexes the array directly, so a position outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException instead of returning a title.
        return TITLES[position];
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
