/*
 * Shows a static guide screen with two images and two views that both act as back, and reports
 * screen-view events through a ScreenViewEventHelper. onResume creates the helper if needed and
 * sends a start event keyed by getPopupKey. onStop sends a stop event only when the welcome-screen
 * preference flag is off.
 */
package com.obralix.weather.ui.text_to_speech

import app.analytics.ScreenViewEventHelper
import app.base.EdgeToEdgeActivity
import app.di.AppServices
import app.ui.binding.IconItemBinding
import com.bumptech.glide.signature.ObjectKey
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.obralix.weather.R

class TextToSpeechGuideActivity : EdgeToEdgeActivity() {
    lateinit var mBinding: IconItemBinding
    /**
     * Created on first use by onResume or onStop and reused afterwards, so both events go through
     * one instance.
     */
    private var guide: ScreenViewEventHelper? = null
    private val handler3 = Handler(Looper.getMainLooper())

    override fun getScreenTag(): String = "TextToSpeechGuide"

    override fun getBannerContainer(): ViewGroup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = IconItemBinding.inflate(layoutInflater)
        mBinding = binding
        setContentView(binding.root)

        // The fixed ObjectKey is part of Glide's cache key, so cached results for both drawables
        // stay valid until that string changes.
        Glide.with(this).load(R.drawable.hplus_intro_img1).signature(ObjectKey("1000009"))
            .into(binding.firstIconView)
        Glide.with(this).load(R.drawable.hplus_intro_img2).signature(ObjectKey("1000009"))
            .into(binding.secondIconView)

        // Going through the back dispatcher lets any registered back callbacks handle the tap, the
        // same as a system back press.
        binding.imageView.setOnClickListener { v ->
            onBackPressedDispatcher.onBackPressed()
        }

        binding.textView.setOnClickListener { v ->
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        val activityKey = getPopupKey()
        if (guide == null) {
            guide = ScreenViewEventHelper("TextToSpeechGuide", this)
        }
        guide!!.onScreenStart(activityKey)
    }

    override fun onStop() {
        super.onStop()
        if (AppServices.INSTANCE == null) {
            AppServices.INSTANCE = AppServices()
        }
        // While isMustShowWelcomeScreen is true, onResume still sends a start event but no stop
        // event is sent here.
        if (!AppServices.INSTANCE!!.getPreferencesHelper(this).isMustShowWelcomeScreen) {
            if (guide == null) {
                guide = ScreenViewEventHelper("TextToSpeechGuide", this)
            }
            guide!!.onFragmentStop(null)
        }
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }
}
