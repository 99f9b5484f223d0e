package app.util3

import app.state.TestLogMode

/** The test log mode read at start from the firebase prefs. */
object TestLogSettings {
    private var mode: TestLogMode = TestLogMode.NONE

    @JvmStatic
    fun getTestLogMode(): TestLogMode = mode

    @JvmStatic
    fun setTestLogMode(mode: TestLogMode) {
        this.mode = mode
    }
}
