package ads.banner

import com.google.android.gms.ads.VideoController
import deferred.AdLogger

/** Follows the (muted) video of a native ad. */
class VideoLifecycleListener : VideoController.VideoLifecycleCallbacks() {
    override fun onVideoEnd() {
        AdLogger.debug("native ad video ended")
        super.onVideoEnd()
    }
}
