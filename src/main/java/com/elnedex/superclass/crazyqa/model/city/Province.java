package com.elnedex.superclass.crazyqa.model.city;

import java.util.List;

/**
 * A province of the area list with its cities.
 */
public class Province {
    private String code;
    private String name;
    private List<City> cityList;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<City> getCityList() {
        return cityList;
    }
}
