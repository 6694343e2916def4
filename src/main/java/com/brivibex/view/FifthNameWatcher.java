/*
 * Checks the last word field; its null next field reveals nothing.
 */
package com.brivibex.view;

final class FifthNameWatcher extends WordFieldWatcher {
	FifthNameWatcher(New_Game activity) {
		super(activity.fifthWordField, null);
	}
}
