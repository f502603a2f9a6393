package ui.dropdown;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Filterable;
import android.widget.ListAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.ListPopupWindow;

import com.galrinor.filemeneger.R;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;

/**
 * Text field that takes its hint and width from the nearest enclosing TextInputLayout, and hands
 * its adapter on to its popup.
 */
public class MaterialAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    /**
     * Reused by onMeasure for the popup background padding, so no Rect is created on each measure.
     */
    public final Rect tempRect = new Rect();
    /**
     * May be null. showDropDown checks for that before using it.
     */
    public final AccessibilityManager accessibilityManager;
    /**
     * Created once in the constructor. setAdapter keeps its adapter the same as the field's.
     */
    public final ListPopupWindow modalListPopup;

    public MaterialAutoCompleteTextView(Context context, AttributeSet attrs) {
        // The context is wrapped before the superclass constructor runs, so every attribute the
        // superclass reads already sees the theme overlay.
        super(MaterialThemeOverlay
                        .wrap(context, attrs, R.attr.autoCompleteTextViewStyle, 0),
                attrs, R.attr.autoCompleteTextViewStyle);

        // Get the context here, because it may have been wrapped with a theme overlay
        context = getContext();

        // Read from the possibly wrapped context, with the AppCompat widget style as the fallback.
        TypedArray attributes =
                ThemeEnforcement.obtainStyledAttributes(
                        context,
                        attrs,
                        R.styleable.MaterialAutoCompleteTextView,
                        R.attr.autoCompleteTextViewStyle,
                        R.style.Widget_AppCompat_AutoCompleteTextView);

        // Without hasValue, a missing inputType would also read as 0 through the default, and
        // typing would be disabled on every field.
        if (attributes.hasValue(R.styleable.MaterialAutoCompleteTextView_android_inputType)
                && attributes.getInt(R.styleable.MaterialAutoCompleteTextView_android_inputType, InputType.TYPE_NULL) == InputType.TYPE_NULL) {
            // An explicit inputType of none disables typing
            setKeyListener(null);
        }

        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);

        // Built from the wrapped context, so the popup also picks up the overlay.
        modalListPopup = new ListPopupWindow(context, null, R.attr.listPopupWindowStyle, 0);
        modalListPopup.setModal(true);
        modalListPopup.setAnchorView(this);
        // The popup does not need the soft keyboard, so it may cover it.
        modalListPopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
        // The popup gets the same adapter here and again in setAdapter, so the two stay in step.
        modalListPopup.setAdapter(getAdapter());

        // Every item tap sets the text through updateText and then dismisses the popup.
        modalListPopup.setOnItemClickListener(new DropdownItemClickListener(this));

        // Recycled last, once the inputType check no longer needs it.
        attributes.recycle();
    }

    /**
     * From API 17, setText with filter=false skips filtering. Older levels lack that overload, so
     * the adapter is detached while the text is set and then restored.
     */
    public static void updateText(MaterialAutoCompleteTextView exposedDropdownField, Object selectedItem) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            exposedDropdownField.setText(exposedDropdownField.convertSelectionToString(selectedItem), false);
        } else {
            ListAdapter adapter = exposedDropdownField.getAdapter();
            // Set the adapter to null to prevent triggering any filtering
            exposedDropdownField.setAdapter(null);
            exposedDropdownField.setText(exposedDropdownField.convertSelectionToString(selectedItem));
            exposedDropdownField.setAdapter((ListAdapter & Filterable) adapter);
        }
    }

    @Override
    public CharSequence getHint() {
        TextInputLayout textInputLayout = findTextInputLayout();
        // The layout's hint takes precedence only when it is enabled. Otherwise the field's own hint
        // applies.
        if (textInputLayout != null && textInputLayout.isHintEnabled()) {
            return textInputLayout.getHint();
        }
        return super.getHint();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        TextInputLayout textInputLayout = findTextInputLayout();
        if (textInputLayout != null
                && textInputLayout.isHintEnabled()
                && super.getHint() == null) {
            // Set an empty hint on Meizu devices
            if (Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals("meizu")) {
                setHint("");
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only AT_MOST widens the view. EXACTLY and UNSPECIFIED keep the width from super.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            // Widen the view to fit the widest dropdown item, within the given bound
            int measuredWidth = getMeasuredWidth();
            // Stays 0 when there is no adapter or no layout, so the max below keeps super's width.
            int width = 0;

            ListAdapter adapter = getAdapter();
            TextInputLayout textInputLayout = findTextInputLayout();

            if (adapter != null && textInputLayout != null) {
                // Items are measured without a width bound, to find their natural width.
                int widthMeasureSpec2 =
                        MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec2 =
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.UNSPECIFIED);

                int itemType = 0;
                View itemView = null;

                // Calculate where to start in the adapter
                int start = Math.max(0, modalListPopup.getSelectedItemPosition());
                // Measure at most 15 items around the selected one
                int end = Math.min(adapter.getCount(), start + 15);
                // With 40 items and selection 30, end is 40 and start is 25. With 10 items and no
                // selection (-1), items 0 to 9 are measured.
                start = Math.max(0, end - 15);

                for (int i = start; i < end; ++i) {
                    // Since some adapters use different types of views, re-create the view when
                    // the type changes
                    int positionType = adapter.getItemViewType(i);
                    if (positionType != itemType) {
                        itemType = positionType;
                        itemView = null;
                    }

                    // A view is reused only while the view type stays the same, because getView
                    // could receive a recycled view of the wrong kind.
                    itemView = adapter.getView(i, itemView, textInputLayout);

                    // measure reads the layout params, so items without any get WRAP_CONTENT.
                    if (itemView.getLayoutParams() == null) {
                        itemView.setLayoutParams(
                                new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }

                    itemView.measure(widthMeasureSpec2, heightMeasureSpec2);
                    width = Math.max(width, itemView.getMeasuredWidth());
                }

                // Add padding for the dropdown background
                Drawable popupBackground = modalListPopup.getBackground();
                if (popupBackground != null) {
                    // getPadding fills tempRect, and its return value is not used.
                    popupBackground.getPadding(tempRect);
                    width += tempRect.left + tempRect.right;
                }

                // Add padding for the TextInputLayout end icon
                width += textInputLayout.findViewById(R.id.text_input_end_icon).getMeasuredWidth();
            }

            // The result is never narrower than super's width and never wider than the spec size.
            // For example, measured 200, items 320 and bound 300 give 300.
            setMeasuredDimension(Math.min(Math.max(measuredWidth, width), MeasureSpec.getSize(widthMeasureSpec)), getMeasuredHeight());
        }
    }

    /**
     * Walks all ancestors, not only the direct parent. Returns null when there is no
     * TextInputLayout above, and every caller checks for that.
     */
    public final TextInputLayout findTextInputLayout() {
        ViewParent viewParent = getParent();
        while (viewParent != null) {
            if (viewParent instanceof TextInputLayout) {
                return (TextInputLayout) viewParent;
            }
            viewParent = viewParent.getParent();
        }
        return null;
    }

    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        super.setAdapter(adapter);
        // Passes getAdapter rather than the argument, so the popup gets whatever the superclass
        // now holds.
        modalListPopup.setAdapter(getAdapter());
    }

    @Override
    public void showDropDown() {
        // Only non-editable fields with touch exploration on bypass the superclass. The
        // accessibility manager is null when the service is unavailable.
        if (getInputType() == InputType.TYPE_NULL && accessibilityManager != null) {
            if (accessibilityManager.isTouchExplorationEnabled()) {
                // Show the popup directly while touch exploration is on
                modalListPopup.show();
                return;
            }
        }
        super.showDropDown();
    }


}
