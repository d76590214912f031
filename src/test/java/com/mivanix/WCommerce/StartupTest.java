/*
 * Launches the splash activity with the store address passed in the store.url system property,
 * then follows the intents it starts. Depending on what the store replies, or whether it replies
 * at all, the next screen is home, the bottom-bar home, the intro, the update screen, the retry
 * screen or the store picker. The first test also checks what a full sync writes to the
 * preferences and to the app database. Some tests start TestStore with options or run a small
 * HttpServer of their own, and TestStore.settle runs after every test.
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
import android.database.DatabaseUtils;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.mivanix.SubDomain.Act_Splash_Sdomain;
import com.mivanix.SubDomain.Act_SubDomain;
import com.mivanix.SubDomain.SubDomainAdapter;
import com.mivanix.aftab8.R;
import com.mivanix.intro.IntroActivity;
import com.sun.net.httpserver.HttpServer;
import com.valreria.setting.db.AppDatabase;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import app.request.TestStore;

/** Start-up from the launcher activity against the stand-in store. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("pref", Context.MODE_PRIVATE);

    @Before
    public void introSeen() {
        // Marking the intro as seen keeps it out of every test but the one that clears this flag
        // again.
        prefs.edit().putBoolean("pref_intro_shown", true).commit();
    }

    private Act_Splash startSplash(String storeUrl) {
        // The property must be set before the activity is built, since setup() starts the splash
        // at once.
        System.setProperty("store.url", storeUrl);
        return Robolectric.buildActivity(Act_Splash.class).setup().get();
    }

    private static Intent nextStarted(Activity activity) throws Exception {
        // Polls because the splash starts its next screen only after the store's replies arrive.
        return TestStore.await(() -> shadowOf(activity).getNextStartedActivity());
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private int rows(String table) {
        // Counts the rows of one table in the app database, to check what the category sync
        // stored.
        return (int) DatabaseUtils.queryNumEntries(AppDatabase.get(app).getReadableDatabase(), table);
    }

    @After
    public void settle() throws Exception {
        TestStore.settle();
    }

    @Test
    public void startSyncsTheStoreAndOpensHome() throws Exception {
        Act_Splash splash = startSplash(TestStore.url());
        assertOpens(Act_Main.class, nextStarted(splash));
        assertTrue(splash.isFinishing());
        // After the sync the app's locale is Persian, and the store's settings, colors,
        // categories, shop times and register form are kept as JSON strings in the preferences.
        assertEquals("fa", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(prefs.getString("pref_jsonsetting", "").contains("\"fill_state\""));
        assertEquals("e91e63", prefs.getString("COLOR_GENERAL_ACTIONBAR_BG", ""));
        assertTrue(prefs.getString("pref_custome_cat", "").contains("product_categories"));
        assertTrue(prefs.getString("shop_time", "").contains("slots"));
        assertTrue(prefs.getString("pref_register_frm", "").contains("register_form"));
        // The category sync runs on after home has opened; it is done once both tables hold their
        // rows and is_sync_cats has turned false.
        TestStore.await(() -> rows("category") == 6 && rows("post_category") == 4 && rows("store_setting") > 0
                && !prefs.getBoolean("is_sync_cats", true));

        Act_Main home = Robolectric.buildActivity(Act_Main.class).setup().get();
        // With a single store the change-store entry is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.main_change_store).getVisibility());
        // The worker thread of each request ends with its request.
        TestStore.await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().matches("pool-\\d+-thread-\\d+")));
    }

    @Test
    public void aStoreWithoutShopTimesOrItsOwnCategoriesStillOpensHome() throws Exception {
        // Port 0 picks a free port; only the GET_setting query gets a reply, an empty JSON object,
        // and every other request gets 404.
        HttpServer settingsOnly = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        settingsOnly.createContext("/", exchange -> {
            boolean settings = "GET_setting".equals(exchange.getRequestURI().getQuery());
            byte[] body = (settings ? "{}" : "not here").getBytes();
            exchange.sendResponseHeaders(settings ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        settingsOnly.start();
        try {
            // Missing shop times and categories must not keep the start from reaching home.
            assertOpens(Act_Main.class, nextStarted(startSplash("http://127.0.0.1:" + settingsOnly.getAddress().getPort())));
        } finally {
            // Stopped in finally so the port is freed even when the assertion fails.
            settingsOnly.stop(0);
        }
    }

    @Test
    public void bottomBarHomeWhenTheStoreAsksForIt() throws Exception {
        // The store option NAVIGATION_BUTTON=1 makes the bottom-bar screen the home screen.
        assertOpens(Act_NavigationButton.class, nextStarted(startSplash(TestStore.start("NAVIGATION_BUTTON=1"))));
    }

    @Test
    public void introIsShownOnceBeforeHome() throws Exception {
        prefs.edit().putBoolean("pref_intro_shown", false).commit();
        Act_Splash splash = startSplash(TestStore.url());
        Intent intro = nextStarted(splash);
        assertOpens(IntroActivity.class, intro);
        IntroActivity introScreen = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        // The intro has two steps: the first next only moves on, the second finishes it.
        introScreen.findViewById(R.id.intro_next).performClick();
        assertFalse(introScreen.isFinishing());
        introScreen.findViewById(R.id.intro_next).performClick();
        assertTrue(introScreen.isFinishing());
        // The intro's result is delivered to the splash by hand, and only then does the splash
        // open home.
        shadowOf(splash).receiveResult(intro, Activity.RESULT_OK, null);
        assertOpens(Act_Main.class, nextStarted(splash));
    }

    @Test
    public void newerAppVersionOpensTheUpdateScreen() throws Exception {
        // The store advertises a newer app version code.
        Act_Splash splash = startSplash(TestStore.start("prefs={\"android_ver_code\":\"2\"}"));
        List<String> opened = new ArrayList<>();
        // Other screens may start before the update screen, so every started screen is collected
        // until it shows up.
        TestStore.await(() -> {
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) opened.add(next.getComponent().getClassName());
            return opened.contains(Act_Update.class.getName());
        });
    }

    @Test
    public void noConnectionOffersToTryAgain() throws Exception {
        // The test expects nothing to listen on this port, so the first request fails and the
        // retry screen opens.
        Act_Splash splash = startSplash("http://127.0.0.1:1");
        assertOpens(Act_tryagain.class, nextStarted(splash));
        Act_tryagain tryagain = Robolectric.buildActivity(Act_tryagain.class).setup().get();
        tryagain.findViewById(R.id.tryagain_setting).performClick();
        // The settings button opens the Wi-Fi settings.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(tryagain).getNextStartedActivity().getAction());
        tryagain.findViewById(R.id.tryagain_try).performClick();
        Intent restart = shadowOf(tryagain).getNextStartedActivity();
        assertOpens(Act_Splash.class, restart);
        // Trying again restarts the splash with the task cleared.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void volumeDownTurnsOnDebugMode() throws Exception {
        Act_Splash splash = startSplash(TestStore.url());
        assertEquals(View.GONE, splash.findViewById(R.id.act_splash_rl_debug1).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("GET-Request-Send").isEmpty());
        // Volume-down on the splash turns debug mode on for splash screens built after it.
        splash.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        Act_Splash again = startSplash(TestStore.url());
        assertEquals(View.VISIBLE, again.findViewById(R.id.act_splash_rl_debug1).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.act_splash_rl_debug2).getVisibility());
        // In debug mode GET requests are logged under this tag.
        assertFalse(ShadowLog.getLogsForTag("GET-Request-Send").isEmpty());
    }

    @Test
    public void backLeavesTheSplashWhileItWaitsForTheStore() throws Exception {
        Act_Splash splash;
        // The socket takes connections into its backlog but never answers, so the splash keeps
        // waiting for the store.
        try (ServerSocket silent = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"))) {
            splash = startSplash("http://127.0.0.1:" + silent.getLocalPort());
            assertFalse(splash.isFinishing());
            splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            // Back finishes the splash even while its request is still pending.
            assertTrue(splash.isFinishing());
        }
        // The store's address closed, the request that waited for it ends too.
        assertOpens(Act_tryagain.class, nextStarted(splash));
    }

    @Test
    public void severalStoresLetTheCustomerChooseOne() throws Exception {
        String shop = TestStore.url();
        // The main store lists one sub-store whose address is the shop's own URL.
        String main = TestStore.start("sub_domains=[{\"uniqid\":\"a\",\"name\":\"Shop A\",\"subdomain\":\"" + shop + "\",\"icon\":\"\"}]");
        Act_Splash splash = startSplash(main);
        assertOpens(Act_SubDomain.class, nextStarted(splash));
        // A login and a non-empty cart are seeded to check that choosing a store clears both.
        prefs.edit().putBoolean("pref_islogin2", true).putString("pref_jsonbuy", "[5]").commit();

        Act_SubDomain picker = Robolectric.buildActivity(Act_SubDomain.class).setup().get();
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.recyclerview_act_sdomain);
        View row = TestStore.await(() -> list.getChildAt(0));
        CatalogTest.tap(list, row);
        assertOpens(Act_Splash_Sdomain.class, nextStarted(picker));
        // Choosing a store saves its address, logs out and empties the cart.
        assertEquals(shop, prefs.getString("subdomain_url", ""));
        assertFalse(prefs.getBoolean("pref_islogin2", true));
        assertEquals("[]", prefs.getString("pref_jsonbuy", ""));

        Act_Splash_Sdomain shopSplash = Robolectric.buildActivity(Act_Splash_Sdomain.class).setup().get();
        assertOpens(Act_Main.class, nextStarted(shopSplash));
        Act_Main home = Robolectric.buildActivity(Act_Main.class).setup().get();
        home.findViewById(R.id.main_change_store).performClick();
        assertOpens(Act_SubDomain.class, shadowOf(home).getNextStartedActivity());

        // A second picker, opened from home and left again, takes nothing of the first one with it.
        Robolectric.buildActivity(Act_SubDomain.class).setup().pause().stop().destroy();
        SubDomainAdapter.SubDomainViewHolder shown = (SubDomainAdapter.SubDomainViewHolder) list.findViewHolderForAdapterPosition(0);
        ((SubDomainAdapter) list.getAdapter()).onBindViewHolder(shown, 0);
        assertEquals(View.VISIBLE, shown.itemView.findViewById(R.id.cell_adb_subdomain_img).getVisibility());
    }
}
