/*
 * Groups an ecpm value, a PlaceType and a list of PlaceIdData into one mutable holder with plain
 * getters, setters and a debug string.
 */
package com.common.utils.adFilter;

import java.util.List;

/**
 * <p>广告配置实体类</p>
 */
public class PlaceIdConfigBean {
    private int ecpm;//ecpm值
    private PlaceType placeType;//广告类型
    /**
     * The list reference is kept and returned as given, so changes made through the caller's list
     * show up here.
     */
    private List<PlaceIdData> placeIdDataList;//广告id列表

    /**
     * No checks are made: a null type or list is stored as passed.
     */
    public PlaceIdConfigBean(int ecpm, PlaceType placeType, List<PlaceIdData> placeIdDataList) {
        this.ecpm = ecpm;
        this.placeType = placeType;
        this.placeIdDataList = placeIdDataList;
    }

    public int getEcpm() {
        return ecpm;
    }

    public PlaceType getPlaceType() {
        return placeType;
    }

    public List<PlaceIdData> getPlaceIdDataList() {
        return placeIdDataList;
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    public void setPlaceType(PlaceType placeType) {
        this.placeType = placeType;
    }

    public void setPlaceIdDataList(List<PlaceIdData> placeIdDataList) {
        this.placeIdDataList = placeIdDataList;
    }

    @Override
    public String toString() {
        return "PlaceIdConfigBean{" +
                "ecpm=" + ecpm +
                ", placeType=" + placeType +
                ", placeIdDataList=" + placeIdDataList +
                '}';
    }
}
