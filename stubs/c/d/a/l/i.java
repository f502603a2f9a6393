package c.d.a.l;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the obfuscated Glide orientation reader over a marked stream, which it resets
 * after each parser.
 */
public class i implements k {
    public final InputStream is;
    public final ArrayPool byteArrayPool;

    public i(InputStream is, ArrayPool byteArrayPool) {
        this.is = is;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public int a(ImageHeaderParser parser) throws IOException {
        try {
            return parser.getOrientation(is, byteArrayPool);
        } finally {
            is.reset();
        }
    }
}
