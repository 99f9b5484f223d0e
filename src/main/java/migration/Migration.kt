package migration

/** One step that moves the old version's stored data into the program's. */
interface Migration {
    fun migrate()
}
