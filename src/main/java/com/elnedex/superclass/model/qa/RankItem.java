package com.elnedex.superclass.model.qa;

/**
 * 疯狂答题排行榜中的一项
 */
public class RankItem {
}
