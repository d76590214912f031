/*
 * onCreate colors the bar from stored values, wires the post list and the category drawer, and
 * starts the first page request. Paging is by offset: each request asks for postsPerPage posts
 * starting at the number already held. The posts list therefore drives both what is shown and
 * where the next page begins.
 */
package com.mivanix.blog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.mivanix.blog.adapter.CategoryAdapter;
import com.rey.material.widget.ProgressView;
import com.valreria.setting.api.PostRequest;
import com.valreria.setting.api.WebServiceApi;
import com.valreria.setting.coustom.CustomAlert;
import com.valreria.setting.data.DatabaseHelper;
import com.valreria.setting.data.Post;
import com.valreria.setting.post.PostCategory;
import com.valreria.setting.prefs.PrefStore;

import java.util.ArrayList;
import java.util.List;

import lib.ui.list.PostAdapter;

/**
 * The blog: the store's posts, a page at a time as the list scrolls, and a drawer of the post
 * categories kept locally, whose filter button opens the posts of a category.
 */
public class ActBlog extends AppCompatActivity {

    /**
     * Page size for every request; it is static, so one value serves all instances.
     */
    static int postsPerPage = 10;
    /**
     * Static, so one loading flag is shared by every ActBlog instance.
     */
    static boolean isLoading;

    Context context;
    List<Post> posts = new ArrayList<>();
    int lastLoadedCount;
    LinearLayoutManager layoutManager;
    PostAdapter postsAdapter;
    RecyclerView postList;
    ProgressView loadingIndicator;
    View postsContainer;
    View emptyView;

    List<PostCategory> categories;
    CategoryAdapter categoryAdapter;
    ListView categoryList;
    View categoryHeader;
    View categoryLabel;
    DrawerLayout drawerLayout;
    View drawerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_blog);
        context = this;
        PrefStore prefs = new PrefStore(this);
        // Stored colors are hex without the leading '#', defaulting to f5363e and ffffff.
        // Color.parseColor throws IllegalArgumentException on a value it cannot read, which stops
        // onCreate.
        findViewById(R.id.blog_bar).setBackgroundColor(Color.parseColor("#" + prefs.getString("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        int barText = Color.parseColor("#" + prefs.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff"));
        TextView title = (TextView) findViewById(R.id.blog_title);
        title.setTextColor(barText);
        title.setTypeface(PrefStore.getTypeface(this));
        TextView close = (TextView) findViewById(R.id.blog_close);
        close.setTextColor(barText);
        close.setTypeface(PrefStore.getIconTypeface(this));
        close.setOnClickListener(new FinishClickListener(this));
        TextView menu = (TextView) findViewById(R.id.blog_menu);
        menu.setTextColor(barText);
        menu.setTypeface(PrefStore.getIconTypeface(this));
        menu.setOnClickListener(new FavoriteClickListener(this));

        postList = (RecyclerView) findViewById(R.id.blog_list);
        layoutManager = new LinearLayoutManager(this);
        postList.setLayoutManager(layoutManager);
        postList.addOnScrollListener(new BlogScrollListener(this));
        // The adapter wraps the same posts list that paging appends to, but it is not attached to
        // the list until showPosts.
        postsAdapter = new PostAdapter(this, posts, new BlogPostClickListener(this));
        // Same view as postList, held under a second name.
        postsContainer = postList;
        emptyView = findViewById(R.id.blog_empty);
        loadingIndicator = (ProgressView) findViewById(R.id.blog_pview);

        drawerLayout = (DrawerLayout) findViewById(R.id.blog_drawer);
        drawerView = findViewById(R.id.blog_drawer_panel);
        categoryList = (ListView) findViewById(R.id.blog_cat_list);
        categoryHeader = findViewById(R.id.blog_cat_header);
        categoryLabel = findViewById(R.id.blog_cat_label);
        categoryHeader.setOnClickListener(new CategoryClickListener(this));
        findViewById(R.id.blog_filter).setOnClickListener(new FilterClickListener(this));
        DatabaseHelper dataHolder = new DatabaseHelper(this);
        // open must precede getCategories and close follows it. Categories are read once here, so
        // later changes to the local table show only on the next onCreate.
        dataHolder.open();
        categories = dataHolder.getCategories("parent=0");
        dataHolder.close();
        categoryAdapter = new CategoryAdapter(this, R.layout.list_cat_post, categories);
        categoryList.setAdapter(categoryAdapter);
        categoryList.setOnItemClickListener(new CategoryItemClickListener(this));
        // With no stored categories, the drawer header and label are both hidden.
        int shown = categories.isEmpty() ? View.GONE : View.VISIBLE;
        categoryHeader.setVisibility(shown);
        categoryLabel.setVisibility(shown);

        loadingIndicator.start();
        // Set before the request goes out, so it is true for the whole first load.
        isLoading = true;
        loadPosts();
    }

    /** Puts the list's adapter on the list once the first page is in. */
    void showPosts() {
        // Only the first call attaches the adapter; later pages reuse it instead of replacing it.
        if (postList.getAdapter() == null) {
            postList.setAdapter(postsAdapter);
        }
    }

    /** Asks the store for the page after the posts already held. */
    void loadPosts() {
        // The offset is the count already held: after two full pages of 10, the next request
        // starts at 20. Clearing or trimming posts would change where the next page starts.
        PostRequest request = new PostRequest(this, WebServiceApi.getPostsUrl(this, postsPerPage, posts.size()));
        request.setCallback(new BlogLoadCallback(this));
        request.execute();
    }

    void showNoConnectionDialog() {
        CustomAlert.show(this, getString(R.string.ErrorConnection), CustomAlert.TYPE_ALERT);
    }
}
