/* Stand-in for androidx.sqlite.db.SupportSQLiteProgram (AndroidX SQLite): the binding calls the Room code makes. */
package androidx.sqlite.db;

public interface SupportSQLiteProgram {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindString(int index, String value);
}
