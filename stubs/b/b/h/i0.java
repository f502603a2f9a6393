package b.b.h;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * Stand-in for the obfuscated list popup: AppCompat's ListPopupWindow, with its anchor (q), item
 * click listener (r), popup window (A) and list (d) as fields.
 */
public class i0 extends ListPopupWindow {
    public View q;
    public AdapterView.OnItemClickListener r;
    public final PopupWindow A;
    public ListView d;

    public i0(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        try {
            java.lang.reflect.Field popup = ListPopupWindow.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            A = (PopupWindow) popup.get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void r(boolean modal) {
        setModal(modal);
    }

    public void n(ListAdapter adapter) {
        setAdapter(adapter);
    }

    public boolean b() {
        return isShowing();
    }

    public Drawable h() {
        return getBackground();
    }

    @Override
    public void show() {
        setAnchorView(q);
        setOnItemClickListener(r);
        super.show();
        d = getListView();
    }
}
