/*
 * Screen that lists the user's saved addresses and opens the address form for adding one. Rows are
 * read from the session database as AppSetting records of type user-address and handed to
 * AddressAdapter, together with the listener for record rows. The list is rebuilt in onCreate and
 * again on every resume, so changes made in the form show when the user returns. On first launch
 * it therefore loads twice.
 */
package com.mivanix.address;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.db.SessionStore;
import app.core.db.model.AppSetting;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LayoutHelper;
import com.valreria.setting.prefs.PrefStore;

import java.util.List;

public class ListAddressActivity extends AppCompatActivity {
    public static String JSON_KEY = "jsonvalue";
    public static String KEY = "key";
    public static String ID_KEY = "id";
    //top bar
    RelativeLayout barLayout;
    LinearLayout backLayout;
    TextView backText, backIcon;
    RecyclerView addressList;
    TextView titleView, labelView, addButton;
    Typeface appFont, iconFont;

    PrefStore preferences;
    LayoutHelper settingsManager;
    Context context;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_list_address);
        settingsManager = new LayoutHelper(this);
        context = settingsManager.getContext();
        preferences = new PrefStore(context);
        getWindow().getDecorView().setLayoutDirection(settingsManager.getLayoutDirection());
        // A status bar colour needs API 21; older devices keep the theme colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The stored colour is kept as hex digits without the '#', for example f53600 when
            // nothing is stored.
            window.setStatusBarColor(Color.parseColor("#" + preferences.getString("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }
        // Views must be bound first, because the listener, colour and refresh steps all use the
        // fields set here.
        bindViews();
        bindListeners();
        applyActionBarColors();
        refresh();
    }

    private void applyActionBarColors() {
        barLayout.setBackgroundColor(Color.parseColor("#" + preferences.getString("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        backText.setTextColor(Color.parseColor("#" + preferences.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        backIcon.setTextColor(Color.parseColor("#" + preferences.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));

    }

    /**
     * Refreshing here picks up records that the form added, edited or deleted before it closed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refresh();

    }

    public void bindViews() {
        // The icon font goes on the add and back icon views, and the app font goes on the text
        // views.
        appFont = PrefStore.getTypeface(getBaseContext());
        iconFont = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
        addressList = (RecyclerView) findViewById(R.id.list_address);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setTypeface(appFont);
        addButton = (TextView) findViewById(R.id.img_add);
        addButton.setTypeface(iconFont);
        barLayout = (RelativeLayout) findViewById(R.id.bar);
        backText = (TextView) findViewById(R.id.bar_txt_back);
        backText.setTypeface(appFont);

        labelView = (TextView) findViewById(R.id.label);
        labelView.setTypeface(appFont);

        backLayout = (LinearLayout) findViewById(R.id.bar_rl_back);

        backIcon = (TextView) findViewById(R.id.bar_img_back);
        backIcon.setTypeface(iconFont);
    }

    public void bindListeners() {
        // The title and the add button open the same empty form through two separate but identical
        // handlers.
        titleView.setOnClickListener(new TitleClickListener(this));
        addButton.setOnClickListener(new AddClickListener(this));
        backLayout.setOnClickListener(new BackClickListener(this));
    }

    /** Lists the saved addresses, followed by the row that adds one. */
    public void refresh() {
        // The store is opened just for this one query and closed before the rows are used.
        SessionStore store = new SessionStore(context);
        store.open();
        List<AppSetting> rows = store.getDao().list("user-address");
        store.close();
        addressList.setLayoutManager(new LinearLayoutManager(context));
        // A fresh adapter replaces the old one each time, and record rows get an
        // EditAddressListener bound to this activity.
        addressList.setAdapter(new AddressAdapter(rows, context, this, new EditAddressListener(this)));
    }
}
