/* Stand-in for androidx.room.util.TableInfo (AndroidX Room): a table's columns, foreign keys and indices, as the
 * generated code expects them or as SQLite's PRAGMAs report them, compared with equals. */
package androidx.room.util;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

public class TableInfo {
    public final String name;
    public final Map<String, Column> columns;
    public final Set<ForeignKey> foreignKeys;
    public final Set<Index> indices;

    public TableInfo(String name, Map<String, Column> columns, Set<ForeignKey> foreignKeys, Set<Index> indices) {
        this.name = name;
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    public static TableInfo read(SupportSQLiteDatabase db, String tableName) {
        Map<String, Column> columns = new HashMap<>();
        try (Cursor c = db.query("SELECT * FROM pragma_table_info(?)", new Object[]{tableName})) {
            while (c.moveToNext()) {
                String col = c.getString(c.getColumnIndexOrThrow("name"));
                columns.put(col, new Column(col, c.getString(c.getColumnIndexOrThrow("type")),
                        c.getInt(c.getColumnIndexOrThrow("notnull")) != 0, c.getInt(c.getColumnIndexOrThrow("pk"))));
            }
        }
        // Foreign keys come one row per column pair, grouped by id and ordered by seq.
        Map<Integer, List<String[]>> keyRows = new TreeMap<>();
        try (Cursor c = db.query("SELECT * FROM pragma_foreign_key_list(?)", new Object[]{tableName})) {
            while (c.moveToNext()) {
                keyRows.computeIfAbsent(c.getInt(c.getColumnIndexOrThrow("id")), k -> new ArrayList<>()).add(new String[]{
                        c.getString(c.getColumnIndexOrThrow("table")), c.getString(c.getColumnIndexOrThrow("on_delete")),
                        c.getString(c.getColumnIndexOrThrow("on_update")), c.getString(c.getColumnIndexOrThrow("from")),
                        c.getString(c.getColumnIndexOrThrow("to")), c.getString(c.getColumnIndexOrThrow("seq"))});
            }
        }
        Set<ForeignKey> foreignKeys = new HashSet<>();
        for (List<String[]> rows : keyRows.values()) {
            rows.sort((a, b) -> Integer.compare(Integer.parseInt(a[5]), Integer.parseInt(b[5])));
            List<String> from = new ArrayList<>();
            List<String> to = new ArrayList<>();
            for (String[] r : rows) {
                from.add(r[3]);
                to.add(r[4]);
            }
            String[] first = rows.get(0);
            foreignKeys.add(new ForeignKey(first[0], first[1], first[2], from, to));
        }
        // Only indices made by CREATE INDEX (origin "c") count, as in the generated schema.
        Set<Index> indices = new HashSet<>();
        try (Cursor c = db.query("SELECT * FROM pragma_index_list(?)", new Object[]{tableName})) {
            while (c.moveToNext()) {
                if (!"c".equals(c.getString(c.getColumnIndexOrThrow("origin")))) {
                    continue;
                }
                String index = c.getString(c.getColumnIndexOrThrow("name"));
                List<String> cols = new ArrayList<>();
                try (Cursor i = db.query("SELECT * FROM pragma_index_info(?)", new Object[]{index})) {
                    while (i.moveToNext()) {
                        cols.add(i.getString(i.getColumnIndexOrThrow("name")));
                    }
                }
                indices.add(new Index(index, c.getInt(c.getColumnIndexOrThrow("unique")) == 1, cols));
            }
        }
        return new TableInfo(tableName, columns, foreignKeys, indices);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TableInfo)) {
            return false;
        }
        TableInfo t = (TableInfo) o;
        // Indices are always compared here; Room's TableInfo skips that comparison when either
        // side's indices are null.
        return Objects.equals(name, t.name) && Objects.equals(columns, t.columns)
                && Objects.equals(foreignKeys, t.foreignKeys) && Objects.equals(indices, t.indices);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, columns, foreignKeys);
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + ", foreignKeys=" + foreignKeys + ", indices=" + indices + '}';
    }

    public static class Column {
        public final String name;
        public final String type;
        public final boolean notNull;
        public final int primaryKeyPosition;
        /** The SQLite type affinity of the declared type; columns compare by it, not by spelling. */
        public final String affinity;

        /**
         * No default value is kept or compared, unlike Room's Column, which also reads dflt_value
         * and compares it.
         */
        public Column(String name, String type, boolean notNull, int primaryKeyPosition) {
            this.name = name;
            this.type = type;
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
            String t = type == null ? "" : type.toUpperCase(Locale.US);
            affinity = t.contains("INT") ? "INTEGER"
                    : t.contains("CHAR") || t.contains("CLOB") || t.contains("TEXT") ? "TEXT"
                    : t.isEmpty() || t.contains("BLOB") ? "BLOB"
                    : t.contains("REAL") || t.contains("FLOA") || t.contains("DOUB") ? "REAL" : "NUMERIC";
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Column)) {
                return false;
            }
            Column c = (Column) o;
            return name.equals(c.name) && notNull == c.notNull && primaryKeyPosition == c.primaryKeyPosition
                    && affinity.equals(c.affinity);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, affinity, notNull, primaryKeyPosition);
        }

        @Override
        public String toString() {
            return "Column{name='" + name + "', type='" + type + "', notNull=" + notNull
                    + ", primaryKeyPosition=" + primaryKeyPosition + '}';
        }
    }

    public record ForeignKey(String referenceTable, String onDelete, String onUpdate,
                             List<String> columnNames, List<String> referenceColumnNames) {
    }

    public record Index(String name, boolean unique, List<String> columns) {
    }
}
