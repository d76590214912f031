/*
 * Shows the message inbox: a list of stored messages and a toolbar badge with the unread count.
 * onCreate sets the layout direction, fonts and status bar color, then must run initViews before
 * applyColors, setListeners, refreshList and updateBadge, because those read the fields initViews
 * fills. Each list or badge read opens a SessionStore, goes through its message DAO and closes it
 * again. onResume repeats both reads, so changes made while a message or link was open show on
 * return. The adapter built in refreshList attaches the per-row listeners that mark, open, share
 * and delete messages.
 */
package com.mivanix.message;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.core.db.SessionStore;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.CircularTextView;
import com.valreria.setting.coustom.LayoutHelper;
import com.valreria.setting.prefs.PrefStore;

import java.util.ArrayList;

public class ActMsgInbox extends AppCompatActivity {
    Typeface typeface;
    Typeface iconTypeface;
    RecyclerView messageList;
    TextView buyText;
    /**
     * The toolbar badge with the unread count.
     */
    public CircularTextView badgeView;
    LinearLayout backLayout;
    LinearLayout emptyLayout;
    PrefStore settings;

    TextView backText;
    TextView backIcon;
    RelativeLayout toolbar;
    /**
     * Static, so the last count read is visible without a reference to this screen; in this code
     * only updateBadge assigns it.
     */
    public static int unreadCount;

    /**
     * Every view used later is looked up here, and both typefaces must already be loaded, as
     * onCreate does before calling this.
     */
    private void initViews() {
        backText = (TextView) findViewById(R.id.bar_txt_back);
        backText.setTypeface(typeface);
        backIcon = (TextView) findViewById(R.id.bar_img_back);
        backIcon.setTypeface(iconTypeface);
        toolbar = (RelativeLayout) findViewById(R.id.bar);
        messageList = (RecyclerView) findViewById(R.id.rv_msg);
        buyText = (TextView) findViewById(R.id.bar_txt_buy);
        buyText.setTypeface(iconTypeface);
        badgeView = (CircularTextView) findViewById(R.id.bar_txt_countbuy);
        badgeView.setStrokeWidth(2);
        badgeView.setSolidColor("#ffffff");
        badgeView.setTypeface(typeface);

        backLayout = (LinearLayout) findViewById(R.id.bar_rl_back);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_inbox);

        TextView icon = (TextView) findViewById(R.id.empty_inbox_ic);
        TextView emptyText = (TextView) findViewById(R.id.empty_inbox_text);
        icon.setTypeface(iconTypeface);
        emptyText.setTypeface(typeface);

    }

    private void setListeners() {


        backLayout.setOnClickListener(new InboxBackListener(this));
    }

    private void applyColors() {
        // Stored colors are hex digits without a leading hash, so one is prepended: the default
        // "f5363e" becomes "#f5363e". A stored value Color.parseColor cannot read throws
        // IllegalArgumentException.
        toolbar.setBackgroundColor(Color.parseColor('#' + settings.getString("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        backText.setTextColor(Color.parseColor('#' + settings.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        backIcon.setTextColor(Color.parseColor('#' + settings.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        toolbar.setBackgroundColor(Color.parseColor('#' + settings.getString("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        badgeView.setTextColor(Color.parseColor('#' + settings.getString("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        // The badge inverts the bar colors: bar background for its text and stroke, bar text color
        // for its fill. These setters take the hash string itself, not a parsed int.
        badgeView.setStrokeColor('#' + settings.getString("COLOR_GENERAL_ACTIONBAR_BG", "f5363e"));
        badgeView.setSolidColor('#' + settings.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff"));
        badgeView.setStrokeColor('#' + settings.getString("COLOR_GENERAL_ACTIONBAR_BG", "f5363e"));
        buyText.setTextColor(Color.parseColor('#' + settings.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));

    }


    /**
     * The badge is hidden while the count is zero and shown again once it rises.
     */
    public void updateBadge() {
        SessionStore session = null;
        session = new SessionStore(this);

        // The session stays open only for the count query. Example: a count of 3 shows "3" on the
        // badge.
        session.open();
        unreadCount = session.getMessageDao().getUnreadCount();
        if(unreadCount!=0) {
            badgeView.setText(unreadCount + "");
            badgeView.setVisibility(View.VISIBLE);
        }else
        {
            badgeView.setVisibility(View.GONE);
        }
        session.close();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_msg_inbox);
        LayoutHelper rtlController = new LayoutHelper(this);
        rtlController.apply();
        typeface = PrefStore.getTypeface(getApplicationContext());
        iconTypeface = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
        settings = new PrefStore(getApplicationContext());


        // Coloring the status bar needs API 21; older devices keep the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor('#' + settings.getString("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }

        getWindow().getDecorView().setLayoutDirection(rtlController.getLayoutDirection());
        initViews();
        applyColors();
        setListeners();
        refreshList();
        updateBadge();
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and whenever the user comes back, for example from ActViewMsg, so
        // the list is rebuilt with current read states and deletions.
        refreshList();
        updateBadge();
        super.onResume();
    }

    /**
     * The session is closed before returning, so the caller holds whatever list getAllMessages
     * produced, with no open connection.
     */
    public ArrayList<Message> loadMessages() {
        SessionStore session = null;
        session = new SessionStore(this);

        session.open();
        ArrayList<Message> messages = session.getMessageDao().getAllMessages();
        session.close();

        return messages;

    }

    public void refreshList() {
        // An empty store hides the list, shows the empty-state layout and shows a short toast on
        // every refresh, including each resume. Otherwise a new layout manager and a new adapter
        // replace the old ones. The adapter gets its list from a second read, and row deletions
        // edit that list.
        if (loadMessages().size() != 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            MessageAdapter rvAdapter = new MessageAdapter(loadMessages(), this);
            messageList.setLayoutManager(linearLayoutManager);
            messageList.setAdapter(rvAdapter);
            messageList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            messageList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            Toast.makeText(this, "هیچ پیامی برای نمایش وجود ندارد.", Toast.LENGTH_SHORT).show();
        }

    }
}
