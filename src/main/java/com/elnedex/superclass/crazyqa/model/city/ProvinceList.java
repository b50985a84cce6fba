package com.elnedex.superclass.crazyqa.model.city;

import java.util.List;

/**
 * The area list the server sends: every province with its cities.
 */
public class ProvinceList {
    private List<Province> provinceList;

    public List<Province> getProvinceList() {
        return provinceList;
    }
}
