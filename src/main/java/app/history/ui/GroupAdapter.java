package app.history.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.expandable.ExpandableAdapter;
import app.expandable.holder.ChildHolder;
import app.history.model.HistoryGroup;

import com.evdero.travelcardreader.R;

import d.a.b.e;

import java.util.ArrayList;

public class GroupAdapter extends ExpandableAdapter<GroupViewHolder, GroupAdapter.ItemViewHolder> {


public GroupAdapter(ArrayList<HistoryGroup> groups) {
        super(groups);
        // super(groups) must come first in Java, so a null list reaches the superclass before this
        // check throws.
        if (groups == null) {
        e.a("groups");
        throw null;
        }
        }

/**
 * Child row holder showing date and balance, with a remove icon.
 */
public static final class ItemViewHolder extends ChildHolder implements View.OnClickListener {

    public TextView dataView;
    public TextView balanceView;
    public ImageView removeView;

    public void onClick(View view) {
        if (view == null) {
            e.a("view");
            throw null;
        }

        c();
    }

    public ItemViewHolder(View view) {
        super(view);

        // Same order as above: the view is passed to super before it is checked for null.
        if (view == null) {
            e.a("itemView");
            throw null;
        }
        View findViewById3 = view.findViewById(R.id.detailed_item_balance);
        e.a((Object) findViewById3, "itemView.findViewById(R.id.detailed_item_balance)");
        this.balanceView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.detailed_item_data);
        e.a((Object) findViewById4, "itemView.findViewById(R.id.detailed_item_data)");
        this.dataView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.detailed_item_remove);
        e.a((Object) findViewById5, "itemView.findViewById(R.id.detailed_item_remove)");
        this.removeView = (ImageView) findViewById5;

        // Only the remove icon reacts to clicks, not the whole row.
        removeView.setOnClickListener(this);
    }
}
}
