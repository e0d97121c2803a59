/*
 * Key listener for OptionExcept's permission dialog. It gives the Back key the same result as
 * ExceptCancelClickListener: the switch is unchecked and the dialog closes.
 */
package com.TorleDor.eyefilter.free;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ExceptDialogKeyListener implements DialogInterface.OnKeyListener {
    final OptionExcept except;

    ExceptDialogKeyListener(OptionExcept optionExcept) {
        except = optionExcept;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent event) {
        // Back closes the dialog like Cancel and unchecks the switch; other keys keep default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            OptionExcept.toggleSwitch.setChecked(false);
            except.dialog.dismiss();

            // true marks Back as consumed, so the dialog's default Back handling does not also
            // run.
            return true;
        }

        return false;
    }
}
