/*
 * Runs a query into a Cursor, and drops every trigger whose name starts with
 * room_fts_content_sync_.
 */
package app.database

import P0.h_2
import P0.j_2
import V0.c_2
import android.database.Cursor

object DbUtil {
    @JvmStatic
    fun query(db: h_2, sqLiteQuery: j_2): Cursor {
        return db.l(sqLiteQuery, null)
    }

    /**
     * 删除 FTS 内容同步触发器
     */
    @JvmStatic
    fun dropFtsSyncTriggers(db: c_2) {
        val query = "SELECT name FROM sqlite_master WHERE type = 'trigger'"
        // All names are read and the cursor is closed before any DROP runs.
        val triggers = arrayListOf<String>()
        db.l(query).use {
            while (it.moveToNext()) {
                triggers.add(it.getString(0))
            }
        }
        triggers.forEach {
            if (it.startsWith("room_fts_content_sync_")) {
                db.d("DROP TRIGGER IF EXISTS $it")
            }
        }
    }
}
