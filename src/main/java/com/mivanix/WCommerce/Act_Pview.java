/*
 * Shows one store product: onCreate reads the product id from its intent and sends a PostRequest
 * for it with a PviewLoadCallback. showProduct then fills the texts, pages and variation list,
 * enables the add button and starts the slide show. startSlide runs a Timer whose PviewSlideTask
 * fires every SLIDE_PERIOD on the timer's own thread and posts a PviewSlideRunnable through the
 * handler made with the activity. The cart is a JSON array string kept under pref_jsonbuy in
 * PrefStore. addToCart rewrites that array and showCartCount sums its quantities for the badge.
 * onDestroy cancels the timer.
 */
package com.mivanix.WCommerce;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.rey.material.widget.ProgressView;
import com.valreria.setting.adapter.VariationAdapter;
import com.valreria.setting.api.PostRequest;
import com.valreria.setting.api.WebServiceApi;
import com.valreria.setting.coustom.CircularTextView;
import com.valreria.setting.coustom.LayoutHelper;
import com.valreria.setting.model.Product;
import com.valreria.setting.prefs.PrefStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.core.recycler.RecyclerItemClickListener;
import ui.reveal.CircleReveal;

/**
 * One product of the store, loaded by its id (EXTRA_PRODUCT_ID, a String): its images in a pager
 * that moves on by itself, its name, price and text, its variations when it has them, and a
 * button that puts it into the cart (pref_jsonbuy).
 */
public class Act_Pview extends AppCompatActivity {

    public static final String EXTRA_MODE = "ext_mode";
    /**
     * onCreate reads this extra with getStringExtra, so callers must put the id as a String; an id
     * put as a number reads back as null.
     */
    public static final String EXTRA_PRODUCT_ID = "ext_product_id";
    /** Milliseconds each image of the slide show stays up. */
    static final long SLIDE_PERIOD = 3000L;

    /**
     * Null until showProduct sets it. addToCart reads its id, name and price, and the add button
     * is only enabled in showProduct, after this is set.
     */
    Product product;
    /** The image URLs the pager shows. */
    List<String> pages = new ArrayList<>();
    int currentPage = 0;
    ViewPager pager;
    View animatedView;
    /**
     * Made together with the activity on the main thread, so anything the timer thread posts here
     * runs where views may be changed.
     */
    final Handler handler = new Handler();
    /**
     * Null until the first startSlide. Each startSlide cancels the old timer before making a new
     * one, so only one timer moves the pager.
     */
    Timer slideTimer;

    PrefStore preferences;
    ProgressView progressView;
    View progressLayout;
    TextView nameText, priceText, descriptionText, cartText;
    CircularTextView cartCount;
    RecyclerView variationList;
    VariationAdapter variationAdapter;
    Button addButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new PrefStore(this);
        setContentView(R.layout.act_pview);
        getWindow().getDecorView().setLayoutDirection(new LayoutHelper(this).getLayoutDirection());

        // The stored colours are hex digits without the '#', so one is put in front; the literal
        // defaults apply when the key is missing. A stored value that is not a valid colour makes
        // Color.parseColor throw.
        findViewById(R.id.bar).setBackgroundColor(Color.parseColor("#" + preferences.getString("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        int barText = Color.parseColor("#" + preferences.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff"));
        // The back label and the cart label share the bar text colour and the text typeface; the
        // back icon just below gets the same colour with the icon typeface.
        for (int id : new int[]{R.id.bar_txt_back, R.id.pview_txt_cart}) {
            ((TextView) findViewById(id)).setTextColor(barText);
            ((TextView) findViewById(id)).setTypeface(PrefStore.getTypeface(this));
        }
        ((TextView) findViewById(R.id.bar_img_back)).setTextColor(barText);
        ((TextView) findViewById(R.id.bar_img_back)).setTypeface(PrefStore.getIconTypeface(this));
        findViewById(R.id.bar_rl_back).setOnClickListener(new PviewBackListener(this));
        cartText = (TextView) findViewById(R.id.pview_txt_cart);
        cartCount = (CircularTextView) findViewById(R.id.pview_txt_cartcount);
        cartCount.setStrokeWidth(2);
        cartCount.setSolidColor("#ffffff");
        // Runs before the product request, so the badge shows the stored cart while the product
        // loads; it needs cartCount assigned just above.
        showCartCount();

        pager = (ViewPager) findViewById(R.id.pview_pager);
        pager.setAdapter(new PviewPagerAdapter(this));
        animatedView = findViewById(R.id.pview_img_slide);
        ((TextView) animatedView).setTypeface(PrefStore.getIconTypeface(this));
        animatedView.setOnClickListener(new PviewAnimateClickListener(this));

        nameText = (TextView) findViewById(R.id.pview_txt_name);
        priceText = (TextView) findViewById(R.id.pview_txt_price);
        descriptionText = (TextView) findViewById(R.id.pview_txt_des);
        for (TextView text : new TextView[]{nameText, priceText, descriptionText, (TextView) findViewById(R.id.pview_txt_variation)}) {
            text.setTypeface(PrefStore.getTypeface(this));
        }
        variationList = (RecyclerView) findViewById(R.id.pview_recy_variation);
        variationList.setLayoutManager(new LinearLayoutManager(this));
        // Taps on variation rows reach PviewVariationClickListener. The list has no adapter until
        // showProduct finds variations, and a product without variations never gets one.
        variationList.addOnItemTouchListener(new RecyclerItemClickListener(this, new PviewVariationClickListener(this)));
        addButton = (Button) findViewById(R.id.pview_btn_addcart);
        addButton.setTypeface(PrefStore.getTypeface(this));
        addButton.setOnClickListener(new PviewAddCartListener(this));

        progressLayout = findViewById(R.id.pview_rl_progress);
        progressView = (ProgressView) findViewById(R.id.pview_pview);
        progressView.start();
        // The id extra goes straight into the product URL; if it is missing, null is passed.
        PostRequest request = new PostRequest(this, WebServiceApi.getProductUrl(this, getIntent().getStringExtra(EXTRA_PRODUCT_ID)));
        request.setCallback(new PviewLoadCallback(this));
        request.execute();
    }

    /** Fills the screen with the loaded product and starts the slide show. */
    final void showProduct(Product loaded) {
        product = loaded;
        nameText.setText(product.getName());
        priceText.setText(Product.formatPrice(product.getPrice(), this));
        descriptionText.setText(Html.fromHtml(product.getDescription()));
        // addAll appends to pages, and the adapter is then told its data changed so the pager
        // takes up the new images.
        pages.addAll(product.getImages());
        pager.getAdapter().notifyDataSetChanged();
        // The adapter and the variation heading are set up only with at least one variation.
        // Otherwise variationAdapter stays null, which addToCart treats as an empty variation
        // slug.
        if (product.getVariations().size() > 0) {
            variationAdapter = new VariationAdapter(this, R.layout.cell_variation, product.getVariations());
            variationList.setAdapter(variationAdapter);
            findViewById(R.id.pview_txt_variation).setVisibility(View.VISIBLE);
        }
        addButton.setEnabled(true);
        // The slide show starts here, once pages hold the product's images.
        startSlide();
    }

    /** Starts the slide show again from the image after the one shown. */
    final void startSlide() {
        // Cancelling first keeps a second call from leaving two timers that both move the pager.
        if (slideTimer != null) {
            slideTimer.cancel();
        }
        slideTimer = new Timer();
        // The first tick comes after one full period, then one every period: with 3000 ms the
        // ticks fall at 3 s, 6 s, 9 s and so on.
        slideTimer.schedule(new PviewSlideTask(this), SLIDE_PERIOD, SLIDE_PERIOD);
    }

    /**
     * Puts the product (with the chosen variation, if any) into the cart, one more of it when it is
     * there already, and flies its image to the cart.
     */
    final void addToCart() {
        // The empty slug stands for no variation, so repeated adds of a product without variations
        // match the same line.
        String variation = variationAdapter == null ? "" : variationAdapter.selectedSlug;
        try {
            // A missing pref is read as an empty cart; each element is one cart line with
            // product_id, variation, name, price and quantity.
            JSONArray cart = new JSONArray(preferences.getString("pref_jsonbuy", "[]"));
            JSONObject line = null;
            // The loop does not break, so if two lines match, the last one is used. A match needs
            // both the id and the slug: product 7 with slugs red and blue gives two separate
            // lines.
            for (int i = 0; i < cart.length(); i++) {
                JSONObject item = cart.getJSONObject(i);
                if (item.getInt("product_id") == product.getId() && item.getString("variation").equals(variation)) {
                    line = item;
                }
            }
            // A new line starts at quantity 0 so the shared increment below makes it 1; an
            // existing line at 2 goes to 3.
            if (line == null) {
                line = new JSONObject().put("product_id", product.getId()).put("variation", variation)
                        .put("name", product.getName()).put("price", product.getPrice()).put("quantity", 0);
                cart.put(line);
            }
            line.put("quantity", line.getInt("quantity") + 1);
            // line is an element of cart itself, so the increment is already in the array written
            // back here.
            preferences.putString("pref_jsonbuy", cart.toString());
        } catch (JSONException e) {
            // A stored cart whose elements lack these keys or types ends in a crash here instead
            // of being reset.
            throw new IllegalStateException("the cart is not a list of cart lines", e);
        }
        // The CircleReveal uses the pager as the hidden view and the cart label as the source,
        // with PviewCartAnimListener as its listener.
        new CircleReveal().withActivity(this).setHiddenView(pager).setSourceView(cartText)
                .setListener(new PviewCartAnimListener(this)).start();
    }

    /** Shows how many items the cart holds. */
    final void showCartCount() {
        // The badge counts items, not lines: lines with quantities 2 and 1 give 3.
        int count = 0;
        try {
            JSONArray cart = new JSONArray(preferences.getString("pref_jsonbuy", "[]"));
            for (int i = 0; i < cart.length(); i++) {
                count += cart.getJSONObject(i).getInt("quantity");
            }
        } catch (JSONException e) {
            throw new IllegalStateException("the cart is not a list of cart lines", e);
        }
        cartCount.setText(String.valueOf(count));
        // At zero the badge is removed from layout rather than showing 0.
        cartCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Stops ticks that would otherwise keep posting slide moves after the activity is gone.
        if (slideTimer != null) {
            slideTimer.cancel();
        }
        super.onDestroy();
    }

    /** One tick of the slide show, on the timer's thread: it hands the move to the main thread. */
    static class PviewSlideTask extends TimerTask {

        final Act_Pview owner;

        PviewSlideTask(Act_Pview owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // Runs on the timer's thread, so it only posts; it never touches a view itself.
            owner.handler.post(new PviewSlideRunnable(this));
        }
    }
}
