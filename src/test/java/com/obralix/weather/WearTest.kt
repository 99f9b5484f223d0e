/*
 * Checks that a watch's "/sync-app-setting" message makes the cache service put the current
 * settings on the data layer. RecordingDataClient replaces the service's dataClient: it records
 * every put and fails it, it throws on reads and deletes, and it accepts listener calls. The test
 * writes one preference, swaps in the recorder and delivers the message. It then polls until a
 * request is recorded and decodes the settings JSON from the request's DataMap.
 */
package com.obralix.weather

import android.content.Context
import android.net.Uri
import android.os.Looper
import app.di.AppServices
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.DataItemAsset
import com.google.android.gms.wearable.DataItemBuffer
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.PutDataRequest
import com.obralix.weather.data.local.preference.PreferencesHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J21: a watch asks for the settings; the app hands the data layer the settings as they stand. */
@RunWith(RobolectricTestRunner::class)
class WearTest {
    /** The data layer as the app sees it, keeping what it is handed (no watch can be reached here). */
    class RecordingDataClient(context: Context) : DataClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
        /**
         * The test thread reads this list while the put may come from another thread, and a
         * copy-on-write list needs no locking for that.
         */
        val sent = java.util.concurrent.CopyOnWriteArrayList<PutDataRequest>()
        /**
         * The request is kept before the task fails, so the test can inspect what was handed over
         * even though no watch answers.
         */
        override fun putDataItem(request: PutDataRequest): Task<DataItem> { sent.add(request); return Tasks.forException(Exception("no watch")) }
        /**
         * Reads and deletes are not expected in this path, so they throw at once instead of
         * returning a task.
         */
        override fun getDataItem(uri: Uri): Task<DataItem> = throw UnsupportedOperationException()
        override fun getDataItems(): Task<DataItemBuffer> = throw UnsupportedOperationException()
        override fun getDataItems(uri: Uri): Task<DataItemBuffer> = throw UnsupportedOperationException()
        override fun getDataItems(uri: Uri, filter: Int): Task<DataItemBuffer> = throw UnsupportedOperationException()
        override fun deleteDataItems(uri: Uri): Task<Int> = throw UnsupportedOperationException()
        override fun deleteDataItems(uri: Uri, filter: Int): Task<Int> = throw UnsupportedOperationException()
        override fun getFdForAsset(asset: Asset): Task<GetFdForAssetResponse> = throw UnsupportedOperationException()
        override fun getFdForAsset(asset: DataItemAsset): Task<GetFdForAssetResponse> = throw UnsupportedOperationException()
        /**
         * Listener registration succeeds and does nothing, so code that registers on start does
         * not fail.
         */
        override fun addListener(listener: OnDataChangedListener): Task<Void> = Tasks.forResult(null)
        override fun addListener(listener: OnDataChangedListener, uri: Uri, filter: Int): Task<Void> = Tasks.forResult(null)
        override fun removeListener(listener: OnDataChangedListener): Task<Boolean> = Tasks.forResult(true)
    }

    @Test
    fun settingsRequestHandsTheSettingsToTheDataLayer() {
        val app = RuntimeEnvironment.getApplication()
        StartHarness.prepare()
        // false is the value the final assertion expects back as temperatureFormatOption.
        PreferencesHelper(app).preferences.edit().putBoolean("pref_temperature_unit", false).commit()
        // !! throws here if the app set up no cache service.
        val helper = AppServices.instance.cacheService!!
        val dataLayer = RecordingDataClient(app)
        // The client is swapped before the message arrives, so the put reaches the recorder.
        helper.dataClient = dataLayer
        // Only the path selects the handling, and the payload is empty.
        helper.onMessageReceived(object : MessageEvent {
            override fun getRequestId() = 1
            override fun getPath() = "/sync-app-setting"
            override fun getData() = ByteArray(0)
            override fun getSourceNodeId() = "watch"
        })
        // This runs at most 50 rounds of a 100 ms sleep plus a main-looper drain, about 5 s in
        // all. Rounds after the first put do nothing.
        for (i in 0 until 50) if (dataLayer.sent.isEmpty()) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        // single() fails the test on zero puts or on more than one.
        val request = dataLayer.sent.single()
        assertEquals("/sync-app-setting", request.uri.path)
        // The settings travel as a JSON string under "app_setting_data" inside the request's
        // DataMap bytes.
        val setting = JSONObject(DataMap.fromByteArray(request.data).getString("app_setting_data")!!)
        assertEquals(false, setting.getBoolean("temperatureFormatOption"))
    }
}
