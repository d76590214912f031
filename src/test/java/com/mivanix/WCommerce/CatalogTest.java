/*
 * Drives the catalogue screens under Robolectric, from the category lists to the product list, its
 * filter, the product view and the cart. Each test writes a TestStore base_url into the "pref"
 * preferences and sometimes runs the start-up sync first. It then builds an activity, acts on its
 * views, and follows each started intent into the next screen, which it builds from that intent.
 * Every wait goes through TestStore.await, which keeps polling while the condition is false or the
 * value is null. Product views are kept in a list and torn down after each test, and
 * TestStore.settle also runs after each test.
 */
package com.mivanix.WCommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mivanix.Api.SyncTask;
import com.mivanix.Schema.ActHandleScheme;
import com.mivanix.aftab8.R;
import com.mivanix.modules.customcategory.Act.Act_CustomCat;
import com.valreria.filter.Act.Act_Filter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.categories.cache.CategoryCache;
import app.core.nav.Navigator;
import app.request.ProductQuery;
import app.request.TestStore;

/** Categories, the product list and its filter, the product view and the cart, against the stand-in store. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences the app writes: tests put settings in here and read the cart back from
     * it.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("pref", Context.MODE_PRIVATE);

    @Before
    public void pointAtTheStore() throws Exception {
        // commit() writes synchronously, so base_url is in place before the test body builds any
        // screen or runs the sync.
        prefs.edit().putString("base_url", TestStore.url()).commit();
    }

    /** The start-up sync, as the splash screen runs it: settings, custom categories, product categories. */
    private void sync() throws Exception {
        // Only onComplete sets this flag. An error leaves it false, so the await below polls until
        // its limit instead of passing.
        AtomicBoolean done = new AtomicBoolean();
        SyncTask sync = new SyncTask(app);
        sync.setListener(new SyncTask.SyncListener() {
            @Override public void onComplete(int result) { done.set(true); }
            @Override public void onError(Exception error) { }
        });
        sync.run();
        // Waits for two things: the listener's completion and is_sync_cats turning false. The
        // default of true means a key that was never written still counts as not synced.
        TestStore.await(() -> done.get() && !prefs.getBoolean("is_sync_cats", true));
    }

    private static Intent opened(Activity from, Class<?> screen) throws Exception {
        // getNextStartedActivity removes the intent it returns. Each call therefore checks the
        // next screen opened after the one already taken, and the returned intent can be handed to
        // buildActivity.
        Intent next = TestStore.await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The row of the list whose text view shows the text, once the list shows it. */
    private static View row(RecyclerView list, int textId, String text) throws Exception {
        // Returning null keeps await polling until the adapter has bound the row. Only rows
        // attached as children are searched, so a row scrolled off screen is never found.
        return TestStore.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Assumes every child row has a TextView with textId. A row without one throws
                // instead of being skipped.
                if (((TextView) list.getChildAt(i).findViewById(textId)).getText().toString().equals(text)) {
                    return list.getChildAt(i);
                }
            }
            return null;
        });
    }

    /**
     * Sends a down and an up at the child's centre, in the parent's coordinates, so the list's own
     * touch handling sees a tap. For example, a child at x 0 with width 300 is tapped at x 150.
     * The up comes 50 ms after the down, so it stays a short tap.
     */
    static void tap(View parent, View child) {
        float x = child.getX() + child.getWidth() / 2f;
        float y = child.getY() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.bar_txt_cat)).getText().toString();
    }

    @After
    public void settle() throws Exception {
        TestStore.settle();
    }

    @Test
    public void customCategoriesGoDownAndUpAndOpenTheProductsOfALeaf() throws Exception {
        sync();
        Act_Main home = Robolectric.buildActivity(Act_Main.class).setup().get();
        home.findViewById(R.id.main_categories).performClick();
        // The custom category screen is built from the intent the home button started, not from a
        // fresh intent.
        Act_CustomCat screen = Robolectric.buildActivity(Act_CustomCat.class, opened(home, Act_CustomCat.class)).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.customcat_recycl);
        // Tapping a parent row replaces the list with its children. "Shoes" is only found once
        // that new level is bound.
        tap(list, row(list, R.id.cell_customcat_txt, "Clothing (Pushak)"));
        tap(list, row(list, R.id.cell_customcat_txt, "Shoes"));
        // After opening a leaf, the bar still shows the parent's name, because the screen stays on
        // that level.
        assertEquals("Clothing (Pushak)", title(screen));
        assertEquals("shoes", new ProductQuery(opened(screen, Act_Plist.class).getStringExtra(Act_Plist.EXTRA_QUERY)).catSlug);
        // The first back goes up one level to the top categories, where the bar returns to the
        // default title. Only the second back, at the top, finishes the screen.
        screen.onBackPressed();
        row(list, R.id.cell_customcat_txt, "Home (Khaneh)");
        assertEquals(app.getString(R.string.title_act_pcat), title(screen));
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anHttpsStoreGetsItsCategoryImagesOverHttps() throws Exception {
        // An https base_url and a cached custom category whose image URL is http. The test expects
        // the cache to hold the image URL with the https scheme once the screen has been set up.
        prefs.edit().putString("base_url", "https://shop.example").putString("pref_custome_cat", "{\"product_categories\":[{\"id\":1,"
                + "\"name\":\"Tea\",\"slug\":\"tea\",\"parent\":0,\"description\":\"\",\"display\":\"default\","
                + "\"image\":\"http://shop.example/img/http-tea.jpg\",\"count\":1,\"order\":1}]}").commit();
        Robolectric.buildActivity(Act_CustomCat.class).setup();
        CategoryCache shown = new CategoryCache(app);
        shown.open();
        // "parent = 0" is the selection that CategoryCache.getCategories takes, here the top-level
        // rows.
        assertEquals("https://shop.example/img/http-tea.jpg", shown.getCategories("parent = 0").get(0).getImage());
    }

    @Test
    public void productCategoriesWaitForTheSyncThenGoDownAndUp() throws Exception {
        // No sync has run, so there are no custom categories. The screen is expected to open the
        // product categories screen and finish itself.
        Act_CustomCat custom = Robolectric.buildActivity(Act_CustomCat.class).setup().get();
        Act_Pcat screen = Robolectric.buildActivity(Act_Pcat.class, opened(custom, Act_Pcat.class)).setup().get();
        assertTrue(custom.isFinishing());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.pcat_recycl);
        // Before the sync the list is empty and a dialog is showing. The dialog is expected to be
        // gone once the sync has filled the list.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        sync();
        row(list, R.id.cell_pcat_txt, "Clothing (Pushak)").performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The row's "all" control opens the products of that category itself, while a click on a
        // leaf row opens that leaf's products.
        row(list, R.id.cell_pcat_txt, "Scarves (Rusari)").findViewById(R.id.cell_pcat_all).performClick();
        assertEquals("scarves", new ProductQuery(opened(screen, Act_Plist.class).getStringExtra(Act_Plist.EXTRA_QUERY)).catSlug);
        row(list, R.id.cell_pcat_txt, "Shoes").performClick();
        assertEquals("shoes", new ProductQuery(opened(screen, Act_Plist.class).getStringExtra(Act_Plist.EXTRA_QUERY)).catSlug);
        assertEquals("Clothing (Pushak)", title(screen));
        screen.findViewById(R.id.bar_rl_back).performClick();
        row(list, R.id.cell_pcat_txt, "Home (Khaneh)");
        assertEquals(app.getString(R.string.title_act_pcat), title(screen));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void gridThemeShowsBothCategoryScreensAsCells() throws Exception {
        // TestStore.start with a setting gives a new store URL. The rows below are looked up by
        // the grid cell's text id, so a list layout would leave row() waiting.
        prefs.edit().putString("base_url", TestStore.start("category_them=\"2\"")).commit();
        sync();
        Act_CustomCat custom = Robolectric.buildActivity(Act_CustomCat.class).setup().get();
        RecyclerView cells = (RecyclerView) custom.findViewById(R.id.customcat_recycl);
        tap(cells, row(cells, R.id.cell_cat_t2_txt, "Home (Khaneh)"));
        row(cells, R.id.cell_cat_t2_txt, "Carpets (Farsh)");
        // The product categories screen is built directly, without an intent from the custom
        // screen.
        Act_Pcat pcat = Robolectric.buildActivity(Act_Pcat.class).setup().get();
        RecyclerView grid = (RecyclerView) pcat.findViewById(R.id.pcat_recycl);
        row(grid, R.id.cell_pcat_txt, "Home (Khaneh)").performClick();
        row(grid, R.id.cell_pcat_txt, "Kitchen");
    }

    /** The filter screen the list opens, once the store's features are in it. */
    private Act_Filter openFilter(Act_Plist list, Intent[] request) throws Exception {
        list.findViewById(R.id.plist_btn_filter).performClick();
        request[0] = opened(list, Act_Filter.class);
        assertEquals("shoes", request[0].getStringExtra(Act_Filter.EXTRA_SLUG));
        Act_Filter filter = Robolectric.buildActivity(Act_Filter.class, request[0]).setup().get();
        RecyclerView features = (RecyclerView) filter.findViewById(R.id.m_filter_recy_feature);
        // Waits for the adapter and exactly three feature rows. That is how many features the
        // store gives for "shoes" here.
        TestStore.await(() -> features.getAdapter() != null && features.getChildCount() == 3);
        return filter;
    }

    /**
     * The filter must finish with result code 1. Its result intent is passed to the list against
     * the original request, and the returned "data" extra is the filter JSON the list received.
     */
    private static String apply(Act_Plist list, Act_Filter filter, Intent request) {
        filter.findViewById(R.id.m_filter_btn_filter).performClick();
        assertTrue(filter.isFinishing());
        assertEquals(1, shadowOf(filter).getResultCode());
        shadowOf(list).receiveResult(request, 1, shadowOf(filter).getResultIntent());
        return shadowOf(filter).getResultIntent().getStringExtra("data");
    }

    @Test
    public void productListPagesAndIsFiltered() throws Exception {
        ProductQuery shoes = new ProductQuery();
        shoes.catSlug = "shoes";
        Act_Main home = Robolectric.buildActivity(Act_Main.class).setup().get();
        new Navigator(home).openProductList(shoes);
        Act_Plist list = Robolectric.buildActivity(Act_Plist.class, opened(home, Act_Plist.class)).setup().get();
        // The first page holds 10 products. Scrolling to the last of them loads a second page,
        // which brings the total to 13.
        TestStore.await(() -> list.products.size() == 10 && !list.loading);
        list.recyclerView.scrollToPosition(9);
        TestStore.await(() -> list.products.size() == 13 && !list.loading);
        // Scrolling to product 13 and idling starts no further load, because the store has no more
        // products for this term.
        list.recyclerView.scrollToPosition(12);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.loading);
        tap(list.recyclerView, row(list.recyclerView, R.id.cell_product_txt_name, "Winter boots"));
        // The product id travels as the string extra "113", not as an int.
        assertEquals("113", opened(list, Act_Pview.class).getStringExtra(Act_Pview.EXTRA_PRODUCT_ID));

        Intent[] request = new Intent[1];
        Act_Filter filter = openFilter(list, request);
        assertEquals("", request[0].getStringExtra(Act_Filter.EXTRA_SELECTED));
        // Applying with nothing chosen sends an empty result with exist false. The list reloads to
        // its unfiltered first page of 10.
        assertEquals("{\"result\":[],\"exist\":false}", apply(list, filter, request[0]));
        TestStore.await(() -> list.products.size() == 10 && !list.loading);

        filter = openFilter(list, request);
        RecyclerView options = (RecyclerView) filter.findViewById(R.id.m_filter_recy_items);
        // Checks "Black" and turns the switch on. The store then answers with 5 products, each of
        // them one of the ids listed below.
        row(options, R.id.cell_option_ch, "Black").findViewById(R.id.cell_option_ch).performClick();
        ((com.rey.material.widget.Switch) filter.findViewById(R.id.m_filter_recy_items_Switch)).setChecked(true);
        JSONObject data = new JSONObject(apply(list, filter, request[0]));
        assertTrue(data.getBoolean("exist"));
        assertEquals("black", data.getJSONArray("result").getJSONObject(0).getJSONArray("options").getJSONObject(0).getString("slug"));
        TestStore.await(() -> list.products.size() == 5 && !list.loading);
        List<Integer> blackInStock = Arrays.asList(101, 106, 107, 109, 113);
        for (int i = 0; i < 5; i++) {
            assertTrue(blackInStock.contains(list.products.get(i).getId()));
        }

        filter = openFilter(list, request);
        // The first feature's badge counts the one chosen option, and the switch comes back
        // checked. Delete clears both, and the badge is hidden after the looper runs.
        TextView badge = (TextView) ((RecyclerView) filter.findViewById(R.id.m_filter_recy_feature)).getChildAt(0)
                .findViewById(R.id.cell_feature_txtcount);
        assertEquals("1", badge.getText().toString());
        assertTrue(((com.rey.material.widget.Switch) filter.findViewById(R.id.m_filter_recy_items_Switch)).isChecked());
        filter.findViewById(R.id.m_filter_recy_items_txtdel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, badge.getVisibility());

        // A term whose products have no features: delete has nothing to clear.
        Act_Filter none = Robolectric.buildActivity(Act_Filter.class, new Intent(request[0]).putExtra(Act_Filter.EXTRA_SLUG, "no-such-term")).setup().get();
        TestStore.await(() -> ((RecyclerView) none.findViewById(R.id.m_filter_recy_feature)).getAdapter() != null);
        none.findViewById(R.id.m_filter_recy_items_txtdel).performClick();

        // An answer that holds no products is a failed load, not an empty list.
        prefs.edit().putString("base_url", TestStore.url() + "/no/shop/here").commit();
        // With base_url pointing to a path that is not a store, the reload after this result
        // fails. The list shows the internet error toast and keeps the empty-list text hidden.
        shadowOf(list).receiveResult(request[0], 1, new Intent().putExtra("data", "{\"result\":[],\"exist\":false}"));
        TestStore.await(() -> !list.loading);
        assertEquals(app.getString(R.string.internet_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.emptyText.getVisibility());
    }

    /** The product views opened, destroyed after each test so that their slide-show timers stop. */
    private final List<ActivityController<Act_Pview>> productViews = new ArrayList<>();

    @After
    public void closeProductViews() {
        for (ActivityController<Act_Pview> view : productViews) {
            // pause, stop and destroy run in lifecycle order, so the activity ends as it would on
            // a device.
            view.pause().stop().destroy();
        }
    }

    /**
     * Opens the product through Navigator, builds the view from the started intent, registers it
     * for teardown, and waits until its product has loaded.
     */
    private Act_Pview productView(Activity from, int productId) throws Exception {
        new Navigator(from).openProduct(productId);
        ActivityController<Act_Pview> controller = Robolectric.buildActivity(Act_Pview.class, opened(from, Act_Pview.class)).setup();
        productViews.add(controller);
        TestStore.await(() -> controller.get().product != null);
        return controller.get();
    }

    @Test
    public void productViewShowsAProductAndPutsItIntoTheCart() throws Exception {
        Act_Pview view = productView(Robolectric.buildActivity(Act_Main.class).setup().get(), 101);
        assertEquals("Leather loafers", view.nameText.getText().toString());
        // The price is shown with thousands separators and a currency word after it.
        assertEquals("2,450,000 تومان", view.priceText.getText().toString());
        assertEquals(2, view.pages.size());

        // Each run of a PviewSlideRunnable moves the pager one page. With 2 pages the pages go 0,
        // 1, 0, 1, so the pager wraps from the last page back to the first.
        Act_Pview.PviewSlideTask tick = new Act_Pview.PviewSlideTask(view);
        int[] shown = new int[4];
        for (int i = 0; i < 4; i++) {
            new PviewSlideRunnable(tick).run();
            shown[i] = view.pager.getCurrentItem();
        }
        assertEquals("[0, 1, 0, 1]", Arrays.toString(shown));
        view.animatedView.performClick();

        // Choosing the "Size 40" row records the slug "40" on the variation adapter, and that slug
        // is what the cart entry gets.
        tap(view.variationList, row(view.variationList, R.id.cell_adp_variation_rd, "Size 40"));
        assertEquals("40", view.variationAdapter.selectedSlug);
        // Two adds of the same product and variation merge into one cart entry with quantity 2
        // rather than two entries.
        view.findViewById(R.id.pview_btn_addcart).performClick();
        view.findViewById(R.id.pview_btn_addcart).performClick();
        JSONArray cart = new JSONArray(prefs.getString("pref_jsonbuy", ""));
        assertEquals(1, cart.length());
        assertEquals(101, cart.getJSONObject(0).getInt("product_id"));
        assertEquals("40", cart.getJSONObject(0).getString("variation"));
        assertEquals(2, cart.getJSONObject(0).getInt("quantity"));
        // Runs the looper 5 seconds ahead so delayed updates show the cart count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("2", view.cartCount.getText().toString());
        assertEquals(View.VISIBLE, view.pager.getVisibility());

        view.findViewById(R.id.bar_rl_back).performClick();
        assertTrue(view.isFinishing());
    }

    @Test
    public void productLinkIsTakenByTheSchemeScreenAndOpensTheProduct() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/?p=105")).addCategory(Intent.CATEGORY_BROWSABLE);
        // Exactly one activity of the app must resolve a browsable product link, and that activity
        // is the scheme screen.
        List<ResolveInfo> handlers = app.getPackageManager().queryIntentActivities(link, 0);
        assertEquals(1, handlers.size());
        assertEquals("com.mivanix.Schema.ActHandleScheme", handlers.get(0).activityInfo.name);
        ActHandleScheme scheme = Robolectric.buildActivity(ActHandleScheme.class, link).setup().get();
        // The scheme screen reads the product number from the link's p parameter and opens the
        // product view for it.
        ActivityController<Act_Pview> view = Robolectric.buildActivity(Act_Pview.class, opened(scheme, Act_Pview.class)).setup();
        productViews.add(view);
        TestStore.await(() -> view.get().product != null);
        assertEquals("Canvas shoes", view.get().nameText.getText().toString());

        Intent noNumber = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/?p=canvas-shoes"));
        // When p is not a number, the scheme screen finishes.
        assertTrue(Robolectric.buildActivity(ActHandleScheme.class, noNumber).setup().get().isFinishing());
    }
}
