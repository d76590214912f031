/*
 * Runs the custom registration screen under Robolectric from an empty form to an edited profile,
 * in one ordered test. The test waits for the form to load, checks the empty-field toast, fills
 * each row, and picks a province from a dialog. Submitting creates the customer and a session
 * cookie, and a second submit is refused. The test then edits the profile and checks the stored
 * customer. The screen field is set by the test and read by row(), so row() and type() only work
 * after the activity is built.
 */
package com.mivanix.WCommerce;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import com.mivanix.aftab8.R;
import com.valreria.module_submitorder.model.FormField;
import com.valreria.setting.customer.CustomerInfo;
import com.valreria.setting.prefs.PrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.request.TestStore;

/** Registration with the store's own form, through the real screen against the stand-in store. */
@RunWith(RobolectricTestRunner.class)
public class CoustomRegisterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private Act_CoustomRegister screen;

    /** Runs the main looper until done holds (or about ten seconds pass). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The form row of the field with this name: its typing box, or its dropdown text. */
    private View row(String name, int id) {
        for (int i = 0; i < screen.formContainer.getChildCount(); i++) {
            View view = screen.formContainer.getChildAt(i).findViewById(id);
            // && binds tighter than ||, so the two matches are separate alternatives. instanceof
            // is false on null, so only the tag branch needs the null check.
            if (view instanceof TextInputLayout && name.equals(String.valueOf(((TextInputLayout) view).getHint()))
                    || view != null && view.getTag() instanceof FormField && name.equals(((FormField) view.getTag()).getName())) {
                return view;
            }
        }
        // Throwing fails the test with the missing field's name, instead of a null pointer later.
        throw new AssertionError("no row " + name);
    }

    /**
     * label is the row's hint as shown, not the field's name.
     */
    private void type(String label, String text) {
        ((TextInputLayout) row(label, R.id.inp)).getEditText().setText(text);
    }

    @Test
    public void submitsTheFormMakesTheCustomerStartsTheLoginAndTheProfileKeepsTheProvince() throws Exception {
        new PrefStore(context).putString("base_url", TestStore.url());
        screen = Robolectric.buildActivity(Act_CoustomRegister.class).setup().get();
        // The form is built from the store's answer after setup, so rows only appear once the
        // looper has run.
        await(() -> screen.formContainer.getChildCount() > 0);
        View submit = screen.findViewById(R.id.coustomregister_btn);

        submit.performClick();
        // Submitting the empty form names the first required field in the toast.
        assertEquals("Fill in First name.", ShadowToast.getTextOfLatestToast());

        type("First name", "Mina");
        type("Last name", "Rahimi");
        type("Email or user name", "mina@example.com");
        type("Password", "mina-pass-3");
        type("Mobile", "09120000003");
        type("Address", "7 Vali Asr St");
        // The province row is a dropdown, so it is found by the field name "billing_state" instead
        // of a hint.
        row("billing_state", R.id.txt_value).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog states = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the eighth entry of the province list, then confirms it with the dialog's positive
        // button.
        shadowOf(states).clickOnItem(7);
        states.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("تهران", screen.getFormValue("billing_state"));
        // These are values the form fills in itself, asserted as the store's form is set up here.
        assertEquals("-1", screen.getFormValue("user_email"));
        assertEquals("IR", screen.getFormValue("billing_country"));

        // The store makes the customer, and the login's cookie step logs in with the new account.
        submit.performClick();
        // Registration is complete once the login step has stored a cookie. The first cookie must
        // be the PHP session.
        await(() -> new PrefStore(context).getCookies().size() > 0);
        assertEquals("PHPSESSID", new PrefStore(context).getCookies().get(0).getName());

        // The same e-mail a second time is refused by the store.
        submit.performClick();
        String taken = "This e-mail or user name is already registered.";
        await(() -> taken.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(taken, ShadowToast.getTextOfLatestToast());

        // Logged in, the customer edits another field of the profile and keeps the province.
        PrefStore prefs = new PrefStore(context);
        // Waits for the login flag before the home screen reads it, so the profile button opens
        // the edit screen.
        await(() -> prefs.getBoolean("pref_islogin2", false));
        Act_Main home = Robolectric.buildActivity(Act_Main.class).setup().get();
        home.findViewById(R.id.main_profile).performClick();
        Act_EditCustomer edit = Robolectric.buildActivity(Act_EditCustomer.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.editregister_edt_city)).setText("Tehran");
        edit.findViewById(R.id.editregister_btn_register).performClick();
        await(edit::isFinishing);
        // The edit screen saves the customer JSON in preferences. Only the city changes, and the
        // province from registration is kept.
        CustomerInfo customer = CustomerInfo.fromJson(prefs.getString("pref_infologin2", ""));
        assertEquals("Tehran", customer.getCity());
        assertEquals("تهران", customer.getState());
    }
}
