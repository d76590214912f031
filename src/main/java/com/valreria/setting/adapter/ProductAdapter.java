package com.valreria.setting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valreria.setting.R;
import com.valreria.setting.model.Product;
import com.valreria.setting.prefs.PrefStore;

import java.util.List;

/**
 * Product rows: the main image, the name and the price. Keeps the given list, which its screen
 * changes in place.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductHolder> {

    private final Context context;
    private final List<Product> products;

    public ProductAdapter(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProductHolder holder = new ProductHolder(LayoutInflater.from(context).inflate(R.layout.cell_product, parent, false));
        holder.name.setTypeface(PrefStore.getTypeface(context));
        holder.price.setTypeface(PrefStore.getTypeface(context));
        return holder;
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        Product product = products.get(position);
        holder.name.setText(product.getName());
        holder.price.setText(Product.formatPrice(product.getPrice(), context));
        Glide.with(context).load(product.getImages().isEmpty() ? null : product.getImages().get(0)).into(holder.image);
    }

    static class ProductHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView price;

        ProductHolder(View row) {
            super(row);
            image = (ImageView) row.findViewById(R.id.cell_product_img);
            name = (TextView) row.findViewById(R.id.cell_product_txt_name);
            price = (TextView) row.findViewById(R.id.cell_product_txt_price);
        }
    }
}
