/*
 * Walks the saved-address screens and the message inbox through the home screen, checking each
 * result against the local database that both features write to. The address test adds two
 * addresses, edits one and deletes the other, and reads the stored rows back between steps. The
 * message tests broadcast pushes to the app's receiver, then follow the unread count through the
 * home label, the inbox badge and the row colors. The last test covers each message type and what
 * a tap or a long press opens. Helpers drain the main looper before they read, so posted work has
 * finished.
 */
package com.mivanix.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import app.core.db.SessionStore;
import app.core.db.model.AppSetting;

import com.mivanix.WCommerce.Act_Main;
import com.mivanix.WCommerce.Act_Pview;
import com.mivanix.WCommerce.Act_Webview;
import com.mivanix.aftab8.R;
import com.mivanix.message.ActMsgInbox;
import com.mivanix.message.ActViewMsg;
import com.mivanix.message.Message;
import com.mivanix.message.MessageAdapter;
import com.mivanix.message.MessageStore;
import com.mivanix.message.PushReceiver;
import com.rey.material.widget.Spinner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/** Saved addresses and the message inbox, both kept in the local database, reached from home. */
@RunWith(RobolectricTestRunner.class)
public class AddressAndInboxTest {

    /**
     * Application context, used to broadcast pushes, resolve strings and colors, and open the
     * database.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Clicks the view, runs the main-looper work the click posts, then returns the intent that
     * activity started next, or null if it started none.
     */
    private static Intent opened(Activity from, int id) {
        from.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * The idle comes first so pending adapter updates land; the exact 1080x1920 measure and layout
     * then make the RecyclerView create its child views, without which getChildAt returns null.
     */
    private static RecyclerView rows(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) screen.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Reads the text of the TextView with that id inside a row; throws ClassCastException if the
     * view is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * The country field is always set the same way, so each caller varies only the city, the
     * street address, the postal code and the phone.
     */
    private static void fill(Activity form, String city, String address, String postalCode, String mobile) {
        type(form, R.id.edt_country, "Iran");
        type(form, R.id.edt_city, city);
        type(form, R.id.edt_addres, address);
        type(form, R.id.edt_codposti, postalCode);
        type(form, R.id.edt_mobile, mobile);
    }

    /** The local database (its close() leaves the shared database open, so it is not called). */
    private SessionStore store() {
        SessionStore store = new SessionStore(app);
        store.open();
        return store;
    }

    /**
     * Each address is stored as one setting under the "user-address" key, and the list comes back
     * in save order, as the index checks below show.
     */
    private List<AppSetting> saved() {
        return store().getDao().list("user-address");
    }

    /**
     * Checks the intent's target before building the screen, so a wrong target fails on this
     * assertion rather than by opening some other activity.
     */
    private UserAddressActivity form(Intent intent) {
        assertEquals(UserAddressActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UserAddressActivity.class, intent).setup().get();
    }

    @Test
    public void addressesAreAddedEditedAndDeleted() throws Exception {
        Act_Main home = Robolectric.buildActivity(Act_Main.class).setup().get();
        ActivityController<ListAddressActivity> listScreen =
                Robolectric.buildActivity(ListAddressActivity.class, opened(home, R.id.main_addresses)).setup();
        RecyclerView rows = rows(listScreen.get(), R.id.list_address);
        // With nothing saved, the only child is the footer row, and its title is the new-address
        // prompt.
        assertEquals(app.getString(R.string.FrgInfo_new_address), text(rows.getChildAt(0), R.id.title));

        // From the footer row: an empty city is refused first, then the address is saved.
        rows.getChildAt(0).performClick();
        UserAddressActivity add = form(shadowOf(listScreen.get()).getNextStartedActivity());
        fill(add, "", "12 Azadi St", "1234567890", "09120000001");
        // The save with an empty city is refused: the city field carries the city error and
        // nothing reaches the database.
        add.findViewById(R.id.btn_add).performClick();
        assertEquals(app.getString(R.string.Err_city), ((EditText) add.findViewById(R.id.edt_city)).getError().toString());
        assertTrue(saved().isEmpty());
        type(add, R.id.edt_city, "Tehran");
        add.findViewById(R.id.btn_add).performClick();
        // A finishing form is the sign that the save went through.
        assertTrue(add.isFinishing());

        // From the list's own add button, without the optional postal code.
        UserAddressActivity second = form(opened(listScreen.get(), R.id.img_add));
        ((Spinner) second.findViewById(R.id.spn_ostan)).setSelection(3);
        // The province name is taken from whatever sits at index 3, so the later checks compare
        // against it and do not depend on the spinner's contents.
        String province = ((Spinner) second.findViewById(R.id.spn_ostan)).getSelectedItem().toString();
        // The postal code is left empty to show that the form accepts an address without one.
        fill(second, "Shiraz", "5 Hafez Ave", "", "09170000002");
        second.findViewById(R.id.btn_add).performClick();
        assertTrue(second.isFinishing());

        // Pausing and resuming the list makes it reload from the database, which picks up both new
        // addresses.
        listScreen.pause().resume();
        rows = rows(listScreen.get(), R.id.list_address);
        // Each row title is the city, a space, then the street address, and the rows follow save
        // order.
        assertEquals("Tehran 12 Azadi St", text(rows.getChildAt(0), R.id.title));
        assertEquals("Shiraz 5 Hafez Ave", text(rows.getChildAt(1), R.id.title));

        // A tap on a row opens it in edit mode, filled in; the phone is there without a postal code.
        rows.getChildAt(1).findViewById(R.id.title).performClick();
        Intent editIntent = shadowOf(listScreen.get()).getNextStartedActivity();
        // The edit intent carries the database id of the second saved setting under "id".
        assertEquals(saved().get(1).getId(), editIntent.getIntExtra("id", -1));
        assertEquals(UserAddressActivity.class.getName(), editIntent.getComponent().getClassName());
        ActivityController<UserAddressActivity> editScreen = Robolectric.buildActivity(UserAddressActivity.class, editIntent).setup();
        UserAddressActivity edit = editScreen.get();
        assertEquals("09170000002", ((EditText) edit.findViewById(R.id.edt_mobile)).getText().toString());
        assertEquals(province, ((Spinner) edit.findViewById(R.id.spn_ostan)).getSelectedItem().toString());
        type(edit, R.id.edt_city, "Isfahan");
        editScreen.pause().resume();   // leaving mid-edit and coming back keeps the typing
        edit.findViewById(R.id.btn_edit).performClick();
        assertTrue(edit.isFinishing());
        // The stored value is a JSON object; the edited city lands under "city" and the province
        // under "state".
        JSONObject edited = new JSONObject(saved().get(1).getValue());
        assertEquals("Isfahan", edited.getString("city"));
        assertEquals(province, edited.getString("state"));

        // Delete the first one from its edit form, after the dialog's yes.
        listScreen.pause().resume();
        rows = rows(listScreen.get(), R.id.list_address);
        // The edit icon on a row opens the same form as a tap on its title.
        rows.getChildAt(0).findViewById(R.id.edit).performClick();
        UserAddressActivity delete = form(shadowOf(listScreen.get()).getNextStartedActivity());
        // Delete asks for confirmation first; nothing is removed until the positive button is
        // pressed.
        delete.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the dialog's callback posts, which includes finishing the form and
        // showing the toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(delete.isFinishing());
        assertEquals(app.getString(R.string.delete), ShadowToast.getTextOfLatestToast());
        // Only the edited address remains, so it now sits at index 0.
        assertEquals("Isfahan", new JSONObject(saved().get(0).getValue()).getString("city"));
    }

    /**
     * Sends one push through the receiver's action with all four extras, then idles the looper so
     * the message is stored before anything reads it.
     */
    private void push(String type, String title, String content, String data) {
        app.sendBroadcast(new Intent(PushReceiver.ACTION).putExtra("type", type).putExtra("title", title)
                .putExtra("content", content).putExtra("data", data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unread count straight from the message table, independent of any screen.
     */
    private int unread() {
        return store().getMessageDao().getUnreadCount();
    }

    /**
     * Row state is read from the background color of lin_raw; the cast fails if that background is
     * not a plain ColorDrawable.
     */
    private static int color(View row) {
        return ((ColorDrawable) row.findViewById(R.id.lin_raw).getBackground()).getColor();
    }

    @Test
    public void pushedMessagesAreKeptAndCountedOnHome() {
        push("HTML", "Welcome", "<p>Hello</p>", "");
        push("LINK", "Sale", "", "http://127.0.0.1/sale");
        // Both pushes arrive unread.
        assertEquals(2, unread());
        // Messages come back newest first, so the second push, "Sale", is at index 0.
        assertEquals("Sale", store().getMessageDao().getAllMessages().get(0).getTitle());
        Act_Main home = Robolectric.buildActivity(Act_Main.class).setup().get();
        // The home label is the unread-count format string filled with 2.
        assertEquals(app.getString(R.string.main_inbox_unread, 2), text(home.getWindow().getDecorView(), R.id.main_inbox));
    }

    @Test
    public void messagesAreMarkedOpenedSharedAndDeleted() {
        ActivityController<ActMsgInbox> empty = Robolectric.buildActivity(ActMsgInbox.class).setup();
        // An inbox with no messages shows its empty view.
        assertEquals(View.VISIBLE, empty.get().findViewById(R.id.empty_inbox).getVisibility());

        // The percent sign and the hash in this content are checked later to reach the web page
        // unchanged.
        push("HTML", "Welcome", "<p>Hello: 100% #1</p>", "");
        push("LINK", "Sale", "", "http://127.0.0.1/sale");
        Act_Main home = Robolectric.buildActivity(Act_Main.class).setup().get();
        Intent fromHome = opened(home, R.id.main_inbox);
        assertEquals(ActMsgInbox.class.getName(), fromHome.getComponent().getClassName());
        ActivityController<ActMsgInbox> inbox = Robolectric.buildActivity(ActMsgInbox.class, fromHome).setup();
        TextView badge = (TextView) inbox.get().findViewById(R.id.bar_txt_countbuy);
        // The badge shows the unread count as plain text.
        assertEquals("2", badge.getText().toString());
        RecyclerView rows = rows(inbox.get(), R.id.rv_msg);
        View sale = rows.getChildAt(0);
        assertEquals("Sale", text(sale, R.id.title));
        int unreadColor = app.getResources().getColor(R.color.inbox_unread);
        assertEquals(unreadColor, color(sale));
        assertEquals(unreadColor, color(rows.getChildAt(1)));

        // Opening a message marks it read and opens the screen for its type.
        sale.performClick();
        Intent link = shadowOf(inbox.get()).getNextStartedActivity();
        assertEquals(Act_Webview.class.getName(), link.getComponent().getClassName());
        // The flags must match exactly, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK, link.getFlags());
        WebView linkPage = (WebView) Robolectric.buildActivity(Act_Webview.class, link).setup().get().findViewById(R.id.webview);
        assertEquals("http://127.0.0.1/sale", shadowOf(linkPage).getLastLoadedUrl());
        // The row on screen turns white straight after the tap, with no new layout.
        assertEquals(Color.WHITE, color(sale));
        assertEquals(1, unread());
        inbox.pause().resume();
        // The badge updates only after the inbox is paused and resumed.
        assertEquals("1", badge.getText().toString());

        // Long press: share the link, then delete it; the unread row that takes its place stays marked.
        rows = rows(inbox.get(), R.id.rv_msg);
        sale = rows.getChildAt(0);
        // The long press must report that it was handled, and it shows the row's menu.
        assertTrue(sale.performLongClick());
        assertEquals(View.VISIBLE, sale.findViewById(R.id.show_menu).getVisibility());
        sale.findViewById(R.id.share).performClick();
        // Share goes through a chooser, so the started intent carries the real share intent under
        // EXTRA_INTENT.
        Intent shared = shadowOf(inbox.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, a newline, then the message's data, here the link.
        assertEquals("Sale\nhttp://127.0.0.1/sale", shared.getStringExtra(Intent.EXTRA_TEXT));
        // The menu closes once share is chosen.
        assertEquals(View.GONE, sale.findViewById(R.id.show_menu).getVisibility());
        sale.performLongClick();
        sale.findViewById(R.id.delete).performClick();
        rows = rows(inbox.get(), R.id.rv_msg);
        assertEquals(1, rows.getChildCount());
        View welcome = rows.getChildAt(0);
        assertEquals("Welcome", text(welcome, R.id.title));
        // After the delete, the remaining message keeps its unread color because it has not been
        // opened.
        assertEquals(unreadColor, color(welcome));

        welcome.performClick();
        Intent html = shadowOf(inbox.get()).getNextStartedActivity();
        assertEquals(ActViewMsg.class.getName(), html.getComponent().getClassName());
        WebView page = (WebView) Robolectric.buildActivity(ActViewMsg.class, html).setup().get().findViewById(R.id.webview);
        // HTML content is loaded with a base URL, wrapped in a body element.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<body><p>Hello: 100% #1</p></body>"));
        assertEquals(Color.WHITE, color(welcome));
        assertEquals(0, unread());
        inbox.pause().resume();
        // At zero unread, the badge is hidden rather than showing 0.
        assertEquals(View.GONE, badge.getVisibility());

        // A new message brings the badge back.
        push("HTML", "News", "<p>New</p>", "");
        inbox.pause().resume();
        // One new push brings the badge back, showing 1.
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void postProductAndCategoryMessagesOpenTheirScreensAndMenus() {
        // Built by hand and saved through MessageStore so that it carries a fixed send time, which
        // the date check below reads back.
        Message nowruz = new Message();
        nowruz.setType("HTML");
        nowruz.setTitle("Happy new year");
        nowruz.setContent("<p>Happy Nowruz</p>");
        nowruz.setData("");
        Calendar sentAt = Calendar.getInstance();
        // Calendar.getInstance uses the default time zone; the hour, minute and second are set
        // explicitly, and the date text below shows them as 12:0:0, with no zero padding.
        sentAt.set(2024, Calendar.MARCH, 20, 12, 0, 0);
        nowruz.setDate(sentAt.getTimeInMillis());
        new MessageStore(app).saveMessage(nowruz);
        push("POST_CAT", "Recipes", "", "2");
        push("PRD", "Silk scarf", "", "201");
        push("POST", "Saffron rice", "", "saffron-rice");
        Act_Main home = Robolectric.buildActivity(Act_Main.class).setup().get();
        ActMsgInbox inbox = Robolectric.buildActivity(ActMsgInbox.class, opened(home, R.id.main_inbox)).setup().get();
        RecyclerView rows = rows(inbox, R.id.rv_msg);
        // Rows run newest first, so the message saved by hand, the oldest, is at position 3, after
        // the three pushes in reverse order.
        assertEquals("12:0:0 - 1403/01/01", text(rows.getChildAt(3), R.id.date));

        // A post message whose data is no post id opens nothing; a product opens its screen.
        rows.getChildAt(0).performClick();
        // Row 0 is the last push, a POST whose data is not a numeric id, so no activity is
        // started.
        assertNull(shadowOf(inbox).getNextStartedActivity());
        rows.getChildAt(1).performClick();
        Intent product = shadowOf(inbox).getNextStartedActivity();
        assertEquals(Act_Pview.class.getName(), product.getComponent().getClassName());
        // The product's data string is passed on unchanged as the product id extra.
        assertEquals("201", product.getStringExtra(Act_Pview.EXTRA_PRODUCT_ID));
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK, product.getFlags());

        // A category's menu offers only delete; its row bound again to a post offers share.
        MessageAdapter.ViewHolder row = (MessageAdapter.ViewHolder) rows.findViewHolderForAdapterPosition(2);
        // Position 2 is the POST_CAT message; its menu hides share.
        row.itemView.performLongClick();
        assertEquals(View.GONE, row.shareButton.getVisibility());
        ((MessageAdapter) rows.getAdapter()).onBindViewHolder(row, 0);
        // Bound again to position 0, a POST message, the same holder shows share, so share
        // visibility is set on every bind.
        row.itemView.performLongClick();
        assertEquals(View.VISIBLE, row.shareButton.getVisibility());
    }
}
