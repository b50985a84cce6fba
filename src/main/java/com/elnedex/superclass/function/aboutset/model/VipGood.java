package com.elnedex.superclass.function.aboutset.model;

/**
 * One VIP good offered for sale: its id (sent to prePay), description, list price and the price
 * actually charged.
 */
public class VipGood {

    private int id;
    private String desc;
    private int money;
    private int realMoney;

    public int getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }

    public int getMoney() {
        return money;
    }

    public int getRealMoney() {
        return realMoney;
    }
}
