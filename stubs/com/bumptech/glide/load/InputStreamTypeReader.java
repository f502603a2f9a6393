package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the image type reader that Glide keeps private in
 * ImageHeaderParserUtils over a marked stream, which it resets after
 * each parser.
 */
public class InputStreamTypeReader implements TypeReader {
    public final InputStream is;

    public InputStreamTypeReader(InputStream is) {
        this.is = is;
    }

    @Override
    public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
        try {
            return parser.getType(is);
        } finally {
            is.reset();
        }
    }
}
