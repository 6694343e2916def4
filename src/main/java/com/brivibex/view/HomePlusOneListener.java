/*
 * Handles a tap on the Home screen's +1 button by launching the intent the button supplies, and
 * toggles the Google API client owned by Home around that launch. When the client is not
 * connected, the tap connects it, writes false to "plusbuttonlocked" and sends an analytics event.
 * A null intent does nothing, and any exception is logged to Crashlytics rather than thrown.
 */
package com.brivibex.view;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.plus.PlusOneButton.OnPlusOneClickListener;
import com.dorlano.AnalyticsHelper;

final class HomePlusOneListener implements OnPlusOneClickListener {
    
      final Home home;

      HomePlusOneListener(Home home) {
          this.home = home;
      }
      
     @Override
     public final void onPlusOneClick(Intent intent) {
     
         if (intent != null) {     
            try {
                 // Both branches start the same intent with request code 0, so Home receives the
                 // same request code whichever branch ran.
                 if (!home.googleApiClient.isConnected()) {
                     home.googleApiClient.connect();
                     
                     //Mark g plus one button as unlocked
                     SharedPreferences.Editor editor = home.prefs.edit(); 
                     editor.putBoolean("plusbuttonlocked", false);
                     editor.commit();

                    // Send the event to Analytics.
                    AnalyticsHelper.sendEvent("Follow Home g+1");

                    home.startActivityForResult(intent, 0);
                     
                 }else{
                     
                     home.googleApiClient.disconnect();
                     home.startActivityForResult(intent, 0);
                 }
             } catch (Exception e) {
                 com.crashlytics.android.Crashlytics.logException(e);
             }

         }
     }
}
