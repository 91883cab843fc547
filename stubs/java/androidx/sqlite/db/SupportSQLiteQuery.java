/* Stand-in for androidx.sqlite.db.SupportSQLiteQuery (AndroidX SQLite): SQL text plus its bound arguments. */
package androidx.sqlite.db;

public interface SupportSQLiteQuery {
    String getSql();

    /** Binds this query's arguments to the given program. */
    void bindTo(SupportSQLiteProgram program);
}
