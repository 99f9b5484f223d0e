package com.obralix.weather

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.room.MultiInstanceInvalidationService
import androidx.startup.InitializationProvider
import androidx.test.runner.lifecycle.ApplicationLifecycleCallback
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.ApplicationStage
import ads.AdsManager2
import app.norterio.NorteRioManager
import app.notification2.NotificationCenter
import com.obralix.norterio.models.Address
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.ui.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

/**
 * What Android does around the start that Robolectric leaves out, in Android's order, shared by the start command and
 * the tests (whose class carries `@LazyApplication(LazyLoad.ON)`, so that the Application is made here). Before the
 * process: the local server stand-in behind the app's `weather_api_domain` setting and, for a returning user, what an
 * earlier run left (the place saved through the app's own preferences and DAO, the notification permission granted).
 * Then, after attach and before `Application.onCreate` of the manifest's Application: the binding to Room's
 * invalidation service (declared in the manifest; Robolectric binds no service by itself) and the manifest's content
 * providers (androidx.startup's: WorkManager, the app's initializers). The program's own start path is unchanged.
 */
object StartHarness {
    /** A returning user's place: "lat,lon,Name, Country". */
    const val PLACE = "21.03,105.85,Hanoi, Vietnam"

    /** The base URL of the local server stand-in, once the host has started it. */
    var base: String? = null

    /** Starts the process: place ("lat,lon,Name, Country") for a returning user, null for a first start. */
    fun start(place: String? = null): Application {
        // The monitor holds its callbacks weakly: this one stays reachable here until the Application is made.
        host = ApplicationLifecycleCallback { app, stage ->
            if (stage == ApplicationStage.PRE_ON_CREATE) {
                beforeProcess(app, place)
                installProviders(app)
            }
        }
        ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback(host)
        return RuntimeEnvironment.getApplication()
    }

    private var host: ApplicationLifecycleCallback? = null

    private fun beforeProcess(app: Application, place: String?) {
        base = device(app)
        val room = ComponentName(app, MultiInstanceInvalidationService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(room, MultiInstanceInvalidationService().onBind(Intent().setComponent(room)))
        if (place == null) return
        place.split(',').let { savePlace(app, it.drop(2).joinToString(","), it[0].toDouble(), it[1].toDouble()) }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The earlier run's process ends: its database session and the app's singleton go with it.
        NorteRioManager.getInstance().daoSession.database.close()
        NorteRioManager.instance = null
    }

    /** The device's side: the server stand-in behind each key of the app's `weather_api_domain` setting, the process name, the Android id. */
    private fun device(app: Application): String {
        val base = StubServer.start()
        mainProcess(app)
        val keys = listOf("weather_domain", "weather_domain_notify", "wtapi_domain", "ipfind_domain", "airapi_domain",
            "service_domain", "moreapp_domain", "webhook_domain", "country_code_domain")
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("weather_api_domain",
            keys.joinToString(", ", "{", "}") { "\"$it\": \"$base\"" }).commit()
        deviceId(app)
        return base
    }

    /** The device's Android id, which every device has and Robolectric leaves unset (the alert registration hashes it). */
    private fun deviceId(app: Context) = Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5e1f0c2a9b3d4e67")

    /** The app's one process is named after its package when the manifest names none (Robolectric leaves it null), as WorkManager checks before it runs work. */
    private fun mainProcess(app: Application) { app.applicationInfo.processName = app.packageName }

    /** As Android's handleBindApplication does: each provider of the manifest, created after attach. */
    private fun installProviders(app: Application) {
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(app, it)
        }
    }

    /** The host part, late, for a run whose Application was made before it (Robolectric's default order). */
    fun prepare(): String {
        val app = RuntimeEnvironment.getApplication()
        val base = device(app)
        val room = ComponentName(app, MultiInstanceInvalidationService::class.java)
        val binder = Robolectric.setupService(MultiInstanceInvalidationService::class.java).onBind(Intent().setComponent(room))
        shadowOf(app).setComponentNameAndServiceForBindService(room, binder)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        return base
    }

    /** A returning user saved after the start: the welcome is done and one place is saved. */
    fun savePlace(name: String, latitude: Double, longitude: Double) = savePlace(RuntimeEnvironment.getApplication(), name, latitude, longitude)

    /** Through the app's own preferences and DAO; the place's id. */
    private fun savePlace(app: Context, name: String, latitude: Double, longitude: Double): Long {
        PreferencesHelper(app).isMustShowWelcomeScreen = false
        val place = Address().apply {
            addressName = name; shortName = name.substringBefore(','); city = shortName; country = name.substringAfter(", ", "")
            this.latitude = latitude; this.longitude = longitude; isActive = true; created = System.currentTimeMillis()
        }
        NorteRioManager.getInstance().getAddressDao(app).saveAddress(place, false)
        return place.id
    }

    /** The longitude where the local solar time is [solarHour] now, by the sun's equation of time (as the stand-in's sun). */
    fun longitudeAtSolarTime(solarHour: Double): Double {
        val now = java.time.Instant.now().atZone(java.time.ZoneOffset.UTC)
        val b = 2 * Math.PI * (now.dayOfYear - 81) / 364.0
        val equationOfTimeHours = (9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b)) / 60
        return ((solarHour - equationOfTimeHours - now.hour - now.minute / 60.0) * 15 + 540) % 360 - 180
    }

    /** A returning user with that place saved starts the launcher activity, which then runs for [seconds]. */
    fun start(name: String, latitude: Double, longitude: Double, seconds: Long = 10): MainActivity {
        prepare()
        savePlace(name, latitude, longitude)
        return launch(seconds)
    }

    /** Runs the main looper for [seconds] of its time, in steps that let the app's I/O threads (the stand-in server's answers) come in. */
    fun idle(seconds: Long = 2) = repeat((seconds * 5).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        Thread.sleep(20)
    }

    /**
     * The window's first frame, as Android lays it out and draws it after the resume, before any server's answer comes
     * back (Robolectric draws none, and the stand-ins answer at once): it starts the splash icon's animation.
     */
    private fun firstFrame(window: View) = window.resources.displayMetrics.let {
        window.measure(View.MeasureSpec.makeMeasureSpec(it.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(it.heightPixels, View.MeasureSpec.EXACTLY))
        window.layout(0, 0, it.widthPixels, it.heightPixels)
        window.draw(Canvas(Bitmap.createBitmap(it.widthPixels, it.heightPixels, Bitmap.Config.ARGB_8888)))
    }

    /** Runs the main looper while the app's requests to the local server go on, until [done] or 15 s have passed. */
    fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 150) {
            idle(1)
            if (done()) return
            Thread.sleep(100)
        }
    }

    /** [root] and all the views under it, depth first. */
    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    /** A returning user in Hanoi who allowed notifications and drawing over other apps. */
    fun notificationUser() {
        prepare()
        savePlace("Hanoi, Vietnam", 21.03, 105.85)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
    }

    /** The Hanoi user's daily notification on, its morning alarm goes off a minute from now and starts the daily service. */
    fun dailyNotification(): com.obralix.weather.services.DailyNotificationService {
        notificationUser()
        val app = RuntimeEnvironment.getApplication()
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val soon = java.util.Calendar.getInstance().apply { add(java.util.Calendar.MINUTE, 1) }.timeInMillis
        PreferencesHelper(app).apply { isDailyNotificationEnable = true }.preferences.edit()
            .putLong("PREF_DAILY_NOTIFICATION_MORNING_TIME", soon).commit()
        NotificationCenter.checkEnableDailyNotification(app)
        val alarm = shadowOf(app.getSystemService(android.app.AlarmManager::class.java)).scheduledAlarms.minBy { it.triggerAtMs }
        alarm.operation!!.send()
        return startedService(com.obralix.weather.services.DailyNotificationService::class.java)
    }

    /** Runs the main looper in real time (background threads post to it) until [done] or [ms] pass. */
    fun waitFor(ms: Long = 20000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(50)
        }
        return done()
    }

    /** The service that the app asked Android to start last of those of [service]; Robolectric starts none itself. */
    fun <T : android.app.Service> startedService(service: Class<T>): T {
        val app = RuntimeEnvironment.getApplication()
        var intent = shadowOf(app).nextStartedService
        while (intent != null && intent.component?.className != service.name) intent = shadowOf(app).nextStartedService
        return Robolectric.buildService(service, intent ?: error("${service.simpleName} not started")).create().startCommand(0, 1).get()
    }

    /** The texts of the app's posted notifications, custom views included. */
    fun notificationTexts(): List<String> {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(android.app.NotificationManager::class.java)
        return shadowOf(manager).allNotifications.flatMap { n ->
            listOfNotNull(n.extras.getCharSequence("android.title"), n.extras.getCharSequence("android.text"),
                n.extras.getCharSequence("android.bigText")).map { it.toString() } +
                listOfNotNull(n.contentView, n.bigContentView).flatMap { texts(it.apply(app, android.widget.FrameLayout(app))) }
        }
    }

    fun texts(v: android.view.View): List<String> = if (v.visibility != android.view.View.VISIBLE) emptyList()
        else listOfNotNull((v as? android.widget.TextView)?.text?.toString()?.takeIf { it.isNotBlank() }) +
            ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    /** The launcher activity started as Android starts it, after [seconds] of its main looper. */
    fun launch(seconds: Long = 10): MainActivity {
        // AdsManager2.init runs on the Application's start thread and reads the shipped ad ids; a device's launch gives it this time
        waitFor { AdsManager2.getInstance().let { it.admobIds != null || it.fanIds != null } }
        val launched = Robolectric.buildActivity(MainActivity::class.java).create().start().postCreate(null).resume()
        firstFrame(launched.get().window.decorView)
        return launched.visible().topActivityResumed(true).get().also { idle(seconds) }
    }

    /** The view on screen under [root] whose id has that name, the last: screens added later lie above the home. */
    fun byId(root: View, name: String): View =
        views(root).last { it.isShown && it.id > 0 && runCatching { it.resources.getResourceEntryName(it.id) }.getOrNull() == name }

    /** Taps [view] where a finger does: the view or its first clickable parent (a row under its text). */
    fun tap(view: View, seconds: Long = 2) {
        (generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view).performClick()
        idle(seconds)
    }
}
