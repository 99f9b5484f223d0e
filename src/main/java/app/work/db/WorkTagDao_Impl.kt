/*
 * Reads and writes WorkTag rows that link tags to a work spec id, through the WorkDatabase_Impl
 * passed in. insert adds one row per tag with INSERT OR IGNORE. deleteByWorkSpecId runs a
 * statement borrowed from WorkTagDeleteAdapter and hands it back. getTagsForWorkSpecId reads the
 * distinct tags into a list. Each write calls b and c on the database first, n after the work, and
 * j in a finally block, so j runs even when the write throws.
 */
package app.work.db

import P0.e_2
import P0.j_2
import R0.b_2
import U0.f_2
import android.database.Cursor
import androidx.work.impl.WorkDatabase_Impl
import java.util.ArrayList
import java.util.LinkedHashSet

public class WorkTagDao_Impl(
  __db: WorkDatabase_Impl
) : WorkTagDao {
  private val __db: WorkDatabase_Impl

  private val __insertionAdapterOfWorkTagEntry: e_2<WorkTagEntry>

  private val __preparedStmtOfDeleteByWorkSpecId: WorkTagDeleteAdapter

  init {
    this.__db = __db
    this.__insertionAdapterOfWorkTagEntry = object : e_2<WorkTagEntry>(__db) {
      override fun c(): String =
          "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)"

      override fun e(statement: f_2, entity: WorkTagEntry) {
        statement.e(1, entity.tag)
        statement.e(2, entity.workSpecId)
      }
    }
    this.__preparedStmtOfDeleteByWorkSpecId = WorkTagDeleteAdapter(__db)
  }

  public override fun insert(id: String, tags: LinkedHashSet<String>) {
    // Each tag goes through its own b, c, f, n, j sequence rather than one sequence around the
    // whole loop. An empty set makes no database calls.
    for (tag: String? in tags) {
      val _item: WorkTagEntry = WorkTagEntry(tag, id)
      __db.b()
      __db.c()
      try {
        __insertionAdapterOfWorkTagEntry.f(_item)
        __db.n()
      } finally {
        __db.j()
      }
    }
  }

  public override fun deleteByWorkSpecId(id: String?) {
    __db.b()
    val _stmt: f_2 = __preparedStmtOfDeleteByWorkSpecId.a()
    if (id == null) {
      _stmt.Z(1)
    } else {
      _stmt.e(1, id)
    }
    __db.c()
    try {
      _stmt.C()
      __db.n()
    } finally {
      __db.j()
      // The statement is passed back through d after j, even when C throws.
      __preparedStmtOfDeleteByWorkSpecId.d(_stmt)
    }
  }

  public override fun getTagsForWorkSpecId(id: String?): ArrayList<String?> {
    // DISTINCT makes a tag stored twice for the same id appear only once.
    val _sql: String = "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?"
    val _statement: j_2 = j_2.p(1, _sql)
    if (id == null) {
      _statement.Z(1)
    } else {
      _statement.e(1, id)
    }
    __db.b()
    val _cursor: Cursor = b_2.b(__db, _statement)
    try {
      // The list starts with capacity equal to the cursor's row count. A null column value is
      // added as a null entry, and no rows yields an empty list.
      val _result: ArrayList<String?> = ArrayList<String?>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: String?
        if (_cursor.isNull(0)) {
          _item = null
        } else {
          _item = _cursor.getString(0)
        }
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.t()
    }
  }
}
