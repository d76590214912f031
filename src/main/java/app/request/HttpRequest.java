/*
 * Runs one HTTP request on a background thread and reports the outcome through a ResponseCallback
 * on the thread that built the object. A request with form params goes out as a URL-encoded POST
 * through Apache HttpClient; otherwise a GET goes through HttpURLConnection. Both paths attach the
 * cookies stored in PrefStore, and the GET path can also store cookies the server sets. Results
 * and errors are posted to the handler inside small notifier runnables, so the callback must be
 * set before start runs: the first constructor does this, and the second leaves it to setCallback
 * before reload.
 */
package app.request;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.valreria.setting.api.NetworkChecker;
import com.valreria.setting.debug.DebugLog;
import com.valreria.setting.prefs.PrefStore;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;

public class HttpRequest implements Runnable {

    private String url;
    private ArrayList<NameValuePair> params;
    /**
     * A fresh random number on each start, used only to match the log lines of one request; it is
     * not guaranteed unique.
     */
    private int token ;
    /**
     * Bound to the constructing thread's Looper, so objects must be built on a thread that has
     * one, and every callback runs on that thread.
     */
    private Handler handler=new Handler();
    /**
     * Only the GET path reads this flag; when it is true, the response's Set-Cookie headers are
     * stored.
     */
    public  boolean saveCookies=false;

    private Context context;

    ResponseCallback callback;

    /**
     * Starts the request at once, so the GET to url begins before the constructor returns; params
     * stay null here.
     */
    public HttpRequest(Context context, String url, ResponseCallback callback) {
        this.context = context;
        this.callback = callback;
        this.url = url;
        start();
    }

    /**
     * Builds an idle request. setCallback must come before reload or reloadWithParams, because the
     * notifiers call callback directly.
     */
    public HttpRequest(Context context) {
        this.context = context;
    }

    public void setCallback(ResponseCallback callback){
        this.callback = callback;
    }

    public void reload(String url){
        this.url = url;
        start();
    }

    /**
     * Setting params switches this run and every later reload to POST, since run chooses POST
     * whenever params is non-null.
     */
    public void reloadWithParams(String url, ArrayList<NameValuePair> params){
        this.url = url;
        this.params = params;
        start();
    }

    @Override
    public void run() {
        // When offline, no request is sent and onError receives null.
        if (!NetworkChecker.isNetworkConnected(context)){
            handler.post(new EmptyErrorNotifier(this));
            return;
        }

        if(params != null){
            sendPost();
        } else {
            sendGet();
        }
    }

    private void start() {
        token =new Random().nextInt();
        // A new pool per call, shut down once its request has run; overlapping reloads run
        // concurrently and share the fields.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        executor.submit(this);
        executor.shutdown();
    }

    private void sendGet(){

        DebugLog.log(context,"GET-Request-Send", "Token: "+ token +" URL:"+url);
        StringBuilder sb = new StringBuilder();
        int responseCode = 0;
        boolean err=true;

        Exception ex=null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();

            conn.setConnectTimeout(60000);
            conn.setReadTimeout(60000);

            // When stored cookies exist, setRequestProperty replaces this default Cookie header
            // rather than extending it.
            conn.setRequestProperty("Cookie", "PHPSESSID=str_from_server");
            PrefStore pref = new PrefStore(context);
            List<HttpCookie> cookies = pref.getCookies();
            if(cookies.size() > 0){
                // Cookies are joined with ";" using each HttpCookie's string form.
                String cookieHeader = TextUtils.join(";", cookies);
                conn.setRequestProperty("Cookie", cookieHeader);
            }
            // getResponseCode sends the request and waits, bounded by the 60 second connect and
            // read timeouts set above.
            responseCode = conn.getResponseCode();
            if(saveCookies) {
                List<String> cookiesHeader = conn.getHeaderFields().get("Set-Cookie");
                if (cookiesHeader != null) {
                    pref.saveCookies(cookiesHeader);
                }
            }
            DebugLog.log(context,"Request-State","Token: "+ token +" Code: "+responseCode);

            // Only status 200 reads the body; any other code reports an error with a null
            // exception, and the callback gets no body.
            if (responseCode==HttpURLConnection.HTTP_OK){
                InputStream is = conn.getInputStream();
                try (BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
                    int ch;
                    // Reading one char at a time keeps the line breaks, unlike the POST path,
                    // which drops them.
                    while ((ch = br.read())!= -1){
                        sb.append((char)ch);
                    }
                }
                err=false;

            } else {
                err=true;
            }
        } catch (Exception e) {
            err=true;
            DebugLog.log(context,"Exception","Token: "+ token +" "+e.getMessage());
            ex=e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (err){
            handler.post( new ExceptionNotifierAlt(this, ex) );
        } else {
            String result = sb.toString();
            DebugLog.log(context,"Request-Result","Token: "+ token +" "+result);
            handler.post( new ResultNotifierAlt(this, result) );
        }
    }

    private void sendPost(){

        // Only the number of params is logged, as their values may hold a password.
        DebugLog.log(context,"POST-Request-Send", "Token: "+ token +" URL:"+url+
                " Parm count: "+ params.size());
        boolean err = true;

        StringBuilder sb = new StringBuilder();
        Exception ex=null;
        AbstractHttpClient httpClient = new DefaultHttpClient();
        try {
            HttpPost httpPost = new HttpPost(url);
            HttpResponse response;

            // The params are sent as a UTF-8 URL-encoded form body.
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            PrefStore pref = new PrefStore(context);
            List<HttpCookie> cookies = pref.getCookies();
            if(cookies.size() > 0){
                String cookieHeader = TextUtils.join(";", cookies);
                httpPost.addHeader("Cookie", cookieHeader);
            }
            response = httpClient.execute(httpPost);

            DebugLog.log(context,"Request-State",
                    "Token: "+ token +" Code: "+response.getStatusLine().getStatusCode()+
                    " Reason: "+response.getStatusLine().getReasonPhrase());

            // The body is read whatever the status code, so a non-200 reply still reaches
            // onSuccess.
            HttpEntity httpEntity = response.getEntity();


            InputStream is = httpEntity.getContent();
            InputStreamReader isr = new InputStreamReader(is);
            try (BufferedReader br = new BufferedReader(isr)) {
                // readLine strips line endings and the lines are joined with nothing between them;
                // e.g. "a\nb" arrives as "ab".
                String line = br.readLine();
                while (line != null) {
                    sb.append(line);
                    line = br.readLine();
                }
            }
            err=false;

        } catch (Exception e) {
            err=true;
            DebugLog.log(context,"Exception","Token: "+ token +" "+e.getMessage());
            ex=e;
        } finally {
            // Shutting down the connection manager releases the client's connections on success
            // and on failure; each POST builds its own client.
            httpClient.getConnectionManager().shutdown();
        }
        if (err){
            handler.post( new ExceptionNotifier(this, ex) );
        } else {
            String result = sb.toString();
            handler.post( new ResultNotifier(this, result) );
        }

    }

    /**
     * This interface must be implemented by classes in charge of listening http response events.
     */
    public interface ResponseCallback {

        /**
         * Called on the handler's thread with the whole body text.
         */
        void onSuccess(String result);

        /**
         * Receives null when offline or when a GET gets a non-200 status; otherwise it receives
         * the exception caught while sending.
         */
        void onError(Exception exception);
    }

}
