/*
 * Backs a ViewPager with titled pages whose fragments come either ready-made or as classes.
 * getItem builds class items afresh each time the base adapter asks. instantiateItem records the
 * fragment actually attached at each position, and getFragmentAtPosition returns it. titles and
 * items are both read by position.
 */
package cn.valleria.kkcore.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages with a title each. An item is either a Fragment, shown as it is, or a Fragment class,
 * made through its no-argument constructor when its page is first needed.
 */
public class KKFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private List<?> items;
    private Fragment[] fragments;

    public KKFragmentPagerAdapter(FragmentManager fm, List<String> titles, List<?> items) {
        super(fm);
        this.titles = titles;
        this.items = items;
        // Sized from items at construction, so the items list must not grow afterwards.
        this.fragments = new Fragment[items.size()];
    }

    @Override
    public Fragment getItem(int position) {
        Object item = items.get(position);
        if (item instanceof Fragment) {
            return (Fragment) item;
        }
        try {
            // The class needs an accessible no-argument constructor, or the exceptions below are
            // rethrown unchecked. An item that is neither a Fragment nor a Class fails the cast.
            return (Fragment) ((Class<?>) item).newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Keeps the fragment that the manager shows, which after a restore is the one it restored
     * rather than one getItem made.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments[position] = fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        // The count comes from items, so titles needs at least as many entries.
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * The fragment shown at the position, or null before the pager has made it.
     */
    public Fragment getFragmentAtPosition(int position) {
        return fragments[position];
    }
}
