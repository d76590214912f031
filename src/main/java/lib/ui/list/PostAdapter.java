/*
 * Binds each Post of the caller's list to an inflated row_post row. The texts come from the post
 * and from HtmlTemplate, and the image is loaded with Glide. Each row's holder reports taps to the
 * listener with the row's adapter position. The typeface is loaded once in the constructor and set
 * on the title and excerpt of every new holder.
 */
package lib.ui.list;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivanix.Api.HtmlTemplate;
import com.mivanix.aftab8.R;
import com.valreria.setting.data.Post;
import com.valreria.setting.prefs.PrefStore;

import java.util.List;

/**
 * The rows of a blog post list: image, title, date, excerpt and comment count. It shows the
 * caller's list as it is, so a row's position is the post's index there.
 */
public class PostAdapter extends RecyclerView.Adapter<PostAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private final Context context;
    private final List<Post> posts;
    private final OnItemClickListener listener;
    private final Typeface typeface;

    public PostAdapter(Context context, List<Post> posts, OnItemClickListener listener) {
        this.context = context;
        this.posts = posts;
        this.listener = listener;
        // Loaded once here and not for each row, since each getTypeface call reads the font file
        // again.
        typeface = PrefStore.getTypeface(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_post, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Post post = posts.get(position);
        holder.title.setText(post.getTitle());
        holder.date.setText(post.getDate());
        holder.excerpt.setText(HtmlTemplate.getDescription(post));
        // The comment count is the format argument of the post_comment_count string resource.
        holder.comments.setText(context.getString(R.string.post_comment_count, post.getCommentCount()));
        String image = HtmlTemplate.getImageUrl(post);
        // Visibility is set on every bind because rows are recycled: a row that showed an image
        // must be hidden again when the next post has none. Glide loads only when there is a URL.
        holder.image.setVisibility(image.isEmpty() ? View.GONE : View.VISIBLE);
        if (!image.isEmpty()) {
            Glide.with(context).load(image).into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    /** One row; a tap on it reports the row's position. */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView image;
        final TextView title;
        final TextView date;
        final TextView excerpt;
        final TextView comments;

        ViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.row_post_image);
            title = (TextView) v.findViewById(R.id.row_post_title);
            date = (TextView) v.findViewById(R.id.row_post_date);
            excerpt = (TextView) v.findViewById(R.id.row_post_excerpt);
            comments = (TextView) v.findViewById(R.id.row_post_comments);
            title.setTypeface(typeface);
            excerpt.setTypeface(typeface);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is RecyclerView.NO_POSITION (-1) when the row has no position,
            // for example while it is being removed, and that value reaches the listener
            // unchanged.
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
