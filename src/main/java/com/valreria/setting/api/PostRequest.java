/*
 * Fetches a URL through HttpURLConnection with its default method and no body, on a one-thread
 * executor. The outcome is posted to a Handler made with the object, so callbacks run on that
 * thread's looper. Without a network it posts NoNetworkTask and makes no connection. A non-200
 * status posts ErrorCodeTask, an exception posts PostExceptionTask, and a 200 body posts
 * PostResultTask, so each run reports exactly once. No progress dialog is involved.
 */
package com.valreria.setting.api;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.valreria.setting.debug.DebugLog;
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

public class PostRequest implements Runnable {

Context context;

String url;

int token;

/**
 * Error callbacks receive requestCode; the success callback receives resultCode, which stays 0
 * unless a caller changes it.
 */
public int requestCode = -1;
public int resultCode = 0;

ExecutorService executor;

Handler handler = new Handler();


public PostCallback callback = new EmptyPostCallback(this);

public interface PostCallback {

    void onSuccess(String result, int resultCode);

    void onError(Exception ex, int resultCode);
}

public PostRequest(Context context, String url) {
    // The context is stored as given, with no LayoutHelper wrapping.
    this.context = context;
    this.url = url;
}

public void execute() {

    Random r = new Random();
    token = r.nextInt();
    this.executor = Executors.newFixedThreadPool(1);
    this.executor.submit(this);
    this.executor.shutdown();
}

public void run() {

    DebugLog.log(context, "GET-Request-Send", "Token: " + token + " URL:" + url);
Boolean hasError = false;
Exception exception = null;
boolean network = NetworkChecker.isNetworkConnected(context);
// No connection is attempted here; the early return skips the cookie, request and logging steps
// below.
if (!network) {
    DebugLog.log(context, "Exception", "Token: " + token + "Network is not connected!!!");
    handler.post(new NoNetworkTask(this));
    return;
}



    StringBuffer responseToParse = new StringBuffer();
    HttpURLConnection con = null;
    try {


        URL obj = new URL(url);
        con = (HttpURLConnection) obj.openConnection();

        // The stored cookies are joined with ";" into one Cookie header, as in the other request
        // classes.
        List<HttpCookie> cookies = new PrefStore(context).getCookies();
        if (cookies.size() > 0) {
            con.setRequestProperty("Cookie", TextUtils.join(";", cookies));
        }
        int responseCode = con.getResponseCode();



        DebugLog.log(context, "Request-State",
                "Token: " + token + " Code: " + responseCode);


        if (responseCode== HttpURLConnection.HTTP_OK) {
            try (BufferedReader conin = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
                int readByte;
                // The body is read char by char with the default charset, keeping line breaks.
                while((readByte = conin.read())!=-1){
                    responseToParse.append((char) readByte);
                }
            }
        } else {
            hasError = true;
            // hasError stops the success post, so only this error reaches the callback.
            handler.post(new ErrorCodeTask(this));
        }

    } catch (Exception ex) {

        DebugLog.log(context, "Exception", "Token: " + token + " " + ex.getMessage());

        hasError = true;
        exception = ex;
        // An exception during connecting or reading ends the run with this single error post.
        handler.post(new PostExceptionTask(this, exception));
    } finally {
        if (con != null) {
            con.disconnect();
        }
    }

    // The body is posted only after the connection has been closed in finally.
    if (!hasError) {
        String result = responseToParse.toString();
        DebugLog.log(context, "Request-Result", "Token: " + token + " " + result);
        handler.post(new PostResultTask(this, result));
    } else
        DebugLog.log(context, "Exception", "Token: " + token + " has error!");
}

public void setCallback(PostCallback callback) {

    this.callback = callback;
}

}
