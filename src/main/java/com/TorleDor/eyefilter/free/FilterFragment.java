/*
 * Builds the filter tab and turns the user's input into commands for FilterService. onCreateView
 * starts the service, inflates the layout and fills every control from Main.settings, and attaches
 * each listener only after its value is set. showFilterOn and showFilterOff save the switch and
 * send an actionEvent code to the service; the brightness listener uses sendIconOnAction and
 * sendIconOffAction. Because the views are static, each onCreateView replaces them for every
 * reader, and onResume pulls back state that was changed elsewhere.
 */
package com.TorleDor.eyefilter.free;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.TorleDor.eyefilter.free.dialog.PermissionFilterDialog;

/**
 * Filter tab: the overlay switch, the opacity seek bar, the brightness seek bar of expert mode
 * and the colour, animation and icon pickers. Its views are static because FilterService, Main
 * and the listeners read them directly.
 */
public class FilterFragment extends Fragment {

    /**
     * Static, so every onCreateView overwrites these; readers always see the views of the most
     * recently created tab.
     */
    public static SwitchCompat toggleSwitch;
    public static SeekBar opacitySeekBar;
    public static SeekBar brightnessSeekBar;
    public static TextView opacitySeekValue;
    public static TextView brightnessSeekValue;
    public static ImageView filterTypeImage;
    public static ImageView animationImage;
    public static ImageView iconTypeImage;

    /**
     * One dialog is made per view creation and reused by every showPermissionDialog call, which
     * resets its texts and listeners each time.
     */
    public PermissionFilterDialog permissionDialog;

    /**
     * Unlike the controls above, these are instance fields, so only this fragment's show methods
     * and onResume update them.
     */
    private TextView titleText;
    private TextView featureText;
    /**
     * onCreateView leaves its visibility as the layout defines it; onResume sets it from expert
     * mode.
     */
    private LinearLayout brightnessGroup;

    /**
     * The result comes back to Main.onActivityResult with request code 1002, so it is started
     * from the activity and not from this fragment.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestOverlayPermission(Activity activity) {
        // The package: URI opens the overlay setting for this app itself rather than the list of
        // all apps.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, 1002);
    }

    /**
     * Returns null while the fragment is not attached, as getActivity does.
     */
    public Context getHostContext() {
        return getActivity();
    }

    /**
     * Unlike getHostContext, this throws instead of returning null when the fragment is detached,
     * because Fragment.getResources needs an attached host.
     */
    public Resources getHostResources() {
        return getResources();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter, container, false);

        // FilterService holds the shared state (sharedData, database) that the static apply
        // methods and Main use, so it is started before any control here can reach them.
        getActivity().startService(new Intent(getActivity(), FilterService.class));

        permissionDialog = new PermissionFilterDialog(getActivity());

        titleText = (TextView) view.findViewById(R.id.txtFilterTitle);
        featureText = (TextView) view.findViewById(R.id.txtFilterFeature);

        toggleSwitch = (SwitchCompat) view.findViewById(R.id.filterSwitch);
        toggleSwitch.setTextOn("");
        toggleSwitch.setTextOff("");
        toggleSwitch.setOnCheckedChangeListener(new OverlayCheckListener(this));

        // The opacity bar shows the value that FilterService applies in the current mode. The
        // listeners are attached after setProgress, so setting it sends nothing.
        int opacity = Main.settings.getFilterExpertMode() ? Main.settings.getFilterExpertIntensityValue() : Main.settings.getFilterAutoValue();
        opacitySeekValue = (TextView) view.findViewById(R.id.txtOpacityValue);
        opacitySeekValue.setText(String.valueOf(opacity));
        opacitySeekBar = (SeekBar) view.findViewById(R.id.opacitySeekBar);
        opacitySeekBar.setProgress(opacity);
        opacitySeekBar.setOnSeekBarChangeListener(new FilterSeekBarListener(this));
        ((Button) view.findViewById(R.id.btnOpacityLeft)).setOnClickListener(new ProgressDecrementListener(this));
        ((Button) view.findViewById(R.id.btnOpacityRight)).setOnClickListener(new ProgressIncrementListener(this));

        brightnessGroup = (LinearLayout) view.findViewById(R.id.llBrightness);
        brightnessSeekValue = (TextView) view.findViewById(R.id.txtBrightnessValue);
        brightnessSeekValue.setText(String.valueOf(Main.settings.getFilterExpertBrightnessValue()));
        brightnessSeekBar = (SeekBar) view.findViewById(R.id.brightnessSeekBar);
        brightnessSeekBar.setProgress(Main.settings.getFilterExpertBrightnessValue());
        brightnessSeekBar.setOnSeekBarChangeListener(new FilterBrightnessSeekBarListener(this));
        ((Button) view.findViewById(R.id.btnBrightnessLeft)).setOnClickListener(new SecondaryDecrementListener(this));
        ((Button) view.findViewById(R.id.btnBrightnessRight)).setOnClickListener(new SecondaryIncrementListener(this));

        filterTypeImage = (ImageView) view.findViewById(R.id.imgFilterColor);
        // Flag 1 selects the longer table of colour backgrounds and any other value selects the
        // short one; the stored colour type must be a valid index for whichever table is chosen.
        if (Main.settings.getFilterColorExtendFlag() == 1)
            filterTypeImage.setBackgroundResource(ThemeResources.filterColorBackgroundsAll[Main.settings.getFilterColorType()]);
        else
            filterTypeImage.setBackgroundResource(ThemeResources.filterColorBackgrounds[Main.settings.getFilterColorType()]);
        filterTypeImage.setOnClickListener(new OpenFilterColorListener(this));

        animationImage = (ImageView) view.findViewById(R.id.imgFilterAnimation);
        // The stored animation and icon style are used directly as array indexes, so an
        // out-of-range value throws ArrayIndexOutOfBoundsException here.
        animationImage.setBackgroundResource(ThemeResources.filterAnimations[Main.settings.getFilterAnimation()]);
        animationImage.setOnClickListener(new OpenFilterAnimationListener(this));

        iconTypeImage = (ImageView) view.findViewById(R.id.imgFilterIcon);
        iconTypeImage.setBackgroundResource(ThemeResources.iconDrawables[Main.settings.getIconStyle()]);
        iconTypeImage.setOnClickListener(new OpenFilterIconListener(this));

        return view;
    }

    /**
     * Not cancelable, so the dialog closes only through its buttons or the key listener.
     */
    public void showPermissionDialog(String title, String message, String actionButtonText, boolean doActionButtonSetting) {
        permissionDialog.setCancelable(false);
        permissionDialog.setTitleText(title);
        permissionDialog.setMessageText(message);
        permissionDialog.setOneButtonText(actionButtonText);
        // The button colour is the primary colour of the current theme style, which indexes
        // primaryColors.
        permissionDialog.setOneButtonState(doActionButtonSetting, ContextCompat.getColor(getActivity(), ThemeResources.primaryColors[Main.settings.getThemeStyle()]));
        permissionDialog.showOneButton(new OkClickListener(this));
        permissionDialog.showCloseButton(new FilterCancelClickListener(this));
        // The key listener is set again on every show and replaces the earlier one.
        permissionDialog.setOnKeyListener(new CancelKeyListener(this));
        permissionDialog.show();
    }

    public void showFilterOn() {
        // Saved first, so the stored switch already matches when the service receives code 10001.
        Main.settings.setFilterSwitch(true);
        titleText.setText(R.string.filter_toggle_title_on);
        featureText.setText(R.string.filter_toggle_feature_on);

        Intent eventIntent = new Intent(getActivity(), FilterService.class);
        eventIntent.putExtra("actionEvent", 10001);
        getActivity().startService(eventIntent);
    }

    public void showFilterOff() {
        // Same order as showFilterOn: the setting is saved, the texts are updated, and then code
        // 10002 is sent.
        Main.settings.setFilterSwitch(false);
        titleText.setText(R.string.filter_toggle_title_off);
        featureText.setText(R.string.filter_toggle_feature_off);

        Intent eventIntent = new Intent(getActivity(), FilterService.class);
        eventIntent.putExtra("actionEvent", 10002);
        getActivity().startService(eventIntent);
    }

    // FilterService reads the seek bars itself for both codes.
    public void sendIconOnAction() {
        Intent eventIntent = new Intent(getActivity(), FilterService.class);
        eventIntent.putExtra("actionEvent", 10008);
        getActivity().startService(eventIntent);
    }

    public void sendIconOffAction() {
        Intent eventIntent = new Intent(getActivity(), FilterService.class);
        eventIntent.putExtra("actionEvent", 10009);
        getActivity().startService(eventIntent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The switch and the mode can change elsewhere (notification, widgets, alarms, the expert
        // mode option, the overlay-permission grant) while this tab stays alive. A switch that is
        // already checked fires no listener, so the texts are set here too.
        toggleSwitch.setChecked(Main.settings.getFilterSwitch());
        titleText.setText(Main.settings.getFilterSwitch() ? R.string.filter_toggle_title_on : R.string.filter_toggle_title_off);
        featureText.setText(Main.settings.getFilterSwitch() ? R.string.filter_toggle_feature_on : R.string.filter_toggle_feature_off);
        // The opacity bar shows the stored value of the current mode, as in onCreateView; its
        // listener updates the label.
        opacitySeekBar.setProgress(Main.settings.getFilterExpertMode() ? Main.settings.getFilterExpertIntensityValue() : Main.settings.getFilterAutoValue());
        // Resetting this on every resume also covers the first show after onCreateView, which does
        // not set it.
        if (Main.settings.getFilterExpertMode())
            brightnessGroup.setVisibility(View.VISIBLE);
        else
            brightnessGroup.setVisibility(View.GONE);
    }
}
