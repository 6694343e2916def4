/*
 * Describes one internal ad by package name, id and width, with a fixed height. It stores per-ad
 * flags in the default shared preferences under keys built from the ad id, while availability
 * itself is read through AdAvailability.
 */
package com.brivibex.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dorlano.AdAvailability;

public final class AdInfo {
	private String adId;
	
	private String packageName;
	
	private int width, height;
	
	/**
	 * The height is always 100 for every ad.
	 */
	public AdInfo(String adPackageName, String adIdentifier, int adWidth) {
		super();
		this.packageName = adPackageName;
		this.adId = adIdentifier;
		this.width = adWidth;
		this.height = 100;
	}
	
	public final String getPackageName() {
		return packageName;
	}

	public final String getAdId() {
		return adId;
	}

	
	public final boolean isAvailable(Context context){
		return AdAvailability.isAdAvailable(context,adId);
	}
	
	public final void setAdAvailable(Context context, boolean bol){
		// For ad id "abc" the key is "internalad_abc_adAvailable"; commit() writes synchronously
		// before returning.
		String key = "internalad_" + this.getAdId() + "_adAvailable";
		SharedPreferences.Editor editor =  PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putBoolean(key,bol);
		editor.commit();
	}
	
	public final void setAppInstalled(Context context){
		// This only ever stores true; no method here clears the flag.
		String key = "internalad_" + this.getAdId() + "_appInstalled";
		SharedPreferences.Editor editor =  PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putBoolean(key,true);
		editor.commit();
	}

      public final int getWidth() {
      	return width;
	}

    public final int getHeight() {
    	return height;
	}
	
}
