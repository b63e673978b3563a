/*
 * Binds an expandable list whose group rows show a card name and the count of its readings, and
 * whose child rows show one reading each. The base adapter is handed the groups and asks for a
 * holder for each kind of row: group rows come from group_item and child rows from detailed_item.
 * Each child bind attaches a new RemoveClickListener that keeps the group, the reading and the
 * holder, so a tap on the remove icon acts on the values from the latest bind.
 */
package app.history.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.expandable.ExpandableAdapter;
import app.expandable.holder.ChildHolder;
import app.expandable.model.ExpandableGroup;
import app.history2.HistoryEntry;
import app.card.HistoryListAdapter;

import com.evdero.travelcardreader.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public class GroupAdapter extends ExpandableAdapter<GroupViewHolder, GroupAdapter.ItemViewHolder> {


public GroupAdapter(ArrayList<HistoryListAdapter> groups) {
        super(groups);
        // A null list ends in an exception right after the base constructor has run.
        if (groups == null) {
        Intrinsics.checkParameterIsNotNull(groups, "groups");
        throw null;
        }
        }

@Override
public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_item, parent, false));
        }

@Override
public ItemViewHolder onCreateChildViewHolder(ViewGroup parent) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.detailed_item, parent, false));
        }

/**
 * A group row shows the card name and how many readings it holds.
 */
@Override
public void onBindGroupViewHolder(GroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.typeView.setText(group.title);
        holder.numberView.setText(String.valueOf(group.getItemCount()));
        }

/**
 * A reading's row: its date and balance; its remove icon deletes it.
 */
@Override
public void onBindChildViewHolder(ItemViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Every item in a group must be a HistoryEntry, or this cast throws.
        HistoryEntry item = (HistoryEntry) group.items.get(childIndex);
        holder.dataView.setText(item.date);
        holder.balanceView.setText(item.balance);
        // A View keeps a single click listener, so this replaces the holder's own listener set in
        // its constructor, as well as the one from any earlier bind.
        holder.removeView.setOnClickListener(new RemoveClickListener(this, group, item, holder));
        }

public static final class ItemViewHolder extends ChildHolder implements View.OnClickListener {

    public TextView dataView;
    public TextView balanceView;
    public ImageView removeView;

    public void onClick(View view) {
        if (view == null) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            throw null;
        }

        getAdapterPosition();
    }

    public ItemViewHolder(View view) {
        super(view);

        if (view == null) {
            Intrinsics.checkParameterIsNotNull(view, "itemView");
            throw null;
        }
        // Each lookup is checked, so a detailed_item layout lacking any of the three ids fails
        // here rather than at bind time.
        View findViewById3 = view.findViewById(R.id.detailed_item_balance);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById3, "itemView.findViewById(R.id.detailed_item_balance)");
        this.balanceView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.detailed_item_data);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById4, "itemView.findViewById(R.id.detailed_item_data)");
        this.dataView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.detailed_item_remove);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById5, "itemView.findViewById(R.id.detailed_item_remove)");
        this.removeView = (ImageView) findViewById5;

        removeView.setOnClickListener(this);
    }
}
}
