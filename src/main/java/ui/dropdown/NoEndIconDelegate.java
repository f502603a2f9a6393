/*
 * Clears a TextInputLayout's end icon as a whole: initialize sets its click listener, drawable and
 * content description to null.
 */
package ui.dropdown;

import com.google.android.material.textfield.TextInputLayout;

public class NoEndIconDelegate extends EndIconDelegate {
    public NoEndIconDelegate(TextInputLayout textInputLayout) {
        super(textInputLayout);
    }

    @Override
    public void initialize() {
        textInputLayout.setEndIconOnClickListener(null);
        textInputLayout.setEndIconDrawable(null);
        textInputLayout.setEndIconContentDescription(null);
    }
}
