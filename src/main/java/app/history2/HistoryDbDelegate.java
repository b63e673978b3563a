package app.history2;

import a.a.c.a.b_2;
import a.a.c.b.b.a_2;
import a.a.c.b.h;

import android.database.Cursor;

import com.evdero.travelcardreader.database.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HistoryDbDelegate extends h.a_2 {
    public final AppDatabase_Impl database;

    /**
     * IF NOT EXISTS lets this run on a database that already has the tables without losing rows,
     * and INSERT OR REPLACE keeps a single master row under id 42 whatever was stored there
     * before.
     */
    @Override
    public void a(b_2 db) {
        ((a.a.c.a.a.b_2)db).b.execSQL("CREATE TABLE IF NOT EXISTS `HistoryUnit` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `number` TEXT, `balance` TEXT, `date` TEXT, `cardname` TEXT, `rawDate` INTEGER NOT NULL, `rawNumber` TEXT)");
        ((a.a.c.a.a.b_2)db).b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((a.a.c.a.a.b_2)db).b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"bb4ce551f6e5aa4d3d094c4b9aa40cdb\")");
    }

    /**
     * With IF EXISTS the drop does not fail when the table is absent.
     */
    @Override
    public void b(b_2 db) {
        ((a.a.c.a.a.b_2)db).b.execSQL("DROP TABLE IF EXISTS `HistoryUnit`");
    }

    @Override
    public void c(b_2 db) {
        // The eight entries, one per column, mirror the CREATE statement: only id and rawDate are
        // not null, and id alone has primary-key position 1.
        HashMap<String, a_2.a_3> columns = new HashMap<>(8);
        columns.put("id", new a_2.a_3("id", "INTEGER", true, 1));
        columns.put("type", new a_2.a_3("type", "TEXT", false, 0));
        columns.put("number", new a_2.a_3("number", "TEXT", false, 0));
        columns.put("balance", new a_2.a_3("balance", "TEXT", false, 0));
        columns.put("date", new a_2.a_3("date", "TEXT", false, 0));
        columns.put("cardname", new a_2.a_3("cardname", "TEXT", false, 0));
        columns.put("rawDate", new a_2.a_3("rawDate", "INTEGER", true, 0));
        columns.put("rawNumber", new a_2.a_3("rawNumber", "TEXT", false, 0));
        HashSet<a_2.b_2> foreignKeys = new HashSet<>(0);
        HashSet<a_2.d_2> indices = new HashSet<>(0);
        a_2 expected = new a_2("HistoryUnit", columns, foreignKeys, indices);
        String tableInfoQuery = "PRAGMA table_info(`" + "HistoryUnit" + "`)";
        a.a.c.a.a.b_2 sqlDb = (a.a.c.a.a.b_2)db;

        // read the columns of the existing table
        Cursor columnCursor = sqlDb.b(tableInfoQuery);
        Map<String, a_2.a_3> foundColumns = new HashMap<>();
        try {
            // Each table_info row gives a column's name, type, not-null flag and primary-key
            // position, the same four values the expected entries are built from. A missing table
            // yields no rows, so the column maps differ and c throws.
            if(columnCursor.getColumnCount() > 0) {
                int nameIndex = columnCursor.getColumnIndex("name");
                int typeIndex = columnCursor.getColumnIndex("type");
                int notNullIndex = columnCursor.getColumnIndex("notnull");
                int pkIndex = columnCursor.getColumnIndex("pk");

                while(columnCursor.moveToNext()) {
                    String name = columnCursor.getString(nameIndex);
                    String type = columnCursor.getString(typeIndex);
                    boolean notNull = columnCursor.getInt(notNullIndex) != 0;
                    int primaryKeyPosition = columnCursor.getInt(pkIndex);
                    foundColumns.put(name, new a_2.a_3(name, type, notNull, primaryKeyPosition));
                }
            }
        } finally {
            columnCursor.close();
        }

        // read the foreign keys of the existing table
        Set<a_2.b_2> foundForeignKeys = new HashSet<>();
        // foreign_key_list returns one row per column of each key, and only rows with seq 0 start
        // a key. That key's columns are gathered from the mappings whose a field equals its id.
        Cursor foreignKeyCursor = sqlDb.b("PRAGMA foreign_key_list(`" + "HistoryUnit" + "`)");
        try {
            int idIndex = foreignKeyCursor.getColumnIndex("id");
            int seqIndex = foreignKeyCursor.getColumnIndex("seq");
            int tableIndex = foreignKeyCursor.getColumnIndex("table");
            int onDeleteIndex = foreignKeyCursor.getColumnIndex("on_delete");
            int onUpdateIndex = foreignKeyCursor.getColumnIndex("on_update");
            List<a_2.c_2> mappings = a_2.a(foreignKeyCursor);
            int count = foreignKeyCursor.getCount();

            for(int position = 0; position < count; position++) {
                foreignKeyCursor.moveToPosition(position);
                if(foreignKeyCursor.getInt(seqIndex) == 0) {
                    int id = foreignKeyCursor.getInt(idIndex);
                    List<String> fromColumns = new ArrayList<>();
                    List<String> toColumns = new ArrayList<>();
                    for(a_2.c_2 mapping : mappings) {
                        if(mapping.a == id) {
                            fromColumns.add(mapping.c);
                            toColumns.add(mapping.d);
                        }
                    }
                    // HistoryUnit declares no foreign keys, so this set stays empty and matches
                    // the expected empty set.
                    foundForeignKeys.add(new a_2.b_2(foreignKeyCursor.getString(tableIndex),
                            foreignKeyCursor.getString(onDeleteIndex), foreignKeyCursor.getString(onUpdateIndex),
                            fromColumns, toColumns));
                }
            }
        } finally {
            foreignKeyCursor.close();
        }

        // read the indices of the existing table; null when they cannot be read completely
        Set<a_2.d_2> foundIndices = null;
        Cursor indexCursor = sqlDb.b("PRAGMA index_list(`" + "HistoryUnit" + "`)");
        try {
            int nameIndex = indexCursor.getColumnIndex("name");
            int originIndex = indexCursor.getColumnIndex("origin");
            int uniqueIndex = indexCursor.getColumnIndex("unique");
            if(nameIndex != -1 && originIndex != -1 && uniqueIndex != -1) {
                Set<a_2.d_2> indexSet = new HashSet<>();
                boolean complete = true;

                while(indexCursor.moveToNext()) {
                    // Only indices with origin c, the ones made by CREATE INDEX, are gathered;
                    // those from UNIQUE or PRIMARY KEY constraints are skipped.
                    if(!"c".equals(indexCursor.getString(originIndex))) {
                        continue;
                    }

                    a_2.d_2 index = a_2.a(sqlDb, indexCursor.getString(nameIndex), indexCursor.getInt(uniqueIndex) == 1);
                    // A null result for any single index stops the scan and leaves foundIndices
                    // null.
                    if(index == null) {
                        complete = false;
                        break;
                    }

                    indexSet.add(index);
                }

                if(complete) {
                    foundIndices = indexSet;
                }
            }
        } finally {
            indexCursor.close();
        }

        a_2 found = new a_2("HistoryUnit", foundColumns, foundForeignKeys, foundIndices);

        // indices are only compared when both sides have them
        boolean equals;
        // The first three parts use null-aware equals, so a side that is null matches only another
        // null.
        if(expected == found) {
            equals = true;
        } else {
            equals = (expected.a != null ? expected.a.equals(found.a) : found.a == null)
                    && (expected.b != null ? expected.b.equals(found.b) : found.b == null)
                    && (expected.c_4 != null ? expected.c_4.equals(found.c_4) : found.c_4 == null)
                    && (expected.d == null || found.d == null || expected.d.equals(found.d));
        }

        if(!equals) {
            // The message prints both shapes so the differing column can be read off; for example,
            // if rawDate were left nullable, its found entry would be built with a false not-null
            // flag.
            throw new IllegalStateException("Migration didn't properly handle HistoryUnit(com.evdero.travelcardreader.database.HistoryUnit).\n Expected:\n"
                    + expected + "\n Found:\n" + found);
        }
    }

    public HistoryDbDelegate(AppDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }
}
