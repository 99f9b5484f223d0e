package ads.banner

/** Kind 0: while a native ad loads, the ad view of [wrapper] is shown where showing is allowed. */
class ShowLoadingRunnable(private val wrapper: NativeAdViewWrapper, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) wrapper.onPrepare()
    }
}
