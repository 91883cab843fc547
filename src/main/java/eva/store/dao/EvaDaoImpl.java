package eva.store.dao;

import com.pelrilio.opicup.setting.eva.model.entity.Eva;

import e.r.e_2;
import e.s.a.f_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EvaDaoImpl implements EvaDao {
  private final e_2 database;

  private final e.r.b insertAdapter;

  public EvaDaoImpl(e_2 database) {
    this.database = database;
    this.insertAdapter = new e.r.b<Eva>(database) {
      @Override
      public String d() {
        // OR REPLACE: a row that conflicts with an existing key overwrites it instead of failing
        // the insert.
        return "INSERT OR REPLACE INTO `Eva`(`uid`,`name`,`desc`,`image`) VALUES (?,?,?,?)";
      }

      @Override
      public void g(f_2 statement, Eva value) {
        // Indexes are 1-based and follow the column order in the SQL above; null fields are bound
        // as SQL NULL.
        if (value.getUid() == null) {
          statement.l0(1);
        } else {
          statement.P(1, value.getUid());
        }
        if (value.getName() == null) {
          statement.l0(2);
        } else {
          statement.P(2, value.getName());
        }
        if (value.getDesc() == null) {
          statement.l0(3);
        } else {
          statement.P(3, value.getDesc());
        }
        statement.Q0(4, value.getImage());
      }
    };
  }

  @Override
  public void insert(Eva eva) {
    // If h throws, q is skipped but f still runs in finally.
    database.b();
    try {
      insertAdapter.h(eva);
      database.q();
    } finally {
      database.f();
    }
  }
}
