/*
 * Builds a SpannableString from the text and colours each match of a keyword in it.
 */
package com.solranex.ceramicofficialwebsite.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that can show a text with every occurrence of a keyword in another colour.
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSpecifiedTextsColor(String text, String specifiedText, int color) {
        // Null text clears the view; a null or empty keyword shows the text uncoloured.
        if (text == null) {
            setText(null);
            return;
        }
        SpannableString styledText = new SpannableString(text);
        if (!TextUtils.isEmpty(specifiedText)) {
            int start = text.indexOf(specifiedText);
            while (start != -1) {
                styledText.setSpan(new ForegroundColorSpan(color), start, start + specifiedText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The next search starts after the end of the match, so matches never overlap: the
                // keyword "aa" colours 0-2 and 2-4 in "aaaa", and only 0-2 in "aaa". Each match
                // gets its own span object.
                start = text.indexOf(specifiedText, start + specifiedText.length());
            }
        }
        setText(styledText);
    }
}
