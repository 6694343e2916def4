/*
 * Reads and writes per-category star flags in the default SharedPreferences under star10, star12
 * and starTime followed by the category tag, each stored as 0 or 1. The readers sum or combine the
 * three flags, and saveStars only ever sets them to 1.
 */
package com.dorlano;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

/* This class loads and saves the level stars into Shared Preferences */
public abstract class StarStore {
	
	public static int getLevelStars(Context c, String levelTag) {
		SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(c);
		int numStars = s.getInt("star10" + levelTag, 0) + s.getInt("star12" + levelTag, 0) + s.getInt("starTime" + levelTag, 0);

		return numStars;
	}
	
	public static int getStarsCode(Context c, String levelTag) {
		SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(c);
		String st10 = String.valueOf(s.getInt("star10" + levelTag, 0));
		String st12 = String.valueOf(s.getInt("star12" + levelTag, 0));
		String stTime = String.valueOf(s.getInt("starTime" + levelTag, 0));
		
		// Concatenates the three digits and parses them: flags 1,0,1 give 101, while 0,1,1 give 11
		// because the leading zero is lost.
		return Integer.parseInt(st10 + st12 + stTime); 
	}
	
	public static int getTotalStars(Context c, String[] levelTags) {
		int numStars = 0;
		SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(c);

		for (int i = 0; i < levelTags.length; i++) {
			// A tag equal to drinks adds nothing to the total.
			if (!levelTags[i].equals("drinks"))
				numStars += s.getInt("star10" + levelTags[i], 0) + s.getInt("star12" + levelTags[i], 0) + s.getInt("starTime" + levelTags[i], 0);
		}
	
		return numStars;
	}

	public static void saveStars(Context c, String categoryName, Boolean star10, Boolean star12, Boolean starTime) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(c).edit();
		// A false argument leaves the stored flag unchanged, and a null argument throws
		// NullPointerException when unboxed.
		if (star10) 
			e.putInt("star10" + categoryName, 1);
		if (star12) 
			e.putInt("star12" + categoryName, 1);
		if (starTime) 
			e.putInt("starTime" + categoryName, 1);
		e.commit();
	}	
}
