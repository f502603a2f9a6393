package b.g.c;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for the obfuscated ContextCompat: permission check (a), colour (b), drawable (c).
 */
public class a_2 {
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int b(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable c(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
