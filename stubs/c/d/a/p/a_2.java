package c.d.a.p;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Stand-in for the obfuscated Glide request options: placeholder (e), downsample and transform
 * (o), size (h).
 */
public interface a_2 {
    a_2 e(int placeholderRes);

    a_2 o(DownsampleStrategy strategy, Transformation<Bitmap> transformation);

    a_2 h(int width, int height);
}
