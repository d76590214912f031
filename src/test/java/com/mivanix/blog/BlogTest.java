/*
 * Runs the blog screens against the local test store, whose address is written into the app's
 * preferences before each test. Posts are fetched a page at a time; the tests drive paging by
 * calling the scroll listeners directly, and wait on TestStore.await because replies arrive
 * asynchronously. Other tests cut the mobile network or swap the store's replies for unreadable
 * text and check the toasts shown. The rest cover the category drawer, opening a post from the
 * list, from a category or by id, and posting comments. After each test, the network and any
 * swapped replies are restored, so no test affects the next.
 */
package com.mivanix.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.database.DatabaseUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mivanix.Api.HtmlTemplate;
import com.mivanix.WCommerce.Act_Pcomment;
import com.mivanix.WCommerce.Act_Main;
import com.mivanix.aftab8.R;
import com.valreria.setting.db.AppDatabase;
import com.valreria.setting.post.PostCategory;
import com.valreria.setting.post.PostCategoryStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.request.TestStore;

/** The blog screens against the stand-in store. */
@RunWith(RobolectricTestRunner.class)
public class BlogTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Saves three categories: two with 0 in the fourth argument, which the drawer shows as its top
     * level, and one with 2, shown below category 2.
     */
    @Before
    public void storeAndCategories() throws Exception {
        app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("base_url", TestStore.url()).commit();
        PostCategoryStore categories = new PostCategoryStore(app);
        categories.open();
        categories.save(Arrays.asList(new PostCategory(2, "Recipes", "recipes", 0, 3),
                new PostCategory(3, "Persian food", "persian-food", 2, 3), new PostCategory(4, "Offers", "offers", 0, 2)));
        categories.close();
    }

    /**
     * Opens the blog from home and waits until the first page, exactly postsPerPage posts, has
     * arrived.
     */
    private ActBlog openBlog() throws Exception {
        Act_Main home = Robolectric.buildActivity(Act_Main.class).setup().get();
        home.findViewById(R.id.main_blog).performClick();
        ActBlog blog = Robolectric.buildActivity(ActBlog.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Returning earlier would let the tests read an empty or partly filled list.
        TestStore.await(() -> blog.posts.size() == ActBlog.postsPerPage);
        return blog;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lays the list out with the row at the position in view. */
    private static void showRow(RecyclerView list, int position) {
        // Scrolling alone creates no holders; the measure and layout at 480x800 do, so
        // findViewHolderForAdapterPosition is not null afterwards.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private static void tapRow(RecyclerView list, int position) {
        showRow(list, position);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Scrolls to the end and tells the list's scroll listener that the list came to rest. */
    private static void scrollToEnd(RecyclerView list, RecyclerView.OnScrollListener listener) {
        // The last adapter position is itemCount minus one, for example 9 when ten posts are
        // shown.
        showRow(list, list.getAdapter().getItemCount() - 1);
        // The listener is called directly with the idle state, as a real scroll would do once it
        // stops.
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Takes the phone's mobile network down, or brings it back. */
    private void online(boolean up) {
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the mobile network's info is changed; this is the state the tests rely on to cut
        // the connection.
        shadowOf(network.getNetworkInfo(ConnectivityManager.TYPE_MOBILE))
                .setConnectionStatus(up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    private void awaitAlert(int text) throws Exception {
        // Waits until the latest toast matches the string.
        TestStore.await(() -> app.getString(text).equals(ShadowToast.getTextOfLatestToast()));
        // The reset clears that toast so a later wait cannot match it again.
        ShadowToast.reset();
    }

    @After
    public void stopChanging() {
        // Brings the network back and drops any swapped replies, so an assertion that fails
        // mid-test does not leave either one changed for later tests.
        online(true);
        TestStore.stopChanging();
    }

    @Test
    public void postsComeAPageAtATimeAndAreSaved() throws Exception {
        ActBlog blog = openBlog();
        // The first page holds ten posts.
        assertEquals(10, blog.postList.getAdapter().getItemCount());
        assertEquals("Spring sale starts today", blog.posts.get(0).getTitle());
        assertEquals(View.VISIBLE, blog.postsContainer.getVisibility());

        scrollToEnd(blog.postList, new BlogScrollListener(blog));
        // The second request brings the last 3 of 13 posts, with the oldest at index 12.
        TestStore.await(() -> blog.posts.size() == 13);
        assertEquals("Welcome to our blog", blog.posts.get(12).getTitle());
        assertEquals(3, blog.lastLoadedCount);

        scrollToEnd(blog.postList, new BlogScrollListener(blog));
        // The last page held 3 posts, fewer than the 10 of a full page, so a further scroll starts
        // no new load.
        assertFalse("a short page is the last", ActBlog.isLoading);
        // The fetched posts are also written to the post table, 13 rows in all.
        TestStore.await(() -> DatabaseUtils.queryNumEntries(AppDatabase.get(app).getReadableDatabase(), "post") == 13);
    }

    @Test
    public void aPageLostOfflineIsToldAndAskedForAgain() throws Exception {
        ActBlog blog = openBlog();
        // A filter for category "0" pages the same way, so both screens can be checked in step.
        ActFilter filter = open(ActFilter.class, new Intent(app, ActFilter.class).putExtra("cat_id", "0"));
        TestStore.await(() -> filter.posts.size() == ActFilter.postsPerPage);
        online(false);
        // With the network down, each screen's next-page request shows the connection error toast.
        scrollToEnd(blog.postList, new BlogScrollListener(blog));
        awaitAlert(R.string.ErrorConnection);
        scrollToEnd(filter.postList, new FilterScrollListener(filter));
        awaitAlert(R.string.ErrorConnection);

        online(true);
        // The same scroll with the network back fetches the page that failed, so the failed page
        // was not skipped.
        scrollToEnd(blog.postList, new BlogScrollListener(blog));
        scrollToEnd(filter.postList, new FilterScrollListener(filter));
        TestStore.await(() -> blog.posts.size() == 13 && filter.posts.size() == 13);
    }

    @Test
    public void repliesThatCannotBeReadAreTold() throws Exception {
        // The replies to the three named requests become "<html>", which cannot be read as JSON.
        TestStore.changeReply(app, reply -> "<html>", "gpost", "gpostcat", "apost");
        Robolectric.buildActivity(ActBlog.class).setup();
        awaitAlert(R.string.server_error);
        ActFilter filter = open(ActFilter.class, new Intent(app, ActFilter.class).putExtra("cat_id", "3"));
        awaitAlert(R.string.server_error);
        // With no readable reply, the filter shows its empty view.
        assertEquals(View.VISIBLE, filter.emptyView.getVisibility());
        open(ActViewPost.class, new Intent(app, ActViewPost.class).putExtra("id", 5));
        awaitAlert(R.string.server_error);
    }

    @Test
    public void drawerOpensATappedCategoryGoesDownAndOpensTheCategorysPosts() throws Exception {
        ActBlog blog = openBlog();
        blog.findViewById(R.id.blog_menu).performClick();
        // The drawer opens on the two top-level categories.
        assertEquals(2, blog.categoryList.getAdapter().getCount());
        // Position 1 is the category with id 4; its id goes out as the string "4" along with its
        // name as the title.
        blog.categoryList.performItemClick(null, 1, 1);
        Intent offers = shadowOf(blog).getNextStartedActivity();
        assertEquals(ActFilter.class.getName(), offers.getComponent().getClassName());
        assertEquals("4", offers.getStringExtra("cat_id"));
        assertEquals("Offers", offers.getStringExtra("title"));
        blog.categoryHeader.performClick();
        ListView level = blog.categoryList;
        // After the header tap, the list holds one entry, the category listed below the first one.
        assertEquals(1, level.getAdapter().getCount());
        assertEquals("Persian food", ((PostCategory) level.getAdapter().getItem(0)).getName());

        blog.findViewById(R.id.blog_filter).performClick();
        Intent filterIntent = shadowOf(blog).getNextStartedActivity();
        assertEquals(ActFilter.class.getName(), filterIntent.getComponent().getClassName());
        // The filter button sends the category now shown, id 3, as a string.
        assertEquals("3", filterIntent.getStringExtra("cat_id"));

        ActFilter filter = open(ActFilter.class, filterIntent);
        TestStore.await(() -> filter.posts.size() == 3);
        assertEquals("Saffron rice, step by step", filter.posts.get(1).getTitle());
        // The image URL comes back with its space percent-encoded.
        assertEquals("https://shop.example/img/saffron%20rice.jpg", HtmlTemplate.getImageUrl(filter.posts.get(1)));
        tapRow(filter.postList, 1);
        Intent read = shadowOf(filter).getNextStartedActivity();
        assertEquals(ActViewPost.class.getName(), read.getComponent().getClassName());
        // The post id and its comment count go to the reader as int extras.
        assertEquals(10, read.getIntExtra("id", 0));
        assertEquals(1, read.getIntExtra("commentCount", -1));
    }

    @Test
    public void postFromTheListWithItsCommentsLinksAndAFurtherComment() throws Exception {
        ActBlog blog = openBlog();
        tapRow(blog.postList, 0);
        Intent read = shadowOf(blog).getNextStartedActivity();
        // A post opened from the list arrives whole, as JSON under "ext_jsonpost"; row 0 is the
        // newest post, id 13.
        assertEquals(13, new JSONObject(read.getStringExtra("ext_jsonpost")).getInt("id"));

        ActViewPost post = open(ActViewPost.class, read);
        // The loading view is already hidden after setup, since the post came in the intent.
        assertEquals(View.GONE, post.loadingView.getVisibility());
        assertEquals("Spring sale starts today", post.titleBar.getText().toString());
        assertTrue(shadowOf(post.contentView).getLastLoadDataWithBaseURL().data.contains("up to 30% off"));

        // Calls the page's WebViewClient directly; a tapped link leaves the app as an ACTION_VIEW
        // intent with that URL.
        shadowOf(post.contentView).getWebViewClient().shouldOverrideUrlLoading(post.contentView, "https://shop.example/spring-sale");
        Intent link = shadowOf(post).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://shop.example/spring-sale", link.getDataString());

        post.commentButton.performClick();
        Intent comments = shadowOf(post).getNextStartedActivity();
        assertEquals(Act_Pcomment.class.getName(), comments.getComponent().getClassName());
        Act_Pcomment list = open(Act_Pcomment.class, comments);
        ListView rows = (ListView) list.findViewById(R.id.pcomment_list);
        // The post starts with two comments.
        TestStore.await(() -> rows.getAdapter().getCount() == 2);
        assertEquals("Sara", ((JSONObject) rows.getAdapter().getItem(0)).getString("comment_author"));

        // The post takes comments: a third one is written from the comments screen.
        list.findViewById(R.id.pcomment_write).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.comment_name)).setText("Leila");
        ((EditText) form.findViewById(R.id.comment_email)).setText("leila@example.com");
        ((EditText) form.findViewById(R.id.comment_text)).setText("Is the sale on shoes too?");
        // A valid form is sent, and the success toast confirms the store took it.
        form.findViewById(R.id.comment_send).performClick();
        TestStore.await(() -> app.getString(R.string.sendSuccessfully).equals(ShadowToast.getTextOfLatestToast()));
        // A new comments screen fetches again, and the third comment shows the store kept it.
        ListView again = (ListView) open(Act_Pcomment.class, comments).findViewById(R.id.pcomment_list);
        TestStore.await(() -> again.getAdapter().getCount() == 3);
    }

    @Test
    public void postFromAMessageIsLoadedById() throws Exception {
        // A post opened from a message carries only its id, so it is loaded from the store; the
        // test waits until the title bar is set.
        ActViewPost post = open(ActViewPost.class, new Intent(app, ActViewPost.class).putExtra("id", 5).putExtra("parentList", "notification"));
        TestStore.await(() -> post.hasTitleBar);
        assertEquals("Our new carpet collection", post.titleBar.getText().toString());
        assertEquals(View.GONE, post.loadingView.getVisibility());
    }

    @Test
    public void commentFormRefusesABadEmailAndTheStoreKeepsAGoodOne() throws Exception {
        ActViewPost post = open(ActViewPost.class, new Intent(app, ActViewPost.class).putExtra("id", 12));
        TestStore.await(() -> post.hasTitleBar);
        post.commentButton.performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.comment_name)).setText("Nima");
        ((EditText) form.findViewById(R.id.comment_email)).setText("nima.example.com");
        ((EditText) form.findViewById(R.id.comment_text)).setText("Saffron & rose water: lovely recipe, thank you.");
        // An email without an at sign is refused: a toast appears and the dialog stays open.
        form.findViewById(R.id.comment_send).performClick();
        assertEquals(app.getString(R.string.incorrectEmail), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());

        ((EditText) form.findViewById(R.id.comment_email)).setText("nima@example.com");
        form.findViewById(R.id.comment_send).performClick();
        // With a valid email, the dialog closes at once, before the store replies.
        assertFalse(form.isShowing());
        TestStore.await(() -> app.getString(R.string.sendSuccessfully).equals(ShadowToast.getTextOfLatestToast()));

        Act_Pcomment list = open(Act_Pcomment.class, new Intent(app, Act_Pcomment.class).putExtra("id", 12));
        ListView rows = (ListView) list.findViewById(R.id.pcomment_list);
        // Post 12 has this one comment, and its content comes back exactly as typed, ampersand and
        // colon included.
        TestStore.await(() -> rows.getAdapter().getCount() == 1);
        assertEquals("Saffron & rose water: lovely recipe, thank you.", ((JSONObject) rows.getAdapter().getItem(0)).getString("comment_content"));
    }
}
