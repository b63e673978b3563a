// Stand-in for the navigation library (not served): the controller that shows destinations in the host and keeps the back stack.
package b.a;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayDeque;
import java.util.Iterator;

public class g {
    public final Context a_5;
    public final i d;
    public final ArrayDeque<f> h = new ArrayDeque<>();
    public final Fragment host;

    public g(Context context, i graph, Fragment host) {
        this.a_5 = context;
        this.d = graph;
        this.host = host;
        // Back pops the host's own back stack: the entries follow it.
        final FragmentManager manager = host.getChildFragmentManager();
        manager.addOnBackStackChangedListener(() -> {
            while (h.size() > manager.getBackStackEntryCount() + 1) {
                h.removeLast();
            }
        });
    }

    public i a(int destinationId) {
        return d.nodes.get(destinationId);
    }

    public void a(i destination, Bundle args, o navOptions, Object extras) {
        if (navOptions != null && navOptions.b != -1) {
            a(navOptions.b, navOptions.e());
        }
        // Extras are ignored here; the library hands them on to its navigator.
        Fragment fragment = Fragment.instantiate(a_5, destination.className, args);
        FragmentTransaction transaction = host.getChildFragmentManager().beginTransaction()
                .replace(host.getId(), fragment);
        if (!h.isEmpty()) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
        h.add(new f(destination, args));
    }

    /** Pops entries down to the destination (and it too when inclusive); false when it isn't on the stack. */
    public boolean a(int destinationId, boolean inclusive) {
        int count = 0;
        Iterator<f> entries = h.descendingIterator();
        while (entries.hasNext() && entries.next().a.id != destinationId) {
            count++;
        }
        if (count == h.size()) {
            return false;
        }
        // Entries leave h only when the back stack listener runs, whereas the library's
        // popBackStack drops them at once.
        for (int n = inclusive ? count + 1 : count; n > 0; n--) {
            host.getChildFragmentManager().popBackStack();
        }
        return true;
    }
}
