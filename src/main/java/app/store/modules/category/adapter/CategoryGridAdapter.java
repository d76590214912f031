/*
 * Shows each Category of the given list as a square cell whose height is half the screen width
 * passed in. Each cell has the name in the store's typeface and the image loaded by Glide. The
 * list is held by reference, not copied, so its owner must notify the adapter after changing it;
 * getItemCount reads its current size each time.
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
 * The custom categories of one level as square cells, two to a row of the given screen width.
 * Keeps the given list, which its screen changes in place.
 */
public class CategoryGridAdapter extends RecyclerView.Adapter<CategoryGridAdapter.CellHolder> {

    private final Context context;
    private final int layoutId;
    private final List<Category> categories;
    private final int cellSize;

    public CategoryGridAdapter(Context context, int layoutId, List<Category> categories, int screenWidth) {
        this.context = context;
        this.layoutId = layoutId;
        this.categories = categories;
        // Integer division drops the odd pixel: a screen width of 1081 gives cells 540 pixels
        // high.
        this.cellSize = screenWidth / 2;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cell = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Inflating with the parent gives layout params, and setting their height here overrides
        // the layout's own height for every cell; the width stays as the layout sets it.
        cell.getLayoutParams().height = cellSize;
        CellHolder holder = new CellHolder(cell);
        holder.name.setTypeface(PrefStore.getTypeface(context));
        return holder;
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        holder.name.setText(categories.get(position).getName());
        Glide.with(context).load(categories.get(position).getImage()).into(holder.image);
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        CellHolder(View cell) {
            super(cell);
            image = (ImageView) cell.findViewById(R.id.cell_cat_t2_img);
            name = (TextView) cell.findViewById(R.id.cell_cat_t2_txt);
        }
    }
}
