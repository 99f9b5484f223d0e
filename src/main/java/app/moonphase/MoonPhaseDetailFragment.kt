/*
 * Shows one month of moon phases for an address in a three-column grid, plus the selected day's
 * illumination, phase name, image, moonrise and moonset. A Calendar in the address's fixed UTC
 * offset holds the shown month. The previous/next arrows and the month/year popup move it, refresh
 * the title and ask the view model to load that month. The view model's LiveData then fill the
 * grid, the toolbar title and the rise/set values. On a configuration change the layout is
 * re-inflated into the same root, and setUp(true) rebuilds the views from data already loaded
 * instead of starting new loads.
 */
package app.moonphase

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.notification2.ProviderFunction0
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import app.base.ScreenAnalyticsFragment
import app.ui.binding.DetailBinding
import org.joda.time.DateTimeZone
import com.blankj.utilcode.util.FragmentUtils
import com.obralix.weather.R
import com.obralix.weather.data.models.MoonPhaseData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

@SuppressLint("SetTextI18n")
class MoonPhaseDetailFragment: ScreenAnalyticsFragment() {

    internal var binding: DetailBinding? = null

    /**
     * The factory comes from ProviderFunction0 and is cast to ViewModelProvider.Factory, so a
     * wrong result type throws on first access; viewModels scopes the model to this fragment.
     */
    private val viewModel by viewModels<MoonPhaseViewModel> {
        ProviderFunction0(this, 2).invoke() as ViewModelProvider.Factory
    }
    var adapter: MoonPhaseAdapter? = null
    /**
     * Read once, in the device's default time zone, and used as the base of the upper limit for
     * the next arrow.
     */
    private val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Cleared by the first non-null phase list, so a stored selection is shown once rather than on
     * every month load.
     */
    var needsLoad = true
    private lateinit var calendar: Calendar
    /**
     * Filled from the adapter before re-inflation so that setUp(true) can restore the selection.
     */
    private var selectedMoonPhase: MoonPhaseData? = null
    /**
     * Both default to -1 when the argument key is absent; offsetTime of -1 makes setUp return
     * before the calendar is created.
     */
    private var addressId: Long = -1L
    private var offsetTime: Int = -1
    internal var popup: MonthYearPopup? = null
    /**
     * Hands out the same instance, so a caller that changes it moves the shown month.
     */
    val mCalendar: Calendar get() = calendar

    override fun getScreenName(): String = "moonPhaseDetail"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DetailBinding.inflate(inflater, container, false)
        // rootLayout is also the parent that onConfigurationChanged re-inflates into.
        return binding!!.rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes an open popup together with the view it was shown from.
        popup?.dismiss()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! throws only when there is no arguments Bundle; a missing key yields -1.
        addressId = arguments?.getLong("address_id", -1)!!
        offsetTime = arguments?.getInt("offset_time", -1)!!
        setUp(false)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A selection saved earlier wins; otherwise the adapter's current one is taken before
        // setUp replaces the adapter.
        if (selectedMoonPhase == null)
            selectedMoonPhase = adapter?.selectedMoonPhase
        binding?.rootLayout?.removeAllViews()
        // binding!! is still the old binding here, so the new layout is attached to the same root
        // view, which stays the fragment's view.
        binding = DetailBinding.inflate(layoutInflater, binding!!.rootLayout, true)
        setUp(true)
    }

    private inner class ActionClickListener: View.OnClickListener {
        override fun onClick(v: View?) {
            // Goes through the back dispatcher, so the callback registered in setUp pops the
            // fragment.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    private inner class PreviousMonthClickListener : View.OnClickListener {

        override fun onClick(v: View?) {
            // Moving to day 1 at midnight before adding a month keeps the result in the intended
            // month; for example, the 31st of March minus one month would clamp to the end of
            // February.
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            // The arrow state is refreshed later by the moonPhases observer, not here.
            calendar.add(Calendar.MONTH, -1)
            updateMonthTitle()
            viewModel.loadMonth(addressId, calendar)
        }
    }

    private fun updateNavButtons() {
        val binding = binding ?: return
        val prev = binding.ivPrevMonth
        // The first selectable month is January 1971
        val canPrev = calendar.get(Calendar.YEAR) != 1971 || calendar.get(Calendar.MONTH) != 0
        // Only the exact boundary month disables the arrow, and a disabled arrow is drawn at half
        // opacity.
        prev.isEnabled = canPrev
        prev.alpha = if (canPrev) 1f else 0.5f
        val next = binding.ivNextMonth
        // The last selectable month is December, 100 years from now
        val canNext = calendar.get(Calendar.YEAR) != currentYear+100 || calendar.get(Calendar.MONTH) != 11
        next.isEnabled = canNext
        next.alpha = if (canNext) 1f else 0.5f
    }

    private inner class NextMonthClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            calendar.add(Calendar.MONTH, 1)
            updateMonthTitle()
            viewModel.loadMonth(addressId, calendar)
        }
    }

    private inner class SelectDateClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // A second tap on the same view closes the open popup instead of opening another one.
            if (popup?.isShowing == true) {
                popup?.dismiss()
                popup = null
            } else {
                // Inflated with no parent, so the popup layout's root layout params are not
                // applied.
                val contentView = layoutInflater.inflate(R.layout.popup_select_month_year, null)
                popup = MonthYearPopup(this@MoonPhaseDetailFragment, contentView)
                popup!!.showAsDropDown(v)
            }
        }
    }

    fun showMoonPhase(phase: MoonPhaseData) {
        // The time zone is read on the main thread before the rise/set work moves to ioContext;
        // the result reaches the phasePair observer.
        val tz = calendar.timeZone
        viewModel.viewModelScope.launch(viewModel.ioContext) {
            viewModel.phasePair.postValue(MoonPhaseCalculator.getMoonTimes(phase, tz))
        }
        binding?.let {
            // The clone keeps the address zone without moving the shown month.
            val nCal = calendar.clone() as Calendar
            nCal.timeInMillis = phase.time
            it.visibilityText.text = MoonPhaseCalculator.formatDate(requireContext(), nCal)
            // Rounds to two decimals and then scales; for example, 0.456 becomes 46, then 0.46,
            // then 46.0, and is shown as 46%.
            it.windText.text = "${requireContext().getString(R.string.illumination_label)}: ${((phase.illumination * 100).roundToInt() / 100.0 * 100.0).roundToInt()}%"
            phase.phaseName?.let {pName ->
                it.cityText.text = requireContext().getString(MoonPhaseCalculator.getPhaseNameRes(pName)) + " "
            }
            // The image resource is chosen from the whole phase, not only its name.
            MoonPhaseCalculator.loadMoonImage(requireContext(), MoonPhaseCalculator.getMoonImageRes(phase), it.ivMoonPhase)
        }
    }

    private inner class SelectPhaseClickListener : MoonPhaseAdapter.SelectMoonPhaseListener {
        override fun onClick(moonPhase: MoonPhaseData) {
            showMoonPhase(moonPhase)
        }
    }

    private fun updateMonthTitle() {
        val binding = binding ?: return
        val title = binding.humidityText ?: return
        val time = calendar.timeInMillis
        // Uses the device's default time zone and locale, giving the full month name and a
        // four-digit year; a new formatter is built on each call.
        val fmt = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
        val localCal = Calendar.getInstance()
        localCal.timeInMillis = time
        title.text = fmt.format(localCal.time)
    }

    private fun setUp(alreadyLoaded: Boolean) {
        // A callback is added on each setUp, including after configuration changes, and is tied to
        // the view lifecycle.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {

                override fun handleOnBackPressed() {
                    FragmentUtils.pop(requireActivity().supportFragmentManager)
                }
            })

        if (offsetTime == -1) return

        if (!alreadyLoaded) {
            // The fixed offset becomes a Joda zone and then a java.util.TimeZone. The calendar
            // starts at today's midnight there; after a configuration change the existing calendar
            // keeps the browsed month.
            calendar = Calendar.getInstance(DateTimeZone.forOffsetMillis(offsetTime).toTimeZone()).also {
                it.set(Calendar.HOUR_OF_DAY, 0)
                it.set(Calendar.MINUTE, 0)
                it.set(Calendar.SECOND, 0)
                it.set(Calendar.MILLISECOND, 0)
            }
        }

        binding?.let {
            val toolbar = it.toolbarBinding.toolbar
            toolbar.setNavigationOnClickListener(ActionClickListener())

            toolbar.title = getString(R.string.moon_phase)
            it.dewPointText.text = getString(R.string.moonrise) + ":"
            it.feelsLikeText.text = getString(R.string.moonset) + ":"
            // A new adapter is made on every setUp; after a configuration change it is refilled
            // below from the view model's data.
            adapter = MoonPhaseAdapter(requireContext(), SelectPhaseClickListener())

            val llm = GridLayoutManager(requireContext(), 3)
            val list = it.list
            list.layoutManager = llm
            list.adapter = adapter

            val nextClickListener = NextMonthClickListener()
            it.ivNextMonth.setOnClickListener(nextClickListener)
            val previousClickListener = PreviousMonthClickListener()
            it.ivPrevMonth.setOnClickListener(previousClickListener)
            val selectDateClickListener = SelectDateClickListener()
            // Tapping the month title area toggles the month/year popup.
            it.container.setOnClickListener(selectDateClickListener)

            updateMonthTitle()

            if (alreadyLoaded) {
                val toolbarTitleView = it.toolbarBinding.titleView
                toolbarTitleView.text = viewModel.address.value?.shortName
                val moonPhases = viewModel.moonPhases.value
                if (moonPhases != null) {
                    val sel = selectedMoonPhase
                    if (sel != null) {
                        // The selection is set before the list is submitted, so the grid is bound
                        // with it.
                        adapter?.selectedMoonPhase = sel
                    }
                    adapter?.submitMoonPhases(moonPhases, calendar)
                    Calendar.getInstance(calendar.timeZone).run {
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    }
                    val phase = selectedMoonPhase
                    if (phase != null) {
                        showMoonPhase(phase)

                    }
                    updateNavButtons()

                    // indexOf matches the stored selection by equals.
                    val index = moonPhases.indexOf(selectedMoonPhase)
                    list.scrollToPosition(index)
                }
            } else {
                val addrId = addressId
                // The address lookup runs on ioContext and its result is posted, so the title
                // observer fills the toolbar.
                viewModel.viewModelScope.launch(viewModel.ioContext) {
                    viewModel.address.postValue(viewModel.loadJob.getAddress(addrId))
                }
                viewModel.loadMonth(addrId, calendar)

                // These observers are registered only on the first setUp.
                viewModel.address.observe(viewLifecycleOwner) { address ->
                    it.toolbarBinding.titleView.text = address?.shortName
                }

                // Each month load posts here; the grid is refilled, the arrows are refreshed and
                // the list scrolls to the selection.
                viewModel.moonPhases.observe(viewLifecycleOwner) { phases ->
                    if (phases != null) {
                        adapter?.submitMoonPhases(phases, calendar)
                        if (needsLoad) {
                            needsLoad = false
                            val selected = selectedMoonPhase
                            if (selected != null) {
                                showMoonPhase(selected)
                            }
                        }
                        updateNavButtons()
                        val index = phases.indexOf(selectedMoonPhase)
                        it.list.scrollToPosition(index)
                    }
                }

                viewModel.phasePair.observe(viewLifecycleOwner) { pair ->
                    val moonrise = pair?.first
                    val moonset = pair?.second
                    // Shows "--" when rise or set is missing; times are formatted through a clone
                    // of calendar so they appear in the address zone.
                    it.dewPointValue.text = if (moonrise != null) MoonPhaseCalculator.formatDate(requireContext(),
                        (calendar.clone() as Calendar).apply { timeInMillis = moonrise.time })
                    else "--"
                    it.feelsLikeValue.text = if (moonset != null) MoonPhaseCalculator.formatDate(requireContext(),
                        (calendar.clone() as Calendar).apply { timeInMillis = moonset.time })
                    else "--"
                }
            }
        }
    }

    /** The month (1 to 12) and year picked in the month/year popup: shows that month and closes the popup. */
    fun onMonthYearSelected(month: Int, year: Int) {
        // Day 1 is set first so a day such as the 31st can't spill into the next month when the
        // month changes; month - 1 is needed because Calendar months start at 0.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)
        updateMonthTitle()
        // The arrows are refreshed by the moonPhases observer once the month arrives.
        viewModel.loadMonth(addressId, calendar)
        popup?.dismiss()
        popup = null
    }
}
