/*
 * Backs a flat list of history readings. Each row shows the card name, a shortened card number,
 * the date and the balance, and removeItem takes a row out of the list in step with RecyclerView.
 */
package app.history.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.history2.HistoryDao;
import app.history2.HistoryDaoImpl;
import app.history2.HistoryEntry;

import com.evdero.travelcardreader.App;
import com.evdero.travelcardreader.R;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter {

    public List<HistoryEntry> items;
    public Context context;
    public LayoutInflater inflater;

    public HistoryAdapter(Context context, List<HistoryEntry> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * position must be a valid index into items, as handed over by the swipe callback.
     */
    public void removeItem(int position) {
        HistoryDao dao = App.instance.getDatabase().getHistoryDao();
        ((HistoryDaoImpl) dao).insert(items.get(position));

        // The list shrinks before the notify call, so getItemCount already matches the change
        // RecyclerView is told about.
        this.items.remove(position);
        this.notifyItemRangeRemoved(position, 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.common_history_item, viewGroup, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryViewHolder vh = (HistoryViewHolder) holder;

        StringBuilder numberFaked = new StringBuilder("\u16eb");

        // only the last seven characters of the number are shown
        char[] digits = items.get(position).number.toCharArray();
        // Counting i down from 7 to 1 copies the last seven characters in order: for 1234567890 it
        // appends 4567890 after the prefix character. A number shorter than seven characters gives
        // a negative index and throws.
        for(int i = 7; i > 0; i--) {
            numberFaked.append(digits[digits.length - i]);
        }

        String card = items.get(position).cardName;

        vh.typeView.setText(card);
        vh.numberView.setText(numberFaked.toString());
        vh.dateView.setText(items.get(position).date);
        vh.balanceView.setText(items.get(position).balance);
    }
}
