/*
 * Checks the fourth word field; a valid word reveals the fifth.
 */
package com.brivibex.view;

final class FourthNameWatcher extends WordFieldWatcher {
	FourthNameWatcher(New_Game activity) {
		super(activity.fourthWordField, activity.fifthWordField);
	}
}
