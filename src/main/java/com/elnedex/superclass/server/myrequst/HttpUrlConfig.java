/*
 * Holds the server address constants that requests are built from, plus a fallback scheme that
 * moves a URL to an alternate host when the same URL is asked for again. getNewUrlByDefUrl and
 * getNewUrlByDefUrlOfHttps record each URL they return in the shared static preReqUrlMap, keyed by
 * the default URL. Once that key is present, they return the alternate-host form.
 * removeReqSuccessUrl drops the entries whose key or value matches a given request URL, so the
 * next call for that URL starts again from the default host.
 */
package com.elnedex.superclass.server.myrequst;

import com.brinotia.base.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpUrlConfig {

    public static final String KEY_PROVINCE_CITYS = "key_province_citys";
    public static final String FILE_PROVINCE_CITYS = "file_province_citys";
    public static final String FILE_JSON = "file_json";
    public static final String KEY_QA_COURSELIST = "key_qa_courselist";

    public static final int TIMEOUT_SECONDS = 15;

    /**
     * getNewUrlByDefUrl tests for this prefix. URL_BASE_PORT and URL_BASE_PORT_COMMON begin with
     * this text, so every endpoint built on them can be swapped, while endpoints on URL_BASE_FILE
     * or URL_NOVEL_BASE cannot.
     */
    public static final String URL_BASE = "http://www.appserver.example";
    /**
     * getNewUrlByDefUrl puts this host in place of URL_BASE and keeps everything after that
     * prefix, including the port and path.
     */
    public static final String URL_BASE_TEMP = "http://203.0.113.10";
    public static final String URL_BASE_FILE = "http://file.appserver.example:9006/";
    public static final String URL_BASE_PORT = "http://www.appserver.example:18080/";
    /**
     * Holds the same text as URL_BASE_PORT, so endpoints built on either one behave the same in
     * the swap logic.
     */
    public static final String URL_BASE_PORT_COMMON = "http://www.appserver.example:18080/";
    /**
     * Prefix for the https swap. Endpoints built on it, such as URL_GET_VIP_PREPAY, are rewritten
     * only when URL_BASE_HTTPS_TEMP is non-empty.
     */
    public static final String URL_BASE_HTTPS = "https://portal.appserver.example/";
    /**
     * Both swap methods call isEmpty() on this before an https rewrite, so an https URL keeps its
     * default host unless this holds a non-empty value.
     */
    public static final String URL_BASE_HTTPS_TEMP = "";
    public static final String URL_NOVEL_BASE = "http://novel.appserver.example:18080/";
    /**
     * Unlike the constants around it, this is a non-final static, so it can be assigned at
     * runtime.
     */
    public static String URL_ZHILIAO_IMG = "";
    /**
     * These full addresses match neither URL_BASE nor URL_BASE_HTTPS, so the swap methods always
     * return them unchanged.
     */
    public static final String URL_YOUDAO_TRANSLATION = "http://dict.youdao.com/jsonresult";
    public static final String URL_ACB_TRANSLATION = "http://fy.iciba.com/ajax.php?a=fy";

    // start
    public static final String URL_START = URL_BASE_PORT + "appmanage/start/v2";
    // ad property 获取广告属性
    public static final String URL_AD_PROPERTY = URL_BASE_PORT + "appmanage/adProperty";
    // 提交反馈 feedback
    public static final String URL_FEEDBACK = URL_BASE_PORT + "appmanage/feedBack/v2";
    // 上报消息
    public static final String URL_POST_MESSAGE = URL_BASE_PORT + "appmanage/message/v2";
    // 微信登录
    public static final String URL_QER_WXLOGIN = URL_BASE_PORT + "appmanage/wx/user/login/v3";
    // 微信账户验证
    public static final String URL_QER_WXTOKEN_AUTH = URL_BASE_PORT + "appmanage/wx/user/auth/v3";
    // 微信用户信息获取
    public static final String URL_WL_GETUSERINFO_FROMWX = "https://api.weixin.qq.com/sns/userinfo";

    //获取VIP预支付商品生成订单
    public static final String URL_GET_VIP_PREPAY = URL_BASE_HTTPS + "xueba/pay/prePay";
    //获取VIP商品信息
    public static final String URL_GET_VIP_GOODS = URL_BASE_HTTPS + "xueba/pay/goodsInfo";

    // 读取小说分类
    public static final String URL_GET_NOVEL_CATEGORYS = URL_NOVEL_BASE + "chinese/fiction/category";
    // 读取小说
    public static final String URL_POST_NOVEL_READ = URL_NOVEL_BASE + "chinese/fiction/watch/v2";
    // 获取小说详细信息
    public static final String URL_GET_NOVEL_BOOKDETAIL = URL_NOVEL_BASE + "chinese/fiction/detail";
    // 推荐小说
    public static final String URL_POST_NOVEL_RECOMMEND = URL_NOVEL_BASE + "chinese/fiction/recommend";
    // 搜索小说
    public static final String URL_GET_NOVEL_SEARCH = URL_NOVEL_BASE + "chinese/fiction/search";

    // 获取统计消息个数
    public static final String URL_MESSAGE_COUNT = URL_BASE_PORT_COMMON + "xueba/message/count";
    // 拉取通知消息列表
    public static final String URL_MESSAGE_LIST = URL_BASE_PORT_COMMON + "xueba/message/list";

    //--------------------------------- 学霸个人中心begin -------------------------------------------
    // 用户信息更新
    public static final String URL_USER_UPDATE = URL_BASE_PORT_COMMON + "ztcg/user/update";
    // 用户信息更新 图片
    public static final String URL_USER_UPDATE_HEADIMG = URL_BASE_PORT_COMMON + "ztcg/user/headImg/upload";
    //获取中国省市
    public static final String URL_GET_CITYS = URL_BASE_PORT_COMMON + "ztcg/user/city/info";
    // 获取个人中心信息
    public static final String URL_AUTHOR_CENTER_INFO = URL_BASE_PORT_COMMON + "ztcg/user/center/info";
    // 用户更新省份信息
    public static final String URL_USER_UPDATE_CITY = URL_BASE_PORT_COMMON + "ztcg/user/update/city";

    // 个人中心关注
    public static final String URL_USER_FOLLOW = URL_BASE_PORT_COMMON + "xueba/user/center/follow";
    // 个人中心退关
    public static final String URL_USER_UN_FOLLOW = URL_BASE_PORT_COMMON + "xueba/user/center/unFollow";
    // 个人中心关注列表
    public static final String URL_FOLLOW_LIST = URL_BASE_PORT_COMMON + "xueba/user/center/followedList";
    // 个人中心粉丝列表
    public static final String URL_FANS_LIST = URL_BASE_PORT_COMMON + "xueba/user/center/fansList";

    // 用户注册openId
    public static final String URL_USER_REGISTER = URL_BASE_PORT_COMMON + "ztcg/user/register";
    // 根据用户ID获取用户信息
    public static final String URL_GETUSER_BY_USERID = URL_BASE_PORT_COMMON + "ztcg/user/info/id/";
    // 根据用户OPENID获取用户信息
    public static final String URL_GETUSER_BY_OPENID = URL_BASE_PORT_COMMON + "ztcg/user/info/openId/";
    // 根据其他userID获取用户信息
    public static final String URL_GETUSER_BY_DEVICEID = URL_BASE_PORT_COMMON + "ztcg/user/info/otherId";

    //--------------------------------- 学霸个人中心end -------------------------------------------

    //--------------------------------- 学霸聊天室begin ---------------------------------------------
    // 获取世界聊天室文章
    public static final String URL_CHAT_LIST = URL_BASE_PORT_COMMON + "xueba/chat/list";
    // 举报聊天
    public static final String URL_CHAT_PROSECUTE = URL_BASE_PORT_COMMON + "xueba/chat/prosecute";
    // 提交发表世界聊天室
    public static final String URL_SUBMIT_WORLD_CHAT = URL_BASE_PORT_COMMON + "xueba/chat/submit";
    // 提交发表个人聊天室
    public static final String URL_SUBMIT_PERSONAL_CHAT = URL_BASE_PORT_COMMON + "xueba/chat/personal/submit";

    //--------------------------------- 学霸聊天室end ---------------------------------------------

    //--------------------------------- 学霸歪文分享begin ---------------------------------------------
    //学习分享文章
    public static final String URL_STUDYARTICLE_WRITE = URL_BASE_PORT_COMMON + "xueba/article/study/write";
    // 上传文章图片
    public static final String URL_IMAGE_UPLOAD = URL_BASE_FILE + "file/image/upload";
    // 获取置顶文章(paging start limit)
    public static final String URL_STICK_ARTICLE_LIST = URL_BASE_PORT_COMMON + "xueba/article/stick";
    // 获取文章列表(paging: start limit date type)
    public static final String URL_ARTICLE_LIST = URL_BASE_PORT_COMMON + "xueba/article/list/v3";
    // 查阅文章
    public static final String URL_ARTICLE_DETAIL = URL_BASE_PORT_COMMON + "xueba/article/detail";
    //点赞
    public static final String URL_ARTICLE_PRAISE = URL_BASE_PORT_COMMON + "xueba/article/praise";
    //取消点赞
    public static final String URL_ARTICLE_UNPRAISE = URL_BASE_PORT_COMMON + "xueba/article/unPraise";

    //CrazyQA 提交纠错
    public static final String URL_CRAZYQA_JIUCUO = URL_BASE_PORT_COMMON + "ztcg/question/correct";

    /**
     * This URL ends with a slash, so isSameUrl counts any request URL that starts with it as a
     * match, for example this prefix followed by more path text.
     */
    public static final String URL_ARTICLE_SHARE = URL_BASE_PORT_COMMON + "xueba/share/article/";
    // 获取文章评论列表(articleId start limit)
    public static final String URL_ARTICLE_COMMENT_LIST = URL_BASE_PORT_COMMON + "xueba/article/comment/list";
    // 发表文章评论(articleId userId content)
    public static final String URL_ARTICLE_SUBMIT_COMMENT = URL_BASE_PORT_COMMON + "xueba/article/comment/submit";
    // 举报文章评论
    public static final String URL_REPORT_COMMENT = URL_BASE_PORT_COMMON + "xueba/article/comment/prosecute";
    // 删除文章评论
    public static final String URL_ARTICLE_DELETE_COMMENT = URL_BASE_PORT_COMMON + "xueba/article/comment/delete";
    // 作文修改(articleId topic content type selectType selectContent 更新文章，见发表文章)
    public static final String URL_ARTICLE_UPDATE = URL_BASE_PORT_COMMON + "xueba/article/update";
    // 发表文章(userId type topic content selectType selectContent 发表文章)
    public static final String URL_ARTICLE_WRITE = URL_BASE_PORT_COMMON + "xueba/article/write";
    // 删除文章
    public static final String URL_DELETE_ARTICLE = URL_BASE_PORT_COMMON + "xueba/article/delete";
    // 举报文章
    public static final String URL_REPORT_ARTICLE = URL_BASE_PORT_COMMON + "xueba/article/prosecute";

    //--------------------------------- 学霸歪文分享end ---------------------------------------------

    public static final String URL_PERMISSION = URL_BASE_PORT + "appmanage/permission";

    //--------------------------------- 照片答题begin ---------------
    //-- QA请求问题列表分类
    public static final String URL_GET_QA_COURSELIST = URL_BASE_PORT_COMMON + "xueba/question/course";
    //-- QA请求答案列表
    public static final String URL_GET_QA_INFOS = URL_BASE_PORT_COMMON + "xueba/question/answer/info";
    //-- QA提交答案
    public static final String URL_POST_QA_RESULT = URL_BASE_PORT_COMMON + "xueba/question/answer";
    //-- QA排行榜
    public static final String URL_GET_QA_RANKS = URL_BASE_PORT_COMMON + "xueba/question/rank/";
    //-- QA反馈纠错
    public static final String URL_QA_JIUCUO = URL_BASE_PORT_COMMON + "xueba/question/correct";
    //--------------------------------- 照片答题 end ---------------

    //--------------------------------- 背题闯关begin -------------------------------------------------
    //-- 题目分类
    public static final String URL_QACATEGORY_LIST = URL_BASE_PORT_COMMON + "ztcg/question/category";
    //-- qa题目接口
    public static final String URL_QADETAIL_LIST = URL_BASE_PORT_COMMON + "ztcg/question/list";
    //-- qa_goup_current
    public static final String URL_QAGROUP_CURRENT_LIST = URL_BASE_PORT_COMMON + "ztcg/question/current";
    //-- qa_goup_next
    public static final String URL_QAGROUP_NEXT_LIST = URL_BASE_PORT_COMMON + "ztcg/question/next";
    //--------------------------------- 背题闯关end ---------------------------------------------------

    //--------------------------------- 外部游戏排行 begin -------------------------------------------
    // 其他游戏排名
    public static final String URL_OTHER_GAME_RANK = URL_BASE_PORT_COMMON + "ztcg/rank/other";
    //-----------------------------------
    //打卡
    public static final String URL_GET_CLOCKIN = URL_BASE_PORT_COMMON + "ztcg/clock/clockIn";
    //打卡补签
    public static final String URL_GET_RECLOCKIN = URL_BASE_PORT_COMMON + "ztcg/clock/reClockIn";
    //获取打卡信息
    public static final String URL_GET_CLOCKINFOS = URL_BASE_PORT_COMMON + "ztcg/clock/info";

    // 名人名言
    public static final String URL_GET_FAMOUS = URL_BASE_PORT_COMMON + "xueba/saying/info";
    // 成语接龙
    public static final String URL_GET_IDIOM_SOLITAIRE = URL_BASE_PORT_COMMON + "idiom/info/idiomSolitaire";

    //add exp
    public static final String URL_ADD_EXP = URL_BASE_PORT_COMMON + "ztcg/user/add/exp";
    //--------------------------------- 外部游戏排行 end ---------------------------------------------

    //--------------------------------- 绑定微信begin -------------------------------------------------
    // 微信登录绑定
    public static final String URL_POST_BINDWX = URL_BASE_PORT_COMMON + "ztcg/user/bind/openId";
    //--------------------------------- 绑定微信end ---------------------------------------------------

    //--------------------------------- 赚钱begin ---------------------------------------------------
    //用户红包领取
    public static final String URL_USER_AWARD = URL_BASE_PORT + "appmanage/userAward/v2";
    /**
     * Built on URL_BASE_PORT, which starts with URL_BASE, so getNewUrlByDefUrl can move a repeated
     * request for this URL to URL_BASE_TEMP.
     */
    public static final String URL_MAKEMONEY_INFO = URL_BASE_PORT + "appmanage/app/info/v2";
    //点赞评论
    public static final String URL_MAKEMONEY_COMMENT = URL_BASE_PORT + "appmanage/app/comment/v2";
    //首次安装奖励
    public static final String URL_MAKEMONEY_INSTALL = URL_BASE_PORT + "appmanage/app/install/v2";
    //分享
    public static final String URL_MAKEMONEY_SHARE = URL_BASE_PORT + "appmanage/app/share/v2";
    //--------------------------------- 赚钱end -------------------------------------------------

    //--------------------------------------------管理员 begin ---------------------------------------
    //作文管理
    public static final String URL_ADMIN_ARTICLE = URL_BASE_PORT_COMMON + "xueba/admin/article";
    //留言板管理
    public static final String URL_ADMIN_CHAT = URL_BASE_PORT_COMMON + "xueba/admin/chat";
    //评论管理
    public static final String URL_ADMIN_COMMENT = URL_BASE_PORT_COMMON + "xueba/admin/articleComment";
    //禁言操作
    public static final String URL_MUTE = URL_BASE_PORT_COMMON + "xueba/admin/mute";

    //--------------------------------------------管理员 end -----------------------------------------

    //牛津字典
    public static final String URL_GET_WORD_BY_NIUJIN = URL_BASE_PORT_COMMON + "/english/word/niujin";

    /**
     * This URL is written out in full on an http portal host. It does not start with URL_BASE, and
     * URL_BASE_HTTPS is https, so the swap methods never rewrite it.
     */
    public static final String URL_PRIVACY_POLICY = "http://portal.appserver.example/static/common/privacy_policy_xueba.txt";


    /**
     * Like the privacy policy address, this matches neither swap prefix and is returned as given.
     */
    public static final String URL_USER_AGREEMENT = "http://portal.appserver.example/static/common/user_agreement_xueba.txt";


    //------备用题库url
    public static final String URL_BAIKE_QALIST = URL_BASE_PORT_COMMON + "tw/question/bai_ke/list";
    /**
     * These lists are built on URL_BASE_PORT_COMMON, so like the other tw/question lists they can
     * get the URL_BASE swap.
     */
    public static final String URL_MIYU_QALIST = URL_BASE_PORT_COMMON + "tw/question/mi_yu/list";
    public static final String URL_NJJZW_QALIST = URL_BASE_PORT_COMMON + "tw/question/njjzw/list";
    public static final String URL_NLXL_QALIST = URL_BASE_PORT_COMMON + "tw/question/nlxl/list";
    //随机urls
    public static final String URL_SUIJI_QALIST = URL_BASE_PORT_COMMON + "tw/question/random/list";


    //---- 缓存url的变量
    public static Map<String, String> preReqUrlMap = new HashMap<String, String>();

    //- 已请求过的默认地址换成备用地址
    public static String getNewUrlByDefUrl(String defUrl) {
        // The field is public and non-final, so it may have been set to null. It is recreated
        // empty here instead of letting the map calls below throw a NullPointerException.
        if (preReqUrlMap == null) {
            preReqUrlMap = new HashMap<String, String>();
        }
        // By default defUrl comes back unchanged when neither prefix test passes, and that
        // includes the first request for any URL. defUrl must not be null, since startsWith is
        // called on it.
        String newUrl = defUrl;

        // 是本地的http base地址，切所有地址
        if (defUrl.startsWith(HttpUrlConfig.URL_BASE) && preReqUrlMap.containsKey(defUrl)) {
            // Worked example: URL_START is URL_BASE followed by ":18080/appmanage/start/v2". On
            // the first call the map lacks that key, so the URL is returned as is. On the next
            // call, before removeReqSuccessUrl clears the key, the key is present and the result
            // is URL_BASE_TEMP followed by ":18080/appmanage/start/v2".
            newUrl = HttpUrlConfig.URL_BASE_TEMP + defUrl.substring(HttpUrlConfig.URL_BASE.length(), defUrl.length());
        }

        //--- https的所有地址
        if (defUrl.startsWith(HttpUrlConfig.URL_BASE_HTTPS) && preReqUrlMap.containsKey(defUrl)
                && !HttpUrlConfig.URL_BASE_HTTPS_TEMP.isEmpty()) {
            // URL_BASE and URL_BASE_HTTPS begin with different schemes, so at most one of the two
            // rewrites can apply to a given defUrl.
            newUrl = HttpUrlConfig.URL_BASE_HTTPS_TEMP + defUrl.substring(HttpUrlConfig.URL_BASE_HTTPS.length(), defUrl.length());
        }

        // The previous value is read before the put below, so the log shows what the map held from
        // the last call, or null on the first call.
        LogUtil.debug("getNewUrlByDefUrl newUrl=" + newUrl + "  preReqUrl=" + preReqUrlMap.get(defUrl));

        // Storing under defUrl is what arms the swap. The presence of the key decides the next
        // call. The value is kept so that removeReqSuccessUrl can also match a request sent to the
        // rewritten address.
        preReqUrlMap.put(defUrl, newUrl);
        return newUrl;
    }

    //- 只替换已请求过的https地址
    public static String getNewUrlByDefUrlOfHttps(String defUrl) {
        if (preReqUrlMap == null) {
            preReqUrlMap = new HashMap<String, String>();
        }
        // Only the https prefix is checked here. An http URL under URL_BASE is returned unchanged
        // even when it has been requested before.
        String newUrl = defUrl;

        //--- https的所有地址
        if (defUrl.startsWith(HttpUrlConfig.URL_BASE_HTTPS) && preReqUrlMap.containsKey(defUrl)
                && !HttpUrlConfig.URL_BASE_HTTPS_TEMP.isEmpty()) {
            newUrl = HttpUrlConfig.URL_BASE_HTTPS_TEMP + defUrl.substring(HttpUrlConfig.URL_BASE_HTTPS.length(), defUrl.length());
        }

        LogUtil.debug("getNewUrlByDefUrlOfHttps newUrl=" + newUrl + "  preReqUrl=" + preReqUrlMap.get(defUrl));

        // The entry is recorded even when nothing was rewritten. So an http URL passed here also
        // arms the URL_BASE swap for a later getNewUrlByDefUrl call with the same defUrl, because
        // both methods share this map.
        preReqUrlMap.put(defUrl, newUrl);
        return newUrl;
    }

    /**
     * Removes every entry whose default URL or rewritten URL matches requestAllUrl, so later calls
     * for that URL return the default host again. requestAllUrl must be non-null. It may carry a
     * query string, which isSameUrl allows for.
     */
    public static void removeReqSuccessUrl(String requestAllUrl) {
        if (preReqUrlMap == null) {
            preReqUrlMap = new HashMap<String, String>();
        }
        // Entries are removed through the iterator. Calling preReqUrlMap.remove inside this loop
        // would make the next it.next() throw ConcurrentModificationException.
        Iterator<Map.Entry<String, String>> it = preReqUrlMap.entrySet().iterator();


        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            String key = entry.getKey();
            String value = entry.getValue();

            if (isSameUrl(requestAllUrl, key)) {
                it.remove();
                LogUtil.debug("removeReqSuccessUrl remove(key) 1=" + key + " value=" + value + " requestAllUrl = " + requestAllUrl);
                // Skips the value test, because calling it.remove() a second time for the same
                // entry would throw IllegalStateException.
                continue;
            }

            // Matching on the value catches a request that was sent to the rewritten host, whose
            // full URL no longer starts with the default key.
            if (isSameUrl(requestAllUrl, value)) {
                it.remove();
                LogUtil.debug("removeReqSuccessUrl remove(key) 2=" + key + " value=" + value + " requestAllUrl = " + requestAllUrl);
            }
        }
    }

    /**
     * A request matches when it equals url, when url ends with a slash and is a prefix of the
     * request, or when url followed by "?" is a prefix. For url ".../appmanage/start/v2", the
     * request ".../appmanage/start/v2?id=3" matches but ".../appmanage/start/v2x" does not. For
     * ".../ztcg/user/info/id/", the request ".../ztcg/user/info/id/42" matches.
     */
    private static boolean isSameUrl(String requestAllUrl, String url) {
        return requestAllUrl.equals(url) || requestAllUrl.startsWith(url.endsWith("/") ? url : url + "?");
    }
}
