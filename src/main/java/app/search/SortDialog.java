/*
 * Builds a single-choice dialog listing the sort orders from the sort_items array after reading
 * the stored order, and saves and reports whichever entry is tapped.
 */
package app.search;

import androidx.core.content.ContextCompat;

import c.a.a.g;
import c.a.a.k;

import app.main.AppUtils;
import app.files.task.SortOrder;
import app.search.callback.SortListener;
import com.galrinor.filemeneger.R;
import com.galrinor.filemeneger.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;

public class SortDialog
{
    public g dialog;

    public SortDialog(final BaseActivity activity, final SortListener listener)
    {
        final SortOrder sortType = AppUtils.getSortType(activity);

        g.a_2 builder = new g.a_2(activity);
        builder.w = activity.darkTheme ? k.DARK : k.LIGHT;
        builder.b_4 = builder.a.getText(R.string.sort_title);
        // The array entries must follow SortOrder value order, because a tapped position is turned
        // into an order by fromValue.
        CharSequence[] items = builder.a.getResources().getTextArray(R.array.sort_items);

        // Items cannot be combined with a custom view, so a builder that already has one is
        // rejected.
        if (builder.o != null) throw new IllegalStateException("You cannot set items() when you're using a custom view.");
        builder.l = new ArrayList<>();
        Collections.addAll(builder.l, items);
        // Holds the stored order's code, from 0 to 5.
        int i = sortType.value;

        // Stores the tapped order where getSortType reads it and hands it to the listener; the
        // dialog then closes.
        g.d listCallback = new g.d()
        {
            @Override
            public void a(g dialog, int which, CharSequence text)
            {
                // For example, tapping position 3 gives TYPE_R and stores 3, while a position
                // above 5 would give NAME.
                SortOrder order = SortOrder.fromValue(which);
                AppUtils.prefs.edit().putInt("type", order.value).apply();
                listener.onSortSelected(order);
            }
        };

        builder.A = i;
        builder.v = listCallback;
        g.a_2 cancelBuilder = builder.d(R.string.cancel);
        // The dark theme uses the shared primary color, and the light theme uses the accent color
        // resource.
        cancelBuilder.c(activity.darkTheme ?
                BaseActivity.primaryColor : ContextCompat.getColor(activity, R.color.accent));

        dialog = new g(cancelBuilder);
    }
}
