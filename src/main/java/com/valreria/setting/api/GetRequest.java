/*
 * Performs one HTTP GET on a single background thread and posts the outcome to a Handler made when
 * the object is created, so callbacks run on that thread's looper. Stored cookies are sent with
 * the request. A 200 body is read into a string and posted through ResultTask; any other status
 * posts NullResultTask, and an exception posts ExceptionTask. When showDialog is true, a progress
 * dialog is shown in the constructor and handed to the WithDialog callbacks to dismiss. The
 * callback must be set before execute, because the default one does nothing.
 */
package com.valreria.setting.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.valreria.setting.R;
import com.valreria.setting.coustom.LayoutHelper;
import com.valreria.setting.debug.DebugLog;
import com.valreria.setting.dialog.ProgressDialog;
import com.valreria.setting.prefs.PrefStore;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GetRequest implements Runnable {

Context context;

String url;

int token;

/**
 * requestCode goes to the error callbacks; the success callbacks receive resultCode instead.
 */
public int requestCode = -1;
public int resultCode = 0;

ExecutorService executor;

Handler handler = new Handler();

Boolean showDialog = false;
ProgressDialog progressDialog;

public GetCallback callback = new SilentGetCallback(this);

public interface GetCallback {

    void onSuccess(String result, int resultCode);

    void onSuccessWithDialog(String result, int resultCode, ProgressDialog progressDialog);

    void onErrorWithDialog(Exception ex, int resultCode, ProgressDialog progressDialog);

    void onError(Exception ex, int resultCode);
}

public GetRequest(Context context, String url,Boolean showDialog) {

    this.context = new LayoutHelper(context).getContext();
    this.url = url;

    this.showDialog = showDialog;

    if (showDialog) {
        // When showDialog is true, the original context must be an Activity, or this cast throws.
        progressDialog = new ProgressDialog((Activity) context);
        progressDialog.setMessage(context.getResources().getString(R.string.wait_moment));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
}

public void execute() {

    Random r = new Random();
    // The random token only ties this request's log lines together, and two requests can share
    // one.
    token = r.nextInt();
    // A new pool per call, shut down once its request has run.
    this.executor = Executors.newFixedThreadPool(1);
    this.executor.submit(this);
    this.executor.shutdown();
}

public void run() {

DebugLog.log(context, "GET-Request-Send", "Token: " + token + " URL:" + url);
Boolean hasError = false;
Exception exception = null;
boolean network = NetworkChecker.isNetworkConnected(context);
// No network is only logged; the request is still attempted, and its outcome decides which
// callback fires.
if (!network) {
    DebugLog.log(context, "Exception", "Token: " + token + "Network is not connected!!!");
}
StringBuffer responseToParse = new StringBuffer();
HttpURLConnection con = null;
try {
    URL obj = new URL(url);
    con = (HttpURLConnection) obj.openConnection();
    // The stored cookies are joined with ";" and no space, so cookies that print as a=1 and b=2
    // give the header a=1;b=2.
    List<HttpCookie> cookies = new PrefStore(context).getCookies();
    if (cookies.size() > 0) {
        con.setRequestProperty("Cookie", TextUtils.join(";", cookies));
    }
    int responseCode = con.getResponseCode();
    DebugLog.log(context, "Request-State",  "Token: " + token + " Code: " + responseCode);
    if (responseCode== HttpURLConnection.HTTP_OK) {
        try (BufferedReader conin = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
            int readByte;
            // The body is read one char at a time, decoded with the platform's default charset.
            while ((readByte = conin.read()) != -1) {
                responseToParse.append((char) readByte);
            }
        }
    } else {
        // Setting hasError stops a success post later, so each run posts exactly one task.
        handler.post(new NullResultTask(this));
        hasError = true;
    }
} catch (Exception ex) {

    DebugLog.log(context, "Exception", "Token: " + token + " " + ex.getMessage());

    exception = ex;
    // An exception while connecting or reading lands here, so the outcome is an exception even if
    // part of the body was read.
    handler.post(new ExceptionTask(this, exception));
    hasError = true;
} finally {
    // The connection is closed on every path, before any success is posted.
    if (con != null) {
        con.disconnect();
    }
}

    if (!hasError) {
        String result = responseToParse.toString();
        DebugLog.log(context, "Request-Result", "Token: " + token + " " + result);
        // The body reaches the callback only after the connection has been closed.
        handler.post(new ResultTask(this, result));
    } else {
        DebugLog.log(context, "Exception", "Token: " + token + " has error!");
    }
}

public void setCallback(GetCallback callback) {

    this.callback = callback;
}

}
