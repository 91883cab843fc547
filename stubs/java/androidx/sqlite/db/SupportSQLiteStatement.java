/* Stand-in for androidx.sqlite.db.SupportSQLiteStatement (AndroidX SQLite): a compiled statement. */
package androidx.sqlite.db;

public interface SupportSQLiteStatement extends SupportSQLiteProgram {
    /** Runs the insert and returns the new row id, or -1 on failure. */
    long executeInsert();
}
