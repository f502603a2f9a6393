package ui.dropdown;

import android.view.View;
import android.widget.AdapterView;

/**
 * Puts the item picked in the popup into the field and closes the popup.
 */
public class o implements AdapterView.OnItemClickListener {
    public final p field;

    public o(p field) {
        this.field = field;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        p.a(field, field.getAdapter().getItem(position));
        field.e.dismiss();
    }
}
