// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which no registry serves: a self-render ad's material, plain text without image URLs.
package cn.evvitra.ad.inland.base.natives;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class EvvitraNativeAdData {
    private final double price;

    public EvvitraNativeAdData(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public String getTitle() {
        return "Evvitra native ad";
    }

    public String getDescription() {
        return "A plain placeholder ad";
    }

    public String getBrandUrl() {
        return "";
    }

    public Bitmap getLogoBitmap() {
        return null;
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    public int getEvvitraNativeType() {
        return 1;
    }

    public int getInteractionType() {
        return 1;
    }
}
