/*
 * Lists the kinds of task that earn experience, each with a text key. getExpTaskType maps a key
 * back to its constant.
 */
package com.elnedex.superclass.model.level;

/**
 * 获取经验任务的类型
 */
public enum ExpTaskType {

    lock_study("lock_study"),   // 禁用锁屏获取学习数量
    clock_in("clock_in"),       // 打卡
    qa_crazy("qa_crazy"),       // 疯狂答题积累经验
    ad_video("ad_video"),       // 观看广告视频
    share_friend("share_friend"),   // 好友分享
    share_zoom("share_zoom"),       // 朋友圈分享
    good_comment("good_comment"),   // 好评鼓励

    start_juniorchinese("start_juniorchinese"),  // 开始[初中]语文学习
    start_juniorenglish("start_juniorenglish"),  // 开始[初中]英语学习
    start_juniormath("start_juniormath");        // 开始[初中]数学学习



    /**
     * In each constant this key is the same as the constant's own name.
     */
    private String typeKey;

    private ExpTaskType(String typeKey) {
        this.typeKey = typeKey;
    }

    public String getTypeKey() {
        return typeKey;
    }

    /**
     * Checks the constants one by one in declaration order. An unknown key or a null key matches
     * none of them, and the method returns null, so callers must check for it.
     */
    public static ExpTaskType getExpTaskType(String typeKey) {
        for (ExpTaskType eachType : ExpTaskType.values()) {
            if (eachType.getTypeKey().equals(typeKey)) {
                return eachType;
            }
        }
        return null;
    }
}
