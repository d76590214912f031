/*
 * Shows each province name in the app's own text font, both in the spinner's closed row and in its
 * drop-down list.
 */
package app.core.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valreria.setting.prefs.PrefStore;

import java.util.List;

/**
 * The rows of a province spinner: one name per cell of the given layout (a TextView), in the app's
 * text font.
 */
public class ProvinceAdapter extends ArrayAdapter<String> {

    private final Typeface typeface;

    public ProvinceAdapter(Context context, int layoutRes, List<String> names) {
        super(context, layoutRes, names);
        // Read once, here, and given to every row.
        typeface = PrefStore.getTypeface(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter fills the layout's TextView with the name; only the font is set here, on
        // each call, since a reused view may come from elsewhere.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTypeface(typeface);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The drop-down rows are made by a separate call, so they need the font as well.
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setTypeface(typeface);
        return view;
    }
}
