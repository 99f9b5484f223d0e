package app.random

import app.random.platform.SecureRandomProvider
import app.util.SdkInitializer
import java.io.Serializable

/**
 * The private constructor leaves the companion as the only instance.
 */
abstract class RandomProvider private constructor() {
    companion object : RandomProvider(), Serializable {
        private val RANDOM_PROVIDER: RandomProviderBase

        init {
            // Thread-local provider below API 34, or when the API level is unknown use the other one
            val sdkInt = SdkInitializer.sdkInt
            // For example, sdkInt 33 gives ThreadLocalRandomProvider, while 34 or null gives
            // SecureRandomProvider.
            RANDOM_PROVIDER = if (sdkInt != null && sdkInt < 34) ThreadLocalRandomProvider() else SecureRandomProvider()
        }
    }
}
