/*
 * Lets a list row be swiped left to delete it. The swipe hands the row's position to the adapter's
 * removeItem. While the row slides, a colored strip and a delete icon are drawn in the space it
 * uncovers on the right. The icon is loaded once from the adapter's context, so that context must
 * be set before this callback is built.
 */
package app.history;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.helper.ItemTouchHelper;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;

import app.history.ui.HistoryAdapter;

import com.evdero.travelcardreader.R;

public class SwipeDeleteCallback extends ItemTouchHelper.SimpleCallback {

    public final ColorDrawable background;
    public Drawable deleteIcon;
    public HistoryAdapter adapter;

    /**
     * background is a color value, not a resource id; it is wrapped in one ColorDrawable that
     * every frame reuses.
     */
    public SwipeDeleteCallback(HistoryAdapter adapter, int background) {
        // no drag directions, swipe to the left only
        super(0, ItemTouchHelper.LEFT);

        this.adapter = adapter;
        deleteIcon = ContextCompat.getDrawable(adapter.context, R.drawable.ic_delete);
        this.background = new ColorDrawable(background);
    }

    /**
     * A row swiped away is removed from the list and its reading from the history.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.removeItem(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        getDefaultUIUtil().onDraw(c, recyclerView, viewHolder.itemView, dX, dY, actionState,
                isCurrentlyActive);

        // The same gap centers the icon vertically and also sets its distance from the row's right
        // edge; for a 100 px row and a 24 px icon it is 38, so the icon spans top+38 to top+62.
        int iconMarginVertical = (viewHolder.itemView.getHeight() - deleteIcon.getIntrinsicHeight()) / 2;
        int iconTop = viewHolder.itemView.getTop() + (viewHolder.itemView.getHeight() - deleteIcon.getIntrinsicHeight()) / 2;
        int iconBottom = iconTop + deleteIcon.getIntrinsicHeight();

        if(dX < 0) { // Swiping to the left
            int iconLeft = viewHolder.itemView.getRight() - iconMarginVertical - deleteIcon.getIntrinsicWidth();
            int iconRight = viewHolder.itemView.getRight() - iconMarginVertical;
            deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);

            // The strip's left edge follows the finger: with right 1080 and dX -200 it starts at
            // 850, which is 30 px under the slid row's edge, and it is inset 10 px at top and
            // bottom.
            background.setBounds(viewHolder.itemView.getRight() + ((int) dX) - 30,
                viewHolder.itemView.getTop()+10,
                viewHolder.itemView.getRight(),
                viewHolder.itemView.getBottom()-10);

        } else { // view is unswiped
            // Zero bounds make the strip draw nothing when the row is at rest or moves right.
            background.setBounds(0, 0, 0, 0);
        }

        background.draw(c);
        deleteIcon.draw(c);
    }
}
