/*
 * Adapts a list of groups to one flat RecyclerView list, where each group row is followed by its
 * items while expanded. ExpandableListIndex keeps the groups and their expanded flags and maps
 * flat positions to group and child positions. The adapter asks it for counts, view types and
 * binding targets. A tap on a group row reaches expandCollapse, which flips the flag and reports
 * the added or removed rows back here as range notifications.
 */
package app.expandable;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import app.expandable.holder.ChildHolder;
import app.expandable.holder.GroupHolder;
import app.expandable.listener.ExpandableListener;
import app.expandable.listener.GroupClickListener;
import app.expandable.model.ExpandableGroup;
import app.expandable.model.ExpandableListIndex;
import app.expandable.model.ExpandableListPosition;

import java.util.List;

/**
 * Shows groups and, under each expanded group, its items as one flat list.
 */
public abstract class ExpandableAdapter<GVH extends GroupHolder, CVH extends ChildHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ExpandableListener, GroupClickListener {

    public final ExpandableWrapper wrapper;

    public ExpandableAdapter(List<? extends ExpandableGroup> groups) {
        this.wrapper = new ExpandableWrapper(new ExpandableListIndex(groups), this);
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    @Override
    public int getItemCount() {
        int count = 0;
        // Sums each group's flat size. HistoryTest expects 2 rows for two collapsed groups, and 4
        // once one of them with two items is expanded.
        for (int group = 0; group < wrapper.index.groups.size(); group++) {
            count += wrapper.index.getFlatSize(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return wrapper.index.getExpandablePosition(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 rows get group holders, wired to this adapter so their taps reach it. Every other
        // type gets a child holder.
        if (viewType == 2) {
            GVH holder = onCreateGroupViewHolder(parent);
            holder.listener = this;
            return holder;
        }
        return onCreateChildViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExpandableListPosition listPosition = wrapper.index.getExpandablePosition(position);
        ExpandableGroup group = wrapper.index.groups.get(listPosition.groupPos);
        if (listPosition.type == 2) {
            // The unchecked casts hold because each holder was created by onCreateViewHolder for
            // the same position type.
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            onBindChildViewHolder((CVH) holder, position, group, listPosition.childPos);
        }
    }

    /**
     * Expands the group whose row is at flatPosition, or collapses it when it is expanded.
     */
    public void expandCollapse(int flatPosition) {
        ExpandableListPosition listPosition = wrapper.index.getExpandablePosition(flatPosition);
        int group = listPosition.groupPos;
        int childCount = wrapper.index.groups.get(group).getItemCount();
        // The flag flips before the notification, so the item count the RecyclerView asks for next
        // already includes or excludes the children. flatPosition must be the group's own row,
        // since children are announced from the next row on. Example: a group at row 1 with two
        // items adds rows 2 and 3.
        wrapper.index.expanded[group] = !wrapper.index.expanded[group];
        if (wrapper.index.expanded[group]) {
            wrapper.listener.onGroupExpanded(flatPosition + 1, childCount);
        } else {
            wrapper.listener.onGroupCollapsed(flatPosition + 1, childCount);
        }
    }

    @Override
    public void onGroupExpanded(int firstChildPosition, int childCount) {
        notifyItemRangeInserted(firstChildPosition, childCount);
    }

    @Override
    public void onGroupCollapsed(int firstChildPosition, int childCount) {
        notifyItemRangeRemoved(firstChildPosition, childCount);
    }
}
