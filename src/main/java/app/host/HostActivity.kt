package app.host

import androidx.appcompat.app.AppCompatActivity

/** Root of the app's activities: an AppCompatActivity whose lifecycleScope carries work tied to the screen. */
abstract class HostActivity : AppCompatActivity()
