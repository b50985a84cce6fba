/*
 * Stand-in for Umeng share's WeChat callback screen (com.umeng.socialize.weixin.view.WXCallbackActivity),
 * part of a share service that is not rebuilt. The app's WXEntryActivity only extends it and handles
 * WeChat's events with its own handler, so it is the plain screen.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
