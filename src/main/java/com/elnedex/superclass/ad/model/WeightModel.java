package com.elnedex.superclass.ad.model;

/**
 * An item in the weighted round robin: its original weight, and the current weight the
 * algorithm moves between picks.
 */
public class WeightModel<T> {

    private T t;
    private int originalWeight;
    private int currentWeight;

    public WeightModel(T t, int originalWeight, int currentWeight) {
        this.t = t;
        this.originalWeight = originalWeight;
        this.currentWeight = currentWeight;
    }

    public T getT() {
        return t;
    }

    public int getOriginalWeight() {
        return originalWeight;
    }

    public int getCurrentWeight() {
        return currentWeight;
    }

    public void setCurrentWeight(int currentWeight) {
        this.currentWeight = currentWeight;
    }

    @Override
    public String toString() {
        return "WeightModel{" +
                "t=" + t +
                ", originalWeight=" + originalWeight +
                ", currentWeight=" + currentWeight +
                '}';
    }
}
