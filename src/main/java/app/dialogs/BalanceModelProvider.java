package app.dialogs;

import app.cardreader.ReaderSession;

/**
 * Supplies a new ReaderSession bound to the host HistoryFragment on each a() call.
 */
public final class BalanceModelProvider extends d.a.b.f<ReaderSession> implements d.a.a.a_2<ReaderSession> {

    public final HistoryFragment host;

    public Object a() {
        return new ReaderSession(host);
    }

    public BalanceModelProvider(HistoryFragment fragment) {
        super(0);
        this.host = fragment;
    }
}
