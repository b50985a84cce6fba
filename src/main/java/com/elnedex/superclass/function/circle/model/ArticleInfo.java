/*
 * Models one article as a serializable bean: content, title, status, type and view keys, author,
 * counts, issue time, image and thumbnail URL lists and a fail reason. Besides plain accessors it
 * derives a text-only copy of the content by stripping <img .../> tags and caches it in
 * contentExceptImg, tests the status code for whether praise and comment are allowed, and can
 * overwrite its fields from another instance. The public fields adPosition and isStickTop are set
 * directly by callers and are left alone by update.
 */
package com.elnedex.superclass.function.circle.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class ArticleInfo implements Serializable {
    private String articleContent;
    private int articleStatus;
    private String articleTitle;
    private String articleType;
    private ArticleAuthor authorInfo;
    private int commentCount;
    private long issueTime;
    private String oid;
    private int praiseCount;
    private boolean praised;
    private String viewType;
    private List<String> imgUrlList;
    private String failReason;//失败原因

    /**
     * Starts at -1; update does not copy it, so it keeps its value when new data is merged in.
     */
    public int adPosition = -1;

    /**
     * Public, and also reachable through isStickTop and setStickTop; update leaves it unchanged.
     */
    public boolean isStickTop;


    private List<String> thumbUrlList;
    /**
     * Cache for getArtcleContentExceptImg; update copies it too, so after an update it holds the
     * source's cached text, or null if the source never computed one.
     */
    private String contentExceptImg;
    private boolean recommend;

    /**
     * Drops each <img ... /> tag and keeps the text around them. For example, "ab<img
     * src=x/>cd<img/>ef" gives "abcdef". The result is cached once it is non-empty, and an empty
     * result is recomputed on every call.
     */
    public String getArtcleContentExceptImg() {
        // setArticleContent does not clear this cache, so a non-empty stripped text is still
        // returned after new content is set.
        if (!TextUtils.isEmpty(contentExceptImg))
            return contentExceptImg;
        StringBuilder sb = new StringBuilder();
        // With null content, append writes the four letters null into the builder; the check at
        // the end turns that into an empty result.
        if (TextUtils.isEmpty(articleContent) || !articleContent.toLowerCase(Locale.ROOT).contains("<img")) {
            sb.append(articleContent);
        } else {
            String content = articleContent;
            // keep the text in front of each <img .../> tag, in any letter case
            int imgStart;
            int imgEnd;
            // Lowercasing is needed only to find the tag start, and the lowercase copy is rebuilt
            // each pass because content shrinks. If a <img has no /> after it, the loop stops and
            // that tag and everything after it are kept as they are.
            while ((imgStart = content.toLowerCase(Locale.ROOT).indexOf("<img")) >= 0 && (imgEnd = content.indexOf("/>", imgStart)) >= 0) {
                sb.append(content.substring(0, imgStart));
                // The +2 skips the two characters of the "/>" that closes this tag.
                content = content.substring(imgEnd + 2, content.length());
            }
            // and the text after the last one
            sb.append(content);
        }
        // Empty text and the literal text null both become "", so null content, or content that is
        // just the word null, caches nothing and is stripped again on the next call.
        contentExceptImg = (TextUtils.isEmpty(sb.toString()) || sb.toString().equals("null")) ? "" : sb.toString();
        return contentExceptImg;
    }

    /**
     * True only for status codes 1 and 2; every other value, including the default 0, gives false.
     */
    public boolean canPairseAndComment() {
        return getArticleStatus() == 1 || getArticleStatus() == 2;
    }

    /**
     * Copies every field except adPosition and isStickTop from articleInfo into this object and
     * returns this for chaining. Lists and authorInfo are assigned by reference, so both objects
     * then share them; a null argument throws NullPointerException at the first field read.
     */
    public ArticleInfo update(ArticleInfo articleInfo) {
        this.articleContent = articleInfo.articleContent;
        this.articleStatus = articleInfo.articleStatus;
        this.articleTitle = articleInfo.articleTitle;
        this.articleType = articleInfo.articleType;
        this.authorInfo = articleInfo.authorInfo;
        this.commentCount = articleInfo.commentCount;
        this.issueTime = articleInfo.issueTime;
        this.oid = articleInfo.oid;
        this.praiseCount = articleInfo.praiseCount;
        this.praised = articleInfo.praised;
        this.viewType = articleInfo.viewType;
        this.imgUrlList = articleInfo.imgUrlList;
        this.thumbUrlList = articleInfo.thumbUrlList;
        this.contentExceptImg = articleInfo.contentExceptImg;
        this.failReason = articleInfo.failReason;
        this.recommend = articleInfo.recommend;
        return this;
    }

    public String getArticleContent() {
        return articleContent;
    }

    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    public int getArticleStatus() {
        return articleStatus;
    }

    public void setArticleStatus(int articleStatus) {
        this.articleStatus = articleStatus;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public ArticleAuthor getAuthorInfo() {
        return authorInfo;
    }

    public void setAuthorInfo(ArticleAuthor authorInfo) {
        this.authorInfo = authorInfo;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public long getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(long issueTime) {
        this.issueTime = issueTime;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public List<String> getImgUrlList() {
        return imgUrlList;
    }

    public void setImgUrlList(List<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    public List<String> getThumbUrlList() {
        return thumbUrlList;
    }

    public void setThumbUrlList(List<String> thumbUrlList) {
        this.thumbUrlList = thumbUrlList;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public boolean isStickTop() {
        return isStickTop;
    }

    public void setStickTop(boolean stickTop) {
        isStickTop = stickTop;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    @Override
    public String toString() {
        // Includes articleContent but not the cached contentExceptImg.
        return "ArticleInfo{" +
                "isStickTop='" + isStickTop + '\'' +
                "adPosition='" + adPosition + '\'' +
                ", articleStatus=" + articleStatus +
                ", articleTitle='" + articleTitle + '\'' +
                ", articleType='" + articleType + '\'' +
                ", authorInfo=" + authorInfo +
                ", commentCount=" + commentCount +
                ", issueTime=" + issueTime +
                ", oid='" + oid + '\'' +
                ", praiseCount=" + praiseCount +
                ", praised=" + praised +
                ", viewType='" + viewType + '\'' +
                ", imgUrlList=" + imgUrlList +
                ", failReason=" + failReason +
                "articleContent='" + articleContent + '\'' +
                ", thumbUrlList=" + thumbUrlList +
                ", recommend=" + recommend +
                '}';
    }
}
