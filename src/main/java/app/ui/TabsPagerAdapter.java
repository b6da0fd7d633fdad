/*
 * A pager adapter backed by two parallel lists, one of pages and one of titles. Index i in each
 * list belongs to the same tab.
 */
package app.ui;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public final class TabsPagerAdapter extends FragmentPagerAdapter {
 // Hold the lists of fragment pages to be rendered and their titles
    public final ArrayList fragments = new ArrayList();
    /**
     * addFragment is the only method here that adds to either list, and it adds to both at once,
     * so their sizes stay equal.
     */
    public final ArrayList titles = new ArrayList();

    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // The count comes from titles, which matches fragments as long as pages are added only
        // through addFragment.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) titles.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }
}
