// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which no registry serves: a mediation source's slot.
package cn.evvitra.ad.inland.base.javabean;

public class EvvitraAdapterADConfig {
    private final String slotID;
    private EvvitraReportMaterialBean reportMaterialBean;

    public EvvitraAdapterADConfig(String slotID) {
        this.slotID = slotID;
    }

    public String getSlotID() {
        return slotID;
    }

    public void setEvvitraReportMaterialBean(EvvitraReportMaterialBean bean) {
        reportMaterialBean = bean;
    }
}
