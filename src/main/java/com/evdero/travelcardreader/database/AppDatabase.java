/*
 * Abstract database type whose single member hands out the history data-access object.
 */
package com.evdero.travelcardreader.database;

import a.a.c.b.g;

import app.history2.HistoryDao;

public abstract class AppDatabase extends g {

    public abstract HistoryDao getHistoryDao();
}
