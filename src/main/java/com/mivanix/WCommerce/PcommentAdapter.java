/*
 * ArrayAdapter of comment JSON objects, each row filled from comment_author, comment_date and
 * comment_content. The typeface is read once in the constructor and reused for every row.
 */
package com.mivanix.WCommerce;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.prefs.PrefStore;

import org.json.JSONObject;

import java.util.List;

/**
 * The rows of the comments screen: author, date and text of each comment.
 */
class PcommentAdapter extends ArrayAdapter<JSONObject> {
    final Typeface typeface;

    PcommentAdapter(Context context, List<JSONObject> comments) {
        super(context, R.layout.row_comment, comments);
        // Read once here instead of in getView, since every row uses the same typeface.
        typeface = PrefStore.getTypeface(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; a new one is inflated only when none is given.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.row_comment, parent, false);
        JSONObject comment = getItem(position);
        TextView author = (TextView) row.findViewById(R.id.row_comment_author);
        author.setTypeface(typeface);
        // optString gives blank text for a missing key instead of throwing.
        author.setText(comment.optString("comment_author"));
        ((TextView) row.findViewById(R.id.row_comment_date)).setText(comment.optString("comment_date"));
        TextView content = (TextView) row.findViewById(R.id.row_comment_content);
        content.setTypeface(typeface);
        content.setText(comment.optString("comment_content"));
        return row;
    }
}
