package com.dorlano;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

import com.brivibex.data.AdInfo;
import ws.brivibex.R;

public abstract class AdRotator {
	
	/**
	 * The third constructor argument is the ad view's width; getWidth() and getHeight() size it.
	 */
	static AdInfo[] APPS = new AdInfo[] { new AdInfo("ws.brivibex","wordsearch",56),
		new AdInfo("memory.brain","memory",56),
		new AdInfo("pic.search","picsearch",56),
		new AdInfo("com.theangrykraken.picsword","4pics",59),
		new AdInfo("com.theangrykraken.wordmonster","wordmonster",71),
		new AdInfo("com.theangrykraken.colorsflood","colorsflood",67),
		new AdInfo("com.theangrykraken.pixelite","pixelite",67),
		new AdInfo("com.theangrykraken.questionmonster","questionmonster",80),
		new AdInfo("com.wordloco.wordchallenge","wordchallenge",56),
		new AdInfo("com.wordgametrivia.guesspic","onepic",59)};

	/**
	 * Picks random apps until one is found whose ad is available and which
	 * is not installed, then shows its animated internal ad.
	 */
	 public static void showRandomInternalAd(final Activity activity) {
		 if(AppState.canShowInternalAd(activity.getApplicationContext())){
			Random rand = new Random();
			int x = rand.nextInt(APPS.length);
			boolean hasAd = false;
			// The loop runs while AdAvailability reports at least one app with its ad available.
			// Each pass either shows an ad or picks another index. An available app that is
			// already installed is marked installed, which drops it from that count, so the loop
			// ends.
			while(hasAvailableAd(activity.getApplicationContext()) && !hasAd){
				if(APPS[x].isAvailable(activity.getApplicationContext())){
					if(!isPackageInstalled(activity,APPS[x].getPackageName())){
						System.out.println(APPS[x].getPackageName()+" - SHOW AD");
						// Marked unavailable before it is shown, so each ad appears at most once
						// until resetAds.
						APPS[x].setAdAvailable(activity.getApplicationContext(), false);
						hasAd = true;
						int resourceId = activity.getResources().getIdentifier("internal_ad_"+APPS[x].getAdId(),"drawable","ws.brivibex");
						activity.findViewById(R.id.internalAd).setBackgroundDrawable(activity.getResources().getDrawable(resourceId));
						// Width and height are in dp; 56 dp at density 2.0 gives 112 px.
						RelativeLayout.LayoutParams layoutParams=
								new RelativeLayout.LayoutParams(
										(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, APPS[x].getWidth(), activity.getResources().getDisplayMetrics()),
										(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, APPS[x].getHeight(), activity.getResources().getDisplayMetrics()));
						layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
						layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						activity.findViewById(R.id.internalAd).setLayoutParams(layoutParams);
						((AnimationDrawable)((ImageView)activity.findViewById(R.id.internalAd)).getBackground()).start();
						// The listener keeps the index and reads APPS again when clicked.
						activity.findViewById(R.id.internalAd).setOnClickListener(new AdClickListener(activity,x));
						activity.findViewById(R.id.internalAd).setVisibility(View.VISIBLE);
						
					}else{
						// Recording the install removes this app from future picks.
						APPS[x].setAppInstalled(activity.getApplicationContext());
						System.out.println(APPS[x].getPackageName()+" - SET INSTALLED TRUE");
					}
				}
				if(!hasAd){
					System.out.println(APPS[x].getPackageName()+" - NOT AVAILABLE");
					x = rand.nextInt(APPS.length);
				}
			}
			System.out.println("------------ RANDOM INTERNAL AD ----------------");
		 }
	 }
	 
	 
	 /**
	  * Resets the "adAvailable" preference of all apps to true.
	  */
	 public static void resetAds(Context context){
		 // Clears only the adAvailable flag; apps marked installed stay excluded.
		 for(int i=0;i<APPS.length;i++){
			 APPS[i].setAdAvailable(context,true);
		 }
	 }
	 
	 /**
	  * Returns true if the ad of at least one app is still available.
	  */
	 private static boolean hasAvailableAd(Context context){
		 boolean hasApp = false;
		 for(int i=0;i<APPS.length;i++){
			 if(AdAvailability.isAdAvailable(context,APPS[i].getAdId())){
				 hasApp=true;
			 }
		 }
		 return hasApp;
	 }
	 /**
	  * Detects if the app is installed
	  */
	 private static boolean isPackageInstalled(Activity activity,String targetPackage) { 

		 PackageManager pm=activity.getPackageManager(); 
		 boolean installed=false; 
	 	 try { 
	 		 pm.getPackageInfo(targetPackage,PackageManager.GET_META_DATA); 
	 		 installed =true; 
	 	 } catch (PackageManager.NameNotFoundException e) { 
	 		 installed =false; 
	 	 } 
	     return installed; 
	 } 
}
