/*
 * A light dialog assembled in code from its builder with no library styling: the builder's text,
 * list, input, custom view and two buttons become plain Android widgets stacked in a vertical
 * layout.
 */
package c.a.a;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Dialog library stand-in: a plain Dialog built from its builder (a_2) with a title, content, an
 * input field (h_2), an indeterminate progress bar, single-choice items or a custom view, and
 * negative and positive buttons. A button click runs its callback, then closes the dialog; so
 * does a tap on an item.
 */
public class g extends Dialog {

    /** Input callback: the text typed when the positive button is pressed. */
    public interface c_2 {
        void a(g dialog, CharSequence input);
    }

    /** Single-choice callback: the tapped item. */
    public interface d {
        void a(g dialog, int which, CharSequence text);
    }

    /** Button callback. */
    public interface f {
        void a(g dialog, b_2 which);
    }

    public static class a_2 {
        public final Context a;
        public CharSequence b_4;
        public CharSequence k_2;
        public ArrayList<CharSequence> l;
        public int A = -1;
        public d v;
        public View o;
        public boolean J;
        public c_2 S;
        public CharSequence inputHint;
        public CharSequence inputPrefill;
        public int O = -2;
        public boolean N;
        public CharSequence n;
        public int negativeColor = Color.GRAY;
        public CharSequence positiveText;
        public int positiveColor = Color.GRAY;
        public f u;
        public k w = k.LIGHT;
        public boolean x = true;
        public boolean y = true;
        public DialogInterface.OnCancelListener I;
        public DialogInterface.OnDismissListener H;

        public a_2(Context context) {
            this.a = context;
        }

        public a_2 a(CharSequence content) {
            k_2 = content;
            return this;
        }

        public a_2 b(CharSequence hint, CharSequence prefill, c_2 callback) {
            inputHint = hint;
            inputPrefill = prefill;
            S = callback;
            return this;
        }

        public a_2 c(int color) {
            negativeColor = color;
            return this;
        }

        public a_2 d(int textRes) {
            n = a.getText(textRes);
            return this;
        }

        public a_2 e(int color) {
            positiveColor = color;
            return this;
        }

        public a_2 f(int textRes) {
            positiveText = a.getText(textRes);
            return this;
        }

        /**
         * The max argument is ignored here and no determinate bar is kept, unlike the library,
         * where a non-indeterminate progress shows a horizontal bar filling up to max. In this
         * stub either choice only makes the constructor add a plain default ProgressBar.
         */
        public a_2 g(boolean indeterminate, int max) {
            N = indeterminate;
            O = indeterminate ? -2 : -1;
            return this;
        }
    }

    public final a_2 builder;
    public EditText h_2;

    public g(final a_2 builder) {
        super(builder.a);
        this.builder = builder;
        Context context = builder.a;
        int textColor = builder.w == k.DARK ? Color.WHITE : Color.BLACK;
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);
        root.setBackgroundColor(builder.w == k.DARK ? Color.rgb(48, 48, 48) : Color.WHITE);
        if (builder.b_4 != null) {
            root.addView(text(builder.b_4, textColor, 20));
        }
        if (builder.k_2 != null) {
            root.addView(text(builder.k_2, textColor, 16));
        }
        if (builder.N || builder.O > -2) {
            root.addView(new ProgressBar(context));
        }
        if (builder.S != null) {
            h_2 = new EditText(context);
            h_2.setHint(builder.inputHint);
            h_2.setText(builder.inputPrefill);
            h_2.setTextColor(textColor);
            h_2.setSingleLine(true);
            root.addView(h_2);
            setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    h_2.post(new c.a.a.m.a_2(g.this, builder));
                }
            });
        }
        if (builder.l != null) {
            ListView list = new ListView(context);
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, builder.l));
            if (builder.A >= 0) {
                list.setItemChecked(builder.A, true);
            }
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (builder.v != null) {
                        builder.v.a(g.this, position, builder.l.get(position));
                    }
                    dismiss();
                }
            });
            root.addView(list);
        }
        if (builder.o != null) {
            View body = builder.o;
            if (builder.J) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(body);
                body = scroll;
            }
            root.addView(body);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        if (builder.n != null) {
            buttons.addView(button(builder.n, builder.negativeColor, b_2.NEGATIVE));
        }
        if (builder.positiveText != null) {
            buttons.addView(button(builder.positiveText, builder.positiveColor, b_2.POSITIVE));
        }
        root.addView(buttons);

        setContentView(root);
        setCancelable(builder.x);
        setCanceledOnTouchOutside(builder.y);
        setOnCancelListener(builder.I);
        setOnDismissListener(builder.H);
    }

    private TextView text(CharSequence value, int color, int sizeSp) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextColor(color);
        view.setTextSize(sizeSp);
        return view;
    }

    private Button button(CharSequence label, int color, final b_2 which) {
        Button view = new Button(getContext());
        view.setText(label);
        view.setTextColor(color);
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (which == b_2.POSITIVE) {
                    if (builder.S != null) {
                        builder.S.a(g.this, h_2.getText());
                    }
                    if (builder.u != null) {
                        builder.u.a(g.this, which);
                    }
                }
                dismiss();
            }
        });
        return view;
    }
}
