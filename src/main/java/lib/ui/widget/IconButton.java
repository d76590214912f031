/*
 * Shows one glyph of the bundled icon font as text. The constructor used for inflating from XML
 * sets that typeface, setIcon sets the glyph and setIconColor sets its colour.
 */
package lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valreria.setting.prefs.PrefStore;

/**
 * A button showing one glyph of the icon font.
 */
public class IconButton extends TextView {

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(PrefStore.getIconTypeface(context));
    }

    public void setIcon(String icon) {
        setText(icon);
    }

    public void setIconColor(int color) {
        setTextColor(color);
    }
}
