/*
 * Looks up the four text views of a common_history_item row once, so that HistoryAdapter only has
 * to set their text for each position; a missing id leaves its field null.
 */
package app.history.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evdero.travelcardreader.R;

public class HistoryViewHolder extends RecyclerView.ViewHolder {

    public TextView typeView;
    public TextView numberView;
    public TextView dateView;
    public TextView balanceView;

    public HistoryViewHolder(View itemView) {
        super(itemView);

        typeView = (TextView) itemView.findViewById(R.id.item_card_type);
        numberView = (TextView) itemView.findViewById(R.id.item_card_number);
        dateView = (TextView) itemView.findViewById(R.id.item_card_data);
        balanceView = (TextView) itemView.findViewById(R.id.item_card_balance);
    }
}
