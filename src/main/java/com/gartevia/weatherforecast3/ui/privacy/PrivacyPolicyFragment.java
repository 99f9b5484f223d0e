/*
 * Shows the privacy policy as one styled block of text and keeps the start button unusable until
 * the agree box is checked. initViews resets the box, disables the button and builds the text from
 * string resources, enlarging and coloring the four section headings with spans. Checking the box
 * re-enables the button through onAgreeStateChanged; pressing it stores the acceptance and, when
 * the host is SettingsActivity, asks that activity to remove this fragment. The bound view fields
 * must already be set when initViews runs.
 */
package com.gartevia.weatherforecast3.ui.privacy;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.gartevia.weatherforecast3.ui.settings.SettingsActivity;
import com.wftab.weather.forecast.R;

import base.BaseFragment;
import prefs.PreferenceHelper;

public class PrivacyPolicyFragment extends BaseFragment {
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;

    @BindView(R.id.cb_agree)
    AppCompatCheckBox cbAgree;

    @BindView(R.id.btn_start_using_app)
    AppCompatButton btnStartUsingApp;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_privacy_policy;
    }

    @Override
    public void initViews(View root) {
        // setChecked only notifies the listener when the state changes, so the button is disabled
        // explicitly in case the box was already unchecked.
        cbAgree.setChecked(false);
        updateStartButtonState(false);
        setupPrivacyText();
    }

    private void setupPrivacyText() {
        final String lblPrivacyPolicy = getString(R.string.lbl_introduction);
        final String lblIntroductionContent1 = getString(R.string.lbl_introduction_content_1);
        final String lblIntroductionContent2 = getString(R.string.lbl_introduction_content_2);

        final String lblWhatWeCollect = getString(R.string.lbl_information_we_collect);
        final String lblWhatWeCollect1 = getString(R.string.lbl_information_we_collect_1);
        final String lblWhatWeCollect2 = getString(R.string.lbl_information_we_collect_2);

        final String lblHowUsingInfo = getString(R.string.lbl_how_we_use_your_info);
        final String lblHowUsingInfoStart = getString(R.string.lbl_how_we_use_start);
        final String lblHowUsingInfo1 = getString(R.string.lbl_how_we_use_1);
        final String lblHowUsingInfo2 = getString(R.string.lbl_how_we_use_2);
        final String lblHowUsingInfoEnd1 = getString(R.string.lbl_how_we_use_end_1);
        final String lblHowUsingInfoEnd2 = getString(R.string.lbl_how_we_use_end_2);

        final String lblProtectionInfo = getString(R.string.lbl_how_we_protected_information);
        final String lblProtectionInfo1 = getString(R.string.lbl_how_we_protected_information_1);
        final String lblProtectionInfo2 = getString(R.string.lbl_how_we_protected_information_2);
        final String lblProtectionInfo3 = getString(R.string.lbl_how_we_protected_information_3);

        final int accentColor = getResources().getColor(R.color.colorAccent);

        // Paragraphs are split by a blank line, each section heading gets one more line break
        // before it, the three how-we-use lines are joined by single line breaks, and the first
        // two protection strings are joined with no separator into one paragraph.
        String privacyContent = lblPrivacyPolicy +"\n\n"+
                lblIntroductionContent1 +"\n\n"+ lblIntroductionContent2 +"\n\n"+
                "\n" + lblWhatWeCollect +"\n\n"+
                lblWhatWeCollect1 +"\n\n"+ lblWhatWeCollect2 +"\n\n"+
                "\n" + lblHowUsingInfo +"\n\n"+
                lblHowUsingInfoStart +"\n"+ lblHowUsingInfo1 +"\n"+ lblHowUsingInfo2 +"\n\n"+
                lblHowUsingInfoEnd1 +"\n\n"+ lblHowUsingInfoEnd2 +"\n\n"+
                "\n" + lblProtectionInfo +"\n\n"+
                lblProtectionInfo1 + lblProtectionInfo2 +"\n\n"+ lblProtectionInfo3;

        // Trimming happens before any span is placed, so all span offsets are computed against the
        // trimmed text.
        privacyContent = privacyContent.trim();
        SpannableString spannableString = new SpannableString(privacyContent);

        // Title
        int startIndex = 0;
        // With a 12-character title the span covers indexes 0 to 11, since the end index is
        // exclusive.
        int endIndex = lblPrivacyPolicy.length();
        // Headings are drawn at 1.25 times the base text size, so 16sp body text gives 20sp
        // headings, in the accent color.
        spannableString.setSpan(new RelativeSizeSpan(1.25f),startIndex,endIndex, 0);
        spannableString.setSpan(new ForegroundColorSpan(accentColor),startIndex,endIndex, 0);

        // WhatWeCollect
        startIndex = privacyContent.indexOf(lblWhatWeCollect);
        endIndex = startIndex + lblWhatWeCollect.length();
        spannableString.setSpan(new RelativeSizeSpan(1.25f),startIndex,endIndex, 0);
        spannableString.setSpan(new ForegroundColorSpan(accentColor),startIndex,endIndex, 0);

        // UsingInfo
        startIndex = privacyContent.indexOf(lblHowUsingInfo);
        endIndex = startIndex + lblHowUsingInfo.length();
        spannableString.setSpan(new RelativeSizeSpan(1.25f),startIndex,endIndex, 0);
        spannableString.setSpan(new ForegroundColorSpan(accentColor),startIndex,endIndex, 0);

        // ProtectionInfo
        startIndex = privacyContent.indexOf(lblProtectionInfo);
        endIndex = startIndex + lblProtectionInfo.length();
        spannableString.setSpan(new RelativeSizeSpan(1.25f),startIndex,endIndex, 0);
        spannableString.setSpan(new ForegroundColorSpan(accentColor),startIndex,endIndex, 0);

        tvPrivacyPolicy.setText(spannableString);
    }

    /**
     * Enabled state and opacity change together; half opacity marks the button as not yet usable.
     */
    private void updateStartButtonState(boolean enableState) {
        if (enableState) {
            btnStartUsingApp.setEnabled(true);
            btnStartUsingApp.setAlpha(1f);
        } else {
            btnStartUsingApp.setEnabled(false);
            btnStartUsingApp.setAlpha(0.5f);
        }
    }

    @Override
    public void initData() {

    }

    @OnCheckedChanged(R.id.cb_agree)
    public void onAgreeStateChanged(CompoundButton button, boolean checked) {
        // Unchecking disables the button again, so acceptance is only possible while the box is
        // checked.
        updateStartButtonState(checked);
    }

    @OnClick(R.id.btn_start_using_app)
    public void onStartUsingApp() {
        // Acceptance is saved before the fragment is removed; under any other host activity the
        // fragment stays on screen after the press.
        PreferenceHelper.setPrivacyPolicyAccepted(getContext(), true);

        if (getActivity() instanceof SettingsActivity) {
            ((SettingsActivity) getActivity()).popPrivacyFragment();
        }
    }
}
