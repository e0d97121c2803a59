/*
 * Opens OptionShortcut from the Option tab. Because the fragment starts it for a result, the
 * answer comes back to OptionFragment, and NO_HISTORY drops the screen once it is left.
 */
package com.TorleDor.eyefilter.free;

import android.content.Intent;
import android.view.View;

class ShortcutClickListener implements View.OnClickListener {
    final OptionFragment fragment;

    ShortcutClickListener(OptionFragment optionFragment) {
        this.fragment = optionFragment;
    }

    /**
     * Opens the shortcut list; same flag and request code 0 as the other option rows.
     */
    @Override
    public void onClick(View view) {
        this.fragment.startActivityForResult(new Intent(this.fragment.getActivity(), OptionShortcut.class).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY), 0);
    }
}
