package c.e.a.b.q;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.internal.ThemeEnforcement;

/**
 * Stand-in for the obfuscated material theme enforcement: d reads styled attributes.
 */
public class j {
    public static TypedArray d(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr, int defStyleRes) {
        return ThemeEnforcement.obtainStyledAttributes(context, attrs, styleable, defStyleAttr, defStyleRes);
    }
}
