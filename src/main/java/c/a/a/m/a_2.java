/*
 * Runnable that gives input focus to the owner's h_2 view and then asks the input method service,
 * obtained from the config's a, to show the soft keyboard for it.
 */
package c.a.a.m;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import c.a.a.g;

/**
 * Focuses the input view and shows the soft keyboard for it.
 */
public final class a_2 implements Runnable {

    public final g.a_2 c;
    public final g b;

    public a_2(g owner, g.a_2 config) {
        this.b = owner;
        this.c = config;
    }

    @Override
    public void run() {
        this.b.h_2.requestFocus();
        InputMethodManager systemService = (InputMethodManager) this.c.a.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the service lookup returns null, focus is still requested but no keyboard is shown.
        if (systemService != null) {
            systemService.showSoftInput(this.b.h_2, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
