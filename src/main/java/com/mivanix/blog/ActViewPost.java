/*
 * Two entry paths feed one renderer. With a JSON post in the intent, it is parsed and shown at
 * once and the loading view is hidden. Otherwise the progress wheel starts and PostLoadCallback
 * receives the fetched post. showPost fills the collapsing bar, date, header image, web content
 * and comment button, and records the comment status and that a title is set.
 */
package com.mivanix.blog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivanix.Api.HtmlTemplate;
import com.mivanix.aftab8.R;
import com.rey.material.widget.ProgressView;
import com.valreria.setting.api.PostRequest;
import com.valreria.setting.api.ResponseParser;
import com.valreria.setting.api.WebServiceApi;
import com.valreria.setting.coustom.LayoutHelper;
import com.valreria.setting.data.Post;
import com.valreria.setting.prefs.PrefStore;

import org.json.JSONException;

import lib.ui.web.LinkHelper;
import lib.ui.widget.IconButton;
import lib.ui.widget.TitleBar;

/**
 * Reads one blog post: the list's copy ("ext_jsonpost") when it passes one, otherwise the post
 * loaded from the store by "id". The title sits on a collapsing bar; a bottom bar opens the
 * post's comments, or the comment form when it has none.
 */
public class ActViewPost extends CommentFormActivity {

    PrefStore settings;
    IconButton backButton;
    boolean hasTitleBar;
    TitleBar titleBar;
    String commentStatus;
    ProgressView progressWheel;
    View loadingView;
    View bottomBar;
    WebView contentView;
    ImageView imageView;
    TextView dateView;
    TextView commentButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_viewpost);
        // context is declared in CommentFormActivity; it is set right after the layout, before the
        // listeners below are built.
        context = this;
        settings = new PrefStore(this);
        ((CollapsingToolbarLayout) findViewById(R.id.post_collapsing))
                .setContentScrimColor(Color.parseColor("#" + settings.getString("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        backButton = (IconButton) findViewById(R.id.post_back);
        backButton.setOnClickListener(new PostBackClickListener(this));
        titleBar = (TitleBar) findViewById(R.id.post_titlebar);
        titleBar.setTypeface(PrefStore.getTypeface(this));
        imageView = (ImageView) findViewById(R.id.post_image);
        dateView = (TextView) findViewById(R.id.post_date);
        progressWheel = (ProgressView) findViewById(R.id.post_pview);
        loadingView = findViewById(R.id.post_loading);
        bottomBar = findViewById(R.id.post_bottombar);
        commentButton = (TextView) findViewById(R.id.post_comment);
        commentButton.setTypeface(PrefStore.getTypeface(this));
        contentView = (WebView) findViewById(R.id.post_content);
        ((AppBarLayout) findViewById(R.id.post_appbar)).addOnOffsetChangedListener(new AppBarOffsetListener(this));
        ((NestedScrollView) findViewById(R.id.post_scroll)).setOnScrollChangeListener(new ScrollFabListener(this));
        contentView.setOnTouchListener(new ScrollTouchListener(this));
        // Links tapped in the post's HTML go through LinkHelper with LinkOpenCallback rather than
        // the WebView's default handling.
        contentView.setWebViewClient(new LinkHelper(this, new LinkOpenCallback(this)));

        String json = getIntent().getStringExtra("ext_jsonpost");
        // The passed copy skips the network: no progress wheel is started, and the loading view is
        // hidden before parsing.
        if (json != null) {
            loadingView.setVisibility(View.GONE);
            try {
                showPost(ResponseParser.parsePost(this, json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            progressWheel.start();
            // A missing id extra becomes 0 in the request URL.
            PostRequest request = new PostRequest(this, WebServiceApi.getSinglePostUrl(this, getIntent().getIntExtra("id", 0)));
            request.setCallback(new PostLoadCallback(this));
            request.execute();
        }
    }

    void showPost(Post post) {
        commentStatus = post.getCommentStatus();
        titleBar.setText(post.getTitle());
        // This is the only place in this class that sets the flag.
        hasTitleBar = true;
        dateView.setText(post.getDate());
        String image = HtmlTemplate.getImageUrl(post);
        // An empty image URL skips Glide, leaving the image view as laid out.
        if (!image.isEmpty()) {
            Glide.with(this).load(image).into(imageView);
        }
        // The asset base URL lets relative references in the styled HTML resolve against the app's
        // assets folder. The body text is set at 15px and laid out in the screen's direction.
        contentView.loadDataWithBaseURL("file:///android_asset/", HtmlTemplate.buildStyledHtml(new LayoutHelper(this).getLayoutDirection(),
                PrefStore.getFontName(this), post.getContent(), "15px"), "text/html", "UTF-8", null);
        int count = post.getCommentCount();
        // Example: 3 comments shows post_comments filled with 3, while 0 shows post_write_comment;
        // the listener receives the same count and the post's id.
        commentButton.setText(count > 0 ? getString(R.string.post_comments, count) : getString(R.string.post_write_comment));
        commentButton.setOnClickListener(new CommentClickListener(this, count, post.getId()));
    }
}
