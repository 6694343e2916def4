package com.dorlano;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brivibex.state.PuzzleInfo;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * The state that the screens share while the app runs. Everything starts at Java's defaults.
 */
public final class AppState {
	public static AdView adView;
	public static PublisherInterstitialAd interstitial;
	/** The running two-player match, or null outside a match. */
	public static PuzzleInfo matchInfo;
	/** The quest, or "plusbutton", whose board is played; null for a general board. */
	public static String category;
	public static boolean dailySoup;
	public static boolean resumeInsideGame;
	public static boolean resumeCallingPause;
	public static boolean showRate;
	public static boolean interstitialShown;
	public static boolean inGame;
	public static boolean resetDone;
	public static boolean restartPending;
	public static boolean ready;
	public static boolean testMode;
	public static boolean debugMode;
	public static boolean unlockAll;
	public static boolean revealWords;
	public static String testDeviceId;
	/** Screen size class, Configuration.SCREENLAYOUT_SIZE_MASK of the screen layout. */
	public static int screenSize;

	/** The rating prompt leads to the store page, so it needs a connected network. */
	public static boolean canShowRate(Context context) {
		return isOnline(context);
	}

	/** An internal ad leads to the store page, so it needs a connected network. */
	public static boolean canShowInternalAd(Context context) {
		return isOnline(context);
	}

	private static boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
