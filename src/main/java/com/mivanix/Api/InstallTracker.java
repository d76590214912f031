package com.mivanix.Api;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class InstallTracker {
    private int event;
    private String secret;
    private String packageName;
    private String timestamp;
    Context context;

    public InstallTracker(Context context, int event) {
        this.context = context;
        this.event = event;
        if (isNetworkAvailable()) {
            InstallRequestTask task = new InstallRequestTask();
            task.execute();
        }
    }

    private boolean isNetworkAvailable() {
        boolean isNetworkAvailable = false;
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            isNetworkAvailable = networkInfo != null;
        } catch (Exception ex) {
        }
        return (isNetworkAvailable);
    }

    private class InstallRequestTask extends AsyncTask<Void, Void, Void> {
        private String response;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);

                secret = decode("");
                packageName = info.packageName;
                timestamp = Long.toString(Calendar.getInstance().getTimeInMillis());

                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(secret);

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("pkg_name", packageName));
                nameValuePairs.add(new BasicNameValuePair("time", timestamp));
                nameValuePairs.add(new BasicNameValuePair("device", Build.MODEL));
                nameValuePairs.add(new BasicNameValuePair("", "1"));
                nameValuePairs.add(new BasicNameValuePair("osver", Integer.toString(Build.VERSION.SDK_INT)));
                nameValuePairs.add(new BasicNameValuePair("install_id", getInstallId()));
                nameValuePairs.add(new BasicNameValuePair("appver", Integer.toString(info.versionCode)));
                nameValuePairs.add(new BasicNameValuePair("event", Integer.toString(event)));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                response = EntityUtils.toString(httpEntity, "UTF-8");


            } catch (Exception ex) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            String insID = "0", msg = "", url = "";
            try {
                String localsecret = decode(packageName + timestamp);
                String serverSecret;
                try {
                    JSONObject jsonRootObject = new JSONObject(response);
                    serverSecret = jsonRootObject.getJSONObject("").getString("");
                    msg = jsonRootObject.getJSONObject("").getString("msg");
                    url = jsonRootObject.getJSONObject("").getString("reseller_link");
                    insID = jsonRootObject.getJSONObject("").getString("install_id");
                } catch (JSONException ex) {
                    serverSecret = packageName;
                    insID = "0";
                }

                if (getInstallId().equals("0")) {
                    saveInstallId(insID);
                }

                int timer = 0;
                if (serverSecret.equals(localsecret) || serverSecret.trim().equals(packageName)) {
                    timer = new Random().nextInt(900);
                } else {
                    timer = new Random().nextInt(1100) + 1000;

                }
                scheduleNotice(timer, msg, url);
            } catch (Exception ex) {
            }
        }
    }

    private String getInstallId() {
        SharedPreferences shPref = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        return shPref.getString("INSTALL-ID", "0");
    }

    private void saveInstallId(String installid) {
        SharedPreferences shPref = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        shPref.edit().putString("INSTALL-ID", installid).commit();
    }

    // XORs every character with 15
    private static String decode(String inpstr) {
        int n = 15;
        char[] arrayOfChars = inpstr.toCharArray();
        int i = 0;
        while (true) {
            if (i >= arrayOfChars.length) return String.valueOf(arrayOfChars);
            arrayOfChars[i] ^= n;
            i += 1;
        }
    }

    private void scheduleNotice(int timer, String msg, String shopUrl) {
        if (timer > 1000) {
            Handler handler;
            handler = new Handler();
            handler.postDelayed(new NotificationRunnable(this, msg, shopUrl),
                    new Random().nextInt(5) + 5000);
        }
    }
}
