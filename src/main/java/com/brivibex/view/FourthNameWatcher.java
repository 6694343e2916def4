package com.brivibex.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dorlano.InputValidator;

final class FourthNameWatcher implements TextWatcher {
	final New_Game activity;

	FourthNameWatcher(New_Game activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Clears the earlier error before the checks, so any message reflects the latest text.
		InputValidator.clearError(this.activity.fourthWordField);
		// A valid word (3 to 8 letters of the game's alphabets) shows the next field.
		if (s.toString().trim().length() > 0
				&& InputValidator.validateLength(this.activity.fourthWordField)
				&& !InputValidator.validateSpecialChars(this.activity.fourthWordField)) {
			this.activity.fifthWordField.setVisibility(View.VISIBLE);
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
