// Stand-in for Room (not served in the form this app calls): a table's columns, foreign keys and indices, as declared or as read back.
package a.a.c.b.b;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class a_2 {
    public final String a;
    public final Map<String, a_3> b;
    public final Set<b_2> c_4;
    public final Set<d_2> d;

    public a_2(String name, Map<String, a_3> columns, Set<b_2> foreignKeys, Set<d_2> indices) {
        this.a = name;
        this.b = columns;
        this.c_4 = foreignKeys;
        this.d = indices;
    }

    /** The column mappings of PRAGMA foreign_key_list, one per row. */
    public static List<c_2> a(Cursor cursor) {
        // Rows stay in cursor order, while Room's version sorts the mappings by id, then sequence.
        int idIndex = cursor.getColumnIndex("id");
        int seqIndex = cursor.getColumnIndex("seq");
        int fromIndex = cursor.getColumnIndex("from");
        int toIndex = cursor.getColumnIndex("to");
        List<c_2> result = new ArrayList<>();
        for (int position = 0; position < cursor.getCount(); position++) {
            cursor.moveToPosition(position);
            result.add(new c_2(cursor.getInt(idIndex), cursor.getInt(seqIndex),
                    cursor.getString(fromIndex), cursor.getString(toIndex)));
        }
        return result;
    }

    /** An index's columns from PRAGMA index_info, or null when they can't be read. */
    public static d_2 a(a.a.c.a.a.b_2 db, String name, boolean unique) {
        try (Cursor cursor = db.b("PRAGMA index_info(`" + name + "`)")) {
            // Only the name column is required and columns keep cursor order; Room also requires
            // seqno and cid, orders the columns by seqno and skips rows with a negative cid.
            int nameIndex = cursor.getColumnIndex("name");
            if (nameIndex == -1) {
                return null;
            }
            List<String> columns = new ArrayList<>();
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
            return new d_2(name, unique, columns);
        }
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + a + "', columns=" + b + ", foreignKeys=" + c_4 + ", indices=" + d + '}';
    }

    public static class a_3 {
        public final String name;
        public final String type;
        public final boolean notNull;
        public final int primaryKeyPosition;

        public a_3(String name, String type, boolean notNull, int primaryKeyPosition) {
            this.name = name;
            this.type = type;
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof a_3)) return false;
            a_3 that = (a_3) o;
            return name.equals(that.name) && type.equalsIgnoreCase(that.type)
                    && notNull == that.notNull && primaryKeyPosition == that.primaryKeyPosition;
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, type.toUpperCase(), notNull, primaryKeyPosition);
        }

        @Override
        public String toString() {
            return "Column{name='" + name + "', type='" + type + "', notNull=" + notNull
                    + ", primaryKeyPosition=" + primaryKeyPosition + '}';
        }
    }

    public static class b_2 {
        public final String table;
        public final String onDelete;
        public final String onUpdate;
        public final List<String> from;
        public final List<String> to;

        public b_2(String table, String onDelete, String onUpdate, List<String> from, List<String> to) {
            this.table = table;
            this.onDelete = onDelete;
            this.onUpdate = onUpdate;
            this.from = from;
            this.to = to;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof b_2)) return false;
            b_2 that = (b_2) o;
            return table.equals(that.table) && onDelete.equals(that.onDelete) && onUpdate.equals(that.onUpdate)
                    && from.equals(that.from) && to.equals(that.to);
        }

        @Override
        public int hashCode() {
            return Objects.hash(table, onDelete, onUpdate, from, to);
        }

        @Override
        public String toString() {
            return "ForeignKey{table='" + table + "', from=" + from + ", to=" + to + '}';
        }
    }

    public static class c_2 {
        public final int a;
        public final int b;
        public final String c;
        public final String d;

        public c_2(int id, int sequence, String from, String to) {
            this.a = id;
            this.b = sequence;
            this.c = from;
            this.d = to;
        }
    }

    public static class d_2 {
        public final String name;
        public final boolean unique;
        public final List<String> columns;

        public d_2(String name, boolean unique, List<String> columns) {
            this.name = name;
            this.unique = unique;
            this.columns = columns;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof d_2)) return false;
            d_2 that = (d_2) o;
            return name.equals(that.name) && unique == that.unique && columns.equals(that.columns);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, unique, columns);
        }

        @Override
        public String toString() {
            return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + '}';
        }
    }
}
