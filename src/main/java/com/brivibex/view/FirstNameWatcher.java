/*
 * Checks the first word field; a valid word reveals the second field.
 */
package com.brivibex.view;

final class FirstNameWatcher extends WordFieldWatcher {
	FirstNameWatcher(New_Game activity) {
		super(activity.firstWordField, activity.secondWordField);
	}
}
