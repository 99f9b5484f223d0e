package app.state

/** Where test logs go; saved by name under "test_log_mode" in the firebase prefs. */
enum class TestLogMode { NONE, WEBHOOK }
