/* Stand-in for androidx.room.EntityInsertionAdapter (AndroidX Room): compiles the generated INSERT once and
 * inserts entities with it. */
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class EntityInsertionAdapter<T> {
    private final RoomDatabase mDatabase;
    private SupportSQLiteStatement mStatement;

    public EntityInsertionAdapter(RoomDatabase database) {
        mDatabase = database;
    }

    protected abstract String createQuery();

    protected abstract void bind(SupportSQLiteStatement statement, T entity);

    public final synchronized void insert(T entity) {
        if (mStatement == null) {
            mStatement = mDatabase.compileStatement(createQuery());
        }
        bind(mStatement, entity);
        mStatement.executeInsert();
    }
}
