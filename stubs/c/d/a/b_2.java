package c.d.a;

import android.app.Activity;

import com.bumptech.glide.Glide;

/**
 * Stand-in for the obfuscated Glide entry point: e gives the request manager for an activity.
 */
public class b_2 {
    public static h e(Activity activity) {
        return new h(Glide.get(activity), Glide.with(activity), activity);
    }
}
