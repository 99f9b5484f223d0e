/*
 * Stores and queries rows of a dependency table that links a work_spec_id to its prerequisite_id,
 * through a database held as Any and cast to WorkDatabase_Impl in every method. Inserts go through
 * a WorkDependencyInsertAdapter, with calls on the database placed before, inside and after a
 * try/finally. Each query builds a one-argument SqlQuery and binds the id, or NULL, at index 1. It
 * then runs the statement through DbUtil.query and closes the cursor and releases the statement in
 * finally.
 */
package app.listeners2

import android.database.Cursor
import androidx.work.impl.WorkDatabase_Impl
import app.cache.CacheOwner
import app.database.DbUtil
import app.sqlite.SqlQuery
import app.work.db.WorkDependency
import app.work.db.WorkDependencyDao
import app.work.db.WorkDependencyInsertAdapter
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

class WorkDependencyDao_Impl : WorkDependencyDao {

    /**
     * Held as Any and cast back when used; the first constructor sets it to an adapter built on
     * the same database.
     */
    val __insertionAdapterOfWorkDependency: Any
    val _db: Any

    constructor(__db: WorkDatabase_Impl) {
        this._db = __db
        this.__insertionAdapterOfWorkDependency = WorkDependencyInsertAdapter(__db)
    }

    override fun insertDependency(workDependency: WorkDependency) {
        val db = _db as WorkDatabase_Impl
        db.b()
        db.c()
        // c() is called before the try, n() only after insert returns without throwing, and j() in
        // finally on every path; keep this order around the insert.
        try {
            (__insertionAdapterOfWorkDependency as WorkDependencyInsertAdapter).insert(workDependency)
            db.n()
        } finally {
            db.j()
        }
    }

    override fun getDependentWorkIds(prerequisiteId: String?): ArrayList<String?> {
        val sql: String = "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?"
        val _statement: SqlQuery = SqlQuery.create(1, sql)
        var _argIndex: Int = 1
        // A bound NULL makes prerequisite_id=? match no row under SQL comparison rules, so a null
        // id yields an empty list.
        if (prerequisiteId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, prerequisiteId)
        }
        val db = _db as WorkDatabase_Impl
        db.b()
        val _cursor: Cursor = DbUtil.query(db, _statement)
        return try {
            // Presized to the row count; a NULL work_spec_id is kept as a null element rather than
            // skipped.
            val _result: ArrayList<String?> = ArrayList(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: String?
                if (_cursor.isNull(0)) {
                    _item = null
                } else {
                    _item = _cursor.getString(0)
                }
                _result.add(_item)
            }
            _result
        } finally {
            // Runs whether or not reading throws, so the cursor and statement are freed on every
            // path.
            _cursor.close()
            _statement.release()
        }
    }

    override fun hasNoUnfinishedPrerequisites(workId: String?): Boolean {
        // Yields 1 when the work has no prerequisite whose workspec state differs from 2,
        // including when it has no dependency rows at all; a prerequisite id absent from workspec
        // is not counted.
        val sql: String = "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)"
        val _statement: SqlQuery = SqlQuery.create(1, sql)
        var _argIndex: Int = 1
        // With NULL bound no row matches, so the count is 0 and the method returns true.
        if (workId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, workId)
        }
        val db = _db as WorkDatabase_Impl
        db.b()
        val _cursor: Cursor = DbUtil.query(db, _statement)
        return try {
            var _result: Boolean
            // COUNT(*) returns exactly one row, so the false fallback is reached only if the
            // cursor is empty.
            if (_cursor.moveToFirst()) {
                val _tmp: Int
                _tmp = _cursor.getInt(0)
                _result = _tmp != 0
            } else {
                _result = false
            }
            _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    override fun hasDependents(id: String?): Boolean {
        // For example, two rows naming this id as prerequisite give 2>0, which is read as 1 and
        // returned as true.
        val sql: String = "SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?"
        val _statement: SqlQuery = SqlQuery.create(1, sql)
        var _argIndex: Int = 1
        // With NULL bound no row matches, so the result is false.
        if (id == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, id)
        }
        val db = _db as WorkDatabase_Impl
        db.b()
        val _cursor: Cursor = DbUtil.query(db, _statement)
        return try {
            var _result: Boolean
            if (_cursor.moveToFirst()) {
                val _tmp: Int
                _tmp = _cursor.getInt(0)
                _result = _tmp != 0
            } else {
                _result = false
            }
            _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    constructor(owner: CacheOwner) {
        __insertionAdapterOfWorkDependency = Collections.synchronizedMap(HashMap<Any?, Any?>())
        _db = owner
    }
}
