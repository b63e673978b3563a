/*
 * Handles a tap on a reading's remove icon in the grouped list, using the group, the reading and
 * the holder that were fixed when the row was bound.
 */
package app.history.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.expandable.model.ExpandableGroup;
import app.history2.HistoryDao;
import app.history2.HistoryDaoImpl;
import app.history2.HistoryEntry;

import com.evdero.travelcardreader.App;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class RemoveClickListener implements View.OnClickListener {
    public final GroupAdapter adapter;
    public final ExpandableGroup group;
    public final HistoryEntry item;
    public final GroupAdapter.ItemViewHolder viewHolder;

    @Override
    public final void onClick(View view) {

        Collection items = group.items;
        Intrinsics.checkExpressionValueIsNotNull(items, "group.items");
        // Collection.remove drops only the first element equal to the reading, so each tap leaves
        // any equal duplicates behind.
        items.remove(item);

        App app = App.instance;
        Intrinsics.checkExpressionValueIsNotNull(app, "App.instance");
        HistoryDao dao = app.getDatabase().getHistoryDao();
        ((HistoryDaoImpl) dao).insert(item);
        RecyclerView.Adapter adapter = this.adapter;
        // The position is read at tap time, not bind time, so it reflects any moves since the
        // bind.
        adapter.notifyItemRangeRemoved(this.viewHolder.getAdapterPosition(), 1);
    }

    public RemoveClickListener(GroupAdapter adapter, ExpandableGroup group, HistoryEntry item, GroupAdapter.ItemViewHolder viewHolder) {
        this.adapter = adapter;
        this.group = group;
        this.item = item;
        this.viewHolder = viewHolder;
    }
}
