/*
 * Item click listener bound to an OptionExcept screen, whose reference it keeps in except.
 */
package com.TorleDor.eyefilter.free;

import android.view.View;
import android.widget.AdapterView;

/**
 * Held by OptionExcept but attached to no list; rows are handled by AppRowClickListener and
 * AppToggleClickListener, so a tap here does nothing.
 */
class AppItemClickListener implements AdapterView.OnItemClickListener {
    final OptionExcept except;

    AppItemClickListener(OptionExcept optionExcept) {
        except = optionExcept;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
