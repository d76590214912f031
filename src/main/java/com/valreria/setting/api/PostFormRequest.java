/*
 * Sends a URL-encoded form POST with the Apache HttpClient on a one-thread executor. The outcome
 * is posted to a Handler made with the object, so callbacks run on the creating thread's looper.
 * Stored cookies go in a Cookie header. A 200 body is read line by line and posted through
 * PostFormResultTask; any failure is posted once through PostFormExceptionTask. If the constructor
 * shows a progress dialog, that dialog is passed to the WithDialog callbacks. The callback must be
 * set before execute.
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
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpResponseException;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class PostFormRequest implements Runnable {

Context context;

String url;

int token;

public int requestCode = -1;

/**
 * The constructor replaces this default list; the value passed must not be null, because run reads
 * its size.
 */
ArrayList<NameValuePair> params = new ArrayList<>();

ExecutorService executor;

Handler handler = new Handler();

public Boolean showDialog = false;
ProgressDialog progressDialog;

public FormCallback callback = new SilentFormCallback(this);

public PostFormRequest(Context context, String url, ArrayList<NameValuePair> params, Boolean showDialog)
{

    this.context = new LayoutHelper(context).getContext();
    this.url = url;
    this.params = params;

    this.showDialog = showDialog;
    if (showDialog) {
        // When showDialog is true, the context passed in must be an Activity, or this cast throws.
        progressDialog = new ProgressDialog((Activity) context);
        progressDialog.setMessage(context.getResources().getString(R.string.wait_moment));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
}

public void execute() {

    Random r = new Random();
    token = r.nextInt();
    // Shutting down right after submit lets the single worker thread end once this request has
    // run.
    this.executor = Executors.newFixedThreadPool(1);
    this.executor.submit(this);
    this.executor.shutdown();
}

public void run() {

        // Only the number of parameters is logged, as their values may hold a password.
        DebugLog.log(context, "POST-Request-Send", "Token: " + token + " URL:" + url + " Parm count: " +
                params.size());
        Boolean hasError = false;
        Exception exception = null;
        StringBuffer responseToParse = new StringBuffer();
        // A new client is made for each run and its connections are released in the finally block.
        AbstractHttpClient httpClient = new DefaultHttpClient();
        try {

            HttpPost httpPost = new HttpPost(url);
            // Parameters are form-encoded as UTF-8, so the pair q and "a b" is sent as q=a+b.
            httpPost.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));

            List<HttpCookie> cookies = new PrefStore(context).getCookies();
            if (cookies.size() > 0) {
                httpPost.addHeader("Cookie", TextUtils.join(";", cookies));
            }

            // Any status but 200, such as 404 or 500, is reported as an error.
            HttpResponse response = httpClient.execute(httpPost);

            DebugLog.log(context, "Request-State",
                    "Token: " + token + " Code: " + response.getStatusLine().getStatusCode() + " Reason: " + response.getStatusLine().getReasonPhrase());
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                // The throw goes to the catch below, so the callback receives an
                // HttpResponseException carrying the status code and reason phrase.
                throw new HttpResponseException(response.getStatusLine().getStatusCode(),
                        response.getStatusLine().getReasonPhrase());
            }
            InputStream ips  = response.getEntity().getContent();
            try (BufferedReader buf = new BufferedReader(new InputStreamReader(ips))) {
                // readLine removes line breaks, so a body of "a", newline, "b" arrives as "ab".
                String s =buf.readLine();
                while(s!=null) {
                    responseToParse.append(s);
                    s= buf.readLine();
                }
            }

        } catch (Exception ex) {

            DebugLog.log(context, "Exception", "Token: " + token + " " + ex.getMessage());

            hasError = true;
            exception = ex;
            // hasError stops the success post below, so each run reports exactly once.
            handler.post(new PostFormExceptionTask(this, exception));
        } finally {
            // Shutting down the connection manager frees the connection on success and on failure.
            httpClient.getConnectionManager().shutdown();
        }

    if (!hasError) {
        String result = responseToParse.toString();
        DebugLog.log(context, "Request-Result", "Token: " + token + " " + result);
        // The success post happens only after the client has been shut down in finally.
        handler.post(new PostFormResultTask(this, result));
    } else
        DebugLog.log(context, "Exception", "Token: " + token + " has error!");
}

public void setCallback(FormCallback callback) {

    this.callback = callback;
}

/**
 * showDialog decides which pair is called; the WithDialog methods receive the dialog created in
 * the constructor.
 */
public interface FormCallback {

    void onSuccess(String result, int resultCode);

    void onSuccessWithDialog(String result, int resultCode, ProgressDialog progressDialog);

    void onErrorWithDialog(Exception ex, int resultCode, ProgressDialog progressDialog);

    void onError(Exception ex, int resultCode);
}

}
