package com.belnetro.projects.clashofclansbaselayouts.units;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public final class BuilderBaseUnitsPagerAdapter extends FragmentStatePagerAdapter {
    public BuilderBaseUnitsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Positions 0 to 5 map to fragments in the same order as the titles in getPageTitle; any other position
     * returns null.
     */
    public final Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new BuilderBaseTroopsFragment();
            case 1:
                return new DefensiveBuildingsFragment();
            case 2:
                return new BuilderBaseHeroesFragment();
            case 3:
                return new BuilderBaseArmyBuildingsFragment();
            case 4:
                return new BuilderBaseResourceBuildingsFragment();
            case 5:
                return new BuilderBaseTrapsFragment();
            default:
                return null;
        }
    }

    /**
     * Must equal the number of cases in getItem and getPageTitle; a larger count yields null pages.
     */
    public final int getCount() {
        return 6;
    }

    public final int getItemPosition(Object object) {
        return -2;
    }

    /**
     * Titles line up index by index with the fragments in getItem.
     */
    public final CharSequence getPageTitle(int position) {
            return (position == 0) ? "Troops" : (position == 1) ? "Defenses" : (position == 2) ? "Hero" : (position == 3) ? "Army Buildings" : (position == 4) ? "Resource" : (position == 5) ? "Traps" : null;
    }
}
