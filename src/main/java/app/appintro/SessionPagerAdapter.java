/*
 * Supplies intro page fragments to a pager, creating each position's IntroPageFragment with the
 * adapter's pageType on first request and reusing it on later requests.
 */
package app.appintro;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.intro.IntroPageFragment;

import java.util.HashSet;

import java.util.Set;

public class SessionPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Fragments created so far, searched linearly by position in getItem; nothing ever removes an
     * entry.
     */
    private final Set<IntroPageFragment> fragments = new HashSet<>();
    private final int pageType;

    public SessionPagerAdapter(FragmentManager fm, int pageType) {
        super(fm);
        this.pageType = pageType;
    }

    /**
     * Returns the cached fragment whose getPosition() matches, else creates and caches one; e.g. a
     * second request for position 1 returns the same instance as the first.
     */
    @Override public IntroPageFragment getItem(int position) {
        for (IntroPageFragment i : fragments)
            if (i.getPosition() == position)
                return i;

        IntroPageFragment fragment = IntroPageFragment.create(position, pageType);
        fragments.add(fragment);
        return fragment;
    }

    @Override public int getCount() {
        // Fixed page count; positions passed to getItem() are expected to be 0 to 2.
        return 3;
    }
}
