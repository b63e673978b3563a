/*
 * Holds a group row's views. On a tap it flips the expanded state, starts an arrow rotation and
 * asks the adapter to expand or collapse the group. The rotation runs through RotateRunnable,
 * which reads the rotation field on each tick, so that field is the step it applies.
 */
package app.history.ui;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.expandable.ExpandableAdapter;
import app.expandable.holder.GroupHolder;
import app.expandable.listener.GroupClickListener;

import com.evdero.travelcardreader.R;

import kotlin.jvm.internal.Intrinsics;

public final class GroupViewHolder extends GroupHolder implements View.OnClickListener {

    public TextView typeView;
    public TextView numberView;
    public ImageView moreView;

    public float rotation;
    public boolean expanded;

    public void onClick(View view) {
        if (view == null) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            throw null;
        }

        expanded = !expanded;

        // Expanding turns the arrow forward 12 degrees per tick and collapsing turns it back;
        // starting from 0, fifteen ticks reach 180.
        rotation = expanded ? 12f : -12f;

        Handler mHandler = new Handler();
        RotateRunnable mStatusChecker = new RotateRunnable(this, mHandler);

        // The new Handler uses the looper of the thread handling the click, so each tick runs
        // there, about 18 ms apart.
        mHandler.postDelayed(mStatusChecker, 18);

        // The listener must be an ExpandableAdapter; it is given this row's current position.
        GroupClickListener listener = this.listener;
        if (listener != null) {
            ((ExpandableAdapter) listener).expandCollapse(getAdapterPosition());
        }
    }

    public GroupViewHolder(View view) {
        super(view);
        if (view == null) {
            Intrinsics.checkParameterIsNotNull(view, "itemView");
            throw null;
        }
        View findViewById = view.findViewById(R.id.group_item_card_type);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.group_item_card_type)");
        this.typeView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.group_item_card_number);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "itemView.findViewById(R.id.group_item_card_number)");
        this.numberView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.group_item_more);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "itemView.findViewById(R.id.group_item_more)");
        this.moreView = (ImageView) findViewById3;
        this.rotation = 12f;

        view.setOnClickListener(this);
    }
}
