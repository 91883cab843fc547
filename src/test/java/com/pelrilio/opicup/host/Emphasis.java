/*
 * Checks a TextView's styled spans against word boundaries, and fails with an AssertionError on
 * the first span that cuts a word.
 */
package com.pelrilio.opicup.host;

import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.widget.TextView;

/** The parts of a shown text that the app colours or enlarges by fixed indexes: each must be whole words. */
public final class Emphasis {
    private Emphasis() {
    }

    public static void wholeWords(TextView view) {
        Spanned text = (Spanned) view.getText();
        CharacterStyle[] spans = text.getSpans(0, text.length(), CharacterStyle.class);
        // Text with no styled spans at all also fails.
        if (spans.length == 0) throw new AssertionError("Nothing is emphasised in: " + text);
        for (CharacterStyle span : spans) {
            int start = text.getSpanStart(span), end = text.getSpanEnd(span);
            // A span fails if a letter or digit lies just outside either end, or if its own first
            // or last character is neither; in "cats" a span over "cat" fails because "s" follows
            // it.
            if (start > 0 && letter(text, start - 1) || !letter(text, start) || !letter(text, end - 1) || end < text.length() && letter(text, end)) {
                throw new AssertionError("\"" + text.subSequence(start, end) + "\" is not whole words in: " + text);
            }
        }
    }

    private static boolean letter(CharSequence text, int at) {
        return Character.isLetterOrDigit(text.charAt(at));
    }
}
