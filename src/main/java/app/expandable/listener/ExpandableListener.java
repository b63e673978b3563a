/*
 * Callback through which ExpandableAdapter.expandCollapse reports changed row ranges; the adapter
 * implements it itself.
 */
package app.expandable.listener;

/**
 * Told which flat rows a group's expansion added or its collapse took away.
 */
public interface ExpandableListener {
    void onGroupExpanded(int firstChildPosition, int childCount);

    void onGroupCollapsed(int firstChildPosition, int childCount);
}
