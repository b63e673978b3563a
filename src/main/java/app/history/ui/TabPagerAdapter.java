/*
 * Feeds a ViewPager with fragments registered through addFragment; the titles list runs parallel
 * to fragments by index. Page changes are gathered into one fragment transaction that finishUpdate
 * commits, so each update cycle commits once. Pages that leave are detached rather than removed,
 * and they are found again by a tag made from the container id and the position, which is why the
 * container needs an id. currentFragment tracks the primary page, so only that page shows its menu
 * and has the user-visible hint.
 */
package app.history.ui;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends PagerAdapter {
    public final FragmentManager fragmentManager;
    public final List<Fragment> fragments;
    public final List<String> titles;

    public FragmentTransaction transaction;

    public Fragment currentFragment;

    public TabPagerAdapter(FragmentManager supportFragmentManager) {
        super();
        this.transaction = null;
        this.currentFragment = null;
        this.fragmentManager = supportFragmentManager;
        this.fragments = new ArrayList<>();
        this.titles = new ArrayList<>();
    }

    /**
     * Attaches the page's fragment again when the manager still holds it under its name, else adds
     * it under that name.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if(this.transaction == null) {
            this.transaction = fragmentManager.beginTransaction();
        }
        // For container id 5 and position 2 the tag is android:switcher:5:2; it is the same on
        // each call, so the lookup finds a fragment detached earlier.
        String name = makeFragmentName(container.getId(), position);
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if(fragment != null) {
            // When the manager still holds a fragment under the tag, that instance is used, not
            // the one in fragments.
            transaction.attach(fragment);
        } else {
            fragment = fragments.get(position);
            transaction.add(container.getId(), fragment, name);
        }
        // Pages other than the primary one start hidden from the menu and marked as not visible to
        // the user.
        if(fragment != this.currentFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // One transaction is opened lazily and shared by every call until finishUpdate commits it.
        if(this.transaction == null) {
            this.transaction = fragmentManager.beginTransaction();
        }

        transaction.detach((Fragment)object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment)object;
        if(fragment != this.currentFragment) {
            if(this.currentFragment != null) {
                this.currentFragment.setMenuVisibility(false);
                this.currentFragment.setUserVisibleHint(false);
            }

            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            this.currentFragment = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if(this.transaction != null) {
            // commit the pending transaction right away, state loss allowed
            this.transaction.commitNowAllowingStateLoss();
            // Clearing the field lets the next update begin a new transaction.
            this.transaction = null;
        }

    }

    @Override
    public Parcelable saveState() {
        // No state is saved, so restoreState has nothing to read.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // -1 is View.NO_ID; without an id, the tags could not be made.
        if(container.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment)object).getView() == view;
    }

    public static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }
}
