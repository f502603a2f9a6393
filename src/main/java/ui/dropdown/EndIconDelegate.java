package ui.dropdown;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Sets up the end icon of a TextInputLayout.
 */
public abstract class EndIconDelegate {
    public final TextInputLayout textInputLayout;

    public EndIconDelegate(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }

    /**
     * Applies this delegate's end icon setup to the layout passed to the constructor.
     */
    public abstract void initialize();
}
