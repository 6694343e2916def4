/*
 * Checks the third word field; a valid word reveals the fourth.
 */
package com.brivibex.view;

final class ThirdNameWatcher extends WordFieldWatcher {
	ThirdNameWatcher(New_Game activity) {
		super(activity.thirdWordField, activity.fourthWordField);
	}
}
