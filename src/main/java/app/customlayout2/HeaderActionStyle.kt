package app.customlayout2

/** How a section header shows its action: plain text, underlined, with an arrow, or a close button. */
enum class HeaderActionStyle {
    TEXT_NORMAL,
    TEXT_UNDERLINE,
    TEXT_WITH_ARROW,
    TEXT_WITH_ARROW_RIGHT_UNDERLINE,
    CLOSE_BUTTON,
}
