package com.mivanix.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.prefs.PrefStore;

/**
 * Asks for the e-mail, user name or mobile number whose password is forgotten, and hands it to
 * the listener, which closes the dialog when the store has taken it.
 */
public class ForgetPassDialog extends Dialog implements View.OnClickListener {

    public interface Listener {
        void onSubmit(String value, ForgetPassDialog dlg);
    }

    private final Listener listener;
    private final EditText valueEdit;

    public ForgetPassDialog(Context context, CharSequence hint, Listener listener) {
        super(context);
        this.listener = listener;
        // The layout must be set before findViewById, or the views come back null.
        setContentView(R.layout.dialog_forgetpass);
        valueEdit = (EditText) findViewById(R.id.forgetpass_edt);
        valueEdit.setHint(hint);
        valueEdit.setTypeface(PrefStore.getTypeface(context));
        TextView send = (TextView) findViewById(R.id.forgetpass_send);
        send.setTypeface(PrefStore.getTypeface(context));
        send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Surrounding spaces are dropped first, so a blank entry sends nothing and the dialog
        // stays open.
        String value = valueEdit.getText().toString().trim();
        if (!value.isEmpty()) {
            // The dialog is not dismissed here; the listener gets it to close once done.
            listener.onSubmit(value, this);
        }
    }
}
