/*
 * Allow-button handler for an ExactAlarmDialog that opens the system screen for scheduling exact
 * alarms from API 31 on. It prefers the dialog's ActivityResultLauncher and falls back to
 * startActivityForResult on the activity. Any exception shows a short toast instead.
 */
package app.permission;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import androidx.activity.result.ActivityResultLauncher;
import app.notification2.PermissionUtils;

import app.utils.CollectionUtils;

public final class ExactAlarmClickListener implements DialogInterface.OnClickListener {
    public final ExactAlarmDialog owner;
    public final FragmentActivity activity;

    public ExactAlarmClickListener(ExactAlarmDialog owner, FragmentActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        FragmentActivity activity = this.activity;
        ExactAlarmDialog owner = this.owner;
        owner.logEvent("allow");
        try {
            // Below API 31 only the allow event is logged.
            if (Build.VERSION.SDK_INT >= 31) {
                Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                ActivityResultLauncher<Intent> launcher = owner.exactAlarmLauncher;
                if (launcher != null) {
                    // Records 105 in PermissionUtils' shared pendingRequestCode before launching,
                    // matching the code the fallback passes to startActivityForResult.
                    PermissionUtils.pendingRequestCode = 105;
                    launcher.launch(intent);
                } else {
                    activity.startActivityForResult(intent, 105);
                }
            }
        } catch (Exception e) {
            // A failure to start the screen, such as no activity handling the intent, ends here
            // with a short toast rather than a crash.
            CollectionUtils.showToast(activity, 2131821077, 0);
        }
    }
}
