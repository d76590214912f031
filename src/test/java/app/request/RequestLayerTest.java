package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mivanix.Api.App;
import com.valreria.setting.api.GetRequest;
import com.valreria.setting.api.PostFormRequest;
import com.valreria.setting.dialog.ProgressDialog;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The request layer against the stand-in store, as the app's screens use it. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {

    /** What a callback was handed: the body, or the error (which may be null). */
    static class Outcome implements HttpRequest.ResponseCallback, GetRequest.GetCallback, PostFormRequest.FormCallback {
        volatile String result;
        volatile boolean failed;
        volatile Exception error;

        public void onSuccess(String result) { this.result = result; }
        public void onError(Exception ex) { failed = true; error = ex; }
        public void onSuccess(String result, int code) { this.result = result; }
        public void onError(Exception ex, int code) { failed = true; error = ex; }
        public void onSuccessWithDialog(String result, int code, ProgressDialog dialog) { this.result = result; }
        public void onErrorWithDialog(Exception ex, int code, ProgressDialog dialog) { failed = true; error = ex; }

        Outcome await() throws Exception {
            TestStore.await(() -> result != null || failed);
            return this;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void appStartsWithItsLanguageAndDirection() {
        assertTrue(context instanceof App);
        assertEquals("fa", context.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void getReadsTheStoreSettingsAndFailsOnAnUnknownEndpoint() throws Exception {
        Outcome ok = new Outcome();
        new HttpRequest(context, TestStore.url() + "/?GET_setting", ok);
        assertEquals("CenterCrop", new JSONObject(ok.await().result).getString("fill_state"));

        Outcome missing = new Outcome();
        GetRequest request = new GetRequest(context, TestStore.url() + "/?no_such_endpoint", false);
        request.setCallback(missing);
        request.execute();
        assertTrue(missing.await().failed);
        assertEquals(null, missing.result);
    }

    @Test
    public void formPostIsAnsweredAndAnUnreachableStoreFails() throws Exception {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("in", "{}"));
        Outcome ok = new Outcome();
        PostFormRequest request = new PostFormRequest(context, TestStore.url() + "/?GET_setting", params, false);
        request.setCallback(ok);
        request.execute();
        assertTrue(ok.await().result.contains("\"fill_state\""));

        Outcome down = new Outcome();
        HttpRequest post = new HttpRequest(context);
        post.setCallback(down);
        post.reloadWithParams("http://127.0.0.1:1/?GET_setting", params);
        assertTrue(down.await().failed);
        assertNotNull(down.error);
    }
}
