/*
 * Holds the extra settings returned by the start-up request as public fields, read and written
 * directly with no getters or setters. Some fields get defaults: chatLoopTime is 10000 ms, which
 * is 10 seconds, dayChatNum is 30, adChataddNum is 10, and isReleaseLog is false. asNowDateType
 * and asUseDenSDKType start at -1. By their comments only the value 1 turns them on, so -1 leaves
 * them off. All other fields start as null, 0 or false until they are filled in.
 */
package com.elnedex.superclass.model.response.start;

/**
 * 描述:  开屏请求返回的扩展属性
 */
public class ExtraProperty {

    // 多少小时 重新请求一次开关属性
    public int startReLoadHours;

    // 是否显示其他应用
    public boolean isShowMoreApp;

    // 需要删除的敏感词
    public String delSensitive;

    // 需要添加的敏感词
    public String addSensitive;

    // 聊天加载 毫秒数
    public int chatLoopTime = 10000;

    // 每天总共聊天次数
    public int dayChatNum = 30;

    // 广告聊天增加次数
    public int adChataddNum = 10;

    // 是否需要写欢迎语
    public String writeDiaMsg;

    // 开启学习数据 时间 17-23
    public String openStudyTime;

    // 打开全屏学习的 渠道号
    public String openFullStudyChannels;

    // 视频广告属性 控制
    public String videoAdConfig;

    // 客服QQ
    public String kefuQQ;

    // 显示的QQ群组
    public String showQQGroups2;

    // 反馈的QQ群
    public String feedBackQQGroup;

    // 反馈的QQ群的key
    public String feedBackQQGroupKey;

    // 全屏开启的学习类型
    public int openStudyType4;

    // 需要添加的店铺名称，只有在该店铺渠道编号的，才需要添加此字段
    public String addStoreCity;

    // 需要移除的店铺名称，凡是包含此字段的，才需要移除此字段
    public String removeStoreCity;


    // 新游戏专属V的广告间隔时间分钟
    public int newSafeNoAdMin;
    // 新游戏登录的广告间隔时间分钟
    public int newDengNoAdMin;

    // 根据类型查询，用户刷新后等待查询时间 秒
    public int userUpdSleepSec;

    // 是否持久化LOG日志，持久化到文件，默认是false
    public boolean isReleaseLog = false;

    // 是否开启日期判定 1开启，非1关闭
    public int asNowDateType = -1;
    // 是否使用SDK的banner视频 1开启，非1关闭
    public int asUseDenSDKType = -1;

    /**
     * Lists every field in declaration order. Text fields are put in quotes, so a null one prints
     * as 'null'.
     */
    @Override
    public String toString() {
        return "ExtraProperty{" +
                "startReLoadHours=" + startReLoadHours +
                ", isShowMoreApp=" + isShowMoreApp +
                ", delSensitive='" + delSensitive + '\'' +
                ", addSensitive='" + addSensitive + '\'' +
                ", chatLoopTime=" + chatLoopTime +
                ", dayChatNum=" + dayChatNum +
                ", adChataddNum=" + adChataddNum +
                ", writeDiaMsg='" + writeDiaMsg + '\'' +
                ", openStudyTime='" + openStudyTime + '\'' +
                ", openFullStudyChannels='" + openFullStudyChannels + '\'' +
                ", videoAdConfig='" + videoAdConfig + '\'' +
                ", kefuQQ='" + kefuQQ + '\'' +
                ", showQQGroups2='" + showQQGroups2 + '\'' +
                ", feedBackQQGroup='" + feedBackQQGroup + '\'' +
                ", feedBackQQGroupKey='" + feedBackQQGroupKey + '\'' +
                ", openStudyType4=" + openStudyType4 +
                ", addStoreCity='" + addStoreCity + '\'' +
                ", removeStoreCity='" + removeStoreCity + '\'' +
                ", newSafeNoAdMin=" + newSafeNoAdMin +
                ", newDengNoAdMin=" + newDengNoAdMin +
                ", userUpdSleepSec=" + userUpdSleepSec +
                ", isReleaseLog=" + isReleaseLog +
                ", asNowDateType=" + asNowDateType +
                ", asUseDenSDKType=" + asUseDenSDKType +
                '}';
    }
}
