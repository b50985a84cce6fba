/*
 * Shows a novel's detail screen: it takes a NovelBook from the intent, asks the server for the
 * full detail, and fills in the name, author, intro, chapter list and cover. loadBookDetail reads
 * a JSON copy of the book saved under "book_" plus its id before the request goes out. If the
 * request fails it falls back to that copy. If it succeeds it replaces the book field, deletes
 * downloaded files when the server version is newer, redraws and rewrites the cache. The chapter
 * list and the start-reading button both open NovReadingActivity2 with the current book, but only
 * once a chapter list exists; otherwise they retry the load.
 */
package com.elnedex.superclass.function.novel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.FileUtils;
import com.brinotia.base.util.image.DisplayOptions;
import com.brinotia.base.view.verticalTextView.VerticalTextView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.function.novel.adapter.NovelBookChaptersAdapter;
import com.elnedex.superclass.function.novel.reader.NovelCache;
import com.elnedex.superclass.function.novel.reader.NovelFiles;
import com.elnedex.superclass.function.novel.model.NovelBook;
import com.elnedex.superclass.server.myrequst.ServerUtil;

import java.io.File;

/**
 * 图书目录，自定义目录
 */
public class NovDetailActivity extends AppBaseActivity {


    /**
     * Intent extra key for the Serializable NovelBook. The extra must be present, because onCreate
     * passes it straight to loadBookDetail, which calls book.getId() at once.
     */
    public static final String KEY_BOOK = "key_book";
    @BindView(viewId = R.id.tv_title)
    TextView titleView;

    @BindView(viewId = R.id.lv_book_chapters)
    ListView chaptersListView;

    @BindView(viewId = R.id.iv_bookbg)
    ImageView backgroundImage;
    @BindView(viewId = R.id.tv_book_name_in)
    VerticalTextView bookNameVertical;
    @BindView(viewId = R.id.tv_book_name)
    TextView bookNameView;
    @BindView(viewId = R.id.tv_author)
    TextView authorView;
    @BindView(viewId = R.id.btn_start_reading)
    Button startReadingButton;
    @BindView(viewId = R.id.tv_intro)
    TextView introView;

    private NovelBookChaptersAdapter chaptersAdapter;
    /**
     * Starts as the book from the intent. It is then replaced by the server result or the cached
     * copy, and read by every click handler.
     */
    private NovelBook book;


    @Override
    protected int getContentView() {
        return R.layout.activity_book_chapters;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initChapterList, which uses chaptersListView right away.
        ViewInjector.bindActivity(this);

        book = (NovelBook) getIntent().getSerializableExtra(KEY_BOOK);
        initChapterList();
        loadBookDetail();
    }


    private void initChapterList() {
        // The adapter starts with no chapters; showBookInfo supplies them after a load finishes.
        chaptersAdapter = new NovelBookChaptersAdapter(activity, null);
        chaptersListView.setAdapter(chaptersAdapter);
        chaptersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty chapter list means the detail has not arrived yet, so the reader is not
                // opened and the load is retried instead.
                if (CollectionUtils.isEmpty(book.getChapterList())) {
                    showLongToast("章节列表获取失败，请检查网络重试");
                    loadBookDetail();
                    return;
                }
                int index = book.getChapterList().get(position).getIndex();
                Intent intent = new Intent(activity, NovReadingActivity2.class);
                // The reader receives only the book object, so every row opens it the same way.
                intent.putExtra(NovReadingActivity2.EXTRA_BOOK, book);
                startActivity(intent);
            }
        });
    }

    private void loadBookDetail() {
        final Gson gson = new Gson();
        // Captured before the request so that onFailed can fall back to it and onBookLoaded can
        // compare versions; both callbacks allow it to be null.
        final NovelBook cachedBook = gson.fromJson(NovelCache.loadValue(activity, "book_" + book.getId(), String.class, ""), NovelBook.class);
        ServerUtil.getNovelBookDetail(book.getId(), new com.brinotia.base.callback.RequestCallback() {
            @Override
            public void onSuccess(Object t) {
                // The callback result is cast to NovelBook, so the server call must deliver that
                // type.
                onBookLoaded((NovelBook) t);
            }


            @Override
            public void onFailed(String code, String msg) {
                // With no network result, the last saved copy still fills the screen; without one,
                // only a toast is shown.
                if (cachedBook != null) {
                    book = cachedBook;
                    showBookInfo();
                } else {
                    showLongToast("章节列表获取失败，请检查网络重试");
                }
            }

            public void onBookLoaded(NovelBook newBook) {
                book = newBook;
                // Example: cached version 3 and server version 4 deletes the files; equal
                // versions, or a missing cached copy, keep them.
                if (cachedBook != null && newBook != null && cachedBook.getVersion() < newBook.getVersion()) {
                    // Runs after book has been set to newBook, so it targets the directory of the
                    // fresh book.
                    clearBookCache();
                }
                showBookInfo();

                // A null result is never written, so the previous cached copy survives.
                if (newBook != null) {
                    String json = gson.toJson(newBook);
                    NovelCache.saveValue(activity, "book_" + book.getId(), json);
                }
            }

        });
    }

    private void showBookInfo() {
        // A null book, for example a null server result, closes the screen instead of failing on
        // the getters below.
        if (book == null) {
            showLongToast("书本信息传递失败");
            finish();
            return;
        }
        String name = book.getName();
        // Each cut keeps the text before the first marker, applied in order [, full-width colon,
        // (. Example: "Name：Sub[End]" becomes "Name：Sub", then "Name". The trimmed name only goes
        // on the vertical label; bookNameView still shows the full name.
        if (name.contains("[")) name = name.substring(0, name.indexOf("["));
        if (name.contains("：")) name = name.substring(0, name.indexOf("："));
        if (name.contains("(")) name = name.substring(0, name.indexOf("("));
        final String fallbackName = name;
        bookNameView.setText(book.getName());
        authorView.setText("作者：" + book.getAuthor());
        introView.setText(book.getIntro());

        chaptersAdapter.setChapters(book.getChapterList());

        String bookCover = book.getCoverUrl();
        // With no cover URL, the placeholder background is shown with the trimmed name drawn
        // vertically over it.
        if (TextUtils.isEmpty(bookCover)) {
            bookNameVertical.setText(fallbackName);
            backgroundImage.setImageResource(R.drawable.novel_book_bg);
        } else {
            // Load failure shows the same placeholder as the fail image and writes the trimmed
            // name on it; a successful load hides the vertical label.
            ImageLoader.getInstance().displayImage(
                    bookCover,
                    backgroundImage,
                    DisplayOptions.createOptionsWithFailImage(true, true, R.drawable.novel_book_bg),
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            bookNameVertical.setText(fallbackName);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                bookNameVertical.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * One handler serves both ids, told apart by the switch below.
     */
    @OnClick(ids = {R.id.btn_start_reading, R.id.tv_recommend_book})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start_reading:
                // Same guard as the chapter row click: with no chapters, retry the load rather
                // than open the reader.
                if (CollectionUtils.isEmpty(book.getChapterList())) {
                    showLongToast("章节列表获取失败，请检查网络重试");
                    loadBookDetail();
                    return;
                }
                Intent intent = new Intent(activity, NovReadingActivity2.class);
                intent.putExtra(NovReadingActivity2.EXTRA_BOOK, book);
                startActivity(intent);
                break;
            case R.id.tv_recommend_book:
                startActivity(new Intent(activity, NovRecommendActivity.class));
                break;
        }
    }

    /**
     * Deletes the contents of the book's directory from NovelFiles but keeps the directory itself,
     * and only when that path exists as a directory.
     */
    private void clearBookCache() {
        if (book == null && !CollectionUtils.isEmpty(book.getChapterList())) return;
        String bookFilePath = NovelFiles.bookDirPath(activity, book);
        File bookFile = new File(bookFilePath);
        if (bookFile.exists() && bookFile.isDirectory()) {
            FileUtils.deleteChildren(bookFile.getAbsolutePath());
        }
    }
}
