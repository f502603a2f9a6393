package c.d.a.l;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the obfuscated Glide image type reader over a marked stream, which it resets after
 * each parser.
 */
public class f implements l {
    public final InputStream is;

    public f(InputStream is) {
        this.is = is;
    }

    @Override
    public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
        try {
            return parser.getType(is);
        } finally {
            is.reset();
        }
    }
}
