package b.b.h;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * Stand-in for the obfuscated AppCompat auto-complete text view.
 */
public class d extends AppCompatAutoCompleteTextView {
    public d(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
