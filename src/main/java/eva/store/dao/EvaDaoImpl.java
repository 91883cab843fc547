/*
 * Inserts Eva rows through Room: an insertion adapter binds the four entity fields to a prepared
 * statement, and insert runs that statement inside a database transaction.
 */
package eva.store.dao;

import com.pelrilio.opicup.setting.eva.model.entity.Eva;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EvaDaoImpl implements EvaDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertAdapter;

  public EvaDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<Eva>(database) {
      @Override
      public String createQuery() {
        // A row that conflicts with an existing unique or primary key replaces that row instead of
        // failing.
        return "INSERT OR REPLACE INTO `Eva`(`uid`,`name`,`desc`,`image`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Eva value) {
        // Each nullable string field goes through bindNull when it is null, while image is bound
        // directly as a long with no null branch.
        if (value.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getUid());
        }
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getDesc() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getDesc());
        }
        statement.bindLong(4, value.getImage());
      }
    };
  }

  @Override
  public void insert(Eva eva) {
    // If insert throws, setTransactionSuccessful is skipped but endTransaction still runs in
    // finally.
    database.beginTransaction();
    try {
      insertAdapter.insert(eva);
      // Marking the transaction successful is what lets endTransaction commit; without this call
      // the insert is rolled back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
