/*
 * Tests the novel screens against LocalServerRule, using server.await with a condition on views or
 * toasts to wait for the asynchronous responses. The reading history lives in the NovelReadDao
 * singleton database shared by the whole process, so it is emptied before each test. With no
 * history the category list selects "tuijian" at index 0. After a book is read, "wode" at index 1
 * is selected and shows that book. The other tests cover detail loading with its NovelCache
 * fallback, search with its no-data hint, recommendation checks and records, and the reader, which
 * downloads through FileDownloader's service running in this process.
 */
package com.elnedex.superclass.function.novel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnedex.superclass.R;
import com.elnedex.superclass.function.novel.adapter.NovNavListAdapter;
import com.elnedex.superclass.function.novel.db.NovelReadDao;
import com.elnedex.superclass.function.novel.db.NovelReadDbHelper;
import com.elnedex.superclass.function.novel.model.Category;
import com.elnedex.superclass.function.novel.model.NovelBook;
import com.elnedex.superclass.function.novel.reader.NovelCache;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;
import localserver.LocalServerRule;

/** Novels: categories, a book's detail, search, recommendation and the reader, on the local server. */
@RunWith(RobolectricTestRunner.class)
public class NovelTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    /** The reading history is one database for the whole process: each test starts with it empty. */
    @Before
    public void emptyReadingHistory() {
        // Deletes every history row and also drops the DAO's in-memory bookList, which the table
        // delete alone would leave as it was.
        NovelReadDao dao = NovelReadDao.getInstance(RuntimeEnvironment.getApplication());
        dao.getDatabase(RuntimeEnvironment.getApplication()).delete(NovelReadDbHelper.TABLE_NAME, null, null);
        dao.bookList = null;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static NovelBook book(String id) {
        // Builds a NovelBook carrying only its id by parsing a one-field JSON object, so no
        // constructor or setter is needed.
        return new Gson().fromJson("{\"id\":\"" + id + "\"}", NovelBook.class);
    }

    @Test
    public void categoriesShowRecommendedBooksUntilSomethingWasRead() {
        NovelActivity activity = Robolectric.buildActivity(NovelActivity.class).setup().get();
        ListView nav = activity.findViewById(R.id.lv_navigation);
        GridView books = activity.findViewById(R.id.gv_books);
        // Waits until all 4 categories have arrived from the server.
        server.await(() -> nav.getAdapter().getCount() == 4);
        // nothing read yet: "tuijian" is selected
        assertEquals("tuijian", ((Category) nav.getAdapter().getItem(0)).getId());
        // With empty history the first category is the selected one, and its grid holds 3 books.
        assertEquals(0, ((NovNavListAdapter) nav.getAdapter()).selectedIndex);
        assertEquals(3, books.getAdapter().getCount());
        assertEquals("小狐狸的森林日记", ((NovelBook) books.getAdapter().getItem(0)).getName());
    }

    @Test
    public void bookDetailComesFromTheServer() {
        // Only the id 1002 is passed in; the name, author and 2 chapters all come from the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovDetailActivity.class)
                .putExtra(NovDetailActivity.KEY_BOOK, book("1002"));
        NovDetailActivity activity = Robolectric.buildActivity(NovDetailActivity.class, intent).setup().get();
        ListView chapters = activity.findViewById(R.id.lv_book_chapters);
        server.await(() -> chapters.getAdapter().getCount() == 2);
        assertEquals("星星港的灯塔", text(activity.findViewById(R.id.tv_book_name)));
        assertEquals("作者：海默", text(activity.findViewById(R.id.tv_author)));
    }

    @Test
    public void aFailedDetailFallsBackToTheCachedBook() {
        // Opening id 9999 fails, which the test observes through the failure toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovDetailActivity.class)
                .putExtra(NovDetailActivity.KEY_BOOK, book("9999"));
        Robolectric.buildActivity(NovDetailActivity.class, intent).setup();
        server.await(() -> "章节列表获取失败，请检查网络重试".equals(ShadowToast.getTextOfLatestToast()));

        // The cached book is stored as JSON under "book_" + id. With that cache in place, a second
        // open shows the cached name and author even though the request fails.
        NovelCache.saveValue(RuntimeEnvironment.getApplication(), "book_9999", "{\"id\":\"9999\",\"name\":\"旧书\",\"author\":\"海默\"}");
        NovDetailActivity activity = Robolectric.buildActivity(NovDetailActivity.class, intent).setup().get();
        server.await(() -> "旧书".equals(text(activity.findViewById(R.id.tv_book_name))));
        assertEquals("作者：海默", text(activity.findViewById(R.id.tv_author)));
    }

    @Test
    public void searchListsMatchesOrOffersRecommending() {
        NovSearchActivity activity = Robolectric.buildActivity(NovSearchActivity.class).setup().get();
        GridView books = activity.findViewById(R.id.gv_books);
        TextView hint = activity.findViewById(R.id.tv_nodata);
        ((EditText) activity.findViewById(R.id.query_edit)).setText("灯塔");
        activity.findViewById(R.id.img_query).performClick();
        server.await(() -> books.getAdapter().getCount() == 1);
        assertEquals(View.GONE, hint.getVisibility());

        ((EditText) activity.findViewById(R.id.query_edit)).setText("不存在的书");
        activity.findViewById(R.id.img_query).performClick();
        server.await(() -> books.getAdapter().getCount() == 0);
        assertTrue(text(hint).startsWith("未查询到相关书本"));
    }

    @Test
    public void recommendationIsSentOnceAWeek() {
        NovRecommendActivity activity = Robolectric.buildActivity(NovRecommendActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.et_description);
        // A name written with book-title marks is refused with a toast.
        name.setText("《山海经》");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("只需要填写书名，不用添加书名号", ShadowToast.getTextOfLatestToast());

        name.setText("山海经");
        activity.findViewById(R.id.btn_submit).performClick();
        server.await(() -> "提交成功，感谢您的推荐".equals(ShadowToast.getTextOfLatestToast()));
        // The accepted name reaches the server as one "recommend" record whose name field holds
        // it.
        assertEquals("山海经", LocalServer.records("recommend").get(0).get("name").getAsString());

        // Sending the same name again is refused with a toast, and the server still holds only one
        // record.
        name.setText("山海经");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("您在最近一周内已经提交过该书名，我们正在审核中", ShadowToast.getTextOfLatestToast());
        assertEquals(1, LocalServer.records("recommend").size());
    }

    @Test
    public void readerShowsTheDownloadedTextAndKeepsHistory() {
        // The book's fictionUrl points at a text file on the local server, so the download stays
        // local.
        NovelBook book = new Gson().fromJson("{\"id\":\"1004\",\"name\":\"会说话的石头(上)\",\"fictionUrl\":\""
                + server.baseUrl() + "/chinese/fiction/full/1004.txt\"}", NovelBook.class);
        // the host runs FileDownloader's download service in this process (bindService hands out its
        // binder) and reports free space on its disk
        ShadowStatFs.registerStats("/", 1000, 1000, 1000);
        // The download service is created in this process, and its binder is handed out for
        // bindService.
        FileDownloadService.SeparateProcessService service =
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class),
                service.onBind(new Intent()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovReadingActivity2.class)
                .putExtra(NovReadingActivity2.EXTRA_BOOK, book);
        ActivityController<NovReadingActivity2> reader = Robolectric.buildActivity(NovReadingActivity2.class, intent).setup();
        TextView page = reader.get().findViewById(R.id.txt_reader_text);
        // Waits until the downloaded text appears on the reader's page view.
        server.await(() -> text(page).contains("河水绕过石头"));

        // The reader is paused and stopped before the shelf opens, and the shelf then selects
        // "wode" at index 1, holding only book 1004.
        reader.pause().stop();
        NovelActivity shelf = Robolectric.buildActivity(NovelActivity.class).setup().get();
        ListView nav = shelf.findViewById(R.id.lv_navigation);
        GridView books = shelf.findViewById(R.id.gv_books);
        server.await(() -> nav.getAdapter().getCount() == 4);
        assertEquals("wode", ((Category) nav.getAdapter().getItem(1)).getId());
        assertEquals(1, ((NovNavListAdapter) nav.getAdapter()).selectedIndex);
        assertEquals(1, books.getAdapter().getCount());
        assertEquals("1004", ((NovelBook) books.getAdapter().getItem(0)).getId());
    }
}
