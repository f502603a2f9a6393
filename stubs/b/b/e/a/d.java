package b.b.e.a;

import android.content.Context;
import android.graphics.Paint;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

/**
 * Stand-in for the obfuscated drawer arrow drawable: AppCompat's, with its paint as field a.
 */
public class d extends DrawerArrowDrawable {
    public final Paint a;

    public d(Context context) {
        super(context);
        a = getPaint();
    }
}
