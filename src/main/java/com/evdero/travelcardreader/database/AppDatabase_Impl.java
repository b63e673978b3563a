/*
 * Concrete database that App creates by reflection. Method a builds an h over the configuration
 * and a HistoryDbDelegate, then returns what the e held in the configuration's a field makes of
 * it. c builds an e for the HistoryUnit name. getHistoryDao creates its DAO lazily.
 */
package com.evdero.travelcardreader.database;

import a.a.c.a.a.e;
import a.a.c.b.h;

import android.content.Context;

import app.history2.HistoryDaoImpl;
import app.history2.HistoryDao;
import app.history2.HistoryDbDelegate;

public class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile, so a thread reading it outside the lock sees a fully published DAO.
     */
    public volatile HistoryDao _historyDao;

    @Override
    public a.a.c.a.c_2 a(a.a.c.b.a_2 configuration) {
        final h _openHelper = new h(configuration, new HistoryDbDelegate(AppDatabase_Impl.this, 2), "bb4ce551f6e5aa4d3d094c4b9aa40cdb", "d9a41786a44b5befd822d4818d067f81");
        Context context = configuration.b;
        String name = configuration.c;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final a.a.c.a.c_2.b_2 _sqliteConfig = new a.a.c.a.c_2.b_2(context, name, _openHelper);
        return ((e) configuration.a).a(_sqliteConfig);
    }

    @Override
    public a.a.c.b.e c() {
        return new a.a.c.b.e(this, "HistoryUnit");
    }


    @Override
    public HistoryDao getHistoryDao() {
        // Double-checked locking. The unsynchronized read serves the common case, and the second
        // check under the lock ensures only one HistoryDaoImpl is created.
        if (_historyDao != null) {
            return _historyDao;
        } else {
            synchronized(this) {
                if(_historyDao == null) {
                    _historyDao = new HistoryDaoImpl(this);
                }
                return _historyDao;
            }
        }
    }
}
