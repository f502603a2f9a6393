package c.d.a.l;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

/**
 * Stand-in for the obfuscated Glide orientation reader: one parser's answer.
 */
public interface k {
    int a(ImageHeaderParser parser) throws IOException;
}
