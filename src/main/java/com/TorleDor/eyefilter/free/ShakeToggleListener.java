/*
 * Handles the shake switch. It saves the new state and swaps the title and feature texts to their
 * on or off strings. It then starts OptionShakeService when the switch is on, or stops it when
 * off.
 */
package com.TorleDor.eyefilter.free;

import android.content.Intent;
import android.widget.CompoundButton;

class ShakeToggleListener implements CompoundButton.OnCheckedChangeListener {
    final OptionShake shake;

    ShakeToggleListener(OptionShake optionShake) {
        shake = optionShake;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The setting is written before the service is started or stopped.
            Main.settings.setShakeSwitch(true);
            shake.titleView.setText(R.string.shake_toggle_title_on);
            shake.featureView.setText(R.string.shake_toggle_feature_on);
            
            Intent shakeIntent = new Intent(shake.context, OptionShakeService.class);
            shake.context.startService(shakeIntent);
        } else {
            Main.settings.setShakeSwitch(false);
            shake.titleView.setText(R.string.shake_toggle_title_off);
            shake.featureView.setText(R.string.shake_toggle_feature_off);
            
            shake.context.stopService(new Intent(shake.context, OptionShakeService.class));
        }
    }
}
