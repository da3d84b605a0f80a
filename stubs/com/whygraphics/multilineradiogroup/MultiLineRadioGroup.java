// Stand-in for the multi-line radio group library (com.whygraphics:multilineradiogroup), which can't be
// had here: a RadioGroup whose RadioButtons are given as children in the layout, checked and read by
// their text.
package com.whygraphics.multilineradiogroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class MultiLineRadioGroup extends RadioGroup {

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Checks the button whose text is the given one; returns false when none has it. */
    public boolean check(CharSequence text) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RadioButton && ((RadioButton) child).getText().toString().equals(String.valueOf(text))) {
                check(child.getId());
                return true;
            }
        }
        return false;
    }

    /** The text of the checked button, or null when none is checked. */
    public CharSequence getCheckedRadioButtonText() {
        View checked = findViewById(getCheckedRadioButtonId());
        return checked instanceof RadioButton ? ((RadioButton) checked).getText().toString() : null;
    }
}
