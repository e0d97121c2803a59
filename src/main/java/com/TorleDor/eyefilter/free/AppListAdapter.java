/*
 * Builds and shows the list of installed apps with one checkbox per row; a checked box means the
 * package is in the owner's app list. reloadApps loads the installed applications once and caches
 * them, then filters and sorts them into visibleApps. getView binds rows from that list and
 * attaches row and checkbox click listeners, which write to the task database and ask the owner to
 * refresh. reloadApps must run before the list is drawn, because getCount and getView read only
 * visibleApps.
 */
package com.TorleDor.eyefilter.free;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class AppListAdapter extends BaseAdapter {

    final OptionExcept owner;

    private Context context = null;

    /**
     * Cached package manager query result, filled on the first reload and reused after that, so
     * apps installed later are not seen by this adapter instance.
     */
    private List installedApps = null;

    /**
     * Apps shown in the list, cleared and rebuilt on each reload.
     */
    private ArrayList visibleApps = new ArrayList();

    public AppListAdapter(OptionExcept optionExcept, Context context) {
        owner = optionExcept;
        this.context = context;

    }

    public void reloadApps() {
        if (installedApps == null) {
            Log.d(OptionExcept.TAG, "Is Empty Application List");
            // Stored on the owner because the label loading below reads owner.packageManager.
            owner.packageManager = owner.getPackageManager();
            installedApps = owner.packageManager
                    .getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES
                            | PackageManager.GET_DISABLED_COMPONENTS);
        }

        AppFilter appFilter = null;

        // Only mode 0 picks a filter; any other mode leaves appFilter null, so every installed app
        // passes.
        switch (owner.selectedMode) {
        case 0:
            appFilter = AppInfo.defaultFilter;
            break;
        }

        if (appFilter != null) {
            appFilter.prepare();
        }

        visibleApps.clear();

        for (Iterator it = installedApps.iterator(); it.hasNext();) {
            ApplicationInfo applicationInfo = (ApplicationInfo) it.next();

            if (appFilter != null && !appFilter.accept(applicationInfo)) {
                continue;
            }

            AppInfo appInfo = new AppInfo();

            appInfo.label = applicationInfo.loadLabel(owner.packageManager).toString();
            appInfo.packageName = applicationInfo.packageName;
            // The owner's own package is never added. The flag is set after adding, which still
            // takes effect because the list holds the same object.
            if (!applicationInfo.packageName.equals(owner.packageName))
            visibleApps.add(appInfo);
            
            // "Y" when the package is in the owner's app list, otherwise "N".
            if (owner.appList.contains(applicationInfo.packageName)) {
                appInfo.flag = "Y";
            }else {
            	appInfo.flag = "N";
            	}
        }

        // Collections.sort is stable, so sorting by label and then by flag puts "Y" rows on top,
        // each group in label order; Zoom(Y), Maps(N), Clock(Y) becomes Clock, Zoom, Maps.
        Collections.sort(visibleApps, AppInfo.nameOrder);
        Collections.sort(visibleApps, AppInfo.flagOrder);
        
    }

    @Override
    public int getCount() {
        return visibleApps.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Rows are read straight from visibleApps in getView, not through getItem.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows are inflated once and their views cached in the tag; recycled rows reuse the
        // cached holder.
        AppViewHolder holder;
        if (convertView == null) {
            holder = new AppViewHolder(owner);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.apptask_row, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.app_name);
            holder.packageView = (TextView) convertView.findViewById(R.id.app_package);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.toggleAppFlag);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }

        AppInfo appInfo = (AppInfo) visibleApps.get(position);

        holder.nameView.setText(appInfo.label);
        holder.packageView.setText(appInfo.packageName);
        
		LinearLayout llTaskContents = (LinearLayout) convertView.findViewById(R.id.llTaskContents);
		CheckBox toggleAppFlag = (CheckBox) convertView.findViewById(R.id.toggleAppFlag);
		TextView app_package = (TextView) convertView.findViewById(R.id.app_package);
		
		// Check or Unchecked
		if (owner.appList.contains(app_package.getText().toString())) {
			toggleAppFlag.setChecked(true);
			} else {
				toggleAppFlag.setChecked(false);
				}
		
		// init CheckBox focus
		toggleAppFlag.setFocusable(false);

		// CheckBox
		toggleAppFlag.setOnClickListener(new AppToggleClickListener(this, toggleAppFlag, app_package));

		// List Row
		llTaskContents.setOnClickListener(new AppRowClickListener(this, toggleAppFlag, app_package));
        
        return convertView;
    }

}
