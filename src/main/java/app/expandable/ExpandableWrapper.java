/*
 * Pairs an expandable list index with a listener in one holder of public fields, so both travel
 * together.
 */
package app.expandable;

import app.expandable.listener.ExpandableListener;
import app.expandable.model.ExpandableListIndex;

public class ExpandableWrapper {
    public ExpandableListIndex index;
    public ExpandableListener listener;
    public ExpandableWrapper(ExpandableListIndex index, ExpandableListener listener) {
        this.index = index;
        this.listener = listener;
    }
}
