/*
 * Builds the home screen. In onCreate the bar is coloured from saved settings, and each entry gets
 * the store's typeface and a click listener once. On every onResume, refreshEntries picks the
 * visible entries by the saved login flag and puts the unread message count, read from the session
 * database, into the inbox label. Subclasses swap the layout through getLayoutId; that layout must
 * contain every id looked up here, or the casts and calls fail.
 */
package com.mivanix.WCommerce;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import app.core.db.SessionStore;

import com.mivanix.SubDomain.Act_SubDomain;
import com.mivanix.address.ListAddressActivity;
import com.mivanix.aftab8.R;
import com.mivanix.message.ActMsgInbox;
import com.mivanix.blog.ActBlog;
import com.mivanix.modules.customcategory.Act.Act_CustomCat;
import com.valreria.setting.config.GoogleSettings;
import com.valreria.setting.features.FeatureFlags;
import com.valreria.setting.prefs.PrefStore;

/**
 * The home screen: the store's bar and an entry for each screen that opens from home.
 */
public class Act_Main extends AppCompatActivity {

    PrefStore prefs;

    /**
     * onCreate calls this before any findViewById, so an override decides which views exist.
     */
    int getLayoutId() {
        return R.layout.act_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        prefs = new PrefStore(this);
        findViewById(R.id.bar).setBackgroundColor(Color.parseColor("#" + prefs.getString("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        TextView title = (TextView) findViewById(R.id.bar_txt);
        title.setTextColor(Color.parseColor("#" + prefs.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        title.setTypeface(PrefStore.getTypeface(this));

        TextView changeStore = bindEntry(R.id.main_change_store, new MainEntryClickListener(this, Act_SubDomain.class));
        // The store switcher shows only when the multi-domain flag is on and the settings list at
        // least one sub-domain; otherwise it takes no space.
        changeStore.setVisibility(FeatureFlags.isEnabled("F-multi-domain")
                && new GoogleSettings(this).getSubDomains().length() > 0 ? View.VISIBLE : View.GONE);
        bindEntry(R.id.main_login, new MainEntryClickListener(this, Act_LoginCustomer.class));
        bindEntry(R.id.main_profile, new MainEntryClickListener(this, Act_EditCustomer.class));
        bindEntry(R.id.main_logout, new LogoutClickListener(this));
        bindEntry(R.id.main_cart, new MainEntryClickListener(this, Act_Cart.class));
        bindEntry(R.id.main_orders, new MainEntryClickListener(this, Act_Orders.class));
        bindEntry(R.id.main_blog, new MainEntryClickListener(this, ActBlog.class));
        bindEntry(R.id.main_addresses, new MainEntryClickListener(this, ListAddressActivity.class));
        bindEntry(R.id.main_inbox, new MainEntryClickListener(this, ActMsgInbox.class));
        bindEntry(R.id.main_categories, new MainEntryClickListener(this, Act_CustomCat.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so logging in or out elsewhere, or reading
        // messages, shows up here without recreating the screen.
        refreshEntries();
    }

    /** Shows the entries that fit whether a customer is logged in, and the unread messages. */
    final void refreshEntries() {
        boolean loggedIn = prefs.getBoolean("pref_islogin2", PrefStore.DEFAULT_IS_LOGIN);
        findViewById(R.id.main_login).setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        findViewById(R.id.main_profile).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        findViewById(R.id.main_logout).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        findViewById(R.id.main_orders).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        // The session database is opened only for the unread count and closed right after; the
        // count must be read between open and close.
        SessionStore store = new SessionStore(this);
        store.open();
        int unread = store.getMessageDao().getUnreadCount();
        store.close();
        ((TextView) findViewById(R.id.main_inbox)).setText(getString(R.string.main_inbox_unread, unread));
    }

    /**
     * Applies the typeface and listener, and returns the view so a caller can change it further,
     * as the store switcher's visibility is.
     */
    private TextView bindEntry(int id, View.OnClickListener listener) {
        TextView entry = (TextView) findViewById(id);
        entry.setTypeface(PrefStore.getTypeface(this));
        entry.setOnClickListener(listener);
        return entry;
    }
}
