/*
 * Serializable model of one ad answer, filled from JSON by field name, which is why fields keep
 * the server's snake_case names. VideoPlayActivity plays the first seatbid entry. Each Seatbid
 * carries the creative (title, images, video, app), click, deeplink, market and download URLs, and
 * lists named per tracking event. Serializable lets the whole tree travel in intents and bundles.
 */
package com.quabelio.qckj.yhc.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * An ad answer of the yhc ad server; width..consume are filled on the client from the touch.
 */
public class YhcAd implements Serializable {
    public List<Seatbid> seatbid;
    public String width;
    public String height;
    public HashMap<String, String> params;
    /**
     * The time fields start as empty strings rather than null until the client sets them.
     */
    public String startTime = "";
    public String startTimeSec = "";
    public String endTime = "";
    public int click_type;
    public String consume;

    public void setClick_type(int click_type) {
        this.click_type = click_type;
    }

    public static class Seatbid implements Serializable {
        public String clicktype;
        public String click_url;
        public String deeplink_url;
        public String market_url;
        public String download_url;
        public String click_area_report_url;
        /**
         * Gson keeps this default when the JSON has no price, because the class has a no-argument
         * constructor.
         */
        public String price = "0";
        public String title;
        public String desc;
        public int ad_type;
        public int is_rendering;
        public int template_id;
        public int advertising_template;
        public int template_style;
        public int shake_state;
        public float shake_speed;
        public float shake_angle;
        public long shake_time;
        public List<Image> images;
        public Video video;
        public App app;
        public List<String> notice, win_notice, loss_notice;
        public List<String> check_views, check_clicks, check_start_downloads, check_end_downloads,
                check_start_installs, check_end_installs, check_activations, check_deeplink_invoke,
                check_success_deeplinks, check_fail_deeplinks;
        public VideoUrls check_video_urls;
    }

    public static class Image implements Serializable {
        public String url;
        public int width;
        public int height;
    }

    public static class Video implements Serializable {
        public String url;
        /**
         * VideoPlayActivity mutes playback when this is 0 and plays sound for any other value.
         */
        public int is_sound;
        /**
         * The cover shown over the video until the player is prepared; it may be absent.
         */
        public Image conver_image;
    }

    public static class App implements Serializable {
        public String app_name;
        public String app_icon;
        public long app_size;
    }

    public static class VideoUrls implements Serializable {
        public List<String> video_start, video_25, video_50, video_75, video_end;
    }
}
