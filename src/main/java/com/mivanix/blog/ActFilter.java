/*
 * Category version of the blog list. onCreate reads the category id, colors the bar, wires the
 * list and starts the first request at once, with no progress view. Pages come by offset, so each
 * request starts at the number of posts held.
 */
package com.mivanix.blog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.PostRequest;
import com.valreria.setting.api.WebServiceApi;
import com.valreria.setting.coustom.CustomAlert;
import com.valreria.setting.data.Post;
import com.valreria.setting.prefs.PrefStore;

import java.util.ArrayList;
import java.util.List;

import lib.ui.list.PostAdapter;

/**
 * The posts of one blog category ("cat_id"), a page at a time as the list scrolls; "title", when
 * given, names the screen.
 */
public class ActFilter extends AppCompatActivity {

    /**
     * Page size for every request; it is static and shared by all instances.
     */
    static int postsPerPage = 10;
    /**
     * Static, so one loading flag serves every ActFilter instance; onCreate sets it before the
     * first request.
     */
    static boolean isLoading;

    Context context;
    String catId;
    List<Post> posts = new ArrayList<>();
    int lastLoadedCount;
    LinearLayoutManager layoutManager;
    PostAdapter postsAdapter;
    RecyclerView postList;
    View postsContainer;
    View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_blog_filter);
        context = this;
        // Null when no cat_id extra is given; it is passed on to the URL builder as is.
        catId = getIntent().getStringExtra("cat_id");
        PrefStore prefs = new PrefStore(this);
        findViewById(R.id.blog_filter_bar).setBackgroundColor(Color.parseColor("#" + prefs.getString("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        TextView title = (TextView) findViewById(R.id.blog_filter_title);
        title.setTextColor(Color.parseColor("#" + prefs.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        title.setTypeface(PrefStore.getTypeface(this));
        // Without a title extra, the bar keeps the layout's own text.
        if (getIntent().hasExtra("title")) {
            title.setText(getIntent().getStringExtra("title"));
        }

        postList = (RecyclerView) findViewById(R.id.blog_filter_list);
        layoutManager = new LinearLayoutManager(this);
        postList.setLayoutManager(layoutManager);
        postList.addOnScrollListener(new FilterScrollListener(this));
        postsAdapter = new PostAdapter(this, posts, new FilterPostClickListener(this));
        postsContainer = postList;
        emptyView = findViewById(R.id.blog_filter_empty);

        isLoading = true;
        loadPosts(catId);
    }

    /** Puts the list's adapter on the list once the first page is in. */
    void showPosts() {
        // Only the first call attaches the adapter; later pages keep using it.
        if (postList.getAdapter() == null) {
            postList.setAdapter(postsAdapter);
        }
    }

    /** Asks the store for the category's page after the posts already held. */
    void loadPosts(String catId) {
        // Offset example: after one full page of 10, the next request starts at 10 for the same
        // catId.
        PostRequest request = new PostRequest(this, WebServiceApi.getPostsByCategoryUrl(this, postsPerPage, posts.size(), catId));
        request.setCallback(new FilterLoadCallback(this));
        request.execute();
    }

    void showConnectionError() {
        CustomAlert.show(this, getString(R.string.ErrorConnection), CustomAlert.TYPE_ALERT);
    }
}
