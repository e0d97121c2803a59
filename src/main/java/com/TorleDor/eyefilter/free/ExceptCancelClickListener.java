/*
 * Cancel button of OptionExcept's usage-access dialog. It works only on the static switch and the
 * dialog, and stores nothing.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;

class ExceptCancelClickListener implements View.OnClickListener {
    final OptionExcept except;

    ExceptCancelClickListener(OptionExcept optionExcept) {
        except = optionExcept;
    }

    @Override
    public void onClick(View v) {
        // Unchecks the switch so it does not show on without usage access.
        OptionExcept.toggleSwitch.setChecked(false);
        except.dialog.dismiss();
    }
}
