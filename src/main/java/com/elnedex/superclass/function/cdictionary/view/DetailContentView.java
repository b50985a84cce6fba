/*
 * Shows HTML detail text in a WebView held inside a container layout, and polls a caller-supplied
 * listener to learn when rendering is done. Content comes in through setWebContent or
 * setWebContentOfFontSizeChange. The latter first blanks the page and collapses the WebView to
 * zero height, then loads the new HTML and restores wrap-content height, with each step 250 ms
 * apart. Each time a page finishes, ContentWebViewClient restarts a poll that asks the listener
 * every 100 ms whether loading is finished, until it says yes, is absent, or 1000 polls pass. The
 * pollCount field is shared between the client and the poll runnable, and all of this runs through
 * callbacks posted on the UI thread.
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

public class DetailContentView extends FrameLayout implements View.OnTouchListener {
	private static final int POLL_DELAY_MS = 100;
	private static final int MAX_POLL_COUNT = 1000;
	
	/**
	 * Argument values for setShow; any other value leaves the container's visibility unchanged.
	 */
	public static final int SHOW_GONE = 1;
	public static final int SHOW_VISIBLE = 2;

	private Context context;
	private WebView webView;
	private LinearLayout contentContainer;
	/**
	 * True when the last string given to setWebContent or setWebContentOfFontSizeChange was null
	 * or empty; clearContent does not change it.
	 */
	private boolean contentEmpty;
	
	/**
	 * One runnable instance is reused for every poll, so each reschedule posts the same object.
	 */
	private PollLoadRunnable pollRunnable;
	private int pollCount;
	private OnLoadFinishedListener loadFinishedListener;
	
	public DetailContentView(@NonNull Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public DetailContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public DetailContentView(@NonNull Context context, @Nullable AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initViews();
	}
	
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaches the inflated layout to this view, so the WebView and container found below are
		// its children.
		inflater.inflate(R.layout.zc_detail_content, this, true);
		
		webView = (WebView) findViewById(R.id.web_content);
		contentContainer = (LinearLayout) findViewById(R.id.web_content_container);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptEnabled(false); // 禁用javascript
		// The client's page-finished callback is what starts polling the listener, so no poll runs
		// until a page has loaded.
		webView.setWebViewClient(new ContentWebViewClient());
		
		pollRunnable = new PollLoadRunnable();
		pollCount = 0;
	}

	/**
	 * Clears the web content and restores its height after a delay.
	 */
	public void clearContent() {
		// Loads an empty page and sets the WebView's height to 0 so the old content's height is
		// dropped; 250 ms later RestoreLayoutRunnable sets it back to wrap-content so the next
		// load can size itself.
		webView.clearHistory();
		webView.clearCache(true); // 清理缓存
		webView.loadDataWithBaseURL("", "", "text/html", "UTF-8", null);
		webView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		contentContainer.postDelayed(new RestoreLayoutRunnable(), 250);
	}
	
	public boolean isContentEmpty() {
		return contentEmpty;
	}

	public void setWebContent(String content) {
		// The flag records whether this content is empty; the page load below runs either way.
		contentEmpty = false;
		if (TextUtils.isEmpty(content)) {
			contentEmpty = true;
		}

		// This load also ends in onPageFinished, which restarts polling with the count reset.
		webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", null);
	}

	/**
	 * Runs in three stages 250 ms apart: now it blanks the page and collapses the height to 0; at
	 * 250 ms it collapses again and loads the content; at 500 ms it restores wrap-content. The
	 * empty flag is set at once, before the content is actually loaded.
	 */
	public void setWebContentOfFontSizeChange(final String content) {
		contentEmpty = false;
		if (TextUtils.isEmpty(content)) {
			contentEmpty = true;
		}
		
		webView.clearHistory();
		webView.clearCache(true); // 清理缓存
		webView.loadDataWithBaseURL("", "", "text/html", "UTF-8", null);
		webView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		contentContainer.postDelayed(new Runnable() {

			@Override
			public void run() {
				webView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
				webView.clearHistory();
				webView.clearCache(true); // 清理缓存
				webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
				
				contentContainer.postDelayed(new Runnable() {

					@Override
					public void run() {
						webView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					}
				}, 250);
			}
		}, 250);
	}
	
	/**
	 * Pass null to stop polling, since the runnable then schedules no further checks.
	 */
	public void setOnWebViewLoadFinishedListener(OnLoadFinishedListener listener) {
		loadFinishedListener = listener;
	}
	
	private void schedulePoll() {
		// The count grows on every call and is set to 0 when a page finishes, so the cap of 1000
		// polls (about 100 s at 100 ms each) applies to each page.
		pollCount++;
		if (pollCount <= MAX_POLL_COUNT) {
			webView.postDelayed(pollRunnable, POLL_DELAY_MS);
		}
	}

	/**
	 * Return true once rendering is done to end polling; returning false asks to be checked again
	 * 100 ms later.
	 */
	public interface OnLoadFinishedListener {
		public boolean isLoadFinished(DetailContentView contentView);
	}

	class ContentWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// notify finished load event
			pollCount = 0;
			schedulePoll();
		}
	}
	
	class PollLoadRunnable implements Runnable {
		@Override
		public void run() {
			// Stops when no listener is set or the listener reports finished; otherwise it queues
			// the next check, which schedulePoll drops once the cap is passed.
			if (loadFinishedListener != null && 
					!loadFinishedListener.isLoadFinished(DetailContentView.this)) {
				schedulePoll();
			}
		}
	}
	
	class RestoreLayoutRunnable implements Runnable {

		@Override
		public void run() {
			webView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true; // 消费所有touch事件
	}

	public void setShow(int show) {
		switch (show) {
		case SHOW_GONE:
			contentContainer.setVisibility(View.GONE);
			break;

		case SHOW_VISIBLE:
			contentContainer.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
}
