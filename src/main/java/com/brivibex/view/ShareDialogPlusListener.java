/*
 * Handles the plus button on ShareDialog: when plusbuttonlocked is false it starts a fresh game in
 * MainActivity with AppState.category set to plusbutton; otherwise it shows a toast.
 */
package com.brivibex.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dorlano.AppState;
import com.dorlano.GameStateStore;

import ws.brivibex.R;

final class ShareDialogPlusListener implements View.OnClickListener {
	final ShareDialog dialog ;
	
	ShareDialogPlusListener(final ShareDialog dialog) {
		super();
		this.dialog = dialog;
	}
			
		
	public final void onClick(final View v) {
			// A missing key counts as locked, so the button stays closed until something stores
			// false.
			if (!this.dialog.prefs.getBoolean("plusbuttonlocked", true)) {
				final Intent intent = new Intent(this.dialog.getApplicationContext(),
						MainActivity.class);
				AppState.category = "plusbutton";
				// Marked not saved before the start so MainActivity does not resume the previous
				// game state.
				GameStateStore.markNotSaved(dialog.getApplicationContext());
				dialog.startActivity(intent);
				dialog.finish();
			} else {
				Toast.makeText(this.dialog.getApplicationContext(),
						R.string.share_dialog_plusbutton_toast,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
