package ui.dropdown;

import android.view.View;
import android.widget.AdapterView;

/**
 * Puts the item picked in the popup into the field and closes the popup.
 */
public class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    public final MaterialAutoCompleteTextView field;

    public DropdownItemClickListener(MaterialAutoCompleteTextView field) {
        this.field = field;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Goes through updateText, so picking an item does not filter the list again against the
        // new text.
        MaterialAutoCompleteTextView.updateText(field, field.getAdapter().getItem(position));
        // Closed only after the text has been set.
        field.modalListPopup.dismiss();
    }
}
