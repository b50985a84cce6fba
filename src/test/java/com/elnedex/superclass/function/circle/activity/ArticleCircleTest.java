/*
 * Drives the article-circle screens with Robolectric against the local test server: the detail
 * page, writing and editing, the collection list, the author pages, message and comment rows, and
 * the image-tag parser. Before each test a fixed user, u-me, is saved as signed in and every
 * stored collect is removed. Helpers build a detail intent from a JSON article, open the writing
 * screen with its guides marked seen, and pick from the latest single-choice dialog. Server-side
 * effects are read back through LocalServer's articles, follow state and named records.
 */
package com.elnedex.superclass.function.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnedex.superclass.R;
import com.elnedex.superclass.database.ArticleCollectDao;
import com.elnedex.superclass.exp.GuideFlags;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.exp.UserManagerState;
import com.elnedex.superclass.function.circle.adapter.ArticleCommentListAdapter;
import com.elnedex.superclass.function.circle.adapter.MessageListAdapter;
import com.elnedex.superclass.function.circle.common.ArticleContentParser;
import com.elnedex.superclass.function.circle.model.ArticleCollect;
import com.elnedex.superclass.function.circle.model.ArticleCommentInfo;
import com.elnedex.superclass.function.circle.model.ArticleInfo;
import com.elnedex.superclass.function.circle.model.MessageInfo;
import com.elnedex.superclass.games.GameTestUtil;
import com.elnedex.superclass.model.userinfo.UserInfo;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sendtion.xrichtext.RichTextEditor;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import localserver.LocalServer;
import localserver.LocalServerRule;

/** Article circle: the detail page, writing, collecting and the author pages against the local server. */
@RunWith(RobolectricTestRunner.class)
public class ArticleCircleTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Before
    public void signInWithNothingCollected() {
        // State is reset first, then the user is saved. Its uuid u-me is the value the server
        // assertions expect as praiser, commenter, reporter and author.
        UserManagerState.reset();
        UserInfo me = new UserInfo();
        me.setUuid("u-me");
        me.setName("小明");
        UserManager.saveUserInfo(me);
        // the collection is one database for the whole process
        ArticleCollectDao collects = ArticleCollectDao.getInstance(RuntimeEnvironment.getApplication());
        // Removing by oid one row at a time empties the collection.
        // collectedArticlesAreListedFromTheLocalDatabase counts exactly one row, so leftovers
        // would break it.
        for (ArticleCollect collect : collects.getAllCollects()) {
            collects.removeByOid(collect.getOid());
        }
    }

    /** The writing screen, its first-use guides already seen. */
    private static WriteArticleActivity writeScreen(Intent intent) {
        // Both guide flags are set before setup, so the screen starts in its already-guided state.
        GuideFlags.markGuideSeen(GuideFlags.GUIDE_SELECT_TYPE);
        GuideFlags.markGuideSeen(GuideFlags.GUIDE_SELECT_IMG);
        return Robolectric.buildActivity(WriteArticleActivity.class, intent).setup().get();
    }

    private static WriteArticleActivity writeScreen() {
        return writeScreen(new Intent(RuntimeEnvironment.getApplication(), WriteArticleActivity.class));
    }

    private static ArticleInfo article(String oid, String authorId) {
        // Gson sets only the fields listed: status 1, type qi_ta, and an author with level 3. The
        // author id is the one the follow check looks up on the server.
        return new Gson().fromJson("{\"oid\":\"" + oid + "\",\"articleTitle\":\"春天的校园\",\"articleContent\":\"<p>操场边的桃花开了。</p>\","
                + "\"articleType\":\"qi_ta\",\"articleStatus\":1,\"authorInfo\":{\"userId\":\"" + authorId + "\",\"name\":\"作者一\",\"level\":3}}",
                ArticleInfo.class);
    }

    private static Intent detailIntent(ArticleInfo info) {
        return new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra(ArticleDetailActivity.KEY_ARTICLE_INFO, info);
    }

    @Test
    public void detailPraisesFollowsCommentsAndCollects() {
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, detailIntent(article("art-1", "u-author-1"))).setup().get();
        TextView likes = activity.findViewById(R.id.tv_dianzan_num);
        assertEquals("0", likes.getText().toString());
        assertEquals("春天的校园", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The list's parent must be the refresh layout itself; see assertListInRefreshLayout.
        assertListInRefreshLayout(activity, R.id.list_view);

        // Each server-backed action is clicked and then awaited. Praise waits until the counter
        // reads 1, follow until the server records u-me following the author, and comment until
        // one comment exists.
        activity.findViewById(R.id.rl_dianzan).performClick();
        server.await(() -> "1".equals(likes.getText().toString()));
        assertEquals("u-me", LocalServer.article("art-1").getAsJsonArray("praisers").get(0).getAsString());

        activity.findViewById(R.id.btn_follow).performClick();
        server.await(() -> LocalServer.isFollowing("u-me", "u-author-1"));

        activity.findViewById(R.id.btn_recomment).performClick();
        ((EditText) activity.findViewById(R.id.edt_recomment)).setText("写得真好");
        activity.findViewById(R.id.btn_send_recommend).performClick();
        server.await(() -> LocalServer.article("art-1").getAsJsonArray("comments").size() == 1);
        JsonObject comment = LocalServer.article("art-1").getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals("u-me", comment.get("commentUserId").getAsString());
        assertEquals("写得真好", comment.get("commentContent").getAsString());

        // The collect result is asserted without waiting on the server and is read from the local
        // ArticleCollectDao.
        activity.findViewById(R.id.btn_collect).performClick();
        assertTrue(ArticleCollectDao.getInstance(activity).isCollected("art-1"));
    }

    @Test
    public void aLikeBeforeTheArticleAndACommentWithoutUserDoNotCrash() {
        // Opened by oid only, the page has no article object yet. Praising at once must show the
        // request-failed toast instead of crashing.
        ArticleDetailActivity loading = Robolectric.buildActivity(ArticleDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ArticleDetailActivity.class).putExtra(ArticleDetailActivity.KEY_ARTICLE_OID, "art-1")).setup().get();
        loading.findViewById(R.id.rl_dianzan).performClick();
        assertEquals("文章信息请求失败", ShadowToast.getTextOfLatestToast());

        // A comment with content but no user is rendered with a null third adapter argument. Its
        // text still shows and its delete button stays gone.
        ArticleCommentInfo anonymous = new Gson().fromJson("{\"commentContent\":\"写得真好\"}", ArticleCommentInfo.class);
        View row = new ArticleCommentListAdapter(loading, Collections.singletonList(anonymous), null).getView(0, null, new ListView(loading));
        assertEquals("写得真好", ((TextView) row.findViewById(R.id.tv_recomment_content)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.btn_pinglun_delete).getVisibility());
    }

    @Test
    public void upperCaseImageTagsAreImages() {
        // Tag and attribute are upper case here. With true the parser returns the image sources,
        // and with false it returns the text pieces.
        String content = "花开了。<IMG SRC=\"http://img/a.png\"/>";
        assertEquals(Collections.singletonList("http://img/a.png"), ArticleContentParser.parseImageUrls(content, true));
        assertEquals(Collections.singletonList("花开了。"), ArticleContentParser.parseImageUrls(content, false));
    }

    @Test
    public void anArticleIsReportedOnce() {
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, detailIntent(article("art-1", "u-author-1"))).setup().get();
        activity.findViewById(R.id.btn_report).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_reason)).setText("内容抄袭");
        dialog.findViewById(R.id.btn_submit).performClick();
        // String.valueOf turns a null toast text into "null", so the check can run before any
        // toast has been shown.
        server.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("举报成功"));
        JsonObject report = LocalServer.records("report").get(0);
        assertEquals("art-1", report.get("articleOid").getAsString());
        assertEquals("u-me", report.get("userId").getAsString());

        activity.findViewById(R.id.btn_report).performClick();
        // The second report is answered with the already-reported toast, and the server still
        // holds a single report record.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您已经举报过该文章了"));
        assertEquals(1, LocalServer.records("report").size());
    }

    @Test
    public void praisingTwiceCountsOnce() {
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, detailIntent(article("art-2", "u-author-2"))).setup().get();
        TextView likes = activity.findViewById(R.id.tv_dianzan_num);
        activity.findViewById(R.id.rl_dianzan).performClick();
        server.await(() -> "1".equals(likes.getText().toString()));
        // a second page on the same article still believes it is not praised
        ArticleDetailActivity again = Robolectric.buildActivity(ArticleDetailActivity.class, detailIntent(article("art-2", "u-author-2"))).setup().get();
        // The second page sends the praise again. The server keeps one praiser, and this page
        // shows a failure toast and leaves its count at 0.
        again.findViewById(R.id.rl_dianzan).performClick();
        server.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("点赞失败"));
        assertEquals("0", ((TextView) again.findViewById(R.id.tv_dianzan_num)).getText().toString());
        assertEquals(1, LocalServer.article("art-2").getAsJsonArray("praisers").size());
    }

    @Test
    public void collectedArticlesAreListedFromTheLocalDatabase() {
        // Saved straight through the DAO, so the list screen has a row without any server call.
        ArticleCollectDao.getInstance(RuntimeEnvironment.getApplication()).saveOrUpdate(article("art-9", "u-author-9"));
        CollectArticleListActivity activity = Robolectric.buildActivity(CollectArticleListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_author_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("art-9", ((ArticleCollect) list.getAdapter().getItem(0)).getOid());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_emptyview).getVisibility());

        // a collected article opens by its oid; its detail comes encrypted, which the page reports
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // getNextStartedActivity returns the intent the item click started, which is then built
        // into a real detail page.
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("art-9", detail.getStringExtra(ArticleDetailActivity.KEY_ARTICLE_OID));
        assertTrue(detail.getBooleanExtra(ArticleDetailActivity.KEY_FROM_COLLECT, false));
        ArticleDetailActivity page = Robolectric.buildActivity(ArticleDetailActivity.class, detail).setup().get();
        // The page finishes after its load fails, and the toast carries the 404 code.
        server.await(page::isFinishing);
        assertTrue(ShadowToast.showedToast("文章详情获取失败，错误码：404"));
    }

    private static String writeImage() throws IOException {
        // Writes a small file named garden.png into the cache directory. The editor needs a real
        // path, and the upload record later reports this name as oldName.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "garden.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        return image.getAbsolutePath();
    }

    @Test
    public void writingWithAnImageUploadsItAndPosts() throws IOException {
        WriteArticleActivity activity = writeScreen();
        ((EditText) activity.findViewById(R.id.et_new_title)).setText("我的花园");
        RichTextEditor editor = activity.findViewById(R.id.et_new_content);
        // The CharSequence cast selects the two-argument overload of a whose second parameter is a
        // CharSequence, not the single-String one used on the next line.
        editor.a(editor.getLastIndex(), (CharSequence) "花开了。");
        editor.a(writeImage());
        activity.findViewById(R.id.tv_publish).performClick();
        // The wait ends at three articles, and index 2 is then read as the newly written one.
        server.await(() -> LocalServer.articles().size() == 3);

        // newName is the server's name for the uploaded image. It must appear as the src in the
        // posted HTML and as the first entry of imgUrlList.
        String imageUrl = LocalServer.records("upload").get(0).get("newName").getAsString();
        assertEquals("garden.png", LocalServer.records("upload").get(0).get("oldName").getAsString());
        JsonObject written = LocalServer.articles().get(2);
        assertEquals("u-me", written.get("userId").getAsString());
        assertEquals("我的花园", written.get("articleTitle").getAsString());
        assertTrue(written.get("articleContent").getAsString().contains("src=\"" + imageUrl + "\""));
        assertEquals(imageUrl, written.getAsJsonArray("imgUrlList").get(0).getAsString());
        server.await(() -> "文章提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void backClosesTheOpenImageViewerBeforeTheEditor() throws IOException {
        WriteArticleActivity activity = writeScreen();
        RichTextEditor editor = activity.findViewById(R.id.et_new_content);
        String image = writeImage();
        editor.a(image);
        ((ViewGroup) editor.findViewWithTag(image)).getChildAt(0).performClick();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View viewer = content.getChildAt(content.getChildCount() - 1);
        assertTrue(viewer instanceof ImageWatcher);
        assertEquals(View.VISIBLE, viewer.getVisibility());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only hides the viewer and leaves the activity running. The second
        // finishes the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(View.GONE, viewer.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editingAnArticleEndsWhereItsEncryptedDetailFails() {
        // Editing art-1 in study mode makes the screen fetch the article's detail. When that
        // fails, the screen finishes with RESULT_CODE_WRITE and the 404 toast.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), WriteArticleActivity.class)
                .putExtra(WriteArticleActivity.KEY_ARTICLE_OID, "art-1").putExtra(WriteArticleActivity.KEY_IS_STUDYMOLD, true);
        WriteArticleActivity activity = writeScreen(edit);
        server.await(activity::isFinishing);
        assertTrue(ShadowToast.showedToast("文章详情获取失败，错误码：404"));
        assertEquals(WriteArticleActivity.RESULT_CODE_WRITE, Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void authorPagesOpenAndReportTheirEncryptedLoadsFailing() {
        Intent center = new Intent(RuntimeEnvironment.getApplication(), AuthorCenterActivity.class)
                .putExtra(AuthorCenterActivity.EXTRA_SEARCH_USER_ID, "u-author-1");
        AuthorCenterActivity author = Robolectric.buildActivity(AuthorCenterActivity.class, center).setup().get();
        // The author-center failure toast includes both the fail code and the message, and the
        // article list still sits directly in the refresh layout.
        server.await(() -> ShadowToast.showedToast("获取作者信息失败 failCode=404 message=Not Found"));
        assertListInRefreshLayout(author, R.id.lv_articles);

        Intent fans = new Intent(RuntimeEnvironment.getApplication(), AuthorListActivity.class)
                .putExtra(AuthorListActivity.ARG_USER_ID, "u-author-1").putExtra(AuthorListActivity.ARG_AUTHOR_TYPE, 2);
        AuthorListActivity list = Robolectric.buildActivity(AuthorListActivity.class, fans).setup().get();
        server.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("获取诗人信息异常，错误码：404"));
        assertEquals("TA的粉丝", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        assertListInRefreshLayout(list, R.id.lv_author_list);

        // a failed load-more leaves the next page to load
        SmartRefreshLayout layout = list.findViewById(R.id.smart_refresh_layout);
        // Resetting toasts lets the next non-null toast mark the load-more failure. The layout
        // then returning to RefreshState.None, and a second autoLoadMore returning true, show that
        // more pages can still be requested.
        ShadowToast.reset();
        assertTrue(layout.autoLoadMore());
        server.await(() -> ShadowToast.getTextOfLatestToast() != null);
        server.await(() -> layout.getState() == RefreshState.None);
        assertTrue(layout.autoLoadMore());
    }

    /** Pull-to-load works on the refresh layout's own content, which must be the list. */
    private static void assertListInRefreshLayout(Activity activity, int listId) {
        assertSame(activity.findViewById(R.id.smart_refresh_layout), activity.findViewById(listId).getParent());
    }

    @Test
    public void theTypeChoosersShowThePickedType() {
        WriteArticleActivity plain = writeScreen();
        TextView viewType = plain.findViewById(R.id.tv_view_type);
        // The view-type chooser starts at "公开", and the entry at index 1 is "私密".
        assertEquals("公开", viewType.getText().toString());
        viewType.performClick();
        pick(1);
        assertEquals("私密", viewType.getText().toString());

        // a new study article asks for its type before it is posted
        WriteArticleActivity study = writeScreen(new Intent(RuntimeEnvironment.getApplication(), WriteArticleActivity.class)
                .putExtra(WriteArticleActivity.KEY_IS_STUDYMOLD, true));
        ((EditText) study.findViewById(R.id.et_new_title)).setText("我的花园");
        RichTextEditor editor = study.findViewById(R.id.et_new_content);
        editor.a(editor.getLastIndex(), (CharSequence) "花开了。");
        // Publishing the study article raises a dialog. Clicking "重选分类" leads to the single-choice
        // "文章分类" dialog, and the entry picked there is shown in tv_article_type.
        study.findViewById(R.id.tv_publish).performClick();
        GameTestUtil.clickInLatestDialog("重选分类");
        assertEquals("文章分类", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        String first = pick(0);
        assertEquals(first, ((TextView) study.findViewById(R.id.tv_article_type)).getText().toString());
    }

    /** Picks an entry of the open single-choice dialog and confirms it; returns the entry. */
    private static String pick(int index) {
        // Asserts the dialog is showing, sets its selected index, presses the positive button, and
        // returns the label from getItems at that index.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.setSelectedIndex(index);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return dialog.getItems().get(index).toString();
    }

    @Test
    public void aSystemMessageShowsNoVipMark() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A message with no sender info shows the default name "未命名用户" and no VIP mark.
        MessageInfo system = new Gson().fromJson("{\"content\":\"欢迎加入\",\"createTime\":" + System.currentTimeMillis() + "}", MessageInfo.class);
        View row = new MessageListAdapter(activity, Collections.singletonList(system)).getView(0, null, new ListView(activity));
        assertEquals("未命名用户", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("欢迎加入", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tv_is_vip).getVisibility());

        // a row that showed a VIP sender, reused for the system message
        MessageInfo fromVip = new Gson().fromJson("{\"content\":\"你好\",\"fromUserInfo\":{\"userId\":\"u-vip\",\"name\":\"小红\",\"vip\":true}}", MessageInfo.class);
        // The VIP message is rendered first, and then the system message is rendered into the same
        // row view. This checks that the VIP mark is hidden again rather than kept from the reused
        // row.
        MessageListAdapter adapter = new MessageListAdapter(activity, Arrays.asList(fromVip, system));
        View reused = adapter.getView(0, null, new ListView(activity));
        assertEquals(View.VISIBLE, reused.findViewById(R.id.tv_is_vip).getVisibility());
        adapter.getView(1, reused, new ListView(activity));
        assertEquals(View.GONE, reused.findViewById(R.id.tv_is_vip).getVisibility());
    }
}
