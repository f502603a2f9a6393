package c.d.a.l.w.c;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Stand-in for the obfuscated Glide downsample strategies: c_4 is the one centre-crop uses.
 */
public class l {
    public static final DownsampleStrategy c_4 = DownsampleStrategy.CENTER_OUTSIDE;
}
