package c.d.a.l.w.c;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Stand-in for the obfuscated Glide centre-crop transformation.
 */
public class i extends CenterCrop {
}
