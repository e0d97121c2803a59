/*
 * Confirm button of the same dialog: it leaves the switch as it is and hands the user to the
 * system settings, where usage access can be granted.
 */
package com.TorleDor.eyefilter.free;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class ExceptConfirmClickListener implements View.OnClickListener {
    final OptionExcept except;

    ExceptConfirmClickListener(OptionExcept optionExcept) {
        except = optionExcept;
    }

    @Override
    public void onClick(View v) {
        // Sends the user to the system's usage access page, then closes the dialog; onResume
        // resyncs the switch from the stored flag.
        except.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        except.dialog.dismiss();
    }
}
