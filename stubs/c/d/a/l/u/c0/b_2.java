package c.d.a.l.u.c0;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

/**
 * Stand-in for the obfuscated Glide byte array pool: hands every call on to Glide's LruArrayPool.
 */
public class b_2 implements ArrayPool {
    public final LruArrayPool pool = new LruArrayPool();

    @Override
    @Deprecated
    public <T> void put(T array, Class<T> arrayClass) {
        pool.put(array);
    }

    @Override
    public <T> void put(T array) {
        pool.put(array);
    }

    @Override
    public <T> T get(int size, Class<T> arrayClass) {
        return pool.get(size, arrayClass);
    }

    @Override
    public <T> T getExact(int size, Class<T> arrayClass) {
        return pool.getExact(size, arrayClass);
    }

    @Override
    public void clearMemory() {
        pool.clearMemory();
    }

    @Override
    public void trimMemory(int level) {
        pool.trimMemory(level);
    }
}
