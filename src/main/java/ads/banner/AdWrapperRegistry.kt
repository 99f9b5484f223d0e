/*
 * Keeps ad holders in a map keyed by each holder's hash code as a decimal string and forwards bulk
 * calls to all of them: destroyAll calls onAdClosed, trimAll calls onAdFailed and pauseAll calls
 * onAdLoaded on each holder.
 */
package ads.banner

/**
 * Shared registry of [AdHolder]s keyed by hash code.
 */
abstract class AdWrapperRegistry {
	val wrappers: HashMap<String, AdHolder> = HashMap()
	/**
	 * Returns the same map object as wrappers, not a copy.
	 */
	val holders: HashMap<String, AdHolder> get() = wrappers

	fun register(aw: AdHolder?) {
		// A null holder is ignored, and a holder registered again replaces its own entry because
		// the key comes from its hash code.
		aw?.let { wrappers[it.hashCode().toString()] = it }

		try {
			val removeList = ArrayList<String>()

			for ((key, value) in wrappers) {
				if (value == null) {
					removeList.add(key)
				}
			}

			for (key in removeList) {
				wrappers.remove(key)
			}
		} catch (_: Exception) {
		}
	}

	fun unregister(aw: AdHolder?) { aw?.let { wrappers.remove(it.hashCode().toString()) } }

	fun destroyAll() {
		for (aw in wrappers.values) {
			aw?.onAdClosed()
		}
	}

	open fun trimAll(level: Int) {
		for (aw in wrappers.values) {
			aw?.onAdFailed()
		}
	}

	open fun pauseAll() {
		for (aw in wrappers.values) {
			aw?.onAdLoaded()
		}
	}
}
