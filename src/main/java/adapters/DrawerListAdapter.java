/*
 * Builds the drawer rows by letting ArrayAdapter render each label in the platform's one-line
 * layout, then placing the drawable at the same position to the left of its text.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The drawer's rows: each label with the icon at the same index beside it.
 */
public class DrawerListAdapter extends ArrayAdapter<String> {

    private final int[] icons;

    public DrawerListAdapter(Context context, String[] labels, int[] icons) {
        super(context, android.R.layout.simple_list_item_1, labels);
        this.icons = icons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        // icons must be at least as long as labels, since the row's position indexes it directly.
        row.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
        row.setCompoundDrawablePadding(24);
        return row;
    }
}
