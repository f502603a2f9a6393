package ui.dropdown;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Sets up the end icon of the TextInputLayout in a.
 */
public abstract class m {
    public final TextInputLayout a;

    public m(TextInputLayout textInputLayout) {
        this.a = textInputLayout;
    }

    public abstract void a();
}
