/*
 * Caps on saved collected questions and answer records, with separate non-VIP and VIP limits.
 */
package com.elnedex.superclass.crazyqa.model;

public class TiWangConfig {
    /**
     * 题忘录
     */
    public static int MAX_COLLECTNUM = 500;  //非vip普通用户最大收藏题目数量
    public static int MAX_COLLECTNUM_VIP = 2000;  //vip用户最大收藏题目数量
    public static int MAX_RECORD = 500;        //非vip普通用户最大保存答题记录数量
    public static int MAX_RECORD_VIP = 2000;        //vip用户最大保存答题记录数量
}
