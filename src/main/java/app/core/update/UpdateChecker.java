package app.core.update;

import android.content.Context;

import com.valreria.setting.api.WebServiceApi;
import com.valreria.setting.config.GoogleSettings;

import app.request.HttpRequest;

/**
 * Fetches the store's settings and hands them to the callback, which decides whether this
 * version of the app must be updated.
 */
public class UpdateChecker implements HttpRequest.ResponseCallback {

    public interface Callback {
        Boolean isUpdateRequired(GoogleSettings settings);
    }

    private final Context context;
    private Callback callback;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void start() {
        // The HttpRequest is given this object, so its answer arrives in onSuccess or onError
        // here.
        new HttpRequest(context, WebServiceApi.getSettingUrl(context), this);
    }

    @Override
    public void onSuccess(String result) {
        // A response that arrives before setCallback is called is dropped.
        if (callback != null) {
            // The Boolean answer is not used here, so the callback has to act on it itself.
            callback.isUpdateRequired(new GoogleSettings(result));
        }
    }

    /**
     * A failed request is ignored and the callback is never called.
     */
    @Override
    public void onError(Exception exception) {
    }
}
