/*
 * Ends the blog activity with finish() when the attached view is clicked.
 */
package com.mivanix.blog;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ActBlog blog;

    FinishClickListener(ActBlog blog) {
        this.blog = blog;
    }

    @Override
    public void onClick(View v) {
        blog.finish();
    }
}
