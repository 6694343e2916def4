/*
 * Shows a promotion for another app named by the intent extras "appname" and "packagename": it
 * fills a title, a description and two screenshots from resources found by name, then waits for a
 * click. The OK button records an analytics event with the app name and opens that package's store
 * listing. Both buttons then close the activity. On destroy the ad box is emptied and a blank
 * layout is set.
 */
package com.brivibex.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlano.AnalyticsHelper;

import ws.brivibex.R;

public class AdDialog extends Activity implements OnClickListener {

    int adIndex = 0;
    String appName = "", packageName = "";

	@Override
	protected void onDestroy() {
		// super.onDestroy runs first; then the ad box's child views are removed and the content is
		// replaced by an empty layout.
		super.onDestroy();
	   ((RelativeLayout)findViewById(R.id.adbox)).removeAllViews();
		setContentView(R.layout.emptylayout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Loads the AsyncTask class on this thread before the activity starts; any failure is
		// ignored.
		try {Class.forName("android.os.AsyncTask");} catch(Throwable ignore) {}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_dialog);

		// A missing extra yields null, and string concatenation then puts the text "null" into the
		// resource names below.
		appName = getIntent().getStringExtra("appname");
		packageName = getIntent().getStringExtra("packagename");

		// Resources are looked up by name as internal_ad_<appname>_... in package ws.brivibex. A
		// missing name gives id 0, and getString or getDrawable then throws
		// Resources.NotFoundException.
		int screen1Id = getResources().getIdentifier("internal_ad_"+appName+"_screen_1", "drawable", "ws.brivibex");
		int screen2Id = getResources().getIdentifier("internal_ad_"+appName+"_screen_2", "drawable", "ws.brivibex");
		int titleId = getResources().getIdentifier("internal_ad_"+appName+"_title", "string", "ws.brivibex");
		int descId = getResources().getIdentifier("internal_ad_"+appName+"_desc", "string", "ws.brivibex");

		((TextView) findViewById(R.id.titleApp)).setText(getResources().getString(titleId));
		((TextView) findViewById(R.id.descApp)).setText(getResources().getString(descId));
		((ImageView) findViewById(R.id.imageApp1)).setBackgroundDrawable(getResources().getDrawable(screen1Id));
		((ImageView) findViewById(R.id.imageApp2)).setBackgroundDrawable(getResources().getDrawable(screen2Id));

		findViewById(R.id.closeButton).setOnClickListener(this);
		findViewById(R.id.okButton).setOnClickListener(this);
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
      // Adds no items to the menu.
      return true;
    }

	public void onWindowFocusChanged (boolean hasFocus){}
		
	@Override
	public void onClick(View v) {

		// Views are compared by identity. Each branch calls finish, and after the OK branch the
		// close check still runs but cannot match.
		if(v==findViewById(R.id.okButton)){
			AnalyticsHelper.sendEvent("InternalAd "+appName);
			// Without a store app, the store's web page opens.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, 
		                  Uri.parse("market://details?id=" + packageName)));
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW,
		                  Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
			}
			finish();
		}
		if(v==findViewById(R.id.closeButton)){
			finish();
		}
	}

	@Override
    protected void onResume() {
        super.onResume();
    }

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
    }
}
