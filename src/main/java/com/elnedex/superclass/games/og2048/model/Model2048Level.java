/*
 * Holds the goals and progress of one 2048 level: two target tile values, how many tiles of each
 * value are needed, and counters for how many have been reached so far. Every field is public and
 * also has a getter and setter, so callers can update progress either way. Nothing here checks a
 * finished count against its target, so deciding when a level is complete is left to the caller.
 */
package com.elnedex.superclass.games.og2048.model;

public class Model2048Level {
    // 2048等级一的格子的需求
    public int pass1Value;
    public int pass1Num;
    // 2048等级二的格子的需求
    public int pass2Value;
    public int pass2Num;
    // 当前等级
    public int level;
    // 该等级一的数量
    public int pass1FinishedNum;
    // 该等级二的数量
    public int pass2FinishedNum;

    /**
     * The two finished counters are not parameters, so a new level always starts with both of them
     * at zero.
     */
    public Model2048Level(int level, int pass1Value, int pass1Num, int pass2Value, int pass2Num) {
        this.level = level;
        this.pass1Value = pass1Value;
        this.pass1Num = pass1Num;
        this.pass2Value = pass2Value;
        this.pass2Num = pass2Num;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPass1Value() {
        return pass1Value;
    }

    public void setPass1Value(int pass1Value) {
        this.pass1Value = pass1Value;
    }

    public int getPass2Value() {
        return pass2Value;
    }

    public void setPass2Value(int pass2Value) {
        this.pass2Value = pass2Value;
    }

    public int getPass1Num() {
        return pass1Num;
    }

    public void setPass1Num(int pass1Num) {
        this.pass1Num = pass1Num;
    }

    public int getPass2Num() {
        return pass2Num;
    }

    public void setPass2Num(int pass2Num) {
        this.pass2Num = pass2Num;
    }

    public int getPass1FinishedNum() {
        return pass1FinishedNum;
    }

    public void setPass1FinishedNum(int pass1FinishedNum) {
        this.pass1FinishedNum = pass1FinishedNum;
    }

    public int getPass2FinishedNum() {
        return pass2FinishedNum;
    }

    public void setPass2FinishedNum(int pass2FinishedNum) {
        this.pass2FinishedNum = pass2FinishedNum;
    }

    @Override
    public String toString() {
        // Prints every field, finished counters included, so a single log line shows both the
        // goals and the progress of a level.
        return "Model2048Level{" +
                "level=" + level +
                ", pass1Value=" + pass1Value +
                ", pass1Num=" + pass1Num +
                ", pass2Value=" + pass2Value +
                ", pass2Num=" + pass2Num +
                ", pass1FinishedNum=" + pass1FinishedNum +
                ", pass2FinishedNum=" + pass2FinishedNum +
                '}';
    }
}
