package c.d.a.l;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

/**
 * Stand-in for the obfuscated Glide image type reader: one parser's answer.
 */
public interface l {
    ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
}
