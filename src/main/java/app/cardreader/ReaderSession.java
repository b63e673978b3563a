/*
 * Pairs a screen callback with the history DAO. The DAO is taken from App.instance's database at
 * construction, so App.instance must exist before a session is made.
 */
package app.cardreader;

import app.history2.HistoryDao;

import com.evdero.travelcardreader.App;

/**
 * Joins the history screen to the stored readings.
 */
public class ReaderSession {

    /**
     * The screen that shows what the session reads.
     */
    public interface ReaderCallback {
    }

    public final HistoryDao repository;
    public final ReaderCallback reader;

    public ReaderSession(ReaderCallback reader) {
        this.reader = reader;
        this.repository = App.instance.getDatabase().getHistoryDao();
    }
}
