/*
 * Shows each Category of the given list as a row with its image, name and description, with the
 * text in the store's typeface and the image loaded by Glide. The list is held by reference, so
 * whoever changes it must notify the adapter. Rows are built once per holder, and only their
 * contents are rebound as they scroll.
 */
package app.store.modules.category.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivanix.aftab8.R;
import com.valreria.setting.prefs.PrefStore;

import java.util.List;

import app.categories.model.Category;

/**
 * The custom categories of one level as rows: image, name and description. Keeps the given list,
 * which its screen changes in place.
 */
public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.RowHolder> {

    private final Context context;
    private final int layoutId;
    private final List<Category> categories;

    public CategoryListAdapter(Context context, int layoutId, List<Category> categories) {
        this.context = context;
        this.layoutId = layoutId;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowHolder holder = new RowHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        // The typeface is set when the holder is made rather than on each bind, because a recycled
        // row keeps it.
        holder.name.setTypeface(PrefStore.getTypeface(context));
        holder.description.setTypeface(PrefStore.getTypeface(context));
        return holder;
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Category category = categories.get(position);
        holder.name.setText(category.getName());
        holder.description.setText(category.getDescription());
        // Rows are recycled, so visibility is set both ways here; otherwise a row hidden for one
        // empty description would stay hidden for the next category. getDescription must not
        // return null, or isEmpty throws.
        holder.description.setVisibility(category.getDescription().isEmpty() ? View.GONE : View.VISIBLE);
        Glide.with(context).load(category.getImage()).into(holder.image);
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView description;

        RowHolder(View row) {
            super(row);
            image = (ImageView) row.findViewById(R.id.cell_customcat_img);
            name = (TextView) row.findViewById(R.id.cell_customcat_txt);
            description = (TextView) row.findViewById(R.id.cell_customcat_des);
        }
    }
}
