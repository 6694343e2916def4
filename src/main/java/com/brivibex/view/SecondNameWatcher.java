/*
 * Checks the second word field; a valid word reveals the third.
 */
package com.brivibex.view;

final class SecondNameWatcher extends WordFieldWatcher {
	SecondNameWatcher(New_Game activity) {
		super(activity.secondWordField, activity.thirdWordField);
	}
}
