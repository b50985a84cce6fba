package com.elnedex.superclass.function.otherapp.model;

/**
 * One entry of the recommended-apps list: either a section heading (only title set) or an app
 * with its name, package, icon and recommendation text.
 */
public class OtherApp {

    public String title;          // 分组标题
    public String appName;        // 应用名
    public String packageName;    // 包名
    public int iconRes;           // 图标
    public String recommendText;  // 推荐语

    public OtherApp(String title) {
        this.title = title;
    }

    public OtherApp(String appName, String packageName, int iconRes, String recommendText) {
        this.appName = appName;
        this.packageName = packageName;
        this.iconRes = iconRes;
        this.recommendText = recommendText;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getRecommendText() {
        return recommendText;
    }
}
