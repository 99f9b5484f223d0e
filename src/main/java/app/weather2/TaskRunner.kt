/*
 * Runnable whose kind picks the job. Kind 0 runs the payload and completes the launcher's owner
 * with null or the thrown exception. Kind 1 runs the payload, then always calls runNext on the
 * sequential executor. Any other kind copies the weather entity's daily data into the payload
 * reference, or null if any part is missing.
 */
package app.weather2

import com.obralix.norterio.models.weather.DataDay
import com.obralix.norterio.models.weather.WeatherEntity
import executor.TaskExecutors
import kotlin.jvm.internal.Ref

internal class TaskRunner(
    private val kind: Int,
    private val payload: Any?,
    private val context: Any?,
) : Runnable {

	constructor(receiver: TaskExecutors.Sequential, r: Runnable) : this(1,
        r,
        receiver
    )

	override fun run() {
		if (kind != 0) {
			if (kind != 1) {
				val entity = context as WeatherEntity?
				val daily = entity?.daily
				val data = daily?.data
				val ref = payload as Ref.ObjectRef<List<DataDay>?>
				ref.element = data

				return
			}

			val releasable = context as TaskExecutors.Sequential

			try {
				(payload as Runnable).run()
			} finally {
				releasable.runNext()
			}

			return
		}

		val task = (context as TaskFuture.Launcher).owner

		try {
			(payload as Runnable).run()
			task.set(null)
		} catch (ex: Exception) {
			task.setException(ex)
		}
	}
}
