/*
 * Implements PlayListDao on Room's low-level API against a PlayList table with uid and scriptlist
 * columns. Saving turns the script list into a JSON string with StringListJson and binds it,
 * together with the uid, into an insert-or-replace statement inside a transaction. Lookup binds
 * the uid into a select, reads at most one row and turns the stored string back into a list. Both
 * methods are synchronous on the calling thread.
 */
package app.playlist.repository.source;

import android.database.Cursor;

import com.pelrilio.opicup.common.util.StringListJson;
import com.pelrilio.opicup.script.selectplaylist.model.entity.PlayList;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public final class PlayListDaoImpl implements PlayListDao {
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused for every save; it prepares its statement from
     * createQuery and fills it with bind.
     */
    private final EntityInsertionAdapter __insertionAdapterOfPlayList;

    public PlayListDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlayList = new EntityInsertionAdapter<PlayList>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a save whose row conflicts on a constraint overwrite that row
                // instead of failing.
                return "INSERT OR REPLACE INTO `PlayList`(`uid`,`scriptlist`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlayList value) {
                // Parameter indexes start at 1 and follow the column order in createQuery: 1 is
                // uid and 2 is scriptlist.
                if (value.getUid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUid());
                }
                final String _tmp;
                _tmp = StringListJson.toJson2(value.getScriptlist());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
            }
        };
    }

    @Override
    public void savePlayList(PlayList playList) {
        __db.beginTransaction();
        // setTransactionSuccessful() is reached only if the insert returns without throwing; endTransaction() runs on every path.
        try {
            __insertionAdapterOfPlayList.insert(playList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public PlayList findPlayList(String uid) {
        final String _sql = "SELECT * FROM PlayList WHERE uid=?";
        // Acquires a pooled query with one argument slot; the finally block releases it after
        // closing the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null uid binds NULL, and because uid=NULL is never true in SQL, the lookup then finds
        // no row and returns null.
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Columns are located by name, so the mapping does not depend on column order; a
            // missing column throws IllegalArgumentException.
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfScriptlist = _cursor.getColumnIndexOrThrow("scriptlist");
            final PlayList _result;
            // Only the first row is read; an empty result gives null.
            if(_cursor.moveToFirst()) {
                final String _tmpUid;
                _tmpUid = _cursor.getString(_cursorIndexOfUid);
                final List<String> _tmpScriptlist;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfScriptlist);
                _tmpScriptlist = StringListJson.fromJson2(_tmp);
                _result = new PlayList(_tmpUid,_tmpScriptlist);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
