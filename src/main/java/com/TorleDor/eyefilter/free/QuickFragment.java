/*
 * Builds the quick tab from Main.settings and sends start or stop codes to QuickService.
 * startQuick first checks overlay permission on API 23 and later and usage access on API 22 and
 * later. If either is missing, it unchecks the switch and opens a two-button dialog in which each
 * button leads to one settings page. onResume reads the switch and the colour preview back from
 * settings.
 */
package com.TorleDor.eyefilter.free;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.TorleDor.eyefilter.free.dialog.PermissionQuickDialog;

/**
 * Quick tab: the floating button's switch, where it shows, how it sticks to the edges, its size,
 * opacity and colour.
 */
public class QuickFragment extends android.support.v4.app.Fragment {

    public SwitchCompat quickSwitch;
    public Spinner displaySpinner;
    public Spinner magnetSpinner;
    public SeekBar sizeSeekBar;
    public SeekBar opaqueSeekBar;
    public LinearLayout iconLayout;
    public ImageView iconImage;
    /**
     * Created on each view creation and reused by every showPermissionDialog call, which resets
     * its texts, button states and listeners.
     */
    public PermissionQuickDialog permissionDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quick, container, false);
        this.permissionDialog = new PermissionQuickDialog(getActivity());

        this.quickSwitch = (SwitchCompat) view.findViewById(R.id.quickSwitch);
        this.quickSwitch.setOnCheckedChangeListener(new QuickSwitchListener(this));

        // Each listener is attached after the stored value is shown, so a seek bar sends nothing
        // for it; a spinner still reports its first selection once laid out, storing the same value.
        this.displaySpinner = (Spinner) view.findViewById(R.id.spinnerQuickDisplay);
        ArrayAdapter displayAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.quick_display_array, R.layout.spinner_item);
        displayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
        this.displaySpinner.setAdapter(displayAdapter);
        // The stored value is used as the item position in quick_display_array; the magnet style
        // is used the same way in quick_magnet_array.
        this.displaySpinner.setSelection(Main.settings.getQuickDisplayHome());
        this.displaySpinner.setOnItemSelectedListener(new QuickDisplayListener());

        this.magnetSpinner = (Spinner) view.findViewById(R.id.spinnerQuickMagnet);
        ArrayAdapter magnetAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.quick_magnet_array, R.layout.spinner_item);
        magnetAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
        this.magnetSpinner.setAdapter(magnetAdapter);
        this.magnetSpinner.setSelection(Main.settings.getQuickMagnetStyle());
        this.magnetSpinner.setOnItemSelectedListener(new QuickMagnetListener());

        this.sizeSeekBar = (SeekBar) view.findViewById(R.id.seekQuickSize);
        // The size and opacity bars take the stored values as their progress, and SeekBar clamps a
        // value outside its range.
        this.sizeSeekBar.setProgress(Main.settings.getQuickSeekbar());
        this.sizeSeekBar.setOnSeekBarChangeListener(new QuickSizeSeekListener());

        this.opaqueSeekBar = (SeekBar) view.findViewById(R.id.seekQuickOpaque);
        this.opaqueSeekBar.setProgress(Main.settings.getQuickOpaqueSeekbar());
        this.opaqueSeekBar.setOnSeekBarChangeListener(new QuickOpaqueSeekListener());

        this.iconImage = (ImageView) view.findViewById(R.id.imgQuickIcon);
        this.iconLayout = (LinearLayout) view.findViewById(R.id.llQuickIcon);
        this.iconLayout.setOnClickListener(new QuickIconClickListener(this));
        return view;
    }

    // Starts the button, or first asks for the overlay and usage access it needs.
    public void startQuick() {
        // Below API 23 the overlay check and below API 22 the usage check count as passed, so
        // older devices start the button at once.
        boolean overlay = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(getActivity());
        boolean usage = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1 || OptionExcept.hasUsageStatsPermission(getActivity());
        if (overlay && usage) {
            Intent quickOnIntent = new Intent(getActivity(), QuickService.class);
            quickOnIntent.putExtra("actionEvent", 20002);
            getActivity().startService(quickOnIntent);
        } else {
            // The switch goes back off until the button really runs.
            this.quickSwitch.setChecked(false);
            showPermissionDialog(overlay, usage);
        }
    }

    public void stopQuick() {
        Intent quickOffIntent = new Intent(getActivity(), QuickService.class);
        // Stopping has no permission check; the code is sent to the service even if the button was
        // never started.
        quickOffIntent.putExtra("actionEvent", 20003);
        getActivity().startService(quickOffIntent);
    }

    // A granted permission's button is shown disabled.
    public void showPermissionDialog(boolean overlay, boolean usage) {
        // Both button states use the primary colour of the current theme style.
        int color = ContextCompat.getColor(getActivity(), ThemeResources.primaryColors[Main.settings.getThemeStyle()]);
        this.permissionDialog.setCancelable(false);
        this.permissionDialog.setTitleText(getResources().getString(R.string.permission_quick_title));
        this.permissionDialog.setMessageText(getResources().getString(R.string.permission_quick_message));
        this.permissionDialog.setOneButtonText(getResources().getString(R.string.permission_quick_btn_overlay));
        this.permissionDialog.setOneButtonState(overlay, color);
        this.permissionDialog.setTwoButtonText(getResources().getString(R.string.permission_quick_btn_usage));
        this.permissionDialog.setTwoButtonState(usage, color);
        // Each button carries the settings action it opens; the close button gets null in place of
        // an action.
        this.permissionDialog.showOneButton(new QuickPermissionClickListener(this, Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
        this.permissionDialog.showTwoButton(new QuickPermissionClickListener(this, Settings.ACTION_USAGE_ACCESS_SETTINGS));
        this.permissionDialog.showCloseButton(new QuickPermissionClickListener(this, null));
        this.permissionDialog.show();
    }

    // Resyncs the switch and the colour preview, which QuickList may have changed.
    @Override
    public void onResume() {
        super.onResume();
        // setChecked fires the switch's listener only when the state actually changes.
        this.quickSwitch.setChecked(Main.settings.getQuickSwitch());
        // The stored icon style indexes colorButtonIcons, so it must be less than that array's
        // length.
        this.iconImage.setBackgroundResource(QuickColorIcons.colorButtonIcons[Main.settings.getQuickIconStyle()]);
    }
}
