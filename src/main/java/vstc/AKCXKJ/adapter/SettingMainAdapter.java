/*
 * Supplies a view pager with pages taken from the given fragment list, where page i is element i.
 * The list is held, not copied, so its order and size decide the pages.
 */
package vstc.AKCXKJ.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import vstc.AKCXKJ.BaseMenuFragment;

/**
 * The pages of the camera's settings screen, in the order given.
 */
public class SettingMainAdapter extends FragmentPagerAdapter {
    private final ArrayList<BaseMenuFragment> fragments;

    public SettingMainAdapter(FragmentManager fm, ArrayList<BaseMenuFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment is attached yet for the position,
        // so each list element is used as the page itself.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
