/*
 * Fetches the app's startup data from the web service and reports the outcome through
 * SyncListener. run only starts the requests. The save and start methods take a response body: the
 * save methods write it to preferences, and the start methods hand it to a new thread.
 * markStepDone sets one readiness flag per step and calls onComplete(0) once all six flags are
 * true. The Handler binds to the looper of the thread that constructs the task, so the task must
 * be created on a thread that has one.
 */
package com.mivanix.Api;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.valreria.module_shoptime.ShopTimeApi;
import com.valreria.module_submitorder.api.ApiUrls;
import com.valreria.setting.api.WebServiceApi;
import com.valreria.setting.features.FeatureFlags;
import com.valreria.setting.prefs.PrefStore;

import app.categories.url.CategoryUrlProvider;
import app.login.LoginManager;
import app.request.HttpRequest;

import java.util.Calendar;

public class SyncTask implements Runnable {
    Context context;
    private SyncListener listener;

    private boolean appSettingsReady = false;
    /**
     * Options and menu begin true, so completion waits only on the other four flags.
     */
    private boolean optionsReady = true;
    private boolean menuReady = true;
    private boolean shopTimeReady = false;
    private boolean categoriesReady = false;
    private boolean loginReady = false;

    private boolean failed = false;
    PrefStore settingsStore;
    /** Brings the steps that finish on worker threads back to the thread that runs the sync. */
    final Handler handler = new Handler();

    /**
     * Stays zero until the first logSpeedTime call, so that first log shows milliseconds since the
     * epoch rather than an interval.
     */
    private long lastTimestamp = 0;

    public SyncTask(Context context) {
        this.context = context;
        settingsStore = new PrefStore(context);
    }

    @Override
    public void run() {

        fetchAppSettings();

        syncCategories();

        fetchPostCategories();

        fetchCustomCategories();

        loginIfNeeded();

        // With order scheduling off, the shop-time flag is set directly without going through
        // markStepDone, so this line triggers no completion check by itself.
        if (FeatureFlags.isEnabled("F-order-scheduling")) {
            fetchShopTimes();
        } else {
            shopTimeReady = true;
        }


        // Neither this request nor saveRegisterForm sets a readiness flag, so completion does not
        // wait for the register form.
        if (FeatureFlags.isEnabled("F-register")) {
            fetchRegisterForm();
        }
    }

    private void fetchCustomCategories() {
        HttpRequest request = new HttpRequest(context);
        request.setCallback(new SavePostCatsCallback(this));
        request.reload(CategoryUrlProvider.getCategoryUrl(context));
    }

    private void loginIfNeeded() {

        // Without a stored login the step is marked done at once. markStepDone runs synchronously
        // here, so the listener must already be set before run is called.
        if (!settingsStore.getBoolean("pref_islogin2", false)) {
            markStepDone(6);
            return;
        }

        LoginManager loginManager = new LoginManager(context, new SaveRetryCallback(this));
        loginManager.login(settingsStore.getString("pref_userlogin", ""),
                settingsStore.getString("pref_passlogin", ""), null, false, true, false);

    }


    private void fetchRegisterForm() {
        HttpRequest request = new HttpRequest(context);
        request.setCallback(new SaveProductCallback(this));
        request.reload(ApiUrls.getRegisterFormUrl(context));
    }

    private void fetchAppSettings() {
        HttpRequest request = new HttpRequest(context);
        request.setCallback(new SaveSettingCallback(this));
        request.reload(WebServiceApi.getSettingUrl(context));
    }


    private void fetchShopTimes() {
        HttpRequest request = new HttpRequest(context);
        request.setCallback(new SaveErrorCallback(this));
        request.reload(ShopTimeApi.getShopTimeUrl(context));
    }


    private void fetchPostCategories() {
        HttpRequest request = new HttpRequest(context);
        request.setCallback(new SaveStatusCallback(this));
        request.reload(WebServiceApi.getCategoriesUrl(context));
    }


    public void setListener(SyncListener listener) {

        this.listener = listener;
    }

    // Step -1 marks a failure; the listener completes once every step is done.
    void markStepDone(int step) {
        switch (step) {
            case -1:
                failed = true;
                break;
            case 1:
                appSettingsReady = true;
                break;
            case 2:
                optionsReady = true;
                break;
            case 3:
                menuReady = true;
                break;
            case 4:
                shopTimeReady = true;
                break;
            case 5:
                categoriesReady = true;
                break;
            case 6:
                loginReady = true;
                break;
        }

        // Completion is tested before failure, so a call that sets the last flag reports
        // onComplete even after a -1. For example, with no login (6 already done) and scheduling
        // off, steps 1 and 5 complete the set. Once failed is set, each later call that leaves a
        // flag unset calls onError again. Step numbers outside -1..6 change no flag but still run
        // this check.
        if (optionsReady && appSettingsReady && menuReady && shopTimeReady && categoriesReady && loginReady) {
            listener.onComplete(0);

        } else if (failed) {
            listener.onError(null);
        }

    }

    /**
     * Writes through a fresh PrefStore rather than settingsStore, then completes step 5.
     */
    final void saveCustomCategory(String response) {

        PrefStore prefStore = new PrefStore(context);
        prefStore.putString("pref_custome_cat", response);
        markStepDone(5);
    }

    /**
     * Each start method runs its runnable on a new thread, so that work happens off the calling
     * thread.
     */
    final void startPostCatsThread(String response) {
        Thread thread = new Thread(new SavePostCatsRunnable(this,response));
        thread.start();
    }

    final void startProductCatsThread(String response) {
        Thread thread = new Thread(new SaveProductCatsRunnable(this,response));
        thread.start();
    }

    final void saveRegisterForm(String response) {
        new PrefStore(context).putString("pref_register_frm", response);
    }

    final void startAppSettingThread(String response) {
        Thread t = new Thread(new SaveAppSettingRunnable(this,response));
        t.start();
    }

    /**
     * Completes step 4. The two speed-time logs bracket the write.
     */
    final void saveShopTime(String response) {
        logSpeedTime("savePCatTimes1");

        new PrefStore(context).putString("shop_time", response);
        markStepDone(4);

        logSpeedTime("savePCatTimes2");
    }

    private void syncCategories() {
        // The is_sync_cats flag is set before the request is sent, not when it finishes.
        settingsStore.putBoolean("is_sync_cats", true);
        HttpRequest request = new HttpRequest(context);
        request.setCallback(new SaveCatsCallback(this));
        request.reload(WebServiceApi.getWooCategoriesUrl(context));
    }

    public interface SyncListener {
        void onComplete(int result);

        void onError(Exception error);
    }

    /**
     * Logs the gap in milliseconds since the previous call, measured with wall-clock time.
     */
    void logSpeedTime(String subTag) {
        long now = Calendar.getInstance().getTimeInMillis();
        long time = (now - lastTimestamp);
        lastTimestamp = now;
        Log.i("valreria_debug_SpeedTime", "SpeedTime " + subTag + "   " + time);
    }


}
