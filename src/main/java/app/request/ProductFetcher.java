/*
 * Fetches one page of products for a ProductQuery and passes them to a ProductFetchCallback.
 * fetchPage picks the request URL from the query and starts an HttpRequest. Its replies go through
 * ProductResponseHandler, which parses them and calls back.
 */
package app.request;

import android.content.Context;

import com.valreria.setting.api.WebServiceApi;
import com.valreria.setting.model.Product;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class ProductFetcher {

    Context context;

    private ProductQuery query;

    ProductFetchCallback callback;

    public ProductFetcher(Context context, ProductQuery query, ProductFetchCallback callback) {
        this.context = context;
        this.query = query;
        this.callback = callback;
    }

    public void fetchPage(int page){
        String url;
        // The first non-empty criterion wins: category slug, then tag slug, then product ids. With
        // none of them, the category URL is built with the empty slug. The ids branch ignores page
        // and count.
        if(!query.catSlug.equals("")) {
            url = WebServiceApi.getProductsByCatAuthorUrl(context, query.count, page, query.catSlug, query.sort, query.storeId);
        } else if(!query.tagSlug.equals("")) {
            url = WebServiceApi.getProductsByTagUrl(context, query.count, page, query.tagSlug, query.sort);
        } else if(query.getProductIds().size() > 0) {
            url = WebServiceApi.getRelatedProductsUrl(context, query.productIdsJson());
        } else {
            url = WebServiceApi.getProductsByCatAuthorUrl(context, query.count, page, query.catSlug, query.sort, query.storeId);
        }

        HttpRequest httpRequest = new HttpRequest(context);
        httpRequest.setCallback(new ProductResponseHandler(this));
        // An empty extraParams sends a GET; any other value becomes form params, which makes
        // HttpRequest use POST.
        if(query.extraParams.equals("")) {
            httpRequest.reload(url);
        } else {
            ArrayList<NameValuePair> params = WebServiceApi.buildFilterParams(query.extraParams);
            httpRequest.reloadWithParams(url, params);
        }
    }

    public interface ProductFetchCallback {
        void onSuccess(List<Product> products);
        void onError(Exception exception);
    }
}
