package weatherpage

import app.analytics.ClickEvent

/** Where a today-page control sits: the screen, the section and the control; together they name the click. */
enum class AndroidPageEnum(val screenName: String) { HOME_NOW("home") }

enum class EffectCategory(val sectionName: String) { SUN_MOON("sunMoon") }

enum class AdTrigger(val controlName: String) { PAGE_WEEK("More") }

/** The click of [control] in [section] on [page], e.g. "sunMoonMore" on "home". */
class SectionClickEvent(page: AndroidPageEnum, section: EffectCategory, control: AdTrigger) : ClickEvent {
    override var screenName = page.screenName
    override var eventName = section.sectionName + control.controlName
    override val popupName = ""
}
