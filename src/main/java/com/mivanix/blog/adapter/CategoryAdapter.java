/*
 * Builds each drawer row from the PostCategory at its position. The row shows the category name in
 * PrefStore's typeface and its post count as text, using the layout given to the constructor.
 */
package com.mivanix.blog.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.post.PostCategory;
import com.valreria.setting.prefs.PrefStore;

import java.util.List;

/**
 * The rows of the blog's post-category drawer: a category's name and its number of posts.
 */
public class CategoryAdapter extends ArrayAdapter<PostCategory> {

    private final int layout;
    /**
     * Looked up once in the constructor and reused for every row's name.
     */
    private final Typeface typeface;

    public CategoryAdapter(Context context, int layout, List<PostCategory> categories) {
        super(context, layout, categories);
        this.layout = layout;
        typeface = PrefStore.getTypeface(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; every field set below overwrites what its previous item
        // left there.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        PostCategory category = getItem(position);
        TextView name = (TextView) row.findViewById(R.id.list_cat_post_name);
        name.setTypeface(typeface);
        name.setText(category.getName());
        ((TextView) row.findViewById(R.id.list_cat_post_count)).setText(String.valueOf(category.getCount()));
        return row;
    }
}
