/*
 * Passes fetched products to the checkout screen: a success replaces the screen's product list
 * with a fresh copy and binds it, and errors are ignored.
 */
package app.checkout;

import app.request.ProductFetcher;

import com.valreria.setting.model.Product;

import java.util.ArrayList;
import java.util.List;

class ProductsCallback implements ProductFetcher.ProductFetchCallback {

    final CheckoutFragment screen;

    ProductsCallback(CheckoutFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(List<Product> products) {
        screen.products = new ArrayList<>();
        screen.products.addAll(products);
        screen.bindProducts(screen.products);
    }

    @Override
    public void onError(Exception exception) {

    }
}
