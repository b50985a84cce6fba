package com.elnedex.superclass.crazyqa.model.city;

/**
 * A city of the area list, identified by its code.
 */
public class City {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
