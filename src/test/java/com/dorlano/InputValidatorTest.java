/*
 * Robolectric tests of InputValidator's static field checks. Each check reads an EditText, returns
 * a boolean and, on failure, sets the field's error to a message from string resources.
 */
package com.dorlano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ws.brivibex.R;

@RunWith(RobolectricTestRunner.class)
public class InputValidatorTest {

    private final Context context = RuntimeEnvironment.getApplication();
    // the constructor sets the messages that the checks show
    private final InputValidator validator = new InputValidator(context);

    @Test
    public void aWordTakesThreeToEightLettersTrimmed() {
        // Length is counted after trimming and must be 3 to 8. An empty field passes here, leaving
        // that case to validateRequired. " ab " trims to 2 and gets msgsmall, and nine letters get
        // msgbig.
        assertTrue(InputValidator.validateLength(field("abc")));
        assertTrue(InputValidator.validateLength(field("ABCDEFGH")));
        assertTrue(InputValidator.validateLength(field("")));
        assertLengthError(" ab ", R.string.msgsmall);
        assertLengthError("abcdefghi", R.string.msgbig);
        EditText blank = field("  ");
        assertFalse(InputValidator.validateRequired(blank));
        assertEquals(context.getString(R.string.required), blank.getError().toString());
    }

    @Test
    public void aWordTakesTheLettersOfTheGamesAlphabetsInEitherCase() {
        for (String word : new String[] { "horse", "\u00d1and\u00fa", "\u0436\u0443\u043a", "\u017e\u00e1ba", "stra\u00dfe" }) {
            EditText field = field(word);
            // validateSpecialChars returns true when it finds a disallowed character, so false
            // means accepted. Letters outside plain ASCII, in either case, pass with no error set.
            assertFalse(word, InputValidator.validateSpecialChars(field));
            assertNull(word, field.getError());
        }
        for (String word : new String[] { "c4t", "ca t", "cat!" }) {
            // A digit, an inner space or punctuation each fails, with the specialchar error.
            EditText field = field(word);
            assertTrue(word, InputValidator.validateSpecialChars(field));
            assertEquals(context.getString(R.string.specialchar), field.getError().toString());
        }
    }

    private void assertLengthError(String word, int message) {
        EditText field = field(word);
        assertFalse(word, InputValidator.validateLength(field));
        assertEquals(context.getString(message), field.getError().toString());
    }

    private EditText field(String text) {
        EditText field = new EditText(context);
        field.setText(text);
        return field;
    }
}
