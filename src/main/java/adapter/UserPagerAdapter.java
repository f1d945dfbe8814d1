/*
 * Lets a ViewPager2 show fragments that were built in advance. The caller fills the public
 * fragments list, and the pager reads its size for the page count and its elements as the pages.
 */
package adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager2 pages: one page per fragment in {@link #fragments}, in the order they were added.
 */
public final class UserPagerAdapter extends FragmentStateAdapter {
    /**
     * addFragment calls no notify method, so the pager only sees fragments added before it reads
     * getItemCount, unless the adapter is refreshed.
     */
    public final List<Fragment> fragments = new ArrayList<>();

    public UserPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than a new one. A position outside 0..size-1 makes
        // get throw IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
