/*
 * Opens the OptionThemeList screen from the theme row, started through the fragment so the result
 * arrives in its onActivityResult with request code 0.
 */
package com.TorleDor.eyefilter.free;

import android.content.Intent;
import android.view.View;

class ThemeListClickListener implements View.OnClickListener {
    final OptionFragment fragment;

    ThemeListClickListener(OptionFragment optionFragment) {
        this.fragment = optionFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startActivityForResult(new Intent(this.fragment.getActivity(), OptionThemeList.class).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY), 0);
    }
}
