package app.ui;

import androidx.fragment.app.d0_2;
import androidx.fragment.app.o_2;
import androidx.fragment.app.z;

import java.util.ArrayList;

/**
 * Pages and titles are kept in parallel lists, and addFragment keeps their indexes matched.
 */
public final class TabsPagerAdapter extends d0_2 {
 // Hold the lists of fragment pages to be rendered and their titles
    public final ArrayList fragments = new ArrayList();
    public final ArrayList titles = new ArrayList();

    public TabsPagerAdapter(z fm) {
        super(fm);
    }

    @Override
    public int c() {
        // The page count follows the titles list.
        return titles.size();
    }

    @Override
    public CharSequence d(int position) {
        return (CharSequence) titles.get(position);
    }

    public void addFragment(o_2 fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public o_2 l(int position) {
        return (o_2) fragments.get(position);
    }
}
