package app.format

/** The date formats offered in the settings (the ones the date formatter knows how to shorten). */
object DateFormatPatterns {
    @JvmField
    val PATTERNS: Array<String> = arrayOf(
        "MMM dd, yyyy", "EEE, MMM dd", "EEE, dd MMM", "dd MMM yyyy", "MM/dd/yyyy", "dd/MM/yyyy",
        "MM-dd-yyyy", "dd-MM-yyyy", "yyyy-MM-dd", "MM.dd.yyyy", "dd.MM.yyyy", "yyyy.MM.dd",
    )
}
