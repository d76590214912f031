/*
 * Shows one message full screen, started for HTML messages from the inbox. The "title" extra goes
 * into a text view, and the "content" extra goes into a WebView after HtmlTemplate wraps it in a
 * styled right-to-left page. onCreate applies the layout helper, sets the content view, and loads
 * fonts and settings. It then runs initViews before populate, because populate reads those fields.
 * Nothing is read from the database here, since the row tap marks the message read before starting
 * this screen.
 */
package com.mivanix.message;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanix.Api.HtmlTemplate;
import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LayoutHelper;
import com.valreria.setting.prefs.PrefStore;

public class ActViewMsg extends AppCompatActivity {

    WebView contentView;
    TextView titleText;
    Typeface typeface;
    Typeface iconTypeface;

    PrefStore settings;

    TextView backText;
    TextView backIcon;
    RelativeLayout toolbar;

    /**
     * Only finds views and sets the two toolbar fonts; the title font is set later in populate.
     */
    private void initViews() {
        backText = (TextView) findViewById(R.id.bar_txt_back);
        backText.setTypeface(typeface);
        backIcon = (TextView) findViewById(R.id.bar_img_back);
        backIcon.setTypeface(iconTypeface);
        toolbar = (RelativeLayout) findViewById(R.id.bar);
        titleText = (TextView) findViewById(R.id.title);
        contentView = (WebView) findViewById(R.id.webview);


    }

    private void populate() {
        // Uses the same hash-prefixed stored colors as the inbox toolbar, so a stored value that
        // cannot be parsed throws here too.
        toolbar.setBackgroundColor(Color.parseColor('#' + settings.getString("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        backText.setTextColor(Color.parseColor('#' + settings.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        backIcon.setTextColor(Color.parseColor('#' + settings.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));

        // With utf-8 set here and in loadDataWithBaseURL, non-Latin message text renders correctly.
        contentView.getSettings().setDefaultTextEncodingName("utf-8");
        // A missing "title" extra leaves the title empty.
        titleText.setText(getIntent().getStringExtra("title"));
        titleText.setTypeface(typeface);
        // Wrap the message body in the app's HTML page before showing it
        String html = HtmlTemplate.buildStyledHtml(LayoutHelper.DIRECTION_RTL, PrefStore.getFontName(getBaseContext()), getIntent().getStringExtra("content"), "15");
        // With a null base URL the page resolves against about:blank, so relative links or images
        // in the message content have nothing to load from.
        contentView.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "UTF-8", null);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        LayoutHelper rtlController = new LayoutHelper(this);
        rtlController.apply();
        setContentView(R.layout.act_view_msg);
        getWindow().getDecorView().setLayoutDirection(rtlController.getLayoutDirection());
        typeface = PrefStore.getTypeface(getApplicationContext());
        iconTypeface = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
        settings = new PrefStore(getApplicationContext());
        initViews();
        populate();
    }
}
