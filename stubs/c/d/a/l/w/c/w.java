package c.d.a.l.w.c;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.InputStream;

/**
 * Stand-in for the obfuscated Glide buffered stream that supports mark and reset.
 */
public class w extends RecyclableBufferedInputStream {
    public w(InputStream in, ArrayPool byteArrayPool) {
        super(in, byteArrayPool);
    }
}
