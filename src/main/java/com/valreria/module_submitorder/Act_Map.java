// Stand-in for the registration module's map picker (a Google map on which the customer drops a
// pin and gets the street under it), which is not rebuilt here: a plain screen where the point and
// the street are typed, answering the caller the way the map did.
package com.valreria.module_submitorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mivanix.aftab8.R;

/**
 * Takes extras "lat", "lng" (double) and "name_meta" (the form field); answers with result code
 * 2 and "name_meta", "name_street", "lat", "lng".
 */
public class Act_Map extends Activity implements View.OnClickListener {

    private EditText latEdit;
    private EditText lngEdit;
    private EditText streetEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // A signed decimal keyboard, so degrees such as -33.87 can be typed.
        int numbers = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
        // A missing extra opens at 0, shown as "0.0".
        latEdit = addEdit(root, R.string.map_lat, numbers, String.valueOf(getIntent().getDoubleExtra("lat", 0)));
        lngEdit = addEdit(root, R.string.map_lng, numbers, String.valueOf(getIntent().getDoubleExtra("lng", 0)));
        // The street always starts empty; no extra fills it.
        streetEdit = addEdit(root, R.string.map_street, InputType.TYPE_CLASS_TEXT, "");
        Button done = new Button(this);
        done.setText(R.string.select);
        done.setOnClickListener(this);
        root.addView(done);
        setContentView(root);
    }

    private EditText addEdit(LinearLayout root, int hint, int inputType, String text) {
        EditText edit = new EditText(this);
        edit.setHint(hint);
        edit.setInputType(inputType);
        edit.setText(text);
        root.addView(edit);
        return edit;
    }

    /** A number that does not read keeps the point the screen was opened with. */
    private double read(EditText edit, String extra) {
        try {
            return Double.parseDouble(edit.getText().toString());
        } catch (NumberFormatException e) {
            // An empty or unreadable box falls back to the extra the screen was opened with, or 0
            // when that is missing.
            return getIntent().getDoubleExtra(extra, 0);
        }
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent()
                .putExtra("name_meta", getIntent().getStringExtra("name_meta"))
                .putExtra("name_street", streetEdit.getText().toString())
                .putExtra("lat", read(latEdit, "lat"))
                .putExtra("lng", read(lngEdit, "lng"));
        // The result code is 2, not RESULT_OK, so callers must match 2.
        setResult(2, data);
        finish();
    }
}
