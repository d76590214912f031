/*
 * Binds each OrderItem of the given list to a row inflated from the caller's layout, which must
 * contain the three cell_item_detail text views; the typeface is loaded once and handed to every
 * holder.
 */
package store.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.order.OrderItem;
import com.valreria.setting.order.PriceFormatter;
import com.valreria.setting.prefs.PrefStore;

import java.util.List;

/**
 * An order's lines in the order detail: name (and variation), quantity and amount.
 */
public class OrderItemAdapter extends RecyclerView.Adapter<OrderItemAdapter.ItemViewHolder> {

    private final Context context;
    private final int layoutRes;
    private final List<OrderItem> items;
    private final Typeface typeface;

    public OrderItemAdapter(Context context, int layoutRes, List<OrderItem> items) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.items = items;
        typeface = PrefStore.getTypeface(context);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder class is static, so it gets the typeface as an argument instead of reading
        // the adapter's field.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false), typeface);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        OrderItem item = items.get(position);
        // An empty variation shows the bare name; otherwise the variation goes in brackets, as
        // "Shirt (red)" for the name "Shirt" and the variation "red".
        holder.name.setText(item.getVariation().equals("") ? item.getName() : item.getName() + " (" + item.getVariation() + ")");
        // Converted to text first, because setText with an int would look the number up as a
        // string resource id.
        holder.count.setText(String.valueOf(item.getQuantity()));
        // The total is the rounded line amount: "125000.6" gives 125001, which is shown with
        // grouped thousands and the store's unit, as 125,001 followed by that unit.
        holder.price.setText(PriceFormatter.format(item.getTotal(), context));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        final TextView name, count, price;

        ItemViewHolder(View v, Typeface typeface) {
            super(v);
            name = (TextView) v.findViewById(R.id.cell_item_detail_txt_name);
            count = (TextView) v.findViewById(R.id.cell_item_detail_txt_count);
            price = (TextView) v.findViewById(R.id.cell_item_detail_txt_price);
            name.setTypeface(typeface);
            count.setTypeface(typeface);
            price.setTypeface(typeface);
        }
    }
}
