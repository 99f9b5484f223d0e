package model

/** A background theme: its id and the background (anything Glide loads) for a weather state code. */
class BackgroundTheme(val id: Int, val backgroundForState: ((Int) -> Any?)?)
