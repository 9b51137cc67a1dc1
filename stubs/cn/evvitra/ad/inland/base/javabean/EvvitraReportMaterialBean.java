// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which no registry serves: what a mediation source reports of its ad.
package cn.evvitra.ad.inland.base.javabean;

public class EvvitraReportMaterialBean {
    private String s_price;

    public void setS_price(String s_price) {
        this.s_price = s_price;
    }
}
