/*
 * Lists the comments of one blog post, page by page. loadComments marks a load in progress and
 * asks the store for commentsPerPage comments, starting at the number already held;
 * PcommentLoadCallback takes the answer. The post id comes from the "id" extra and is 0 when
 * absent. The write button stays hidden unless commentStatus is "open".
 */
package com.mivanix.WCommerce;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.mivanix.blog.CommentFormActivity;
import com.rey.material.widget.ProgressView;
import com.valreria.setting.api.PostRequest;
import com.valreria.setting.api.WebServiceApi;
import com.valreria.setting.prefs.PrefStore;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of one blog post ("id"), a page at a time from the store as the list scrolls; when
 * the post takes comments ("commentStatus" "open"), a button opens the comment form.
 */
public class Act_Pcomment extends CommentFormActivity {

    /**
     * The page size sent with each request: with 10 per page, the third request starts at offset
     * 20.
     */
    static final int commentsPerPage = 10;

    int postId;
    List<JSONObject> comments = new ArrayList<>();
    int lastLoadedCount;
    boolean isLoading;
    PcommentAdapter adapter;
    ProgressView progressView;
    View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pcomment);
        // context is a field inherited from CommentFormActivity and is set to this screen here.
        context = this;
        postId = getIntent().getIntExtra("id", 0);
        // The constant is compared first, so a missing extra, which gives null, just keeps the
        // button hidden.
        if ("open".equals(getIntent().getStringExtra("commentStatus"))) {
            TextView write = (TextView) findViewById(R.id.pcomment_write);
            write.setTypeface(PrefStore.getTypeface(this));
            write.setVisibility(View.VISIBLE);
            write.setOnClickListener(new PcommentWriteClickListener(this));
        }
        PrefStore prefs = new PrefStore(this);
        findViewById(R.id.pcomment_bar).setBackgroundColor(Color.parseColor("#" + prefs.getString("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        TextView title = (TextView) findViewById(R.id.pcomment_title);
        title.setTextColor(Color.parseColor("#" + prefs.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        title.setTypeface(PrefStore.getTypeface(this));
        ListView list = (ListView) findViewById(R.id.pcomment_list);
        adapter = new PcommentAdapter(this, comments);
        list.setAdapter(adapter);
        list.setOnScrollListener(new PcommentScrollListener(this));
        progressView = (ProgressView) findViewById(R.id.pcomment_pview);
        emptyView = findViewById(R.id.pcomment_empty);
        // The spinner starts before the first request, so it runs while the first page loads.
        progressView.start();
        loadComments();
    }

    /** Asks the store for the page after the comments already held. */
    void loadComments() {
        isLoading = true;
        // The offset is comments.size(), so each page follows on from what the list already holds;
        // with 25 held, the next request asks for 10 starting at 25.
        PostRequest request = new PostRequest(this, WebServiceApi.getCommentsUrl(this, commentsPerPage, comments.size(), postId));
        request.setCallback(new PcommentLoadCallback(this));
        request.execute();
    }
}
