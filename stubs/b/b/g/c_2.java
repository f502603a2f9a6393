package b.b.g;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Stand-in for the obfuscated AppCompat context theme wrapper; a is the theme it applies.
 */
public class c_2 extends ContextThemeWrapper {
    public final int a;

    public c_2(Context base, int themeResId) {
        super(base, themeResId);
        a = themeResId;
    }
}
