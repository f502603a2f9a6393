package c.d.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * Stand-in for the obfuscated Glide request builder: model G (set when J), placeholder e,
 * downsample and transform o, size h, and u loads into an image view.
 */
public class g extends RequestBuilder<Drawable> implements c.d.a.p.a_2 {
    public Object G;
    public boolean J;

    public g(Glide glide, h requestManager, Class<Drawable> transcodeClass, Context context) {
        super(glide, requestManager.manager, transcodeClass, context);
    }

    @Override
    public g e(int placeholderRes) {
        return (g) placeholder(placeholderRes);
    }

    @Override
    public g o(DownsampleStrategy strategy, Transformation<Bitmap> transformation) {
        return (g) downsample(strategy).transform(transformation);
    }

    @Override
    public g h(int width, int height) {
        return (g) override(width, height);
    }

    public ViewTarget<ImageView, Drawable> u(ImageView view) {
        if (J) {
            load(G);
        }
        return into(view);
    }
}
