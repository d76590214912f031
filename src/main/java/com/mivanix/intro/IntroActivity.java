/*
 * Steps through IntroStore's pages one tap at a time, showing each page's title, text and optional
 * image. The page index starts at 0 and only grows. After the last page the store is marked as
 * shown and the screen finishes with RESULT_OK.
 */
package com.mivanix.intro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivanix.aftab8.R;
import com.valreria.setting.prefs.PrefStore;

import org.json.JSONObject;

/**
 * Shows the store's intro pages one after another; the last one closes the intro for good.
 */
public class IntroActivity extends AppCompatActivity {

    IntroStore store;
    /**
     * Index into store.items of the page now on screen.
     */
    int page;
    TextView titleText;
    TextView bodyText;
    TextView nextButton;
    ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_intro);
        store = new IntroStore(this);
        titleText = (TextView) findViewById(R.id.intro_title);
        bodyText = (TextView) findViewById(R.id.intro_text);
        nextButton = (TextView) findViewById(R.id.intro_next);
        image = (ImageView) findViewById(R.id.intro_img);
        titleText.setTypeface(PrefStore.getTypeface(this));
        bodyText.setTypeface(PrefStore.getTypeface(this));
        nextButton.setOnClickListener(new IntroNextClickListener(this));
        showPage();
    }

    final void showPage() {
        JSONObject item = store.items.get(page);
        titleText.setText(item.optString("title"));
        bodyText.setText(item.optString("text"));
        if (!item.optString("image").isEmpty()) {
            Glide.with(this).load(item.optString("image")).into(image);
        }
    }

    final void next() {
        // With 3 pages, taps on pages 0 and 1 advance; the tap on page 2 ends the intro.
        if (page + 1 < store.items.size()) {
            page++;
            showPage();
        } else {
            // Marking before finishing makes IntroStore.isAvailable return false from then on.
            store.setShown();
            setResult(RESULT_OK);
            finish();
        }
    }
}
