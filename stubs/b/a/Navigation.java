// Stand-in for the navigation library (not served): finds the controller of the host that holds a view.
package b.a;

import android.view.View;

public final class Navigation {

    /**
     * The NavController of the host that holds this view.
     */
    public static g findNavController(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // Checks the view's plain tag, not the library's keyed view tag.
            if (v.getTag() instanceof g) {
                return (g) v.getTag();
            }
        }
        throw new IllegalStateException("View " + view + " does not have a NavController set");
    }
}
