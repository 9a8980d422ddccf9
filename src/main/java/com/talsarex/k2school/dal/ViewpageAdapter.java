/*
 * Supplies fragments and tab titles to a ViewPager from two lists that AddFragment fills in step.
 * instantiateItem records the FragmentManager tag of each page as it is shown and destroyItem
 * drops it, so getFrament can find the live fragment for a position. Fragments and their arguments
 * must be added before the pager first asks for pages, because getItem and getCount read those
 * lists.
 */
package com.talsarex.k2school.dal;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewpageAdapter extends FragmentPagerAdapter {
    /**
     * fragmentList and fragmentListTiles are parallel: index i holds the fragment and the title of
     * page i.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> fragmentListTiles = new ArrayList<>();
    private static final String TAG = "ViewpageAdapter";
    /**
     * Maps page position to the tag of the fragment now attached there; it holds only pages
     * between instantiateItem and destroyItem.
     */
    private Map<Integer, String> mFreagmentTags;
    private FragmentManager mFragmentManager;

    public void AddFragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        fragmentListTiles.add(title);
    }
    /**
     * Sets bundle as the fragment's arguments; Fragment.setArguments throws once the fragment's
     * state has been saved, so call this before the fragment is added.
     */
    public void AddFragment(Fragment fragment, String title,Bundle bundle) {
        fragmentList.add(fragment);
        fragmentListTiles.add(title);
        fragment.setArguments(bundle);
    }

    /**
     * Merges both bundles into a new one; because arg is copied second, it wins on a shared key,
     * e.g. bundle {id=1, mode=a} and arg {mode=b} give {id=1, mode=b}. A null bundle is skipped.
     */
    public void AddFragment(Fragment fragment, String title,Bundle bundle, Bundle arg) {
        fragmentList.add(fragment);
        fragmentListTiles.add(title);
        Bundle merged = new Bundle();
        if (bundle != null) merged.putAll(bundle);
        if (arg != null) merged.putAll(arg);
        fragment.setArguments(merged);
    }

    public ViewpageAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
        mFreagmentTags = new HashMap<Integer, String>();
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Log.d(TAG, "remove by position:" + position + " - with tag name:" + mFreagmentTags.get(position));
        // Forgetting the tag makes getFrament return null for this position until the page is
        // instantiated again.
        mFreagmentTags.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // The page count comes from the titles list, which AddFragment keeps the same length as
        // fragmentList.
        return fragmentListTiles.size();
    }

    /**
     * Returns null when the page has not been instantiated or was destroyed; otherwise it looks
     * the tag up in the FragmentManager.
     */
    public Fragment getFrament(int position) {
        String tag = mFreagmentTags.get(position);
        if (null == tag) {
            return null;
        }
        Log.d(TAG, "get fragment by position:" + position + " - tag:" + tag);
        return mFragmentManager.findFragmentByTag(tag);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentListTiles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The superclass either reattaches an existing fragment found by tag or adds the one from
        // getItem; either way its tag is recorded below.
        Object obj = super.instantiateItem(container, position);
        if (obj instanceof Fragment) {
            Fragment f = (Fragment) obj;
            String tag = f.getTag();
            mFreagmentTags.put(position, tag);

            Log.d(TAG, "record the fregmenyTag: position:" + position + " t:" + tag);
        }
        return obj;
    }
}
