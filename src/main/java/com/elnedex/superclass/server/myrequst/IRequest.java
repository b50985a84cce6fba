/*
 * Declares the Retrofit service interface for the app's HTTP calls. Every method returns a Call of
 * raw ResponseBody, so callers parse the body themselves. Some methods fix their address in the
 * annotation using HttpUrlConfig constants, while others take the full address as an @Url argument
 * at call time. urlMap pairs method names with HttpUrlConfig addresses.
 */
package com.elnedex.superclass.server.myrequst;

import com.elnedex.superclass.util.InitHashMap;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation at runtime. Annotations that hold a full http or https
 * address override the base URL given to the Retrofit builder, so those calls go straight to the
 * named host.
 */
public interface IRequest {

    /**
     * Interface fields are implicitly public static final, so this map is one shared instance.
     * Each String[] pair holds a method name and the HttpUrlConfig address for that call.
     */
    InitHashMap<String, String> urlMap = new InitHashMap<>(
            new String[]{"requestStart", HttpUrlConfig.URL_START},              //  requestStart
            new String[]{"getAdProperty", HttpUrlConfig.URL_AD_PROPERTY},       // 获取广告属性
            new String[]{"postFeedBack", HttpUrlConfig.URL_FEEDBACK},           // 请求feedback
            new String[]{"postNetException", HttpUrlConfig.URL_POST_MESSAGE},   // 上报消息

            new String[]{"reqLoginWX", HttpUrlConfig.URL_QER_WXLOGIN},          // 微信登录
            new String[]{"authWXLogin", HttpUrlConfig.URL_QER_WXTOKEN_AUTH},    // 微信账户验证
            new String[]{"getUserInfoFromWeiXin", HttpUrlConfig.URL_WL_GETUSERINFO_FROMWX},//微信用户信息获取

            // vip请求数据
            new String[]{"getVipGoods", HttpUrlConfig.URL_GET_VIP_GOODS},       //  vip商品信息
            new String[]{"getVipPrePay", HttpUrlConfig.URL_GET_VIP_PREPAY},     //  vip预支付生成订单

            new String[]{"getNovelCategorys", HttpUrlConfig.URL_GET_NOVEL_CATEGORYS},   //  读取小说分类
            new String[]{"postNovelRead", HttpUrlConfig.URL_GET_NOVEL_BOOKDETAIL},      //  读取小说
            new String[]{"getNovelBookDetail", HttpUrlConfig.URL_GET_NOVEL_BOOKDETAIL}, //  获取小说详细信息
            new String[]{"postNovelRecommend", HttpUrlConfig.URL_POST_NOVEL_RECOMMEND}, //  推荐小说
            new String[]{"getNovelSearch", HttpUrlConfig.URL_GET_NOVEL_SEARCH},         //  搜索小说
            new String[]{"getPrivacyPolicy", HttpUrlConfig.URL_PRIVACY_POLICY});        //  隐私政策

    // 有道翻译
    @FormUrlEncoded
    @POST(HttpUrlConfig.URL_YOUDAO_TRANSLATION)
    Call<ResponseBody> youDaoTranslation(@FieldMap Map<String, Object> params);

    // 金山词霸翻译
    @FormUrlEncoded
    @POST(HttpUrlConfig.URL_ACB_TRANSLATION)
    Call<ResponseBody> acbTranslation(@FieldMap Map<String, Object> params);

    @GET
    Call<ResponseBody> getByUrl(@Url String url);

    /**
     * Each map entry becomes a query parameter through its value's toString(). Retrofit rejects a
     * null map, or a null key or value, with an IllegalArgumentException.
     */
    @GET
    Call<ResponseBody> getByUrlAndMap(@Url String url, @QueryMap Map<String, Object> paramsMap);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postByUrlAndMap(@Url String url, @FieldMap Map<String, Object> paramsMap);

    //通用的post
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postNetException(@Url String url, @FieldMap Map<String, Object> params);

    //----------------------微信登录----------------------------------------------------------

    @FormUrlEncoded
    @POST
    Call<ResponseBody> reqLoginWX(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * Same shape as reqLoginWX. The caller supplies the address, such as URL_QER_WXTOKEN_AUTH,
     * which urlMap lists under authWXLogin.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> authWXLogin(@Url String url, @FieldMap Map<String, Object> params);

    //微信获取头像，昵称，unionId
    @GET(HttpUrlConfig.URL_WL_GETUSERINFO_FROMWX)
    Call<ResponseBody> getUserInfoFromWeiXin(@QueryMap Map<String, Object> paramsMap);

    //----------------------end微信登录---------------------------------------------------------------------------------------------------------

    //----------------------小说中心----------------------------------------------------------
    //获取VIP商品信息
    @GET(HttpUrlConfig.URL_GET_VIP_GOODS)
    Call<ResponseBody> getVipGoods();

    //获取VIP预支付商品生成订单
    @FormUrlEncoded
    @POST(HttpUrlConfig.URL_GET_VIP_PREPAY)
    Call<ResponseBody> getVipPrePay(@FieldMap Map<String, Object> params);

    //读取小说分类
    @GET(HttpUrlConfig.URL_GET_NOVEL_CATEGORYS)
    Call<ResponseBody> getNovelCategorys();

    // 读取小说
    @FormUrlEncoded
    @POST(HttpUrlConfig.URL_POST_NOVEL_READ)
    Call<ResponseBody> postNovelRead(@FieldMap Map<String, Object> params);

    //  获取小说详细信息
    @GET(HttpUrlConfig.URL_GET_NOVEL_BOOKDETAIL)
    Call<ResponseBody> getNovelBookDetail(@QueryMap Map<String, Object> paramsMap);

    //  推荐小说
    @FormUrlEncoded
    @POST(HttpUrlConfig.URL_POST_NOVEL_RECOMMEND)
    Call<ResponseBody> postNovelRecommend(@FieldMap Map<String, Object> params);

    //  搜索小说
    @GET(HttpUrlConfig.URL_GET_NOVEL_SEARCH)
    Call<ResponseBody> getNovelSearch(@QueryMap Map<String, Object> paramsMap);

    // 读取隐私政策
    @GET(HttpUrlConfig.URL_PRIVACY_POLICY)
    Call<ResponseBody> getPrivacyPolicy();

    //----------------------end小说中心---------------------------------------------------------------------------------------------------------
    //牛津字典
    @GET(HttpUrlConfig.URL_GET_WORD_BY_NIUJIN)
    Call<ResponseBody> getWordByNiujin(@QueryMap Map<String, Object> paramsMap);

    // 更新用户头像
    @Multipart
    @POST(HttpUrlConfig.URL_USER_UPDATE_HEADIMG)
    Call<ResponseBody> updateHeadImg(@PartMap Map<String, RequestBody> imgMap, @Part MultipartBody.Part file);

    // 上传文章图片
    @Multipart
    @POST(HttpUrlConfig.URL_IMAGE_UPLOAD)
    Call<ResponseBody> uploadImages(@Part List<MultipartBody.Part> list);
}
