package com.bumptech.glide.load;

import java.io.IOException;

/**
 * Stand-in for the image type reader that Glide keeps private in
 * ImageHeaderParserUtils: one parser's answer.
 */
public interface TypeReader {
    ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException;
}
