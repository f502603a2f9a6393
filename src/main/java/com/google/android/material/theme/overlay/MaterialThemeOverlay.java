package com.google.android.material.theme.overlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.galrinor.filemeneger.R;

/**
 * Wraps an ui theme overlay
 */
public class MaterialThemeOverlay {
    /**
     * Order matters: index 0 is the platform theme and index 1 the app theme, read in that order
     * below.
     */
    public static final int[] ANDROID_THEME_OVERLAY_ATTRS = new int[] {android.R.attr.theme, R.attr.theme};
    /**
     * It holds a single attribute, so wrap reads the overlay id at index 0.
     */
    public static final int[] MATERIAL_THEME_OVERLAY_ATTR = new int[] {R.attr.materialThemeOverlay};
    /**
     * Helper method to wrap a context with a theme overlay, if defined.
     *
     * @param context running context
     * @param attrs view attributes
     * @param defStyleAttr default style attribute
     * @param defStyleRes default style resources
     * @return a new context with the theme overlay applied if the overlay was defined, or the
     * original context if not
     */
    public static Context wrap(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Resolved with the caller's default style and style resource, so a style can supply the
        // overlay without the layout naming it.
        TypedArray attributes = context.obtainStyledAttributes(attrs, MATERIAL_THEME_OVERLAY_ATTR, defStyleAttr, defStyleRes);

        // An id of 0 means no overlay, and the context is returned unchanged.
        int themeResId = attributes.getResourceId(0, 0);
        // Recycled before the variable is reused for the second lookup. The id has already been
        // copied out.
        attributes.recycle();

        // A wrapper that already applies this id is not wrapped again, so the same overlay never
        // stacks twice.
        boolean alreadyWrapped = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == themeResId;
        if (themeResId != 0 && !alreadyWrapped) {
            // If there is a valid theme overlay id, and the given context isn't already wrapped with that
            // theme overlay, wrap it in a new context with the theme appended on top of the given context's
            // theme
            ContextThemeWrapper themedContext = new ContextThemeWrapper(context, themeResId);

            // Read from the original context. The platform theme wins, and the app theme is used
            // only when it is 0.
            attributes = context.obtainStyledAttributes(attrs, ANDROID_THEME_OVERLAY_ATTRS);
            // From here on, themeResId holds the platform or app theme rather than the overlay id.
            themeResId = attributes.getResourceId(0, 0);
            int appCompatThemeResId = attributes.getResourceId(1, 0);
            attributes.recycle();

            if (themeResId == 0) {
                themeResId = appCompatThemeResId;
            }

            // Applied with force set to true, so these values replace the overlay's for any
            // attribute that both define.
            if (themeResId != 0) {
                // If there is a ui theme resource applied to the context we are wrapping
                // (Theme.AppCompat etc.), apply its theme values on top of this new wrapping context
                // as well so that this new context contains all of the needed ui theme attributes.
                themedContext.getTheme().applyStyle(themeResId, true);
            }

            return themedContext;
        }

        return context;
    }
}
