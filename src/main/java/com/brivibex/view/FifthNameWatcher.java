package com.brivibex.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorlano.InputValidator;

final class FifthNameWatcher implements TextWatcher {
	final New_Game activity;

	FifthNameWatcher(New_Game activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Clears the earlier error before the checks, so any message reflects the latest text.
		// The last field has no next one to show.
		InputValidator.clearError(this.activity.fifthWordField);
		if (InputValidator.validateLength(this.activity.fifthWordField)) {
			InputValidator.validateSpecialChars(this.activity.fifthWordField);
		}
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
