package app.core.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivanix.aftab8.R;
import com.valreria.setting.db.Category;
import com.valreria.setting.prefs.PrefStore;

import java.util.List;

/**
 * The store's product categories of one level, as rows or cells of the given layout: a tap on one
 * goes to the listener's onItemClick, a tap on its "all products" link to onCategoryClick. Keeps
 * the given list, which its screen changes in place.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {

    /** What the screen does with a tapped category. */
    public interface Listener {
        /**
         * The position in the adapter's list, as read at tap time.
         */
        void onItemClick(int position);

        void onCategoryClick(Category category);
    }

    private final Context context;
    private final int layoutId;
    /**
     * Package-private so the click listeners can read it.
     */
    final List<Category> categories;
    final Listener listener;

    public CategoryAdapter(Context context, int layoutId, List<Category> categories, Listener listener) {
        this.context = context;
        this.layoutId = layoutId;
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // parent gives the row its layout params; attachToRoot is false because RecyclerView adds
        // the row itself.
        CategoryHolder holder = new CategoryHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        holder.name.setTypeface(PrefStore.getTypeface(context));
        holder.all.setTypeface(PrefStore.getTypeface(context));
        // The listeners are made once per holder and read the position from the tag on each tap,
        // so reused holders report their current row.
        holder.itemView.setOnClickListener(new CategoryRowClickListener(this));
        holder.all.setOnClickListener(new CategoryAllClickListener(this));
        return holder;
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        // The listeners read the position from the tags.
        holder.itemView.setTag(position);
        // The tag is the position at bind time. After the list changes in place, rows must be
        // rebound before a tap, or the tag points at another category or past the end.
        holder.all.setTag(position);
        holder.name.setText(categories.get(position).getName());
        // Loading into a reused view starts a new Glide request for it in place of the old one.
        Glide.with(context).load(categories.get(position).getImage()).into(holder.image);
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView all;

        CategoryHolder(View row) {
            super(row);
            image = (ImageView) row.findViewById(R.id.cell_pcat_img);
            name = (TextView) row.findViewById(R.id.cell_pcat_txt);
            all = (TextView) row.findViewById(R.id.cell_pcat_all);
        }
    }
}
