/*
 * Tests pieces the app bundles beside its screens: the dropdown text field inside a
 * TextInputLayout, the end-icon delegate that removes an icon, and the AppUtils helpers that read
 * an image's type and Exif orientation from its first bytes through Glide's header parsers. Each
 * piece is used on its own, in a bare AppCompatActivity or on in-memory streams.
 */
package com.galrinor.filemeneger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;

import app.main.AppUtils;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.google.android.material.textfield.TextInputLayout;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import ui.dropdown.MaterialAutoCompleteTextView;
import ui.dropdown.NoEndIconDelegate;

public class LibraryPartsTest extends AppTest {

    @Test
    public void dropDownFieldPicksAnItemInsideATextInputLayout() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TextInputLayout layout = new TextInputLayout(activity);
        MaterialAutoCompleteTextView field = new MaterialAutoCompleteTextView(layout.getContext(), null);
        layout.addView(field);
        layout.setHint("Colour");
        activity.setContentView(layout);
        field.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] {"Red", "Green"}));
        // A hint set on the layout is reported by the field's getHint.
        assertEquals("Colour", field.getHint().toString());

        // A field that can't be typed into shows its popup straight away under touch exploration.
        field.setInputType(InputType.TYPE_NULL);
        shadowOf((AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE)).setTouchExplorationEnabled(true);
        field.showDropDown();
        // The popup opens at once, without any typing.
        assertTrue(field.modalListPopup.isShowing());
        // Clicking position 1 of the popup's list stands for a user's pick of the second item.
        field.modalListPopup.getListView().performItemClick(null, 1, 1);
        assertEquals("Green", field.getText().toString());
        assertFalse(field.modalListPopup.isShowing());

        // Measured against an AT_MOST limit of 5000 pixels, the width must stay within that limit.
        field.measure(View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        assertTrue(field.getMeasuredWidth() <= 5000);
    }

    @Test
    public void endIconIsClearedWhole() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TextInputLayout layout = new TextInputLayout(activity);
        // A custom end icon with a drawable and a description is set first, so initialize has
        // something to clear.
        layout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        layout.setEndIconDrawable(new ColorDrawable(0xff00ff00));
        layout.setEndIconContentDescription("Clear");
        new NoEndIconDelegate(layout).initialize();
        assertNull(layout.getEndIconDrawable());
        assertNull(layout.getEndIconContentDescription());
    }

    /** A stream that can't mark, as the helpers wrap such streams themselves. */
    private static InputStream header(int... bytes) {
        // 64 bytes, the given values at the front and zeros after, so a parser reading past them
        // sees zeros instead of the stream's end.
        byte[] data = new byte[64];
        for (int i = 0; i < bytes.length; i++) {
            // The cast keeps the low 8 bits, so 0xff becomes the byte -1.
            data[i] = (byte) bytes[i];
        }
        return new FilterInputStream(new ByteArrayInputStream(data)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
    }

    @Test
    public void readsImageTypeAndOrientationFromHeaders() throws Exception {
        // Glide's default parser is the only one tried; the pool lends the byte buffers that
        // parsing uses.
        List<ImageHeaderParser> parsers = Collections.singletonList(new DefaultImageHeaderParser());
        LruArrayPool pool = new LruArrayPool();
        assertEquals(ImageHeaderParser.ImageType.PNG,
                AppUtils.getImageType(parsers, header(0x89, 'P', 'N', 'G', 0x0d, 0x0a, 0x1a, 0x0a, 0, 0, 0, 13, 'I', 'H', 'D', 'R', 0, 0, 0, 1, 0, 0, 0, 1, 8, 2), pool));
        assertEquals(ImageHeaderParser.ImageType.GIF, AppUtils.getImageType(parsers, header('G', 'I', 'F', '8', '9', 'a'), pool));
        // Bytes no parser recognises give UNKNOWN, and so does a null stream, without throwing.
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, AppUtils.getImageType(parsers, header(1, 2, 3, 4), pool));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, AppUtils.getImageType(parsers, null, pool));

        // A JPEG whose Exif block says orientation 6 (rotate 90).
        InputStream jpeg = header(0xff, 0xd8, 0xff, 0xe1, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
                0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0);
        assertEquals(6, AppUtils.getOrientation(parsers, jpeg, pool));
        // A GIF header yields no orientation, nor does a null stream; both give -1.
        assertEquals(-1, AppUtils.getOrientation(parsers, header('G', 'I', 'F', '8', '9', 'a'), pool));
        assertEquals(-1, AppUtils.getOrientation(parsers, null, pool));
    }
}
