/*
 * Loads typefaces from the app's fonts asset folder and keeps each one in a static map keyed by
 * file name, so later calls return the same instance.
 */
package c.a.a.m;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

/**
 * Caches typefaces loaded from the assets "fonts" folder by file name.
 */
public class b_2 {

    public static final SimpleArrayMap<String, Typeface> a;

    static {
        a = new SimpleArrayMap<>();
    }

    public static Typeface a(Context context, String name){
        // Lookup and insertion share one lock on the map, so concurrent callers for one name load
        // it once.
        synchronized (a){
            if(a.containsKey(name)){
                return a.get(name);
            }

            try{
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", name));
                a.put(name, typeface);
                return typeface;
            } catch (RuntimeException e){
                return null;
            }
        }
    }
}
