/*
 * Stand-in for Umeng share's web-page media (com.umeng.socialize.media.UMWeb): the url, title,
 * description and thumbnail of a page to share. Sharing never starts here (see ShareAction), so
 * nothing of it is kept.
 */
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
