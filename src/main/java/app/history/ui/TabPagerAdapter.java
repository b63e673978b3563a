package app.history.ui;

import a.b.g.a.A;
import a.b.g.a.b_2;
import a.b.g.a.h;
import a.b.g.a.n;
import a.b.g.a.u;

import a.b.g.j.o;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import c.a.a.a.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment pager. fragments and titles are parallel lists: addFragment keeps them the same length,
 * so index i names fragment i.
 */
public class TabPagerAdapter extends o {
    public final n fragmentManager;
    public final List<h> fragments;
    public final List<String> titles;

    public A transaction;

    public h currentFragment;

    public TabPagerAdapter(n supportFragmentManager) {
        super();
        this.transaction = null;
        this.currentFragment = null;
        this.fragmentManager = supportFragmentManager;
        this.fragments = new ArrayList<>();
        this.titles = new ArrayList<>();
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        // One transaction is opened lazily and shared by every call until a(ViewGroup) commits it.
        if(this.transaction == null) {
            this.transaction = fragmentManager.a();
        }

        transaction.b((h)object);
    }

    @Override
    public void b(ViewGroup container, int position, Object object) {
        h fragment = (h)object;
        // Only the newly shown fragment gets true and the previous one false. A repeat call for
        // the same fragment changes nothing.
        if(fragment != this.currentFragment) {
            if(this.currentFragment != null) {
                this.currentFragment.g(false);
                this.currentFragment.h(false);
            }

            fragment.g(true);
            fragment.h(true);
            this.currentFragment = fragment;
        }
    }

    @Override
    public void a(ViewGroup container) {
        if(this.transaction != null) {
            // commit the pending transaction right away, state loss allowed
            b_2 record = (b_2)this.transaction;
            // A transaction already headed for the back stack cannot be committed this way.
            if(record.i) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            record.j = false;
            u manager = record.a_5;
            if(manager.q != null && !manager.x) {
                manager.c(true);
                if(record.a(manager.A, manager.B)) {
                    manager.f_3 = true;
                    try {
                        manager.c(manager.A, manager.B);
                    } finally {
                        // Runs even when the execution above throws.
                        manager.h();
                    }
                }
                manager.p();
                manager.f();
            }
            // Cleared in every case, so the next call opens a fresh transaction.
            this.transaction = null;
        }

    }

    @Override
    public Parcelable b() {
        // No state is saved, and the restore below ignores what it receives.
        return null;
    }

    @Override
    public void a(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void b(ViewGroup container) {
        // -1 is View.NO_ID. A pager without an id is rejected.
        if(container.getId() == -1) {
            throw new IllegalStateException(a_2.a("ViewPager with adapter ", this, " requires a view id"));
        }
    }

    @Override
    public boolean a(View view, Object object) {
        return ((h)object).B() == view;
    }

    /**
     * Example: viewId 5, id 2 gives "android:switcher:5:2".
     */
    public static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public int a() {
        // One page per added fragment.
        return fragments.size();
    }

    public void addFragment(h fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }
}
