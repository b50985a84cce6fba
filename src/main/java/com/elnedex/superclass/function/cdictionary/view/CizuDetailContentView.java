/*
 * Shows HTML content in a WebView inside a container that setShow hides or reveals. After every
 * page finish, it polls a caller-supplied LoadFinishedChecker every 100 ms until check returns
 * true, no listener is set, or the per-page cap in scheduleRetry is reached. reloadContent loads
 * an empty page and sets the WebView height to 0, then restores wrap_content height 250 ms later.
 */
package com.elnedex.superclass.function.cdictionary.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elnedex.superclass.R;

public class CizuDetailContentView extends FrameLayout implements View.OnTouchListener {

    private Context context;
    private WebView webView;
    private LinearLayout container;
    private LoadFinishedChecker loadListener;
    private LoadRetryTask retryTask;
    private int retryCount;
    private boolean contentEmpty;

    public CizuDetailContentView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CizuDetailContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CizuDetailContentView(@NonNull Context context, @Nullable AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.zc_cizu_detail_content, this, true);

        webView = (WebView) findViewById(R.id.web_content);
        container = (LinearLayout) findViewById(R.id.web_content_container);

        // Pages are loaded without the cache and with JavaScript disabled.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.setWebViewClient(new PageFinishedClient());
        retryTask = new LoadRetryTask();
        retryCount = 0;
    }

    /**
     * 1 hides the container and 2 shows it. Any other value leaves it unchanged.
     */
    public void setShow(int type) {
        switch (type) {
            case 1: {
                container.setVisibility(GONE);
                break;
            }

            case 2: {
                container.setVisibility(VISIBLE);
                break;
            }

            default:
                break;
        }
    }

    public boolean isContentEmpty() {
        return this.contentEmpty;
    }

    /**
     * The flag is only ever set to true here, so after one empty content isContentEmpty keeps
     * returning true on later calls. The content is loaded either way.
     */
    public void setWebContent(String content) {
        if (TextUtils.isEmpty(content)) {
            this.contentEmpty = true;
        }
        webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", null);
    }

    /**
     * Clears history and cache, loads an empty document, and sets the height to 0. The delayed
     * task then restores wrap_content height.
     */
    public void reloadContent() {
        webView.clearHistory();
        webView.clearCache(true);
        webView.loadDataWithBaseURL("", "", "text/html", "UTF-8", null);
        webView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                CizuDetailContentView.this.webView
                        .setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT));
            }
        }, 250);
    }

    public void setOnWebViewLoadFinishedListener(LoadFinishedChecker listener) {
        this.loadListener = listener;
    }

    /**
     * Consumes every touch event passed to it by returning true.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Each finished page resets the shared count and starts a new polling chain.
     */
    private class PageFinishedClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            retryCount = 0;
            scheduleRetry();
        }
    }

    /**
     * Reschedules only while a listener exists and reports the content not ready. When check
     * returns true, or no listener is set, the chain stops.
     */
    private class LoadRetryTask implements Runnable {
        @Override
        public void run() {
            if (loadListener != null && !loadListener.check(CizuDetailContentView.this)) {
                scheduleRetry();
            }
        }
    }

    /**
     * The count is reset when a page finishes and is shared by that page's chains. After 1000
     * schedules for a page (about 100 s at 100 ms each), no more checks run.
     */
    private void scheduleRetry() {
        retryCount++;
        if (retryCount > 1000) {
            return;
        }
        //100毫秒后重试
        webView.postDelayed(retryTask, 100);
    }

    /**
     * The implementation returns true once the content is ready. This stops further polling for
     * the current page.
     */
    public interface LoadFinishedChecker {
        boolean check(CizuDetailContentView contentView);
    }
}
