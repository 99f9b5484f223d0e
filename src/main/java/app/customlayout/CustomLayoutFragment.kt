/*
 * Lets the user reorder and show or hide home screen sections, stored as JSON under the
 * "PREF_LIST_VIEW_HOME" preference. onViewCreated reads that list into the adapter's homes and
 * keeps cloned items in savedHomes as the baseline for later comparisons. Drags and visibility
 * toggles in the adapter compare homes with savedHomes and call DoneButtonController, so the title
 * acting as the done button is enabled only while the list differs. Tapping it writes the list
 * back, posts CHANGE_LAYOUT_HOME, navigates back and shows a toast.
 */
package app.customlayout

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvent
import app.base.ScreenAnalyticsFragment
import app.di.AppServices
import app.events.EventMessage
import app.events.EventType
import app.notification2.HomeItemTouchCallback
import app.notification2.WeatherUtils
import app.ui.binding.ActivityToolbarBinding
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.ui.custom_layout_home.SubViewHome
import org.greenrobot.eventbus.EventBus
import java.lang.reflect.Type

class CustomLayoutFragment : ScreenAnalyticsFragment(), View.OnClickListener {
    private lateinit var mBinding: ActivityToolbarBinding
    private lateinit var mPreferencesHelper: PreferencesHelper
    private lateinit var mAdapter: HomeListAdapter
    /**
     * Copy of the loaded list, cleared on each onViewCreated so a recreated view does not append
     * duplicates.
     */
    private val homes = ArrayList<SubViewHome>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = ActivityToolbarBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun getScreenName(): String {
        return "customLayout"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mPreferencesHelper = AppServices.getInstance().getPreferencesHelper(requireContext())

        homes.clear()
        val listHome =
            mPreferencesHelper.getString("PREF_LIST_VIEW_HOME", "")
        // A list type token is needed so Gson builds SubViewHome elements rather than generic
        // maps.
        val listType: Type =
            GsonUtils.getListType(SubViewHome::class.java)
        val savedHomes: List<SubViewHome> = GsonUtils.fromJson(listHome, listType)
        homes.addAll(savedHomes)

        mBinding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        // The done button starts disabled at half alpha, the same state DoneButtonController gives
        // for false, because nothing has changed yet.
        mBinding.title.isEnabled = false
        mBinding.title.alpha = 0.5f
        mBinding.title.setOnClickListener(this)

        mAdapter = HomeListAdapter(requireContext(), DoneButtonController(mBinding))
        mBinding.list.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        mBinding.list.adapter = mAdapter
        val callback: ItemTouchHelper.Callback = HomeItemTouchCallback(mAdapter)
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(mBinding.list)
        // The adapter keeps the helper so its rows can reach the same ItemTouchHelper that is
        // attached to the list.
        mAdapter.itemTouchHelper = itemTouchHelper

        mAdapter.homes.clear()
        mAdapter.homes.addAll(homes)
        // The snapshot is made with clone() so that the baseline holds separate objects from the
        // ones edited in homes.
        mAdapter.savedHomes = mAdapter.homes.map { it.clone() as SubViewHome }.toMutableList()
        mAdapter.notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        // Ignores taps within 300 ms of the last recorded time, which is shared through
        // WeatherUtils: last tap at 10000 ms and this one at 10200 gives 200 < 300, so it returns.
        if (SystemClock.elapsedRealtime() - WeatherUtils.lastAddressId < 300) {
            return
        }
        WeatherUtils.lastAddressId = SystemClock.elapsedRealtime()
        if (v.id == mBinding.title.id) {
            val event = AnalyticsEvent.CUSTOM_LAYOUT_LAYOUT_RADAR_SHOW
            logButtonClick("done", "")
            // Saves under the same key onViewCreated reads, so the current order and visibility
            // become the next baseline.
            val layoutHomes = GsonUtils.toJson(mAdapter.homes)
            mPreferencesHelper.putString("PREF_LIST_VIEW_HOME", layoutHomes)
            // Posted after the preference write, so any receiver that reads the preference gets
            // the new list.
            EventBus.getDefault().post(EventMessage(EventType.CHANGE_LAYOUT_HOME, null))
            requireActivity().onBackPressedDispatcher.onBackPressed()
            ToastUtils.showShort(R.string.dialog_message_result)
        }
    }

    /**
     * Keeps the enabled flag and alpha of the title in step: 1 when enabled, 0.5 when not.
     */
    class DoneButtonController(private val binding: ActivityToolbarBinding) {
        fun setDoneEnabled(enabled: Boolean) {
            binding.title.alpha = if (enabled) 1f else 0.5f
            binding.title.isEnabled = enabled
        }
    }
}
