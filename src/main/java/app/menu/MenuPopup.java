/*
 * Builds the overflow popup with two actions: one opens the sort dialog, and the other flips the
 * stored dark-theme flag and restarts the main screen so the new theme takes effect. The layout
 * variant follows the activity's current theme, and the popup dismisses itself before either
 * action runs.
 */
package app.menu;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import app.files.ToastUtils;
import app.search.SortDialog;
import app.search.callback.SortListener;

import com.galrinor.filemeneger.ActivityMain;
import com.galrinor.filemeneger.R;
import com.galrinor.filemeneger.base.BaseActivity;

public class MenuPopup extends PopupWindow
{
    public MenuPopup(final BaseActivity activity)
    {
        super(activity);

        View view = LayoutInflater.from(activity).inflate(
                activity.darkTheme ? R.layout.popup_menu_dark : R.layout.popup_menu, null);
        view.findViewById(R.id.sort).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismiss();
                // The activity must implement SortListener, or this cast throws
                // ClassCastException.
                SortDialog dialog = new SortDialog(activity, (SortListener) activity);
                dialog.dialog.show();
            }
        });
        view.findViewById(R.id.darkMode).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismiss();
                boolean newValue = !activity.darkTheme;
                // apply() updates the in-memory preferences at once and writes to disk later, so
                // the restarted screen already sees the new value.
                activity.getSharedPreferences("cache_manager", Context.MODE_PRIVATE)
                        .edit().putBoolean("key_theme", newValue).apply();

                // Restart the main screen so the new theme is applied.
                Intent intent = new Intent(activity, ActivityMain.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                // Zero enter and exit animations make the restart look like an in-place redraw.
                activity.overridePendingTransition(0, 0);
            }
        });

        // Being focusable lets the popup receive key events such as Back while it is showing.
        setFocusable(true);
        // The width is 180 multiplied by the shared scale factor, for example 360 px when the
        // factor is 2.
        setWidth((int)(ToastUtils.defaultScale * 180));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.bg_popup_transparent));
        setContentView(view);
    }
}
