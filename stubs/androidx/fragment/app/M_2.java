package androidx.fragment.app;

/** Stand-in: FragmentStatePagerAdapter under the short names the code uses (a is getItem). */
@SuppressWarnings("deprecation")
public abstract class M_2 extends FragmentStatePagerAdapter {
    public M_2(FragmentManager fm) {
        super(fm);
    }

    public M_2(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public abstract Fragment a(int position);

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }
}
