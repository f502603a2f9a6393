package c.d.a;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Stand-in for the obfuscated Glide request manager: Glide (b_4), the real manager and the
 * context (c_4) that a request builder needs.
 */
public class h {
    public final Glide b_4;
    public final RequestManager manager;
    public final Context c_4;

    public h(Glide glide, RequestManager manager, Context context) {
        this.b_4 = glide;
        this.manager = manager;
        this.c_4 = context;
    }
}
