/*
 * Reports whether an app's internal ad may be shown: only when its installed preference is not
 * true and its adAvailable preference is not false; absent keys count as available.
 */
package com.dorlano;

import android.content.Context;
import android.preference.PreferenceManager;

public abstract class AdAvailability {
	public static boolean isAdAvailable(Context context,String id){
		return (!(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("internalad_" + id + "_appInstalled", false))
				&& PreferenceManager.getDefaultSharedPreferences(context).getBoolean("internalad_" + id + "_adAvailable", true));
	}
}
