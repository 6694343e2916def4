/*
 * Validates text fields and shows failures through EditText.setError. The messages come from
 * string resources loaded into static fields by the constructor, so an instance must be built with
 * a Context before any static check runs; until then setError receives null. Each check returns
 * true when the text passes, except validateSpecialChars, which returns true when it fails.
 */
package com.dorlano;

import android.content.Context;
import android.widget.EditText;

import ws.brivibex.R;

public final class InputValidator {
	private static String requiredMsg;
	private static String smallMsg;
	private static String bigMsg;
	private static String bigPlayerMsg;
	private static String specialCharMsg;
	public InputValidator(Context context) {
		specialCharMsg=context.getString(R.string.specialchar);
		requiredMsg=context.getString(R.string.required);
		smallMsg=context.getString(R.string.msgsmall);
		bigMsg=context.getString(R.string.msgbig);
		bigPlayerMsg=context.getString(R.string.msgbigplayer);
	}

	public static boolean validateRequired(EditText field) {
		boolean valid = true; 
		// The text is trimmed first, so a field holding only spaces counts as empty.
		if (field.getText().toString().trim().length() == 0) {
			field.setError(requiredMsg);
			valid=false;
		}
		return valid;
	}

	public static boolean validateLength(EditText field) {
		boolean valid = true; 
		String username = field.getText().toString().trim();
		// Empty text passes here and is left to validateRequired; a trimmed length from 3 to 8
		// passes, so "ab" gets smallMsg and a 9-character name gets bigMsg.
		if (username.length() != 0) {
			if (username.length() < 3) {
				field.setError(smallMsg); 
				valid=false;
			}
			else if(username.length() > 8) {
				field.setError(bigMsg);
				
				valid=false;
			}
		}
		return valid;

	}

	public static boolean validateMaxLength(EditText field) {
		boolean valid = true; 
		String player = field.getText().toString().trim();
		if (player.length() != 0) {
			// The limit is 15 trimmed characters inclusive, and empty text passes.
			if(player.length() > 15) {
				field.setError(bigPlayerMsg);
				
				valid=false;
			}
		}
		return valid;

	}
	
	// Returns true if the text contains a character outside the allowed alphabet
	public static boolean validateSpecialChars(EditText field) {
		boolean hasSpecialChar = false; 
		// The text is not trimmed, so leading and trailing characters are checked too; empty text
		// returns false.
		String username = field.getText().toString();
		final String str_AZ="ABCDEFGHIJKLMNOPQRSTUVWXYZ\u00d1\u00c9\u00c0\u00c8\u00d9\u00c2\u00ca\u00ce\u00d4\u00db\u00cb\u00cf\u00c7\u0410\u0411\u0412\u0413\u0414\u0415\u0401\u0416\u0417\u0418\u0419\u041a\u041b\u041c\u041d\u041e\u041f\u0420\u0421\u0422\u0423\u0424\u0425\u0426\u0427\u0428\u0429\u042a\u042b\u042c\u042d\u042e\u042f\u00c4\u00d6\u00dc\u00df\u00c5\u00c4\u00d6"
							+"\u0104\u0106\u0118\u0141\u0143\u00d3\u015a\u0179\u017b\u010c\u010e\u0147\u0158\u0160\u0164\u017d\u00c1\u00c9\u011a\u00cd\u00d3\u00da\u016e\u00dd\u00c1\u00c9\u00cd\u00d3\u00da\u00c2\u00ca\u00d4\u00c3\u00d5\u00c0\u00dc\u00c7\u00c0\u00c8\u00cc\u00d2\u00d9\u00c1\u00c9\u00d3\u00cb\u0410\u0411\u0412\u0413\u0414\u0415\u0416\u0417\u0418\u0419\u041a\u041b\u041c\u041d\u041e\u041f\u0420\u0421\u0422\u0423\u0424\u0425\u0426\u0427\u0428\u0429\u042a\u042c\u042e\u042f"
							+"ABC\u010c\u0106D\u0110EFGHIJKLMNOPRS\u0160TUVZ\u017dA\u0411B\u0413\u0490\u0414\u0415\u0404\u0416\u0417\u0418I\u0407\u0419\u041a\u041b\u041c\u041d\u041e\u041fP\u0421\u0422\u0423\u0424\u0425\u0426\u0427\u0428\u0429\u042c\u042e\u042f\u00c1\u00c9\u00cd\u00d3\u00da";
		for(int i = 0; i < username.length();i++){
			// Each character is upper-cased on its own, whatever the locale, so lowercase input
			// matches the table and the sharp s stays one letter.
			String ch = Character.toString(Character.toUpperCase(username.charAt(i)));
			// The loop does not stop at the first miss: each miss sets the same error again, and
			// the result only records that at least one was found.
			if(str_AZ.indexOf(ch) < 0){
				hasSpecialChar=true;
				field.setError(specialCharMsg);
			}
		}
		return hasSpecialChar;
	}
	public static boolean clearError(EditText field) {
		String username = field.getText().toString().trim();
		boolean valid = true; 
		// Passing null removes any error shown on the field, and the method always returns true.
		field.setError(null);
		return valid;
	}
}
