/*
 * Describes one ad place id and the limits on requesting it: a maximum count, a minimum gap in
 * seconds since the last request, and an optional second id used once the count reaches a
 * threshold. The caller keeps the request count and last request time and passes them in; this
 * class stores neither. A limit of zero or less turns that limit off. checkCanRequest combines
 * both limits, while checkRequestTimes and checkRequestInterval each test one.
 */
package com.common.utils.adFilter;

/**
 * <p> 广告id数据实体类</p>
 */
public class PlaceIdData {
    private String placeId;//广告id
    private int maxRequestTimes;//最大请求次数
    /**
     * Acts as the least number of whole seconds that must pass between requests; zero or less
     * disables it.
     */
    private int maxRequestInterval;//最大请求间隔时间(unit:second)

    private boolean hasSecondPlaceId;//是否有second地点id
    private String SecondPlaceId;//第二地点id
    /**
     * getRequestPlaceId switches to the second id once the passed count is at least this value.
     */
    private int requestSecondTimes;//请求第二广告位的时候(=requestTimes时开始请求第二广告)

    /**
     * Both limits stay zero, so every check allows the request.
     */
    public PlaceIdData(String placeId) {
        this.placeId = placeId;
    }

    public PlaceIdData(String placeId, int maxRequestTimes) {
        this.placeId = placeId;
        this.maxRequestTimes = maxRequestTimes;
    }

    public PlaceIdData(String placeId, int maxRequestTimes, int maxRequestInterval) {
        this.placeId = placeId;
        this.maxRequestTimes = maxRequestTimes;
        this.maxRequestInterval = maxRequestInterval;
    }

    /**
     * Returns this so the call can be chained after a constructor.
     */
    public PlaceIdData setSecondPlaceId(String SecondPlaceId, int requestSecondTimes) {
        this.hasSecondPlaceId = true;
        this.SecondPlaceId = SecondPlaceId;
        this.requestSecondTimes = requestSecondTimes;
        return this;
    }

    private boolean needControlRequest() {
        if (maxRequestTimes > 0 || maxRequestInterval > 0) {
            return true;
        }
        return false;
    }

    public boolean checkCanRequest(int requestTimes, long lastRequestTime) {
        if (needControlRequest()) {
            // 间隔时间判断
            long now = System.currentTimeMillis();
            //时间间隔(单位：s)
            long space = (now - lastRequestTime) / 1000;
            if (maxRequestTimes > 0 && maxRequestInterval <= 0) {
                //不开启，仅仅计算请求次数的情况
                return requestTimes < maxRequestTimes ? true : false;
            }
            if (maxRequestTimes <= 0 && maxRequestInterval > 0) {
                //不开启，仅仅计算请求间隔的情况
                return space < maxRequestInterval ? false : true;
            }
            // Both limits on: with max 3 and 60 s, 2 requests and the last one 90 s ago gives 2 <
            // 3 and 90 >= 60, so true; at 3 requests it is false.
            return requestTimes < maxRequestTimes && (space >= maxRequestInterval) ? true : false;

        }
        return true;
    }

    public boolean checkRequestTimes(int requestTimes) {
        if (maxRequestTimes > 0) {
            if (requestTimes < maxRequestTimes) return true;
            return false;
        }
        return true;
    }

    public boolean checkRequestInterval(long lastRequestTime) {
        if (maxRequestInterval > 0) {
            // Same whole-second rounding as checkCanRequest; a gap exactly equal to the limit
            // passes.
            long space = (System.currentTimeMillis() - lastRequestTime) / 1000;
            if (space >= maxRequestInterval) return true;
            return false;
        }
        return true;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getRequestPlaceId(int requestTimes) {
        // With requestSecondTimes 2, counts 0 and 1 return placeId, and 2 or more return the
        // second id; without a second id the first is always returned.
        if (hasSecondPlaceId && requestTimes >= requestSecondTimes) {
            return SecondPlaceId;
        }
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public int getMaxRequestTimes() {
        return maxRequestTimes;
    }

    public void setMaxRequestTimes(int maxRequestTimes) {
        this.maxRequestTimes = maxRequestTimes;
    }

    public int getMaxRequestInterval() {
        return maxRequestInterval;
    }

    public void setMaxRequestInterval(int maxRequestInterval) {
        this.maxRequestInterval = maxRequestInterval;
    }

    @Override
    public String toString() {
        return "PlaceIdData{" +
                "placeId='" + placeId + '\'' +
                ", maxRequestTimes=" + maxRequestTimes +
                ", maxRequestInterval=" + maxRequestInterval +
                ", hasSecondPlaceId=" + hasSecondPlaceId +
                ", SecondPlaceId='" + SecondPlaceId + '\'' +
                ", requestSecondTimes=" + requestSecondTimes +
                '}';
    }
}
