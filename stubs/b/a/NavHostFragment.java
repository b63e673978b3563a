// Stand-in for the navigation library (not served): the fragment that hosts the graph's destinations.
package b.a;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class NavHostFragment extends Fragment {
    public g controller;
    public int graphId;

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        for (int n = 0; n < attrs.getAttributeCount(); n++) {
            if ("navGraph".equals(attrs.getAttributeName(n))) {
                graphId = attrs.getAttributeResourceValue(n, 0);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new g(getContext(), i.graph(getContext(), graphId), this);
        // Always made the primary navigation fragment; the library does so only when
        // app:defaultNavHost is true.
        requireFragmentManager().beginTransaction().setPrimaryNavigationFragment(this).commit();
        if (savedInstanceState == null) {
            controller.a(controller.a(controller.d.start), null, null, null);
        } else {
            // the fragments come back by themselves; their entries are put back on the stack
            for (int id : savedInstanceState.getIntArray("backStack")) {
                // Restored entries get null arguments, since only ids are saved; the library
                // restores each entry's arguments.
                controller.h.add(new f(controller.a(id), null));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        int[] ids = new int[controller.h.size()];
        int n = 0;
        for (f entry : controller.h) {
            ids[n++] = entry.a.id;
        }
        outState.putIntArray("backStack", ids);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(getId());
        frame.setTag(controller);
        return frame;
    }
}
