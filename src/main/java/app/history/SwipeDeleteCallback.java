package app.history;

import a.b.g.b.a_2;
import a.b.h.h.a.h;
import a.b.h.h.a.k;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;

import app.history.ui.HistoryAdapter;

import com.evdero.travelcardreader.R;

/**
 * Row swipe handler: rows cannot be moved, and a left swipe draws a coloured strip with a delete
 * icon under the row.
 */
public class SwipeDeleteCallback extends h.d_2 {

    public final ColorDrawable background;
    public Drawable deleteIcon;
    public HistoryAdapter adapter;

    public SwipeDeleteCallback(HistoryAdapter adapter, int background) {
        // no drag directions, swipe to the left only
        super(0, 4);

        this.adapter = adapter;
        deleteIcon = a_2.b(adapter.context, R.drawable.ic_delete);
        this.background = new ColorDrawable(background);
    }

    @Override
    public boolean b(RecyclerView recyclerView, RecyclerView.x viewHolder,
                          RecyclerView.x target) {
        // Returning false refuses every move.
        return false;
    }

    @Override
    public void a(Canvas c, RecyclerView recyclerView,
                            RecyclerView.x viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        ((k) k.a_5).a(c, recyclerView, viewHolder.b, dX, dY, actionState,
                isCurrentlyActive);

        // The vertical gap is reused as the right margin, so the icon sits equally far from the
        // top, bottom and right edges. Example: row height 100, icon 24 gives a gap of 38.
        int iconMarginVertical = (viewHolder.b.getHeight() - deleteIcon.getIntrinsicHeight()) / 2;
        int iconTop = viewHolder.b.getTop() + (viewHolder.b.getHeight() - deleteIcon.getIntrinsicHeight()) / 2;
        int iconBottom = iconTop + deleteIcon.getIntrinsicHeight();

        if(dX < 0) { // Swiping to the left
            int iconLeft = viewHolder.b.getRight() - iconMarginVertical - deleteIcon.getIntrinsicWidth();
            int iconRight = viewHolder.b.getRight() - iconMarginVertical;
            deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);

            // Strip starts 30 px left of the swiped edge, inset 10 px top and bottom. Example:
            // right 1080, dX -200 gives left 850.
            background.setBounds(viewHolder.b.getRight() + ((int) dX) - 30,
                viewHolder.b.getTop()+10,
                viewHolder.b.getRight(),
                viewHolder.b.getBottom()-10);

        } else { // view is unswiped
            // Empty bounds keep a strip from an earlier frame from being drawn.
            background.setBounds(0, 0, 0, 0);
        }

        // The background is drawn first so the icon stays on top.
        background.draw(c);
        deleteIcon.draw(c);
    }
}
