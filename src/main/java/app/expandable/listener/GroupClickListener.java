package app.expandable.listener;

/**
 * What a group row's holder tells when it is tapped; the adapter expands or collapses the group.
 */
public interface GroupClickListener {
}
