/*
 * Parses a JSON weather alert and shows it in a non-cancelable MaterialDialog. The body lists the
 * begin and end times, the description and, when present, the instruction, and spans make each
 * label bold and larger. The Companion's getAlertData reads the JSON string from an Intent extra
 * in the form showAlert expects. The positive button logs an analytics event, and the configured
 * builder goes to the base class through applyBuilder.
 */
package com.obralix.weather.ui.dialogs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import com.obralix.weather.ui.base.BaseDialogEv;

import res.AppStrings;

import app.state.AnalyticsHelper;
import analytics.DialogEvent;

import org.json.JSONException;
import org.json.JSONObject;

import datetime.DateFormatter;

public final class WeatherAlertDialog extends BaseDialogEv {
    public static final Companion Companion = new Companion();

    public WeatherAlertDialog(FragmentActivity activity) {
        super(activity);
    }

    public final void showAlert(String alertData) {
        try {
            Context context = getActivity();
            // Without an attached activity there is no Context for strings or the dialog, so
            // nothing is shown.
            if (context == null) {
                return;
            }
            JSONObject jsonObject = new JSONObject(alertData);
            // Headline, description and instruction fall back to empty strings when missing, but
            // alert_begin and alert_end have no default, so a missing one makes getLong throw
            // JSONException.
            String headline = jsonObject.has("headline") ? jsonObject.getString("headline") : "";
            String description = jsonObject.has("description") ? jsonObject.getString("description") : "";
            String instruction = jsonObject.has("instruction") ? jsonObject.getString("instruction") : "";
            long beginDateInSecond = jsonObject.getLong("alert_begin");
            long endDateInSecond = jsonObject.getLong("alert_end");

            String timeBegin = context.getString(AppStrings.alertTimeBegin);
            String timeEnd = context.getString(AppStrings.alertTimeEnd);
            String labelInfo = context.getString(AppStrings.alertInfo);
            String labelInstruction = context.getString(AppStrings.alertInstruction);

            StringBuilder builder = new StringBuilder();
            // The JSON times are in seconds and are multiplied by 1000 to milliseconds before
            // formatting, so 60 becomes 60000.
            builder.append(timeBegin)
                    .append(": ")
                    .append(DateFormatter.INSTANCE.formatDateTime(context, beginDateInSecond * 1000))
                    .append("\n");
            // Each offset is captured just before its label is appended and marks where that
            // label's spans start; capturing it later would shift the styling onto the wrong text.
            int startTimeEnd = builder.toString().length();
            builder.append(timeEnd)
                    .append(": ")
                    .append(DateFormatter.INSTANCE.formatDateTime(context, endDateInSecond * 1000))
                    .append("\n\n");
            int startInfo = builder.toString().length();
            builder.append(labelInfo).append(": ")
                    .append(description);
            // Set before the check so the variable always has a value; it is only read by the
            // spans inside the matching condition below.
            int startInstruction = builder.toString().length();
            if (!TextUtils.isEmpty(instruction)) {
                builder.append("\n\n");
                startInstruction = builder.toString().length();
                builder.append(labelInstruction).append(": ")
                        .append(instruction);
            }

            SpannableString spannableStringMessage = new SpannableString(builder.toString());
            // Each span covers the label plus one character, the colon after it: a 5-character
            // label at offset 0 gives the range 0 to 6, leaving the space and the value unstyled.
            spannableStringMessage.setSpan(new StyleSpan(Typeface.BOLD),
                    0, 0 + timeBegin.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringMessage.setSpan(new RelativeSizeSpan(1.1f),
                    0, 0 + timeBegin.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringMessage.setSpan(new StyleSpan(Typeface.BOLD),
                    startTimeEnd, startTimeEnd + timeEnd.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringMessage.setSpan(new RelativeSizeSpan(1.1f),
                    startTimeEnd, startTimeEnd + timeEnd.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            // The section labels are scaled to 1.2, larger than the 1.1 used for the time labels.
            spannableStringMessage.setSpan(new StyleSpan(Typeface.BOLD),
                    startInfo, startInfo + labelInfo.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringMessage.setSpan(new RelativeSizeSpan(1.2f),
                    startInfo, startInfo + labelInfo.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            // Must match the earlier guard; without it startInstruction would equal the text
            // length and the span would run past the end of the text.
            if (!TextUtils.isEmpty(instruction)) {
                spannableStringMessage.setSpan(new StyleSpan(Typeface.BOLD),
                        startInstruction, startInstruction + labelInstruction.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableStringMessage.setSpan(new RelativeSizeSpan(1.2f),
                        startInstruction, startInstruction + labelInstruction.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            String title = context.getString(AppStrings.weatherAlert) + ": " + headline;

            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(context);
            // Back presses and outside taps do not close it, so the user leaves through the
            // positive button.
            dialogBuilder.cancelable(false);
            dialogBuilder.title(title);
            dialogBuilder.content(spannableStringMessage);
            dialogBuilder.positiveText(AppStrings.gotIt);
            dialogBuilder.onPositive((materialDialog, dialogAction) -> {
                AnalyticsHelper.logEvent(DialogEvent.GOT_IT, null);
            });
            super.applyBuilder(dialogBuilder);
        } catch (JSONException e) {
            // JSONException is checked, so sneakyThrow rethrows the same exception even though
            // showAlert declares no throws clause.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original object is thrown as-is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        public final String getAlertData(Intent intent) {
            // Returns null when the intent is null or lacks the EXTRA_WEATHER_ALERT extra, so
            // callers must check the result before passing it to showAlert.
            if (intent != null && intent.hasExtra("EXTRA_WEATHER_ALERT")) {
                return intent.getStringExtra("EXTRA_WEATHER_ALERT");
            }
            return null;
        }
    }
}
