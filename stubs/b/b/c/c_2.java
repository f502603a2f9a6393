package b.b.c;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import b.b.e.a.d;

/**
 * Stand-in for the obfuscated drawer toggle: listens to the drawer, turns the arrow icon with it
 * and opens or closes the drawer from the toolbar's navigation icon.
 */
public class c_2 implements DrawerLayout.DrawerListener {

    /** Sets the toolbar's navigation icon and its description. */
    public static class Delegate {
        public final Toolbar toolbar;

        public Delegate(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        public void a(int descriptionRes) {
            toolbar.setNavigationContentDescription(descriptionRes);
        }

        public void b(Drawable icon, int descriptionRes) {
            toolbar.setNavigationIcon(icon);
            a(descriptionRes);
        }

        public boolean d() {
            return true;
        }
    }

    public final Delegate a;
    public final DrawerLayout b_4;
    public final d c;
    public boolean e = true;
    public final int f;
    public final int g;
    public boolean h;

    public c_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        this.a = new Delegate(toolbar);
        this.b_4 = drawerLayout;
        this.c = new d(toolbar.getContext());
        this.f = openRes;
        this.g = closeRes;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!e) {
                    return;
                }
                if (b_4.isDrawerVisible(Gravity.START)) {
                    b_4.closeDrawer(Gravity.START);
                } else {
                    b_4.openDrawer(Gravity.START);
                }
            }
        });
    }

    /** Moves the arrow icon: 0 is the closed drawer, 1 the open one. */
    public void e(float position) {
        if (position == 1f) {
            c.setVerticalMirror(true);
        } else if (position == 0f) {
            c.setVerticalMirror(false);
        }
        c.setProgress(position);
    }

    public void a(int newState) {
    }

    public void b(View drawerView) {
        e(1f);
    }

    public void d(View drawerView) {
        e(0f);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        e(Math.min(1f, Math.max(0f, slideOffset)));
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        b(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        d(drawerView);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        a(newState);
    }
}
