package ads.banner

import android.content.Context
import com.google.android.gms.ads.LoadAdError

/** Hands a failed native load to [wrapper] on the main thread. */
class LoadFailedRunnable(
    private val wrapper: NativeAdViewWrapper,
    private val context: Context,
    private val error: LoadAdError
) : Runnable {
    override fun run() = wrapper.onLoadFailed(context, error.code)
}
