/*
 * Checks runtime permissions through the support library's ContextCompat. getDeniedPermissions
 * collects each permission that is not granted, and hasAllPermissions reports true only when that
 * collection is empty.
 */
package com.TorleDor.eyefilter.free.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
	public static boolean hasAllPermissions(Activity activity, int requestCode, String... permissions)
	{
		boolean hasAllPermissions = true;

		// With a null activity the array has length one, so the method returns false.
		String[] deniedPermissions = PermissionUtils.getDeniedPermissions(activity, permissions);

		if(deniedPermissions.length > 0)
			hasAllPermissions = false;

		return hasAllPermissions;
	}

	public static String[] getDeniedPermissions(Context context, String... permissions)
	{
		List deniedList;

		if(context == null)
		{
			deniedList = new ArrayList();
			
			// Without a context the result holds a single null entry, so the check fails.
			String[] str = new String[1];
			
			String[] denied = (String[]) deniedList.toArray(str);

			return denied;
		}

		deniedList = new ArrayList();

		for(String permission : permissions)
			if(android.support.v4.content.ContextCompat.checkSelfPermission(context, permission ) != PackageManager.PERMISSION_GRANTED)
				deniedList.add(permission);

		// With no permissions passed the array is empty, so callers see everything as granted.
		String[] str = new String[deniedList.size()];
		
		String[] denied = (String[]) deniedList.toArray(str);
		
		return denied;
	}
}
