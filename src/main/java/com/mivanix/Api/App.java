/*
 * Sets up process-wide services before any activity runs: crash reporting and multidex in
 * attachBaseContext, then push messaging, a Persian right-to-left layout, vector drawable support
 * and the material theme in onCreate. On devices below Android 6.0 it also asks Google Play
 * services to update the security provider and builds a TLS 1.2 context. The four checked failures
 * there are printed and startup carries on. The public static fields are shared values that other
 * code reads directly.
 */
package com.mivanix.Api;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.valreria.setting.coustom.LayoutHelper;
import com.pushpole.sdk.PushPole;
import com.rey.material.app.ThemeManager;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;

@ReportsCrashes(formUri = "http://reports.example/acra/acra.php", sendReportsAtShutdown = false,
        reportType = HttpSender.Type.JSON)
public class App extends Application {
    public static String scrambledValue = "|``dg.;;n}vuf{}uz:w{y";

    public static String storeDirect = "direct";
    public static String storeBazar = "bazar";
    public static String storeGplay = "gplay";
    public static String storeMyket = "myket";


    /**
     * Starts as the direct channel. Because it is a non-final static, it can be reassigned at
     * runtime, and every reader then sees the new value.
     */
    public static String storeDefault = App.storeDirect;

    public static int flavorVersion = 2;
    private  Context appContext;

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        ACRA.init(this);
        MultiDex.install(this);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;

        PushPole.initialize(appContext, true);

        // Language, direction and digit style are only recorded by these setters and take effect
        // when apply runs.
        LayoutHelper layoutHelper = new LayoutHelper(this);
        layoutHelper.setLanguage("fa");
        layoutHelper.setDirection(LayoutHelper.DIRECTION_RTL);
        layoutHelper.setDigitType(LayoutHelper.DIGIT_PERSIAN);
        layoutHelper.apply();


        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        ThemeManager.init(this, 2, 0, null);


        // Build.VERSION_CODES.M is API 23, so this block runs on API 22 and below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                // Google Play will install latest OpenSSL
                ProviderInstaller.installIfNeeded(getApplicationContext());

                SSLContext sslContext;
                sslContext = SSLContext.getInstance("TLSv1.2");
                // Null key managers, trust managers and random source make the context use the
                // platform defaults.
                sslContext.init(null, null, null);
                sslContext.createSSLEngine();
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();

                // Indicates that Google Play services is out of date,
                // disabled, etc.
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();

                // Indicates a non-recoverable error; the ProviderInstaller is not
                // able to install an up-to-date Provider.
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();

            }
        }


    }


}
