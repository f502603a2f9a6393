package ui.dropdown;

import com.google.android.material.textfield.TextInputLayout;

public class q extends m {
    public q(TextInputLayout textInputLayout) {
        super(textInputLayout);
    }

    /**
     * Clears the end icon's listener, drawable and description together.
     */
    @Override
    public void a() {
        a.setEndIconOnClickListener(null);
        a.setEndIconDrawable(null);
        a.setEndIconContentDescription(null);
    }
}
