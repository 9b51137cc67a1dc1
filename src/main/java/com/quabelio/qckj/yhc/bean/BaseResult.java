/*
 * Plain public fields so a JSON parser can fill them by name; msg holds the server's text.
 */
package com.quabelio.qckj.yhc.bean;

/**
 * The yhc ad server's answer: code 200 carries the ad in data.
 */
public class BaseResult {
    public int code;
    public String msg;
    public YhcAd data;
}
