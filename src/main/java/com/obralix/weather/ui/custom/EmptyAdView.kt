/*
 * A vertical, centered layout built in code that stacks an empty-state message, an action button
 * that starts hidden, and an ad container. The message text and color come from styled attributes,
 * with the empty_data_message string and white as fallbacks. loadAd asks the shared AdsManager2
 * instance, also imported as Settings, whether ads and this banner type are on. It then creates
 * the manager's medium banner once and shows it in the container. clearAd empties and hides the
 * container. Because the banner is kept on the manager, every EmptyAdView reuses the same banner
 * object.
 */
package com.obralix.weather.ui.custom

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import ads.AdsManager2
import ads.AdsManager2 as Settings
import ads.banner.BannerAd
import com.blankj.utilcode.util.ConvertUtils
import com.obralix.ads.models.AdsType
import com.obralix.weather.R
import helpers.TextViewHelper
import app.lifecycle.IndexViewStyleable

class EmptyAdView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    private lateinit var mEmptyTextView: TextView
    lateinit var mBtnAction: AppCompatButton
    private lateinit var mAdContainer: FrameLayout

    /**
     * If ads are off, the container is hidden. If ads are on but the banner ids are missing or
     * this ad type is off, the container is only emptied and its visibility is left unchanged.
     */
    fun loadAd() {
        if (Settings.getInstance().isAdsEnabled()) {
            val adsManager = AdsManager2.getInstance()
            val adContainer = mAdContainer
            val ids = adsManager.adsIds?.banner_empty_screen
            if (Settings.getInstance().isAdsEnabled() && ids != null && Settings.getInstance().isAdTypeEnabled(AdsType.BANNER_EMPTY_SCREEN)) {
                // The banner is created only once, with the manager's application, and is stored
                // on the manager so that later calls from any view reuse it.
                if (adsManager.bannerEmptyScreen == null) {
                    adsManager.bannerEmptyScreen = BannerAd(adsManager.application,
                            ids, BannerAd.BannerType.MEDIUM)
                }
                adsManager.bannerEmptyScreen?.show(adContainer)
            } else {
                adContainer.removeAllViews()
            }
        } else {
            mAdContainer.visibility = GONE
        }
    }

    fun clearAd() {
        mAdContainer.removeAllViews()
        mAdContainer.visibility = GONE
    }

    init {
        // Children are created only when the context is non-null. loadAd, clearAd and the setters
        // all use these lateinit fields, so they assume a non-null context was given.
        if (context != null) {
            orientation = VERTICAL
            gravity = Gravity.CENTER
            val a = context.obtainStyledAttributes(
                    attrs, IndexViewStyleable.EMPTY_AD_VIEW)

            // Create the message, action button and ad container and add them to this layout
            mEmptyTextView = TextView(getContext())
            mBtnAction = AppCompatButton(getContext(), null)
            mAdContainer = FrameLayout(getContext())
            // This is 8dp converted to pixels, for example 16 px at a density of 2. It serves as
            // the message padding and the button margin, and it is doubled for the button's
            // horizontal padding.
            val density: Int = ConvertUtils.dp2px(8f)
            mEmptyTextView.setPadding(density, density, density, density)
            mEmptyTextView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT)
            val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(density, density, density, density)
            mBtnAction.layoutParams = layoutParams
            mAdContainer.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT)
            addView(mEmptyTextView)
            addView(mBtnAction)
            addView(mAdContainer)
            // Index 0 of the styled attributes is the message. If it is missing or empty, the
            // default string resource is used instead.
            var text: CharSequence? = a.getText(0)
            if (TextUtils.isEmpty(text)) {
                text = context.getString(R.string.empty_data_message)
            }
            mEmptyTextView.text = text
            mEmptyTextView.gravity = Gravity.CENTER
            // Index 1 is the message color, which is white when the attribute is absent.
            mEmptyTextView.setTextColor(a.getColor(1, Color.WHITE))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                TextViewHelper.updateTextStyle(mEmptyTextView)
            }
            mBtnAction.setTextColor(Color.WHITE)
            mBtnAction.setBackgroundResource(R.drawable.button_bg_rounded)
            mBtnAction.setPadding(2 * density, density, 2 * density, density)
            // The button and the ad container start hidden. mBtnAction is public, so callers show
            // it and set it up themselves.
            mBtnAction.visibility = GONE
            mAdContainer.visibility = GONE
            // The typed array is recycled only after the last attribute read above.
            a.recycle()
        }
    }

    fun setMessage(message: String?) {
        if (message != null) {
            mEmptyTextView.text = message
        }
    }

    fun setMessage(@StringRes messageRes: Int) {
        // Ids of 0 or below are ignored, just as a null message is ignored in the other overload,
        // so the current text stays.
        if (messageRes > 0) {
            mEmptyTextView.text = context.getString(messageRes)
        }
    }

    fun setTextColor(@ColorInt color: Int) {
        mEmptyTextView.setTextColor(color)
    }
}
