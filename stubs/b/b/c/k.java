package b.b.c;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Stand-in for the obfuscated AppCompat activity base: hands each call on to AppCompatActivity.
 */
public class k extends AppCompatActivity {

    /** The default Back handling. */
    public final Back f_3 = new Back();

    public class Back {
        public void a() {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /** The action bar, with home-as-up (m) and title (n) switches. */
    public static class Bar {
        public final ActionBar bar;

        public Bar(ActionBar bar) {
            this.bar = bar;
        }

        public void m(boolean showHomeAsUp) {
            bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }

        public void n(boolean showTitle) {
            bar.setDisplayShowTitleEnabled(showTitle);
        }
    }

    public void v(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public Bar r() {
        ActionBar bar = getSupportActionBar();
        return bar == null ? null : new Bar(bar);
    }

    /** Permission request codes must fit in the lower 16 bits. */
    public void p(int requestCode) {
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
    }
}
