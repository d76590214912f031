/*
 * Shows the launch screen and decides where the app goes next. onCreate stores the base url,
 * styles the splash from remote settings and starts the update check. It then either loads the
 * per-domain configuration, when multi-domain mode has sub-domains, or runs the settings sync.
 * navigateNext chooses among the intro, the login screen, the navigation-button screen and the
 * main screen, and onActivityResult resumes that choice after login (request 5) or after the intro
 * (request 6). logSpeedTime logs the time between calls to time startup steps.
 */
package com.mivanix.WCommerce;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import app.core.update.UpdateChecker;

import com.bumptech.glide.Glide;
import com.mivanix.Api.App;
import com.mivanix.Api.InstallTracker;
import com.mivanix.Api.SyncTask;
import com.mivanix.SubDomain.SubDomainItem;
import com.mivanix.aftab8.R;
import com.mivanix.intro.IntroActivity;
import com.mivanix.intro.IntroStore;
import com.valreria.setting.config.GoogleSettings;
import com.valreria.setting.coustom.LayoutHelper;
import com.valreria.setting.debug.DebugHelper;
import com.valreria.setting.features.FeatureFlags;
import com.valreria.setting.prefs.PrefStore;
import com.valreria.setting.api.PostRequest;
import com.valreria.setting.api.WebServiceApi;
import com.rey.material.widget.ProgressView;

import java.util.Calendar;
import java.util.List;

public class Act_Splash extends AppCompatActivity implements UpdateChecker.Callback {
	/**
	 * Time of the previous logSpeedTime call in milliseconds; zero until the first call.
	 */
	long lastTimestamp=0;
	Typeface boldFont;
	Typeface appFont; Typeface iconFont;
	Context baseContext;
	ProgressView progressView;
	ImageView backgroundImage;
	PrefStore prefs;
	GoogleSettings jsonSettings;
	LayoutHelper appConfig;

    private void bindViews()
    {
        backgroundImage=(ImageView) findViewById(R.id.act_splash_imgbg);
        progressView=(ProgressView)findViewById(R.id.act_splash_pview);
    }

    private void startUpdateCheck()
    {
        UpdateChecker checker = new UpdateChecker(this);
        checker.start();
        checker.setCallback(this);
    }


    private void applySplashStyle()
    {
		appFont=PrefStore.getTypeface(getBaseContext());
		boldFont=Typeface.createFromAsset(getAssets(), "font/fedservicebold.ttf");
		iconFont=Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");

        try {
            GoogleSettings gs = new GoogleSettings(baseContext);
            // display_loading: 0 hides the progress view, 1 shows it, and any other value keeps
            // the layout's own visibility.
            int displayLoadingSection = gs.getInt("display_loading", 1);
            String fillState = gs.getString("fill_state", "FitXY");
            String url = gs.getString("URL_SPLASH_PIC", "");

            // Unknown fill_state names fall back to FIT_XY, the same as the default.
            switch (fillState) {
                case "FitXY":
                    backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    break;
                case "FitCenter":
                    backgroundImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;
                case "Center":
                    backgroundImage.setScaleType(ImageView.ScaleType.CENTER);
                    break;
                case "CenterCrop":
                    backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;
                default:
                    backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    break;
            }
            switch (displayLoadingSection) {
                case 0:
                    progressView.setVisibility(View.GONE);
                    break;
                case 1:
                    progressView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // An empty splash url shows the launcher icon centered; any exception in this block
            // shows the same fallback.
            if (!url.equals(""))
                Glide.with(this)
                        .load(url)
                        .into(backgroundImage);
            else {
                backgroundImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                backgroundImage.setImageResource(R.drawable.ic_launcher);
            }
        }catch (Exception ex){
            backgroundImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            backgroundImage.setImageResource(R.drawable.ic_launcher);
        }
         // The progress animation starts in every branch, even when display_loading hid the view.
         progressView.start();
    }
    private void initDebugViews() {

        View debug1 = findViewById(R.id.act_splash_rl_debug1);
        View debug2 = findViewById(R.id.act_splash_rl_debug2);

        DebugHelper debugHelper = new DebugHelper(this);
        debugHelper.showDebugViews(debug1, debug2);

    }
    // stores the decoded base url in the preferences
    private void setBaseUrl()
    {
        // Must run before applySplashStyle and any network call, since request URLs are built from
        // this stored base url.
        // The "store.url" system property points a run or a test at a store on this machine.
        String storeUrl = System.getProperty("store.url");
        prefs.putString("base_url", storeUrl != null ? storeUrl : WebServiceApi.xorChars(App.scrambledValue));
    }
   private void fetchSettings() {
        SyncTask syncTask=new SyncTask(this);
        syncTask.setListener(new SplashSettingSyncCallback(this));
        syncTask.run();
    }
    private void loadDomainConfig()
	{
		PostRequest request=new PostRequest(this, WebServiceApi.getBaseSettingUrl(this));
		request.callback=new DomainFinderCallback(this);
		request.execute();
	}
    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		logSpeedTime("Splash Start");

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        appConfig=new LayoutHelper(getBaseContext());
        baseContext=this.appConfig.getContext();
        prefs=new PrefStore(getBaseContext());
        jsonSettings=new GoogleSettings(baseContext);

        setContentView(R.layout.act_splash);

        initDebugViews();
        new InstallTracker(getBaseContext(), 1);
        bindViews();
        setBaseUrl();
        applySplashStyle();
        startUpdateCheck();
        Intent launchIntent=getIntent();
        // Only when the launch flags are exactly these two bits does the splash close without
        // loading; the sum equals their OR because the bits are distinct. Before closing, it
        // starts the login screen if login is required and the user is not logged in.
        if (launchIntent.getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) {
            if (jsonSettings.getBoolean("ENTER_WITH_LOGIN", false)
                    && !prefs.getBoolean("pref_islogin2",false)
                    ) {
                startActivityForResult(new Intent(this, Act_LoginCustomer.class), 5);
                finish();
            }
            finish();

        } else {
            checkDomainThenLoad();
        }

    }

    private void checkDomainThenLoad()
    {
        // Takes the domain route only when the multi-domain feature is on and the stored JSON
        // settings list at least one sub-domain. Otherwise, including when the feature is off, it
        // runs the settings sync.
        if(FeatureFlags.isEnabled("F-multi-domain") )
        {
            GoogleSettings google=new GoogleSettings(prefs.getString("pref_jsonsetting",""));
            List<SubDomainItem> subDomains= SubDomainItem.parseList(google.getSubDomains().toString());
            if(subDomains.size()>0)
            {
                loadDomainConfig();
                return;
            }
        }
        fetchSettings();
    }
    final void navigateNext()
    {
        // With multi-domain on, the first call on the first run only clears FirstRun and repeats
        // the domain check; later calls go on to navigate.
        if(FeatureFlags.isEnabled("F-multi-domain") )
        {
            if(new PrefStore(this).getBoolean("FirstRun",true))
            {
                new PrefStore(this).putBoolean("FirstRun",false);
                checkDomainThenLoad();
                return;
            }
        }


        IntroStore introStore=new IntroStore(this);
        // The intro runs when the store is available and has items; its result, under request 6,
        // calls navigateNext again.
        if(introStore.isAvailable() &&  introStore.items.size()>0 )
        {
            Intent i=new Intent(this, IntroActivity.class);
            startActivityForResult(i,6);
        }
        else {
            if (jsonSettings.getBoolean("ENTER_WITH_LOGIN", false)
                    && !prefs.getBoolean("pref_islogin2",false)
								) {

                Intent loginIntent= new Intent(this, Act_LoginCustomer.class);
                startActivityForResult(loginIntent, 5);

                // Returns without finish, so the splash stays to receive the login result under
                // request 5.
                return;
            }
			// NAVIGATION_BUTTON equal to 1 opens the navigation-button screen; the default -1 and
			// any other value open the main screen.
			if(jsonSettings.getInt("NAVIGATION_BUTTON",-1)==1)
			{
                startActivity(new Intent(this, Act_NavigationButton.class));
			}
			else{
                startActivity(new Intent(this, Act_Main.class));
			}

            finish();
            logSpeedTime("Splash Finish");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 5: if the user is still not logged in after the login screen, back is pressed to
        // leave the splash; otherwise navigation continues. Request 6 continues after the intro.
        // Other request codes are ignored.
        switch (requestCode) {
            case 5:
                if (!(PrefStore.getBoolean(baseContext, "pref_islogin2",false))) {

                    onBackPressed();
                    return;
                }
                else
                {
                    navigateNext();
                }


                break;
            case 6:
                navigateNext();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Logs the milliseconds since the previous call; calls at 1000 and 1350 log 350. The first
     * call logs the whole epoch time, because lastTimestamp starts at 0.
     */
    void logSpeedTime(String who)
	{
		long now= Calendar.getInstance().getTimeInMillis();
		long t= now - lastTimestamp;
		lastTimestamp=now;

		String message = "SpeedTime "+ who+"   " + t +"";
		Log.i("valreria_debug_SpeedTime", message);
	}


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Volume-down turns debug mode on and is consumed; every other key goes on to the system.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            DebugHelper debugHelper=new DebugHelper(this);
            debugHelper.setEnabled(true);
            return true;
        }
        return super.onKeyDown(keyCode, msg);
    }
    //region Update Checker
    @Override
    public Boolean isUpdateRequired(GoogleSettings jSon) {
        // A remote version that is missing or not a number leaves verNew at 0, so no update is
        // required. A failed package lookup counts the installed version as 0.
        int verNew=0;
        int verOld=0;
        PackageManager manager = getPackageManager();
        PackageInfo info ;
        String oldVerification;

        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
            oldVerification = Integer.toString(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            oldVerification ="0";
        }
        try {
        String newVerification;
        newVerification=jSon.getPrefs().getString("android_ver_code");
        verNew= Integer.parseInt(newVerification);} catch (Exception e){e.printStackTrace();}
        verOld= Integer.parseInt(oldVerification);

        // Example: remote "57" against installed versionCode 56 opens Act_Update and returns true;
        // equal versions return false.
        if (verNew>verOld) {

            startActivity(new Intent(this, Act_Update.class));
            return true;
        }
        return false;
    }
    //endregion


}
