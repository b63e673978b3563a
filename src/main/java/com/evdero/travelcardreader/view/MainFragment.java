/*
 * Main screen fragment. It inflates its layout and fills a view pager with a balance tab and a
 * history tab, linked to a tab layout. Clicking the settings image calls onClick, which resolves
 * the settings action from the navigation controller's current node and navigates there. View
 * lookups go through a per-view cache that onDestroyView clears.
 */
package com.evdero.travelcardreader.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.history.ResourceIds;
import app.dialogs.BalanceFragment;
import app.dialogs.HistoryFragment;
import app.history.ui.TabPagerAdapter;

import b.a.Navigation;
import b.a.g;
import b.a.i;
import b.a.o;

import com.evdero.travelcardreader.R;

import java.util.HashMap;
import java.util.List;

public final class MainFragment extends Fragment implements View.OnClickListener {
    /**
     * Caches findViewById results by id. onDestroyView clears the cache, so later lookups search the current
     * root view again.
     */
    public HashMap _$_findViewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.main_fragment, container, false);
    }

    @Override
    public void onClick(View view) {
        g navController = Navigation.findNavController(view);
        i currentDestination;
        // The current node is the last entry of h, or d when h is empty. With neither set,
        // navigation stops with an exception.
        if (navController.h.isEmpty()) {
            currentDestination = navController.d;
        } else {
            currentDestination = navController.h.getLast().a;
        }
        if (currentDestination == null) {
            throw new IllegalStateException("no current navigation node");
        }
        // Looks up the action by id on the current node. A null result means the action id itself
        // is used as the destination id below.
        b.a.b_2 action = currentDestination.a(R.id.action_mainFragment_to_settingsFragment);
        o navOptions;
        int destinationId;
        Bundle args;
        if (action != null) {
            navOptions = action.b;
            destinationId = action.a;
            Bundle defaultArgs = action.c;
            // Default arguments are copied into a fresh Bundle, so the navigation call never
            // receives the action's own Bundle.
            if (defaultArgs != null) {
                args = new Bundle();
                args.putAll(defaultArgs);
            } else {
                args = null;
            }
        } else {
            destinationId = R.id.action_mainFragment_to_settingsFragment;
            navOptions = null;
            args = null;
        }
        // A destination id of 0 only pops the back stack
        if (destinationId == 0 && navOptions != null) {
            int popUpTo = navOptions.b;
            // With popUpTo equal to -1 the pop is skipped, and the zero id then fails just below.
            if (popUpTo != -1) {
                navController.a(popUpTo, navOptions.e());
                return;
            }
        }
        if (destinationId == 0) {
            throw new IllegalArgumentException("Destination id == 0 can only be used in conjunction with a valid navOptions.popUpTo");
        }
        // Resolves the id to a node. An unknown id throws, naming the destination and also naming
        // the action when one was found.
        i destination = navController.a(destinationId);
        if (destination == null) {
            String destinationName = i.a(navController.a_5, destinationId);
            throw new IllegalArgumentException(new StringBuilder().append("navigation destination ").append(destinationName)
                    .append(action != null
                    ? new StringBuilder(" referenced from action ")
                    .append(i.a(navController.a_5, R.id.action_mainFragment_to_settingsFragment))
                    .toString() : "").append(" is unknown to this NavController").toString());
        }
        // Navigates with the copied arguments and the action's options. Both are null when no
        // action matched, and arguments are also null when the action has no defaults.
        navController.a(destination, args, navOptions, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        List<Fragment> fragmentList = childFragmentManager.getFragments();
        // Any child fragments already held are removed in one transaction before the new adapter
        // adds fresh tab fragments.
        if (!fragmentList.isEmpty()) {
            FragmentTransaction fta = childFragmentManager.beginTransaction();
            for (Fragment fragment : fragmentList) {
                fta.remove(fragment);
            }
            fta.commit();
        }
        ViewPager viewpager = (ViewPager) _$_findCachedViewById(ResourceIds.viewpager);
        // The adapter uses the child fragment manager, so the tab fragments belong to this
        // fragment and not to the activity.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new BalanceFragment(), "Баланс");
        adapter.addFragment(new HistoryFragment(), "История");
        viewpager.setAdapter(adapter);
        ((TabLayout) _$_findCachedViewById(ResourceIds.tablayout)).setupWithViewPager((ViewPager) _$_findCachedViewById(ResourceIds.viewpager));
        ((ImageView) _$_findCachedViewById(ResourceIds.settings)).setOnClickListener(this);
    }

    /**
     * Returns the cached view for an id, or searches the current root view and caches the result.
     * Before the view exists it returns null and caches nothing. An id that is not found stores
     * null, so the next call searches again.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }
}
