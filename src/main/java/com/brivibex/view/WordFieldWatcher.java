package com.brivibex.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.dorlano.InputValidator;

/**
 * Checks a word field of New_Game as it changes; a valid word (3 to 8 letters of the game's
 * alphabets) shows the next field, where there is one.
 */
class WordFieldWatcher implements TextWatcher {
	private final EditText field;
	private final View next;

	WordFieldWatcher(EditText field, View next) {
		this.field = field;
		this.next = next;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Clears the earlier error before the checks, so any message reflects the latest text.
		InputValidator.clearError(this.field);
		if (s.toString().trim().length() > 0
				&& InputValidator.validateLength(this.field)
				&& !InputValidator.validateSpecialChars(this.field)
				&& this.next != null) {
			this.next.setVisibility(View.VISIBLE);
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
