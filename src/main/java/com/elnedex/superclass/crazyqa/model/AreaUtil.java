/*
 * Keeps a lazily loaded, process-wide list of provinces with their cities and answers name lookups
 * by code. getProvinceList reads a stored preference string, runs it through
 * ServerUtil.desResultString, parses it with Gson and caches the result in a static field. The
 * lookup methods call it before scanning, so the first lookup triggers the load. The two "My"
 * methods pass the current user's codes from UserManager into those lookups. Every lookup returns
 * an empty string, not null, when a code is empty, no list is loaded or nothing matches.
 */
package com.elnedex.superclass.crazyqa.model;

import android.text.TextUtils;

import com.brinotia.base.config.PrefsHelper;
import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.crazyqa.model.city.City;
import com.elnedex.superclass.crazyqa.model.city.Province;
import com.elnedex.superclass.crazyqa.model.city.ProvinceList;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.model.userinfo.UserInfo;
import com.elnedex.superclass.server.myrequst.ServerUtil;

import java.util.List;

public class AreaUtil {
    /**
     * Shared cache that stays null or empty until a stored string parses, so each getProvinceList
     * call retries the load until then.
     */
    private static List<Province> provinceList;

    public static List<Province> getProvinceList() {
        if (CollectionUtils.isEmpty(provinceList)) {
            String cityStr = PrefsHelper.get(MyApplication.getAppContext(), "file_province_citys", "key_province_citys", String.class, "");
            if (!TextUtils.isEmpty(cityStr)) {
                // The stored value is not parsed as read; it must first pass through
                // ServerUtil.desResultString to give the JSON that Gson parses into ProvinceList.
                cityStr = ServerUtil.desResultString(cityStr);
                LogUtil.debug("getCitys desResult=" + cityStr);
                try {
                    ProvinceList citys = (ProvinceList) new Gson().fromJson(cityStr, new TypeToken<ProvinceList>() {
                    }.getType());
                    provinceList = citys.getProvinceList();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
        return provinceList;
    }

    public static String getMyProviceName() {
        return getProviceByCode(UserManager.getUserInfo().getProvinceCode());
    }

    public static String getMyCityName() {
        UserInfo info = UserManager.getUserInfo();
        return getCityByCode(info.getProvinceCode(), info.getCityCode());
    }

    /**
     * 根据省份code获取省份name
     */
    public static String getProviceByCode(String code) {
        String provinceName = "";
        if (TextUtils.isEmpty(code) || CollectionUtils.isEmpty(getProvinceList())) {
            return provinceName;
        }
        for (Province prov : getProvinceList()) {
            if (prov.getCode().equals(code)) {
                provinceName = prov.getName();
                break;
            }
        }
        return provinceName;
    }

    /**
     * 根据省份province code 和 城市 code 获取城市name
     */
    public static String getCityByCode(String provinceCode, String cityCode) {
        String cityName = "";
        if (TextUtils.isEmpty(provinceCode) || TextUtils.isEmpty(cityCode) || CollectionUtils.isEmpty(getProvinceList())) {
            return cityName;
        }
        for (Province prov : getProvinceList()) {
            if (prov.getCode().equals(provinceCode)) {
                for (City city : prov.getCityList()) {
                    if (city.getCode().equals(cityCode)) {
                        cityName = city.getName();
                        break;
                    }
                }
                // Stops at the first province whose code matches, whether or not a city was found:
                // with province code P and a city code absent from P, the result is "" even if a
                // later province also has code P.
                break;
            }
        }
        return cityName;
    }
}
