/*
 * Revalidates the first player's name field on each edit: after the text changes it clears the
 * field's error, then reapplies the maximum-length check through InputValidator. The before and
 * during callbacks do nothing.
 */
package com.brivibex.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorlano.InputValidator;

final class FirstFieldTextWatcher implements TextWatcher {
	final MatchInit activity;

	FirstFieldTextWatcher(MatchInit activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		InputValidator.clearError(this.activity.player1Input);
		InputValidator.validateMaxLength(this.activity.player1Input);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
