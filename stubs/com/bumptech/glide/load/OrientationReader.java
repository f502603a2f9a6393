package com.bumptech.glide.load;

import java.io.IOException;

/**
 * Stand-in for the orientation reader that Glide keeps private in
 * ImageHeaderParserUtils: one parser's answer.
 */
public interface OrientationReader {
    int getOrientation(ImageHeaderParser parser) throws IOException;
}
