package X5

/** One column of the temperature curve; [height] is 0..1 of the chart, 0.5 in the middle. */
class ChartBar {
    var height = 0f
    var startStyle = ChartBarStyle()
    var endStyle = ChartBarStyle()

    /** The curve comes from the previous bar's height and goes on to the next bar's height. */
    fun connect(previous: ChartBar, next: ChartBar) {
        startStyle.start = previous.height
        endStyle.end = next.height
    }
}
