package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the orientation reader that Glide keeps private in
 * ImageHeaderParserUtils over a marked stream, which it resets
 * after each parser.
 */
public class InputStreamOrientationReader implements OrientationReader {
    public final InputStream is;
    public final ArrayPool byteArrayPool;

    public InputStreamOrientationReader(InputStream is, ArrayPool byteArrayPool) {
        this.is = is;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public int getOrientation(ImageHeaderParser parser) throws IOException {
        try {
            return parser.getOrientation(is, byteArrayPool);
        } finally {
            is.reset();
        }
    }
}
