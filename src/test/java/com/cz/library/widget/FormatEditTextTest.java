/*
 * Checks FormatEditText, which shows its text split into groups by a format such as 3-4- and gives
 * the text back without separators from getOriginalText. Text is set whole, typed one character at
 * a time through the Editable, or deleted from the end.
 */
package com.cz.library.widget;

import android.text.Editable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FormatEditTextTest {

    /** The example's field, inflated with ft_format "3-4-". */
    private final FormatEditText edit = Example.find(Example.inflate(), "format_edit");

    /**
     * Appends one character per edit, so the formatting runs after every insertion rather than
     * once for a whole string.
     */
    private void type(String characters) {
        for (char character : characters.toCharArray()) {
            edit.getText().append(character);
        }
    }

    private void deleteLast(int count) {
        for (int i = 0; i < count; i++) {
            Editable text = edit.getText();
            text.delete(text.length() - 1, text.length());
        }
    }

    @Test
    public void formatsSetTextAndGivesTheOriginalBack() {
        edit.setText("12345678");
        // With 3-4- the text becomes 123, a separator, 4567, a separator, and then 8 starts a new
        // group.
        assertEquals("123-4567-8", edit.getText().toString());
        assertEquals("12345678", edit.getOriginalText().toString());

        edit.setFormat(Example.id("string", "double_dash_format"));
        // A new format applies at once to the text already shown.
        assertEquals("123--45678", edit.getText().toString());
    }

    @Test
    public void typingInsertsSeparatorsAndDeletingAtTheEndRemovesThem() {
        type("12345678");
        assertEquals("123-4567-8", edit.getText().toString());
        assertEquals("12345678", edit.getOriginalText().toString());

        // Deleting the 8 also drops the separator that would otherwise end the text, leaving
        // 123-4567.
        deleteLast(1);
        assertEquals("123-4567", edit.getText().toString());
        assertEquals("1234567", edit.getOriginalText().toString());
        // Four more deletions remove 7, 6, 5 and 4, and with them the separator after 123.
        deleteLast(4);
        assertEquals("123", edit.getText().toString());
    }

    @Test
    public void typingPutsEachOfThreeSeparatorsInPlace() {
        edit.setFormat("3-3-3-");
        type("123456789");
        // Each of the three separators lands after its group of three digits.
        assertEquals("123-456-789", edit.getText().toString());
    }

    @Test
    public void createdInCodeItIsAnEditableField() {
        FormatEditText field = new FormatEditText(RuntimeEnvironment.getApplication());
        // Built in code with no attributes, the field still gets a background and can take focus
        // in touch mode.
        assertNotNull(field.getBackground());
        assertTrue(field.isFocusableInTouchMode());
    }

    @Test
    public void typingAfterANewFormatFollowsOnlyTheNewOne() {
        edit.setFormat("2-");
        type("12345678");
        // Under format 2- only the first two digits get a separator; the example's 3-4- leaves no
        // trace.
        assertEquals("12-345678", edit.getText().toString());
    }

    @Test
    public void emptyFormatOrOneWithoutSeparatorLeavesTheTextAsItIs() {
        FormatEditText plain = new FormatEditText(RuntimeEnvironment.getApplication());
        plain.setFormat("");
        plain.setText("12345678");
        assertEquals("12345678", plain.getText().toString());

        // The format 34 has no separator character, so nothing is inserted and the original text
        // equals the shown text.
        plain.setFormat("34");
        plain.setText("12345678");
        assertEquals("12345678", plain.getText().toString());
        assertEquals("12345678", plain.getOriginalText().toString());
    }
}
