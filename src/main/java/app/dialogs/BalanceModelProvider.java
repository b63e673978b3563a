package app.dialogs;

import app.cardreader.ReaderSession;

/**
 * Supplies a new ReaderSession bound to the host HistoryFragment on each invoke() call.
 */
public final class BalanceModelProvider extends kotlin.jvm.internal.Lambda<ReaderSession> implements kotlin.jvm.functions.Function0<ReaderSession> {

    public final HistoryFragment host;

    public ReaderSession invoke() {
        return new ReaderSession(host);
    }

    public BalanceModelProvider(HistoryFragment fragment) {
        super(0);
        this.host = fragment;
    }
}
