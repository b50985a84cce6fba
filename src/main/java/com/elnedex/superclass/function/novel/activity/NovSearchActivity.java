/*
 * Searches books by title on the server and shows the matches in a grid, where each item opens the
 * reading screen. A search starts from the keyboard's search action or from the query icon. Its
 * callback either fills the adapter or puts a message into the empty-state text. That text view
 * also works as a link: clicking it opens the recommendation screen, which the no-result message
 * invites the user to do.
 */
package com.elnedex.superclass.function.novel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.util.CollectionUtils;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.function.novel.adapter.NovBookListAdapter;
import com.elnedex.superclass.function.novel.model.NovelBook;
import com.elnedex.superclass.server.myrequst.ServerUtil;

import java.util.List;

public class NovSearchActivity extends AppBaseActivity {

    @BindView(viewId = R.id.img_query)
    ImageView queryImage;
    @BindView(viewId = R.id.query_edit)
    EditText queryEdit;

    @BindView(viewId = R.id.gv_books)
    GridView bookGrid;
    @BindView(viewId = R.id.tv_nodata)
    TextView emptyText;

    private NovBookListAdapter bookAdapter;
    private List<NovelBook> books;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Before any search the empty-state text holds an instruction, so the screen is not blank
        // on entry.
        showEmptyHint("输入后点击查询按钮即可查询");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_novel_search;
    }

    private void initViews() {
        queryEdit.requestFocus();
        bookAdapter = new NovBookListAdapter(activity);
        bookGrid.setAdapter(bookAdapter);
        bookGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openBook(position);
            }
        });
        queryEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // Only the search action is handled and consumed. Returning false for other
                // actions leaves them to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    protected void openBook(int index) {
        // The position comes straight from the grid, so it indexes the list last given to
        // bookAdapter.setBooks.
        NovelBook book = (NovelBook) bookAdapter.getItem(index);
        Intent mIntent = new Intent(activity, NovReadingActivity2.class);
        mIntent.putExtra("book", book);
        startActivity(mIntent);
    }

    private void showEmptyHint(String hint) {
        // An empty or null hint hides the view completely, which is how a non-empty result list
        // clears the message.
        if (TextUtils.isEmpty(hint)) {
            emptyText.setText("");
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setText(hint);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(ids = {R.id.img_query, R.id.tv_nodata})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_query:
                search();
                break;
            case R.id.tv_nodata:
                startActivity(new Intent(this, NovRecommendActivity.class));
                break;
        }
    }

    private void search() {
        String keyword = queryEdit.getText().toString().trim();
        // A blank keyword, including one made only of spaces that trim removes, shows a toast and
        // sends no request.
        if (TextUtils.isEmpty(keyword)) {
            showShortToast("请输入要查询的书本名称");
        } else {
            ServerUtil.getNovelSearch(keyword, new RequestCallback() {
                @Override
                public void onSuccess(Object data) {
                    showResults((List<NovelBook>) data);
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    // On failure only the message changes; the grid keeps whatever results it
                    // showed before.
                    showEmptyHint("查询失败，错误码：" + errorCode + " 错误信息：" + errorMessage);
                }

                public void showResults(List<NovelBook> data) {
                    // hint stays empty when results exist, so showEmptyHint hides the message. For
                    // an empty or null list the two-part text is shown and doubles as the tap
                    // target for recommending a book.
                    String hint="";
                    if (CollectionUtils.isEmpty(data)) {
                        hint = "未查询到相关书本";
                        hint += "\n\n点击这里可以推荐书本，我们尽快为您整理";
                    }
                    showEmptyHint(hint);
                    // The adapter is given the list even when it is empty or null, replacing the
                    // earlier results.
                    bookAdapter.setBooks(data);
                }
            });
        }
    }
}
