/*
 * Binds a WorkSpec to an UPDATE OR ABORT of every WorkSpec column, matching the row by id.
 * Parameters 1 to 27 use the same order and conversions as the insert adapter. Parameter 28 is the
 * WHERE id, taken again from entity.id, so the row is updated in place and its id column is
 * rewritten with the same value. Under SQLite's OR ABORT, a constraint violation undoes this one
 * statement and reports an error.
 */
package app.work.db

import P0.d_2
import P0.h_2
import U0.f_2

internal class WorkSpecUpdateAdapter(
  database: h_2
) : d_2<WorkSpec>(database) {
  /**
   * There are 28 placeholders: 27 SET values, then the WHERE id. Removing a SET column means
   * renumbering everything after it, including the final id.
   */
  override fun c(): String = "UPDATE OR ABORT `WorkSpec` SET `id` = ?,`state` = ?,`worker_class_name` = ?,`input_merger_class_name` = ?,`input` = ?,`output` = ?,`initial_delay` = ?,`interval_duration` = ?,`flex_duration` = ?,`run_attempt_count` = ?,`backoff_policy` = ?,`backoff_delay_duration` = ?,`last_enqueue_time` = ?,`minimum_retention_duration` = ?,`schedule_requested_at` = ?,`run_in_foreground` = ?,`out_of_quota_policy` = ?,`period_count` = ?,`generation` = ?,`required_network_type` = ?,`requires_charging` = ?,`requires_device_idle` = ?,`requires_battery_not_low` = ?,`requires_storage_not_low` = ?,`trigger_content_update_delay` = ?,`trigger_max_content_delay` = ?,`content_uri_triggers` = ? WHERE `id` = ?"

  override fun e(statement: f_2, entity: WorkSpec) {
    val _tmpId: String? = entity.id
    if (_tmpId == null) {
      statement.Z(1)
    } else {
      statement.e(1, _tmpId)
    }
    statement.j(2, WorkTypeConverters.h(entity.state).toLong())
    val _tmpWorkerClassName: String? = entity.workerClassName
    if (_tmpWorkerClassName == null) {
      statement.Z(3)
    } else {
      statement.e(3, _tmpWorkerClassName)
    }
    val _tmpInputMergerClassName: String? = entity.inputMergerClassName
    if (_tmpInputMergerClassName == null) {
      statement.Z(4)
    } else {
      statement.e(4, _tmpInputMergerClassName)
    }
    val _tmpInput: ByteArray? = androidx.work.e_2.f(entity.input)
    if (_tmpInput == null) {
      statement.Z(5)
    } else {
      statement.M(5, _tmpInput)
    }
    val _tmpOutput: ByteArray? = androidx.work.e_2.f(entity.output)
    if (_tmpOutput == null) {
      statement.Z(6)
    } else {
      statement.M(6, _tmpOutput)
    }
    statement.j(7, entity.initialDelay)
    statement.j(8, entity.intervalDuration)
    statement.j(9, entity.flexDuration)
    statement.j(10, entity.runAttemptCount.toLong())
    // Only ordinals 0 and 1 map, each to itself; any other backoff policy ordinal throws before
    // the statement runs.
    val _tmp: Int = when (entity.backoffPolicy.ordinal) {
      0 -> 0
      1 -> 1
      else -> throw NoWhenBranchMatchedException()
    }
    statement.j(11, _tmp.toLong())
    statement.j(12, entity.backoffDelayDuration)
    statement.j(13, entity.lastEnqueueTime)
    statement.j(14, entity.minimumRetentionDuration)
    statement.j(15, entity.scheduleRequestedAt)
    val _tmp_1: Int = if (entity.runInForeground) 1 else 0
    statement.j(16, _tmp_1.toLong())
    val _tmp_2: Int = when (entity.outOfQuotaPolicy.ordinal) {
      0 -> 0
      1 -> 1
      else -> throw NoWhenBranchMatchedException()
    }
    statement.j(17, _tmp_2.toLong())
    statement.j(18, entity.periodCount.toLong())
    statement.j(19, entity.generation.toLong())
    // Every column in the SET list is assigned. So when constraints is absent, indexes 20 to 27
    // come from Z and the row's earlier values in those columns are not kept.
    val _tmpC: androidx.work.d_2? = entity.constraints
    if (_tmpC != null) {
      statement.j(20, WorkTypeConverters.f(_tmpC.a).toLong())
      val _tmp_3: Int = if (_tmpC.b) 1 else 0
      statement.j(21, _tmp_3.toLong())
      val _tmp_4: Int = if (_tmpC.c) 1 else 0
      statement.j(22, _tmp_4.toLong())
      val _tmp_5: Int = if (_tmpC.d) 1 else 0
      statement.j(23, _tmp_5.toLong())
      val _tmp_6: Int = if (_tmpC.e) 1 else 0
      statement.j(24, _tmp_6.toLong())
      statement.j(25, _tmpC.f)
      statement.j(26, _tmpC.g)
      val _tmp_7: ByteArray? = WorkTypeConverters.g(_tmpC.h)
      if (_tmp_7 == null) {
        statement.Z(27)
      } else {
        statement.M(27, _tmp_7)
      }
    } else {
      statement.Z(20)
      statement.Z(21)
      statement.Z(22)
      statement.Z(23)
      statement.Z(24)
      statement.Z(25)
      statement.Z(26)
      statement.Z(27)
    }
    // The WHERE parameter reads entity.id again rather than reusing index 1, so the row matched is
    // the one whose id the entity carries.
    val _tmpWhereId: String? = entity.id
    if (_tmpWhereId == null) {
      statement.Z(28)
    } else {
      statement.e(28, _tmpWhereId)
    }
  }
}
