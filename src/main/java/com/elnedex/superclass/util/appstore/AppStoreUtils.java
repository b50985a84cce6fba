/*
 * Decides, from the install channel, the city reported at startup and the first-use time, whether
 * app-store features and ads are switched on, and stores page usage time and per-function use
 * counts in preferences. Every city check ends in isCityInList, which reads the current city from
 * DataCenter's start result. isInAppStoreCityList builds its list from a given array, a fixed
 * default list and the '#'-separated add and remove strings in ExtraProperty. startPageTimer and
 * recordPageUsage share the static start and stop times, so a start must be recorded before a
 * visit is measured.
 */
package com.elnedex.superclass.util.appstore;

import android.text.TextUtils;

import com.brinotia.base.config.ChannelManager;
import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.DeviceUtils;
import com.brinotia.base.util.EventTracker;
import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.activity.LoadingActivity;
import com.elnedex.superclass.activity.MainActivity;
import com.elnedex.superclass.ad.AdManager;
import com.elnedex.superclass.exp.AppPrefs;
import com.elnedex.superclass.exp.DataCenter;
import com.elnedex.superclass.function.aboutset.activity.AboutUsActivity;
import com.elnedex.superclass.function.engdiction.activity.EDTranseDetailActivity;
import com.elnedex.superclass.model.response.start.ExtraProperty;
import com.elnedex.superclass.util.AppUtils;
import com.elnedex.superclass.util.aumeng.FunctionUsageReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * 应用商店工具类
 */

public class AppStoreUtils {

    /**
     * Prefix for the debug and error messages logged by this class.
     */
    public static final String TAG = "b";

    /**
     * Used as the default for the integer counters read below, so a key never written reads as 0.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_ACTIVE = 1;

    /**
     * Preference keys for integer counters; of these, only SP_KEY_SAFE_OPEN_APPSTORE feeds a
     * decision here, through isSafeOpenEnabled.
     */
    public static final String SP_KEY_SAFE_OPEN_APPSTORE = "kassp_safeopen_appstore";
    public static final String SP_KEY_SAFE_OPEN_WORK = "kassp_safeopen_work";
    public static final String SP_KEY_SAFE_OPEN_LINGCHENG = "kassp_safeopen_lingcheng";
    public static final String SP_KEY_DENGER_OPEN_APPSTORE = "kassp_dengeropen_appstore";
    public static final String SP_KEY_SHOW_AD = "as_spkey_isshow_ad";
    public static final String SP_KEY_SHOW_CIRCLE = "as_spkey_isshow_circle";
    public static final String SP_KEY_SHOW_CIRCLE_PINLUN = "as_spkey_isshow_circle_pinlun";
    public static final String SP_KEY_SHOW_CIRCLE_FLAG = "as_spkey_isshowcircle";
    public static final String SP_KEY_USE_SDK = "as_spkey_isuse_sdk";

    public static boolean sAllowFlag = false;
    public static boolean sEnabled = true;
    public static int sClickCount = 0;
    public static int sLaunchCount = 0;

    /**
     * Boolean flag read by isShowRecomApp, which treats a missing value as true.
     */
    public static final String SP_KEY_SHOW_RECOM_APP = "key_show_recom_app";
    /**
     * Total whole minutes of counted page time; the seconds key holds the remainder below 60,
     * carried into the next visit.
     */
    public static final String SP_KEY_USE_TIME_MINUTE = "use_time_minute";
    public static final String SP_KEY_USE_TIME_SECOND_TEMP = "use_time_second_temp";

    /**
     * 展示开关为true，或者不是小米或应用宝渠道时，就展示广告
     */
    public static boolean isAdAllowedByChannel() {
        String channel = ChannelManager.getChannel();

        // With the switch on, every channel may show ads; with it off, only xiaomi and yingyongbao
        // are denied, so channel "oppo" with the switch off still returns true.
        if (!AdManager.isShowADView()) {
            // 只要不是小米或应用宝渠道，都可以显示广告
            if (channel.equals("xiaomi") || channel.equals("yingyongbao")) {
                return false;
            } else {
                // 其他情况，都显示广告
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * 是否允许显示接口广告
     */
    public static boolean isAdViewEnabled() {
        // Both the ad-view switch and EventTracker.analyticsEnabled must be true.
        return AdManager.isShowADView() && EventTracker.analyticsEnabled;
    }


    public static boolean isSouthwestAppStoreCity(boolean defaultValue) {
        // Matches when the current city contains either string; defaultValue is returned when the
        // start result has no city.
        return isInCityArray(new String[]{"成都", "四川"}, defaultValue);
    }

    public static boolean isAppStoreActive(boolean defaultValue) {
        // True when the stored safe-open counter is positive or the first-use time falls in the
        // rest-time window.
        boolean localActive = isSafeOpenEnabled() || isCurrentTimeInWindow();
        boolean isAppStoreCity = isAppStoreCity(defaultValue);
        // 仅当不属于渠道城市且属于西南城市时成立
        isAppStoreCity = !isAppStoreCity && isSouthwestAppStoreCity(true);
        boolean isAppStoreActive = localActive && isAppStoreCity;
        return isAppStoreActive;
    }

    /**
     * 按渠道判断当前城市是否在应用商店城市列表中
     */
    public static boolean isAppStoreCity(boolean defaultValue) {
        // Listed devices short-circuit before any channel lookup; isInAppStoreCityList repeats the
        // same check.
        if(isBlockedDevice()){
            return true;//指定设备直接返回true
        }
        boolean isAppStoreCity;
        // Each known channel passes its own array, which is merged with the default and cloud
        // lists; the vivo channel uses the Beijing array.
        if (isVivo()) {
            isAppStoreCity = isBeijingAppStoreCity(defaultValue);
        } else if (isOppo()) {
            isAppStoreCity = isOppoCity(defaultValue);
        } else if (isHuawei()) {
            isAppStoreCity = isHuaweiCity(defaultValue);
        } else if (isXiaomi()) {
            isAppStoreCity = isXiaomiCity(defaultValue);
        } else if (isYingyongbao()) {
            isAppStoreCity = isYingyongbaoCity(defaultValue);
        }else {
            //其他渠道只使用默认城市列表
            isAppStoreCity = isInAppStoreCityList(null, false);//默认 false
        }
        LogUtil.debug(TAG + " isAppStoreCity channel=" + getChannel()
                + "  isAppStoreCity=" + isAppStoreCity);
        return isAppStoreCity;
    }


    public static List<String> getDefaultCityList() {
        // Uses the same '#' separator as the cloud add and remove strings. Arrays.asList gives a
        // fixed-size list, which is why isInAppStoreCityList copies it into its own ArrayList.
        String defV = "广州#郑州#捷克#广东#河南";//默认城市，#分割
        List<String> cityList = Arrays.asList(defV.split("#"));

        return cityList;
    }


    public static boolean isBeijingAppStoreCity(boolean defaultValue) {
        return isInAppStoreCityList(new String[]{"北京"}, defaultValue);
    }

    public static boolean isYingyongbaoCity(boolean defaultValue) {
        return isInAppStoreCityList(new String[]{"广州", "洛阳", "泉州", "河南", "福建"}, defaultValue);
    }

    public static boolean isOppoCity(boolean defaultValue) {
        return isInAppStoreCityList(new String[]{"上海", "东莞", "广东"}, defaultValue);
    }

    public static boolean isHuaweiCity(boolean defaultValue) {
        return isInAppStoreCityList(new String[]{"北京", "东莞", "武汉", "南京", "郑州", "捷克", "广东", "湖北", "江苏"}, defaultValue);
    }



    public static boolean isXiaomiCity(boolean defaultValue) {
        return isInAppStoreCityList(new String[]{"南京", "江苏", "洛阳", "河南"}, defaultValue);
    }
    /**
     * 是否在大城市或其所在省份
     */
    public static boolean isInBigCity() {
        // Province names are included because matching is by substring, so a city string that
        // contains only its province still matches; an empty city gives false.
        return isInCityArray(new String[]{"北京", "上海", "天津", "重庆", "成都"
                , "郑州", "武汉", "南京", "广州", "深圳", "东莞", "杭州", "福州"
                , "四川", "河南", "湖北", "江苏", "广东", "浙江","福建"
        }, false);
    }

    /**
     * 距离24点还有多少小时
     */
    public static int getHoursUntilMidnight() {
        // HOUR_OF_DAY runs from 0 to 23, so the result is 1 to 24: 24 just after midnight, 1
        // during the 23:00 hour.
        return 24 - Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 9点之前返回0，9-18点返回距离18点的小时数，18点以后返回tomorrow
     */
    public static int getTimeBasedValue(int tomorrow) {
        int minValue = 0;
        int day = 9;
        int night = 18;
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Examples: at 7 o'clock it returns 0; at 14 o'clock it returns 4; from 18 o'clock on it
        // returns the caller's tomorrow value.
        return hour < day ? minValue : hour < night ? night - hour : tomorrow;
    }

    /**
     * 给定城市 + 默认城市 + 云控增加的城市 - 云控删除的城市
     */
    public static boolean isInAppStoreCityList(String[] cityArr, boolean defaultValue) {
        if(isBlockedDevice()){
            return true;//指定设备直接返回true
        }

        // A null or empty array leaves this list empty, so the defaults and the cloud changes
        // decide alone.
        List<String> cityList = new ArrayList<String>();
        if (cityArr != null && cityArr.length > 0) {
            cityList = new ArrayList<>(Arrays.asList(cityArr));
        }
        // Duplicates are kept; only membership matters later.
        cityList.addAll(getDefaultCityList());

        ExtraProperty extraProperty = DataCenter.getInstance().getExtraProperty2();
        // Cloud additions are '#'-separated, so "西安#长沙" adds two entries.
        if (!TextUtils.isEmpty(extraProperty.addStoreCity)) {//增加
            List<String> addCitys = new ArrayList<String>(Arrays
                    .asList(extraProperty.addStoreCity.split("#")));
            cityList.addAll(addCitys);
            LogUtil.debug(TAG + " isDengerCity addCitys=" + addCitys
                    + "  \ncityList=" + cityList);
        }

        // Removal runs after all additions, so it beats the given array, the defaults and the
        // cloud additions alike. Matching is by exact string, and every copy is removed: for the
        // yingyongbao channel, removing "广州" drops both its given and default entries.
        if (!TextUtils.isEmpty(extraProperty.removeStoreCity)) {//删除
            if (!CollectionUtils.isEmpty(cityList)) {
                List<String> removeCitys = new ArrayList<String>(Arrays
                        .asList(extraProperty.removeStoreCity.split("#")));
               // Removing through the iterator avoids the ConcurrentModificationException that
               // removing inside a for-each would throw.
               Iterator<String> it = cityList.iterator();
               while(it.hasNext()){
                   String temps = it.next();
                   if(removeCitys.contains(temps)){
                       it.remove();
                   }
               }
                LogUtil.debug(TAG + " isDengerCity removeCitys=" + removeCitys
                        + "  \ncityList=" + cityList);
            }
        }
        return isCityInList(cityList, defaultValue);
    }

    /**
     *
     * @param cityArr
     * @param defaultValue  当前城市为空时的返回值
     * @return
     */
    public static boolean isInCityArray(String[] cityArr, boolean defaultValue) {
        // Arrays.asList throws on a null array, so cityArr must not be null here.
        List<String> cityArray = new ArrayList<String>(Arrays.asList(cityArr));
        return isCityInList(cityArray, defaultValue);
    }

    public static boolean isCityInList(List<String> cityArray, boolean defaultValue) {
        // The empty-city check comes first, so defaultValue wins even when the list is empty; only
        // after it does an empty list give false.
        if (DataCenter.getInstance().getStartResult().isEmptyCity()) {
            return defaultValue;
        }
        boolean isContain = false;
        if (CollectionUtils.isEmpty(cityArray)) {
            return false;
        }

        String currCity = DataCenter.getInstance().getStartResult().getCity();
        // No break: the result is true if any entry is a substring of the current city, e.g. "成都市"
        // contains "成都". An empty entry, such as "a##b" split on '#' yields, matches any non-empty
        // city.
        for (String tmp : cityArray) {
            if (!TextUtils.isEmpty(currCity) && currCity.contains(tmp)) {
                isContain = true;
            }
        }

        return isContain;
    }

    /**
     * 是否显示应用商店模块
     */
    public static void setShowRecomApp(boolean show) {
        // Stored through AppPrefs, so the setting survives restarts.
        AppPrefs.savePref(MyApplication.getAppContext(), SP_KEY_SHOW_RECOM_APP, show);
    }

    public static boolean isShowRecomApp() {
        boolean showRecomApp = AppPrefs.getBooleanPrefDefault(SP_KEY_SHOW_RECOM_APP, true);
        return showRecomApp;
    }


    public static boolean isInTier3City(boolean defaultValue) {
        // Provincial capitals plus the four municipalities, matched as substrings of the current
        // city.
        return isInCityArray(new String[]{
                "石家庄", "沈阳", "哈尔滨", "杭州", "福州", "济南", "广州", "武汉"
                , "成都", "昆明", "兰州", "南宁", "银川", "太原", "长春", "南京", "合肥", "南昌", "郑州", "长沙", "海口", "贵阳", "西安", "西宁"
                , "呼和浩特", "拉萨", "乌鲁木齐"
                ,"天津","重庆","北京","上海"
        }, defaultValue);
    }

    /**
     * Substring match against province names: "河南省郑州市" gives true, while "北京市" gives false because
     * the municipalities are not in the array.
     */
    public static boolean isProvinceName(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return false;
        }


        boolean isProvince = false;
        String[] provinceArr = new String[]{
                "河北", "山西", "辽宁", "吉林"
                , "黑龙江", "江苏", "浙江", "安徽"
                , "福建", "江西", "山东", "河南"
                , "湖北", "湖南", "广东", "海南"
                , "四川", "贵州", "云南", "陕西"
                , "甘肃", "青海", "台湾", "内蒙古"
                , "广西", "西藏", "宁夏", "新疆"};
        for (String provinceTmp : provinceArr) {
            if (!TextUtils.isEmpty(cityName) && cityName.contains(provinceTmp)) {
                isProvince = true;
                break;
            }
        }
        LogUtil.debug(TAG + " isProvince =" + isProvince + "  cityName=" + cityName);
        return isProvince;
    }

    /**
     * 是否在下沉市场城市
     */

    public static boolean isInLowTierCity() {
        // Matched as substrings of the current city; an empty city gives false.
        return isInCityArray(new String[]{
                "自贡", "攀枝花", "泸州", "德阳", "绵阳",
                "广元", "遂宁", "内江", "乐山", "南充", "眉山",
                "宜宾", "广安", "资阳", "巴中", "雅安", "达州",
                "峨眉", "甘孜", "阿坝", "凉山", "六盘水", "遵义",
                "安顺", "毕节", "铜仁", "黔西", "黔东", "黔南",
                "曲靖", "玉溪", "保山", "昭通", "丽江", "普洱",
                "临沧", "楚雄", "红河", "文山", "西双版纳",
                "大理", "德宏", "怒江", "迪庆", "日喀则", "昌都",
                "林芝", "山南", "那曲", "阿里", "铜川", "咸阳",
                "渭南", "延安", "汉中", "榆林", "安康", "商洛",
                "宝鸡", "嘉峪关", "金昌", "白银", "天水", "武威",
                "张掖", "平凉", "酒泉", "庆阳", "定西", "陇南",
                "临夏", "甘南", "海东", "海南", "海北", "海西",
                "黄南", "果洛", "玉树", "石嘴山", "吴忠", "固原",
                "中卫", "克拉玛依", "吐鲁番", "哈密", "昌吉",
                "博尔塔拉", "巴音郭楞", "阿克苏",
                "克孜勒苏", "喀什", "和田", "伊犁", "塔城",
                "阿勒泰", "石河子", "阿拉尔", "图木舒克",
                "五家渠", "铁门关", "昆玉", "大同", "阳泉",
                "长治", "晋城", "朔州", "晋中", "运城", "忻州",
                "临汾", "吕梁", "包头", "乌海", "赤峰", "通辽",
                "鄂尔多斯", "呼伦贝尔", "巴彦淖尔",
                "乌兰察布", "兴安盟", "锡林郭勒", "阿拉善",
                "鞍山", "抚顺", "本溪", "丹东", "锦州", "营口",
                "阜新", "辽阳", "盘锦", "铁岭", "朝阳", "葫芦岛",
                "四平", "辽源", "通化", "白山", "松原", "白城",
                "延边", "齐齐哈尔", "鸡西", "鹤岗", "双鸭山",
                "大庆", "伊春", "佳木斯", "七台河", "牡丹江",
                "黑河", "绥化", "大兴安", "柳州", "梧州", "北海",
                "崇左", "桂林", "来宾", "贺州", "玉林", "百色",
                "河池", "钦州", "防城港", "贵港", "三亚", "儋州",
                "五指山", "琼海", "文昌", "万宁", "东方", "定安",
                "屯昌", "澄迈", "临高", "白沙", "昌江", "乐东",
                "陵水", "保亭", "琼中", "景德镇", "萍乡", "九江",
                "新余", "鹰潭", "赣州", "吉安", "宜春", "抚州",
                "上饶", "黄石", "十堰", "宜昌", "襄阳", "鄂州",
                "荆门", "孝感", "荆州", "黄冈", "咸宁", "随州",
                "恩施", "仙桃", "潜江", "天门", "神农架", "株洲",
                "湘潭", "衡阳", "邵阳", "岳阳", "常德", "张家界",
                "益阳", "郴州", "永州", "怀化", "娄底", "湘西",
                "邯郸", "邢台", "保定", "承德", "衡水", "沧州",
                "廊坊", "平顶山", "安阳", "鹤壁", "新乡", "焦作",
                "许昌", "漯河", "三门峡", "南阳", "信阳", "周口",
                "驻马店", "济源", "芜湖", "淮南", "马鞍山",
                "淮北", "铜陵", "安庆", "黄山", "宿州", "滁州",
                "六安", "宣城", "池州", "亳州"
        }, false);
    }

    public static boolean isSafeOpenEnabled() {
        // A positive stored counter or a first-use time inside the rest-time window turns
        // safe-open on.
        return getSafeOpenAppStoreCount() > 0
                || isCurrentTimeInWindow();
    }

    public static int getSafeOpenAppStoreCount() {
        return AppPrefs.getIntPrefDefault(SP_KEY_SAFE_OPEN_APPSTORE, MODE_NONE);
    }

    public static int getSafeOpenWorkCount() {
        return AppPrefs.getIntPrefDefault(SP_KEY_SAFE_OPEN_WORK, MODE_NONE);
    }

    public static int getSafeOpenLingchengCount() {
        return AppPrefs.getIntPrefDefault(SP_KEY_SAFE_OPEN_LINGCHENG, MODE_NONE);
    }

    public static int getDengerOpenAppStoreCount() {
        return AppPrefs.getIntPrefDefault(SP_KEY_DENGER_OPEN_APPSTORE, MODE_NONE);
    }

    public static boolean isCurrentTimeInWindow() {
        // Evaluates the time of first use from AppUtils.getFirstUseTime, not the current clock.
        return isAppStoreTimeWindow(AppUtils.getFirstUseTime());
    }

    /**
     * 周末或9点前、18点(华为20点)后返回true；华为渠道周末只算周日
     */

    public static boolean isAppStoreTimeWindow(long startTime) {
        // True marks rest time. On the huawei channel the weekend result is replaced by "is
        // Sunday", so Saturday falls through to the hour check. Examples: huawei on Saturday at
        // 19:00 gives false (19 < 20); any other channel on Saturday gives true; a non-huawei
        // weekday at 18:30 gives true.
        boolean isHuawei = isHuawei();
        boolean result = false;// true,代表是休息时间
        Calendar calendar = Calendar.getInstance();
        // Calendar.getInstance uses the default time zone, so day and hour are local to the
        // device.
        calendar.setTimeInMillis(startTime);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        if (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) {
            result = true; // 周六日处理
        }

        if (isHuawei) {
            result = dayOfWeek == Calendar.SUNDAY;
        }

        if (result == false) {
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            result = hour < 9 || hour >= (isHuawei ? 20 : 18);
        }
        return result;
    }

    /**
     * Same rule as the non-huawei path of isAppStoreTimeWindow, since hour <= 8 equals hour < 9,
     * but with no channel check.
     */
    public static boolean isOffHoursAt(long startTime) {
        boolean result = false;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) {
            result = true; // 周六日处理
        }

        if (result == false) {
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            result = hour <= 8 || hour >= 18;
        }
        return result;
    }

    /**
     * The channel checks below compare exact strings with equals.
     */
    public static String getChannel() {
        return ChannelManager.getChannel();
    }

    public static boolean isHuawei() {
        return getChannel().equals("huawei");
    }

    public static boolean isVivo() {
        return getChannel().equals("vivo");
    }

    public static boolean isXiaomi() {
        return getChannel().equals("xiaomi");
    }

    public static boolean isYingyongbao() {
        return getChannel().equals("yingyongbao");
    }

    public static boolean isOppo() {
        return getChannel().equals("oppo");

    }
    public static boolean isMeizu() {
        return getChannel().equals("meizu");

    }

    public static boolean isBlockedDevice() {
        // A device is listed when its id contains any entry as a substring; the loop stops at the
        // first hit.
        String deviceId2 = DeviceUtils.getDeviceId2(MyApplication.getAppContext());

        List<String> stringList = new ArrayList<>();
        stringList.add("864630369369367");
        stringList.add("02ed43000000330go 530");
        boolean isBlocked = false;
        for (String blockedId : stringList) {
            if (deviceId2.contains(blockedId)) {
                isBlocked = true;
                break;
            }
        }

        return isBlocked;
    }

    /**
     * Shared by startPageTimer and recordPageUsage; a start of 0 means no visit is being timed.
     */
    public static long sPageStartTime = 0;// 页面初始或恢复的时间
    public static long sPageStopTime = 0;// 页面离开的时间

    /**
     * 记录页面初始或恢复时的时间
     */
    public static void startPageTimer() {
        // Clearing the stop time marks a new visit in progress.
        sPageStartTime = System.currentTimeMillis();
        sPageStopTime = 0;
    }

    /**
     * 统计页面使用时长
     */
    public static void recordPageUsage(Class pageClass) {
        sPageStopTime = System.currentTimeMillis();
        long pageStartTime = sPageStartTime;

        if (pageStartTime > 0) {
            // The millisecond difference is cast to int before the division by 1000.
            int distanceSecond = (int) (sPageStopTime - pageStartTime) / 1000;
            // Both reports run for every timed visit, whatever its length.
            FunctionUsageReporter.reportFunctionUseNoop(pageClass, distanceSecond);
            FunctionUsageReporter.reportFunctionUseByClass(pageClass, distanceSecond);

            recordTranseDetailUse(pageClass, distanceSecond);

            // Only visits of 15 to 600 seconds add to the stored total; any other length only logs
            // an error.
            if (distanceSecond >= 15 && distanceSecond <= 600) {
                int oldTime = getUseTimeMinute();
                // The total stops growing once it passes 20000 minutes, and time on the main,
                // loading and about pages is never added.
                if (oldTime <= 20000
                        && pageClass != MainActivity.class && pageClass != LoadingActivity.class
                        && pageClass != AboutUsActivity.class) {
                    int oldSecond = AppPrefs.getIntPrefDefault(SP_KEY_USE_TIME_SECOND_TEMP, 0);
                    // Example: 50 leftover seconds plus a 75-second visit gives 125, so 2 minutes
                    // are added and 5 seconds are saved as the new leftover.
                    int allSecond = oldSecond + (int) distanceSecond;
                    int distanceMinute = allSecond / 60;//整分钟
                    int secondLeft = allSecond % 60;//秒的剩余
                    LogUtil.debug(TAG + " pageOnPause  oldSecond =" + oldSecond
                            + "  allSecond=" + allSecond + "  secondLeft=" + secondLeft);
                    AppPrefs.savePref(MyApplication.getAppContext(), SP_KEY_USE_TIME_SECOND_TEMP, secondLeft);
                    int newTimeMinute = oldTime + distanceMinute;
                    LogUtil.debug(TAG + " pageOnPause  distanceMinute =" + distanceMinute
                            + "  oldTime=" + oldTime + "  newTimeMinute=" + newTimeMinute);

                    AppPrefs.savePref(MyApplication.getAppContext(), SP_KEY_USE_TIME_MINUTE, newTimeMinute);
                    // The start is cleared only on this path. Elsewhere it stays, so a later call
                    // without startPageTimer measures again from the same start.
                    sPageStartTime = 0;
                }
            } else {
                LogUtil.error(TAG + " pageOnPause too short distanceSecond =" + distanceSecond);
            }
        } else {
            LogUtil.error(TAG + " pageOnPause 为止起始时间");
        }
    }

    public static int getUseTimeMinute() {
        return AppPrefs.getIntPrefDefault(SP_KEY_USE_TIME_MINUTE, 0);
    }

    /**
     * 翻译详情页停留至少10秒时记一次功能使用
     */
    public static void recordTranseDetailUse(Class cls, int distanceSecond) {
        // Example: a 12-second visit to the translation detail page adds one use of the
        // TranseDetailActivity function.
        if (cls == EDTranseDetailActivity.class) {
            if (distanceSecond >= 10) {
                AppStoreUtils.addFunctionUse(ASUserValidFunction.TranseDetailActivity);
            }
        }
    }

    /**
     * 记录各功能使用次数
     */

    public static void addFunctionUse(ASUserValidFunction asFunctionEnum, int addN) {
        // Every overload ends in the three-argument version; the enum forms pass its code and
        // label, the string-only form passes an empty label.
        addFunctionUse(asFunctionEnum.getCode(),asFunctionEnum.getLabel(),addN);
    }
    public static void addFunctionUse(ASUserValidFunction asFunctionEnum) {
        addFunctionUse(asFunctionEnum.getCode(),asFunctionEnum.getLabel(),1);
    }
    public static void addFunctionUse(String functionType) {
        addFunctionUse(functionType,"",1);
    }

    public static void addFunctionUse(String functionType,String label) {
        addFunctionUse(functionType,label,1);
    }
    public static void addFunctionUse(String functionType,String label,int addN) {
        // The key is SP_KEY_FUNC_USE followed by the function code, the same key getFunctionUseNum
        // reads, so each function keeps its own counter.
        String key = SP_KEY_FUNC_USE + functionType;
        int preUseNum = getFunctionUseNum(functionType);
        int newUseNum = preUseNum + addN;
        AppPrefs.savePref(MyApplication.getAppContext(), key, newUseNum);
        LogUtil.info(TAG+" addFuncUseNum functionType="+functionType+" newNum="+newUseNum+"  preUseNum="+preUseNum);
        // The count is stored either way; only a non-empty label is also reported through
        // FunctionUsageReporter.
        if(!TextUtils.isEmpty(label)){
            FunctionUsageReporter.reportUsedAppFunction(label);
        }
    }

    public static final String SP_KEY_FUNC_USE = "key_func_use";

    public static int getFunctionUseNum(ASUserValidFunction asFunctionEnum) {
        return getFunctionUseNum(asFunctionEnum.getCode());
    }

    public static int getFunctionUseNum(String functionType) {
        String key = SP_KEY_FUNC_USE + functionType;
        // A function never counted reads as 0.
        int preUseNum = AppPrefs.getIntPrefDefault(key, 0);
        LogUtil.debug(TAG+" getFuncUseNum  functionType="+functionType+"  preUseNum="+preUseNum);
        return preUseNum;
    }

}
