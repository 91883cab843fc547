/* Stand-in for androidx.room.RoomOpenHelper (AndroidX Room): the open callback that creates the generated schema,
 * checks the stored identity hash, validates the tables on each open and hands the database to the generated code. */
package androidx.room;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public class RoomOpenHelper extends SupportSQLiteOpenHelper.Callback {
    private final Delegate mDelegate;
    private final String mIdentityHash;
    private final String mLegacyHash;

    public RoomOpenHelper(DatabaseConfiguration configuration, Delegate delegate, String identityHash, String legacyHash) {
        super(delegate.version);
        mDelegate = delegate;
        mIdentityHash = identityHash;
        mLegacyHash = legacyHash;
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        mDelegate.createAllTables(db);
        mDelegate.onCreate(db);
    }

    @Override
    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        // Always throws here, whereas Room's RoomOpenHelper runs the configured migrations, or
        // drops and recreates the tables when destructive fallback is allowed.
        throw new IllegalStateException("Room: no migration from version " + oldVersion + " to " + newVersion);
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        String stored = null;
        try (Cursor c = db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name = 'room_master_table'")) {
            if (c.moveToFirst()) {
                try (Cursor h = db.query("SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1")) {
                    stored = h.moveToFirst() ? h.getString(0) : null;
                }
            }
        }
        // A database without room_master_table also throws here, where Room validates the schema
        // instead.
        if (!mIdentityHash.equals(stored) && !mLegacyHash.equals(stored)) {
            throw new IllegalStateException("Room: the stored schema identity " + stored
                    + " does not match " + mIdentityHash + "; the schema changed without a new version");
        }
        mDelegate.validateMigration(db);
        mDelegate.onOpen(db);
    }

    public abstract static class Delegate {
        public final int version;

        public Delegate(int version) {
            this.version = version;
        }

        public abstract void createAllTables(SupportSQLiteDatabase db);

        public abstract void dropAllTables(SupportSQLiteDatabase db);

        protected abstract void onCreate(SupportSQLiteDatabase db);

        public abstract void onOpen(SupportSQLiteDatabase db);

        protected abstract void validateMigration(SupportSQLiteDatabase db);
    }
}
