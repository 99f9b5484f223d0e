/*
 * Click listener shared by three screens, branching on caseId. Case 0 asks for full-screen intent
 * permission from the settings fragment, 1 runs a Runnable target, and any other value opens
 * location search from the manage-location screen. That default branch ends edit mode on the
 * address list before adding the search fragment.
 */
package app.debugsettings;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import app.permission.NoNetworkConnectDialog;
import app.search.SearchFragment;
import app.notification2.PermissionUtils;
import app.analytics.AnalyticsEvent;
import app.locations.AddressAdapter;
import app.locations.ManageLocationFragment;
import app.utils.CollectionUtils;

import com.blankj.utilcode.util.FragmentUtils;
import com.obralix.weather.R;
import com.obralix.weather.ui.custom.CustomToolbarView;

public final class ToolbarClickHandler implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    public ToolbarClickHandler(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                int requestCode = PermissionUtils.pendingRequestCode;
                PermissionUtils.requestFullScreenIntentPermission(settingsFragment.requireContext(), null);
                return;
            case 1:
                int defaultValue = CustomToolbarView.DEFAULT_VALUE;
                ((Runnable) this.target).run();
                return;
            default:
                ManageLocationFragment manageLocationFragment = (ManageLocationFragment) this.target;
                AnalyticsEvent locationAnalyticsEvent = AnalyticsEvent.MANAGE_LOCATION_CHANGE_ORDER;
                manageLocationFragment.logButtonClick("addLocation", "");
                FragmentActivity activity = manageLocationFragment.getActivity();
                if (activity != null) {
                    // When this check on the activity returns false, a no-network dialog tagged
                    // manageLocation is shown instead of the search screen; a null activity does
                    // nothing at all.
                    if (CollectionUtils.isFragmentAlive(activity)) {
                        AddressAdapter addressAdapter = manageLocationFragment.adapter;
                        // Edit mode is finished first so the list leaves it before search is
                        // added; a null adapter or one not in edit mode skips this step.
                        if (addressAdapter != null && addressAdapter.editMode) {
                            manageLocationFragment.finishEditing();
                        }
                        // Builds a search fragment with the flags false, false, true and adds it
                        // to the manage-location root container through the utility call, with the
                        // remaining arguments passed on unchanged.
                        FragmentUtils.add(activity.getSupportFragmentManager(), SearchFragment.Companion.newInstance(false, false, true), R.id.rootMgrLocation, true, 2130772001, 2130772002);
                        return;
                    }
                    new NoNetworkConnectDialog(activity, "manageLocation").showNoNetworkDialog();
                    return;
                }
                return;
        }
    }
}
