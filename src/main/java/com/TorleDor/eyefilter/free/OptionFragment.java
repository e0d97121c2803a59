/*
 * Builds the options screen: onCreateView inflates the layout, attaches a bottom-aligned banner
 * ad, creates an interstitial whose listener asks for the next one after a close, and binds a
 * click listener to each row. Rows either start an option activity through the fragment or call a
 * show method that reconfigures and shows confirmDialog or proDialog. The dialogs and the
 * interstitial exist only after onCreateView, so the show methods and loadInterstitial depend on
 * it having run. The banner is paused and resumed with the fragment, and teardown leaves adView,
 * adContainer and interstitialAd null.
 */
package com.TorleDor.eyefilter.free;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.TorleDor.eyefilter.free.dialog.ExitDialog;
import com.TorleDor.eyefilter.free.dialog.ProDialog;
import com.google.android.gms.ads.AdRequest;

/**
 * Options screen: each row opens a screen or a dialog, and the fragment owns a banner and an
 * interstitial ad that onDestroyView() and onDestroy() release.
 */
public class OptionFragment extends android.support.v4.app.Fragment {

    /**
     * Found by id in the inflated layout; the banner is added to it with adParams, and teardown
     * empties it and sets it to null.
     */
    private RelativeLayout adContainer;
    private com.google.android.gms.ads.AdView adView;
    /**
     * Request for the banner's load in onCreateView; set back to null when the banner is released.
     */
    private AdRequest adRequest;
    private RelativeLayout.LayoutParams adParams;
    /**
     * Null until onCreateView runs and null again after teardown; loadInterstitial depends on it being
     * set.
     */
    private com.google.android.gms.ads.InterstitialAd interstitialAd = null;
    /**
     * Row views looked up in onCreateView; each gets a listener that either starts an option
     * activity or shows one of the two dialogs.
     */
    public LinearLayout themeLayout;
    public LinearLayout widgetFilterLayout;
    public LinearLayout widgetFlashLayout;
    public LinearLayout exitLayout;
    public LinearLayout alertLayout;
    public LinearLayout filterModeLayout;
    public LinearLayout appTaskLayout;
    public LinearLayout shakeLayout;
    public LinearLayout flashLayout;
    public LinearLayout naviLayout;
    public LinearLayout shortcutLayout;
    public LinearLayout rateLayout;
    public LinearLayout donateLayout;
    /**
     * Read directly by the dialog listener classes, which dismiss them; both are replaced on each
     * onCreateView call.
     */
    public ProDialog proDialog;
    public ExitDialog confirmDialog;

    // Requests a new interstitial unless one is already loaded or loading.
    public void loadInterstitial() {
        // Throws if called while interstitialAd is null, that is before onCreateView or after
        // onDestroyView() or onDestroy().
        if (!this.interstitialAd.isLoading() && !this.interstitialAd.isLoaded()) {
            // Each call builds a fresh request with the same test device as the banner's request.
            this.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
        }
    }

    // Builds the options view with its banner, interstitial and item listeners.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.option, container, false);
        // Built before any row listener exists, so a tap can never reach a show method with these
        // still null.
        this.proDialog = new ProDialog(getActivity());
        this.confirmDialog = new ExitDialog(getActivity());
        this.adView = new com.google.android.gms.ads.AdView(getActivity());
        this.adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        // SMART_BANNER sizes the banner to the screen width.
        this.adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        this.adContainer = (RelativeLayout) view.findViewById(R.id.admob);
        // Full width and wrapped height, pinned to the container's bottom edge.
        this.adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.adContainer.addView(this.adView, this.adParams);
        if (this.adView != null) {
            this.adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            this.adView.loadAd(this.adRequest);
        }
        this.interstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        this.interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // AdClosedListener calls loadInterstitial when a shown interstitial is closed, requesting
        // the next one.
        this.interstitialAd.setAdListener(new AdClosedListener(this));
        // Each cast expects the row to be a LinearLayout in the layout; any other view type there
        // throws ClassCastException.
        this.themeLayout = (LinearLayout) view.findViewById(R.id.llTheme);
        this.themeLayout.setOnClickListener(new ThemeListClickListener(this));
        this.widgetFilterLayout = (LinearLayout) view.findViewById(R.id.llWidgetFilter);
        this.widgetFilterLayout.setOnClickListener(new WidgetFilterClickListener(this));
        this.widgetFlashLayout = (LinearLayout) view.findViewById(R.id.llWidgetFlash);
        this.widgetFlashLayout.setOnClickListener(new WidgetFlashClickListener(this));
        this.alertLayout = (LinearLayout) view.findViewById(R.id.llAlert);
        this.alertLayout.setOnClickListener(new NotificationEditClickListener(this));
        this.shakeLayout = (LinearLayout) view.findViewById(R.id.llShake);
        this.shakeLayout.setOnClickListener(new ShakeClickListener(this));
        this.filterModeLayout = (LinearLayout) view.findViewById(R.id.llFilterMode);
        this.filterModeLayout.setOnClickListener(new ExpertModeClickListener(this));
        this.appTaskLayout = (LinearLayout) view.findViewById(R.id.llAppTask);
        this.appTaskLayout.setOnClickListener(new ExceptClickListener(this));
        this.shortcutLayout = (LinearLayout) view.findViewById(R.id.llShortcut);
        this.shortcutLayout.setOnClickListener(new ShortcutClickListener(this));
        this.naviLayout = (LinearLayout) view.findViewById(R.id.llNavi);
        this.naviLayout.setOnClickListener(new NavigationClickListener(this));
        this.flashLayout = (LinearLayout) view.findViewById(R.id.llFlash);
        this.flashLayout.setOnClickListener(new FlashClickListener(this));
        this.rateLayout = (LinearLayout) view.findViewById(R.id.llRate);
        // The rate row opens the sensitivity screen.
        this.rateLayout.setOnClickListener(new SensitivityClickListener(this));
        this.exitLayout = (LinearLayout) view.findViewById(R.id.llExit);
        // The exit row only shows the confirm dialog; the services are signalled when its button
        // is pressed.
        this.exitLayout.setOnClickListener(new StopServiceClickListener(this));
        this.donateLayout = (LinearLayout) view.findViewById(R.id.llDonate);
        this.donateLayout.setOnClickListener(new ProVersionClickListener(this));
        return view;
    }

    public void showConfirmDialog(String title, String message, String buttonText) {
        // Not cancelable, so back and outside touches don't close it by default;
        // ConfirmDialogKeyListener handles back and DismissDialogClickListener the close control.
        this.confirmDialog.setCancelable(false);
        this.confirmDialog.setTitleText(title);
        this.confirmDialog.setMessageText(message);
        this.confirmDialog.setOneButtonText(buttonText);
        // The theme style is used as an index into ThemeResources.primaryColors, and an index
        // outside that array throws ArrayIndexOutOfBoundsException; getColor then resolves the
        // resource id to a color.
        this.confirmDialog.setOneButtonColor(ContextCompat.getColor(getActivity(), ThemeResources.primaryColors[Main.settings.getThemeStyle()].intValue()));
        // Pressing the button signals the services and finishes the hosting activity.
        this.confirmDialog.setOneButtonListener(new StartServicesClickListener(this));
        this.confirmDialog.setCloseListener(new DismissDialogClickListener(this));
        this.confirmDialog.setOnKeyListener(new ConfirmDialogKeyListener(this));
        this.confirmDialog.show();
    }

    /**
     * Same pattern as showConfirmDialog but for proDialog; it also needs onCreateView to have run first.
     */
    public void showProDialog(String title, String message, String buttonText) {
        this.proDialog.setCancelable(false);
        this.proDialog.setTitleText(title);
        this.proDialog.setMessageText(message);
        this.proDialog.setOneButtonText(buttonText);
        // Uses the same theme color lookup as showConfirmDialog.
        this.proDialog.setOneButtonState(false, ContextCompat.getColor(getActivity(), ThemeResources.primaryColors[Main.settings.getThemeStyle()].intValue()));
        this.proDialog.showOneButton(new ProDialogButtonClickListener(this));
        // The close button and the back key both dismiss proDialog, which is needed because the
        // dialog is not cancelable.
        this.proDialog.showCloseButton(new ProDialogDismissListener(this));
        this.proDialog.setOnKeyListener(new ProDialogKeyListener(this));
        this.proDialog.show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // adView is null after teardown, so this and onPause() must tolerate a missing banner.
        if (this.adView != null) {
            // Resumes the banner that onPause() paused.
            this.adView.resume();
        }
        Log.d("Option", "onResume()");
    }

    @Override
    public void onPause() {
        Log.d("Option", "onPause()");
        if (this.adView != null) {
            // The banner is paused before super.onPause(), the reverse of the order in onResume().
            this.adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // onDestroyView() and onDestroy() run the same teardown; the null checks make whichever runs second skip it.
        Log.d("Option", "onDestroyView()");
        if (this.adView != null) {
            this.adRequest = null;
            this.adView.removeAllViews();
            // Detaching the listener before destroy() leaves no banner callback pointing at the
            // fragment.
            this.adView.setAdListener(null);
            this.adView.destroy();
            this.adView = null;
            // The container is emptied only after the banner is released; onCreateView looks it up again
            // from the new view.
            this.adContainer.removeAllViews();
            this.adContainer = null;
        }
        if (this.interstitialAd != null) {
            // The interstitial gets no destroy call here; clearing its listener drops the
            // AdClosedListener reference to this fragment.
            this.interstitialAd.setAdListener(null);
            this.interstitialAd = null;
        }
        // super is called last, after the ad cleanup.
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Same teardown as onDestroyView(), for when it has not already run it.
        Log.d("Option", "onDestroy()");
        if (this.adView != null) {
            this.adRequest = null;
            this.adView.removeAllViews();
            this.adView.setAdListener(null);
            this.adView.destroy();
            this.adView = null;
            this.adContainer.removeAllViews();
            this.adContainer = null;
        }
        if (this.interstitialAd != null) {
            this.interstitialAd.setAdListener(null);
            this.interstitialAd = null;
        }
        super.onDestroy();
    }
}
