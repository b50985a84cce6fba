package com.elnedex.superclass.util.preferences;

/**
 * 本地资源目录、配置辅助类的基类
 */
public class Base {
}
