/*
 * Turns a raw product response into products for the fetcher's callback. The text is parsed with
 * ProductParser; a JSONException and a transport error both end in the callback's onError. Only a
 * full parse reaches onSuccess.
 */
package app.request;

import com.valreria.setting.api.ProductParser;
import com.valreria.setting.model.Product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class ProductResponseHandler implements HttpRequest.ResponseCallback {

    final ProductFetcher fetcher;

    ProductResponseHandler(ProductFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onSuccess(String result) {
        List<Product> products = new ArrayList<>();
        try {
            products = ProductParser.parseProducts(fetcher.context, result);
        } catch (JSONException e) {
            e.printStackTrace();
            fetcher.callback.onError(e);
            return;
        }

        fetcher.callback.onSuccess(products);
    }

    @Override
    public void onError(Exception exception) {
        fetcher.callback.onError(exception);
    }
}
