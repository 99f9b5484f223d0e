/*
 * Runs a location search screen: text typed into the search field switches between the results
 * list and the suggestion views, and non-empty keywords are pushed into the view model's search
 * stream. Results come back through LiveData observers bound to the view lifecycle. A chosen
 * address id is published as a fragment result under RESULT_REQUEST_KEY, usually followed by a
 * back press. One main-looper handler is shared by the text watcher, the debounced UI update and
 * onDestroyView. onCreateView must set binding before onViewCreated runs initViews and then
 * initEvents. Onboarding analytics are logged only when the screen was opened from the welcome
 * screen.
 */
package app.search

import com.obralix.weather.R

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.base.ScreenAnalyticsFragment
import app.cities.FamousCityAdapter
import app.debugsettings.ToolbarClickListener
import app.di.AppServices
import app.extensions.isActivityAlive
import app.extensions.makeFullScreen
import app.extensions.setGone
import app.extensions.setVisible
import app.extensions.underlineText
import app.home.callbacks.SelectionCallback
import app.listeners.ActionClickListener
import app.listeners.DailyNotificationSwitchClickListener
import app.state.AnalyticsHelper
import app.ui.binding.SearchBinding
import app.search.DelayedTask as FocusRunnable
import app.search.FamousCitiesCallback as FamousCityResultsCallback
import app.weather.ConfirmAddLocationFragment
import app.weather.detail.AddressWeatherFragment
import app.weather.startup.SuggestedLocationListener
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.NetworkUtils
import com.obralix.firebase_events.models.OnboardingStepEv
import com.obralix.norterio.models.Address
import ads.AdsManager2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class SearchFragment : ScreenAnalyticsFragment() {

    companion object {
        /**
         * Delay before UiUpdateRunnable runs; every new scheduleUiUpdate call within this window
         * cancels the earlier one.
         */
        const val UI_UPDATE_DEBOUNCE = 50L // ms
        /**
         * A listener registered for this key reads the chosen id as a Long under
         * RESULT_ADDRESS_ID.
         */
        const val RESULT_REQUEST_KEY = "search_location_result"
        const val RESULT_ADDRESS_ID = "address_id"

        const val EXTRA_SUGGEST_LOCATION = "EXTRA_SUGGEST_LOCATION"
        const val EXTRA_FROM_WELCOME_SCREEN = "EXTRA_FROM_WELCOME_SCREEN"
        const val EXTRA_IGNORE_LOG_FOCUS_FIRST_TIME = "EXTRA_IGNORE_LOG_FOCUS_FIRST_TIME"

        /**
         * The flags are stored as arguments; getScreenName, initEvents and onViewCreated read them
         * back, so they survive fragment re-creation.
         */
        fun newInstance(
            suggestLocation: Boolean = false,
            fromWelcomeScreen: Boolean = false,
            ignoreLogFocusFirstTime: Boolean = false
        ): SearchFragment {
            val bundle = bundleOf(
                EXTRA_SUGGEST_LOCATION to suggestLocation,
                EXTRA_FROM_WELCOME_SCREEN to fromWelcomeScreen,
                EXTRA_IGNORE_LOG_FOCUS_FIRST_TIME to ignoreLogFocusFirstTime
            )
            val fragment = SearchFragment()
            fragment.setArguments(bundle)
            return fragment
        }

        /**
         * Key the child AddressWeatherFragment's result is listened for on childFragmentManager
         * when EXTRA_SUGGEST_LOCATION is set.
         */
        const val SUGGESTED_LOCATION = "suggested_location_result"
    }

    /**
     * The viewModels delegate is lazy, so the view model and its factory are built on first
     * access, which happens in initEvents.
     */
    val viewModel: SearchViewModel by viewModels { LazyProvider(this, 0).invoke() as SearchViewModelFactory }

    // UI & State
    var binding: SearchBinding? = null
    var adapter: AddressAdapter? = null
    var locationAdapter: FamousCityAdapter? = null
    var lastQuery: String = ""
    /**
     * removeCallbacksAndMessages(null) on this handler drops everything posted to it, including a
     * pending UiUpdateRunnable.
     */
    private val handler = Handler(Looper.getMainLooper())
    var addDialog: ConfirmAddLocationFragment? = null
    private var fromWelcomeScreen: Boolean = false
    /**
     * Set by sendResult once a non-null id has been sent; onDestroyView checks it to decide
     * whether to log a "closed" onboarding step.
     */
    private var addressSelected: Boolean = false

    /**
     * This name is also passed to ConfirmAddLocationFragment.
     */
    override fun getScreenName(): String {
        return if (arguments?.getBoolean(EXTRA_FROM_WELCOME_SCREEN) == true) {
            "manualSearch"
        } else {
            "searchLocation"
        }
    }

    /**
     * Set to null when the field becomes empty and to true after a non-empty keyword is pushed.
     */
    var pendingSearch: Boolean? = null
    /**
     * Trimmed field text from the latest afterTextChanged call.
     */
    var searchText: String = "null"
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fr_search, container, false)?.also {
            binding = SearchBinding.bind(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops pending debounced updates so none runs against a view that is gone.
        handler.removeCallbacksAndMessages(null)

        // Logs step "0" with "closed" only for onboarding when no address result was sent.
        if (fromWelcomeScreen && !addressSelected) {
            val onboardingStep = OnboardingStepEv("manualSearch", 0.toString(), "closed")
            AnalyticsHelper.logEvent(
                "onboarding_step",
                onboardingStep.toBundle(),
                AnalyticsHelper.eventConfigs.onboardingStepEvEnable
            )
        }
    }

    override fun onPause() {
        super.onPause()
        binding?.let { AdsManager2.getInstance().bannerEmptyScreen?.adView?.pause() }
    }

    override fun onResume() {
        super.onResume()

        // The callback is bound to this fragment's lifecycle, so it is removed when the fragment
        // is destroyed; while active, back pops the activity's supportFragmentManager.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (activity != null) activity?.let {
                        FragmentUtils.pop(
                            it.supportFragmentManager
                        )
                    }
                }
            })

        binding?.let { AdsManager2.getInstance().bannerEmptyScreen?.adView?.resume() }
    }

    /**
     * initViews must run first because initEvents assigns a listener to locationAdapter, which
     * initViews creates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        initEvents()

        // Read later by logAddedLocation, isOnboarding and onDestroyView.
        fromWelcomeScreen = arguments?.getBoolean(EXTRA_FROM_WELCOME_SCREEN, false) == true
    }

    private fun initViews() {
        binding?.let {
            val dividerItem = app.base.DrawableDivider().apply {
                drawable = androidx.core.content.ContextCompat.getDrawable(
                    it.rvItems.context,
                    R.drawable.search_item_divider
                )
            }
            it.rvItems.addItemDecoration(dividerItem)
            adapter = AddressAdapter(this@SearchFragment)
            it.rvItems.adapter = adapter
        }
        locationAdapter = FamousCityAdapter()
        binding?.rvSuggestions?.adapter = locationAdapter
    }

    private fun initEvents() {
        binding?.run {
            etSearch.apply {
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                    // Example: "  Paris " gives searchText "Paris", so results show and
                    // suggestions hide, while the untrimmed "  Paris " is what reaches
                    // searchSubject. Whitespace-only text takes the empty branch.
                    override fun afterTextChanged(s: Editable?) {
                        s ?: return
                        searchText = s.toString().trim()
                        val hasText = searchText.isNotEmpty()
                        // Update UI canh bản
                        binding?.run {
                            val suggestedLocation = frSuggestedLocation
                            if (hasText) {
                                updateSuggestionsVisibility(false)
                                rvItems.setVisible()
                                suggestedLocation.setGone()
                                emptyAdView.apply {
                                    clearAd()
                                    setGone()
                                }
                            } else {
                                updateSuggestionsVisibility(true)
                                rvItems.setGone()
                                suggestedLocation.setVisible()
                            }
                        }

                        // Cancels a pending UI update so it cannot overwrite the state that the
                        // new text sets.
                        handler.removeCallbacksAndMessages(null)
                        // Nếu rỗng, clear ngay và return
                        if (!hasText) {
                            binding?.progressBar?.setGone()
                            binding?.layoutTextSearch?.setGone()
                            pendingSearch = null
                            scheduleUiUpdate(false)
                            updateEmptyAdView(false, false)
                            return
                        }

                        pendingSearch = true
                        val keyword = s.toString()
                        // Results arrive through the statusResults and addressResults observers
                        // set up below.
                        viewModel.searchSubject.onNext(keyword)
                    }
                })
                setOnEditorActionListener(EditorActionListener(this@SearchFragment, this@run))
                setOnTouchListener(FocusTouchListener(this@SearchFragment))
                // Posted on the EditText's own queue rather than on handler, so the handler clears
                // elsewhere do not cancel it.
                postDelayed(FocusRunnable(0, this@SearchFragment, this@run), 300)
            }

            btnClearText.setOnClickListener(DailyNotificationSwitchClickListener(1, this@SearchFragment, this))
            binding?.tvLegend?.text = requireContext().getString(R.string.search_legend).underlineText()

            layoutSuggestion.setOnClickListener(SuggestionClickListener(this@SearchFragment, this))

            // Back button
            btnBack.setOnClickListener(ActionClickListener(2, this@SearchFragment, this))
        }

        // EmptyAdView button
        binding?.emptyAdView?.run {
            // Button visibility is switched later by updateEmptyAdView.
            setTextColor(Color.WHITE)
            val text = getString(R.string.btn_manual_add_loc)
            mBtnAction.text = text
            mBtnAction.setOnClickListener(ToolbarClickListener(this@SearchFragment, 3))
        }

        // Arguments
        if (arguments?.getBoolean(EXTRA_SUGGEST_LOCATION) == true) {
            // The child fragment fills the fr_suggested_location container, whose visibility the
            // text watcher toggles.
            FragmentUtils.add(
                childFragmentManager,
                AddressWeatherFragment().apply { arguments = Bundle() },
                R.id.fr_suggested_location,
                false,
                false
            )
            // Bound to viewLifecycleOwner, so the listener is removed when the view is destroyed.
            childFragmentManager.setFragmentResultListener(
                SUGGESTED_LOCATION,
                viewLifecycleOwner,
                SuggestedLocationListener(this@SearchFragment)
            )
        }
        // All three observers use viewLifecycleOwner, so they stop when the view is destroyed.
        viewModel.statusResults.observe(viewLifecycleOwner) { PairHandler(this@SearchFragment, 0).invoke(it) }
        viewModel.addressResults.observe(viewLifecycleOwner, SearchResultsCallback(this@SearchFragment, 0))
        viewModel.famousCities.observe(viewLifecycleOwner, FamousCityResultsCallback(this@SearchFragment, 0))

        locationAdapter?.listener = SelectionCallback(this@SearchFragment, 1)
    }

    /**
     * Records the query before forwarding it, so lastQuery matches the latest submitted search.
     */
    fun submitSearch(keyword: String) {
        lastQuery = keyword
        viewModel.submitSearch(keyword)
    }

    /**
     * Example: onboarding with fromSuggestedCity true logs step "1" with reason "added_popular";
     * outside onboarding nothing is logged.
     */
    fun logAddedLocation(fromSuggestedCity: Boolean) {
        if (!this.fromWelcomeScreen) return

        val reason = if (fromSuggestedCity) "added_popular" else "added"
        val onboardingStep = OnboardingStepEv("manualSearch", 1.toString(), reason)
        AnalyticsHelper.logEvent(
            "onboarding_step",
            onboardingStep.toBundle(),
            AnalyticsHelper.eventConfigs.onboardingStepEvEnable
        )
    }

    /**
     * A null id sends no result, but the back press still happens.
     */
    fun onAddressSelected(addressId: Long?) {
        sendResult(addressId)
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * A search result row: saved (or found) in the background, then confirmed or selected on the
     * main thread (ListCallback kind 1), as addPopularAddress does.
     */
    fun onAddressSelected(addressComponent: com.obralix.norterio.models.search.AddressComponent) {
        // The save runs on the IO dispatcher, and the callback switches to the main dispatcher
        // before touching the fragment. Both coroutines run in viewModelScope, not in a view-bound
        // scope.
        viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
            SearchViewModel.saveAddressAndNotify(viewModel, addressComponent.buildAddress()) { address ->
                viewModel.viewModelScope.launch(viewModel.mainDispatcher) { app.listeners.ListCallback(this@SearchFragment, 1)(address) }
            }
        }
    }

    /**
     * Sends the result without navigating back, unlike onAddressSelected(Long?).
     */
    fun selectSuggestedAddress(addressId: Long) = sendResult(addressId)
    val isOnboarding: Boolean get() = fromWelcomeScreen

    /**
     * addressSelected is set even when the fragment is detached, but the result is delivered only
     * while isAdded.
     */
    fun sendResult(addressId: Long?) {
        if (addressId == null) return
        this.addressSelected = true

        val bundle = Bundle().apply {
            putLong(RESULT_ADDRESS_ID, addressId)
        }
        if (isAdded) {
            setFragmentResult(RESULT_REQUEST_KEY, bundle)
        }
    }

    /**
     * Both views show only when hasListData is true and famousCities already holds items. Empty
     * text passes true, yet the card stays hidden until the cities have loaded.
     */
    fun updateSuggestionsVisibility(hasListData: Boolean) {
        if (binding == null) return
        if (!hasListData || viewModel.famousCities.value.isNullOrEmpty()) {
            binding?.tvNoResults?.setGone()
            binding?.cardSuggested?.setGone()
        } else {

            binding?.tvNoResults?.setVisible()
            binding?.cardSuggested?.setVisible()
        }
    }

    // === UI Update Debounce ============================================

    fun scheduleUiUpdate(hasListData: Boolean) {
        // Example: a call with false at 0 ms and another with true at 20 ms leaves a single run,
        // with true, at about 70 ms.
        handler.run {
            removeCallbacksAndMessages(null)
            postDelayed(UiUpdateRunnable(this@SearchFragment, hasListData), UI_UPDATE_DEBOUNCE)
        }
    }

    fun showConfirmAddLocationDialog(address: Address, isSuggestedCity: Boolean) {
        // Without a context the dialog is shown. When the preference turns it off, the address is
        // saved directly and OnAddressSaved gets the result.
        val displayPopupForEBookedDevice =
            context?.let { AppServices.instance.getPreferencesHelper(it).isShowConfirmAddLocationDialog() } ?: true
        if (!displayPopupForEBookedDevice) {
            viewModel.onConfirmSaveAddressAsing(address, OnAddressSaved(this@SearchFragment, isSuggestedCity, address))
            return
        }
        val activity = requireActivity()
        // The dialog reference is kept in addDialog. weatherLoader and the network listener are
        // attached before the dialog is shown.
        addDialog = ConfirmAddLocationFragment(
            activity,
            address,
            getScreenName(),
            visibleDuration
        ).apply {
            this.weatherLoader = ActionCallback(
                this@SearchFragment, isSuggestedCity, address
            )

            NetworkUtils.registerNetworkStatusChangedListener(this)
            val dialog = Dialog(activity)
            // The dialog is non-cancelable and full-screen, and it is shown only if the activity
            // is still alive.
            dialog.setCancelable(false)
            dialog.makeFullScreen()
            this.setupDialogView(dialog)
            this.dialog = dialog
            if (isActivityAlive(activity)) {
                showDialog()
            }
        }
    }

    // === Empty State AdView ===

    fun updateEmptyAdView(hasSearched: Boolean, showManualAdd: Boolean) {
        // hasSearched true shows the view and loads an ad, with a message that depends on
        // showManualAdd. False hides the view and its button and clears the ad.
        binding?.emptyAdView?.run {
            if (hasSearched) {
                visibility = View.VISIBLE
                if (showManualAdd) {
                    mBtnAction.visibility = View.VISIBLE
                    setMessage(getString(R.string.not_found_add_manual))
                } else {
                    mBtnAction.visibility = View.GONE
                    // Joins two strings with a newline so the message shows on two lines.
                    setMessage(String.format("%s\n%s", getString(R.string.search_result_empty), getString(R.string.hint_complete_address)))
                }

                loadAd()
            } else {
                visibility = View.GONE
                mBtnAction.visibility = View.GONE
                clearAd()
            }
        }
    }

    /**
     * Callers must be in a coroutine. After a 5 ms suspension the address id goes through
     * onAddressSelected(Long?), which sends the result and triggers a back press.
     */
    suspend fun addAddressAfterDelay(address: Address) {
        delay(5)
        onAddressSelected(address.id)
    }
}
