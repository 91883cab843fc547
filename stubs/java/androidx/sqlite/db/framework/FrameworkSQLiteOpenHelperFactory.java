/* Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory (AndroidX SQLite):
 * the SupportSQLite interfaces on android.database.sqlite's SQLiteOpenHelper, SQLiteDatabase and SQLiteProgram. */
package androidx.sqlite.db.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FrameworkSQLiteOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration c) {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(c.context, c.name, null, c.callback.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                c.callback.onCreate(new Database(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                c.callback.onUpgrade(new Database(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                c.callback.onOpen(new Database(db));
            }
        };
        // Each call wraps the database anew, whereas the library hands back one cached wrapper.
        return () -> new Database(helper.getWritableDatabase());
    }

    private static final class Database implements SupportSQLiteDatabase {
        private final SQLiteDatabase db;

        Database(SQLiteDatabase db) {
            this.db = db;
        }

        @Override
        public void execSQL(String sql) {
            db.execSQL(sql);
        }

        @Override
        public Cursor query(String sql) {
            return db.rawQuery(sql, null);
        }

        @Override
        public Cursor query(String sql, Object[] bindArgs) {
            // Every argument becomes a string, and null becomes the text null; the library binds
            // each argument by its type, and null as SQL NULL.
            String[] args = new String[bindArgs.length];
            for (int i = 0; i < args.length; i++) {
                args[i] = String.valueOf(bindArgs[i]);
            }
            return db.rawQuery(sql, args);
        }

        @Override
        public Cursor query(SupportSQLiteQuery query) {
            // The query binds its own arguments (with their types) to the compiled SQLiteQuery.
            return db.rawQueryWithFactory((d, driver, table, q) -> {
                query.bindTo(new Program(q));
                return new SQLiteCursor(driver, table, q);
            }, query.getSql(), new String[0], null);
        }

        @Override
        public SupportSQLiteStatement compileStatement(String sql) {
            return new Statement(db.compileStatement(sql));
        }

        @Override
        public void beginTransaction() {
            db.beginTransaction();
        }

        @Override
        public void setTransactionSuccessful() {
            db.setTransactionSuccessful();
        }

        @Override
        public void endTransaction() {
            db.endTransaction();
        }
    }

    private static class Program implements SupportSQLiteProgram {
        final SQLiteProgram program;

        Program(SQLiteProgram program) {
            this.program = program;
        }

        @Override
        public void bindNull(int index) {
            program.bindNull(index);
        }

        @Override
        public void bindLong(int index, long value) {
            program.bindLong(index, value);
        }

        @Override
        public void bindString(int index, String value) {
            program.bindString(index, value);
        }
    }

    private static final class Statement extends Program implements SupportSQLiteStatement {
        Statement(SQLiteStatement statement) {
            super(statement);
        }

        @Override
        public long executeInsert() {
            return ((SQLiteStatement) program).executeInsert();
        }
    }
}
