/*
 * Static helpers for the app: sort and folder preferences, argument and thread checks, a bounce
 * animation, and image-header probing. For the image helpers, a stream is wrapped if it cannot
 * mark, marked, and then handed through a reader to each header parser in turn until one gives a
 * known answer. callWithLaxPolicy runs a task under a relaxed StrictMode thread policy and then
 * puts the caller's policy back.
 */
package app.main;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.files.task.DampedCosineInterpolator;
import app.files.task.SortOrder;

import com.galrinor.filemeneger.R;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.InputStreamOrientationReader;
import com.bumptech.glide.load.InputStreamTypeReader;
import com.bumptech.glide.load.OrientationReader;
import com.bumptech.glide.load.TypeReader;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.Callable;

public class AppUtils {

    /**
     * Opened lazily by getSortType from the "sort" file; once set, it is reused regardless of
     * which context later calls pass.
     */
    public static SharedPreferences prefs;
    public static Boolean flagOne;
    public static Boolean flagTwo;
    public static Boolean flagThree;

    /**
     * Returns its argument so the check can be used inline, e.g. in an assignment.
     */
    public static <T> T ensureNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static SortOrder getSortType(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("sort", Context.MODE_PRIVATE);
        }
        // With no stored "type" the value 0 is passed to SortOrder.fromValue.
        return SortOrder.fromValue(prefs.getInt("type", 0));
    }

    public static void saveCurrentFolder(Context context, File file) {
        // A null folder is ignored; apply() writes the path in the background without reporting
        // failure.
        if (file != null) {
            SharedPreferences prefs = context.getSharedPreferences("cache_manager", Context.MODE_PRIVATE);
            prefs.edit().putString("key_current", file.getAbsolutePath()).apply();
        }
    }

    public static void checkNotMainThread(String errorMessage) {
        // Looper.myLooper() equals the main looper only on the UI thread, so this throws there and
        // passes on any other thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException(errorMessage);
        }
    }

    public static void bounceView(final View v) {
        final Animation anim = AnimationUtils.loadAnimation(v.getContext(), R.anim.bounce);

        final double amplitude = 0.2;
        final double frequency = 20.0;

        // The bounce animation's timing is replaced by a damped cosine curve with amplitude 0.2
        // and frequency 20.
        anim.setInterpolator(new DampedCosineInterpolator(amplitude, frequency));

        v.startAnimation(anim);
    }

    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static <T> T requireNonNull(T obj) {
        if (obj == null)
            throw new NullPointerException("Argument must not be null");
        return obj;
    }

    /**
     * A null stream yields -1 at once, without consulting the parsers.
     */
    public static int getOrientation(List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return -1;
        }

        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // Mark the stream so each parser can reset it after reading the header.
        is.mark(BUFFERED_STREAM_BYTES);

        OrientationReader parser = new InputStreamOrientationReader(is, byteArrayPool);
        return parseOrientation(parsers, parser);
    }

    /**
     * Parsers are tried in list order and the first result other than -1 wins; an empty list or
     * all parsers failing gives -1.
     */
    public static int parseOrientation(
            List<ImageHeaderParser> parsers, OrientationReader parser) throws IOException {
        int parsersSize = parsers.size();
        for (int i = 0; i < parsersSize; i++) {
            ImageHeaderParser parser1 = parsers.get(i);
            final int result = parser.getOrientation(parser1);
            if (result != -1) {
                return result;
            }
        }

        return -1;
    }

    /**
     * A null stream yields UNKNOWN without consulting the parsers.
     */
    public static ImageHeaderParser.ImageType getImageType(List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        is.mark(BUFFERED_STREAM_BYTES);

        TypeReader type = new InputStreamTypeReader(is);
        return parseImageType(parsers, type);
    }

    /**
     * The first parser giving a type other than UNKNOWN decides; an empty list returns UNKNOWN.
     */
    public static ImageHeaderParser.ImageType parseImageType(List<ImageHeaderParser> parsers, TypeReader type)
            throws IOException {
        int parsersSize = parsers.size();
        for (int i = 0; i < parsersSize; i++) {
            ImageHeaderParser parser = parsers.get(i);
            final ImageHeaderParser.ImageType result = type.getType(parser);
            if (result != ImageHeaderParser.ImageType.UNKNOWN) {
                return result;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Read limit passed to mark(): 5 * 1024 * 1024 = 5,242,880 bytes may be read before the mark
     * is lost.
     */
    private static final int BUFFERED_STREAM_BYTES = 5 * 1024 * 1024;

    public static boolean isMediaStoreUri(Uri uri) {
        // Needs the content scheme and the media store authority together; a null uri is false.
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    private static final int MICRO_MINI_WIDTH = 512;
    private static final int MICRO_MINI_HEIGHT = 384;

    public static boolean isThumbnailSize(int width, int height) {
        // Both bounds are inclusive: 512x384 qualifies, 513x384 does not, and Integer.MIN_VALUE in
        // either dimension never does.
        return width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= MICRO_MINI_WIDTH && height <= MICRO_MINI_HEIGHT;
    }

    /**
     * The finally block restores the earlier thread policy even when the callable throws, and the
     * exception still reaches the caller.
     */
    public static <T> T callWithLaxPolicy(Callable<T> c) throws Exception {
        StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();

        try {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
            return c.call();
        } finally {
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }
}
