/*
 * Plain holder for one promoted app's data, read by MoreAppDialog to fill its views and to open
 * the store entry named by pkm.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ma;

public class MoreAppObject {

    /**
     * Value passed to ToolsAll.launchToMarketAppPro when the dialog's install button is tapped.
     */
    private String pkm;
    private String linkIcon;
    private String des;
    private String linkBanner;
    private String name;
    private int priority;
    /**
     * This and mTotalDownload stay as text and are set directly on TextViews by MoreAppDialog, so
     * they show exactly as stored.
     */
    private String mNumberRate;
    private String mTotalDownload;

    /**
     * Arguments are stored as given, with no checks; the last parameter, total, becomes
     * mTotalDownload.
     */
    public MoreAppObject(String pkm, String linkIcon, String des, String linkBanner, String name, int priority, String mNumberRate, String total) {
        this.pkm = pkm;
        this.linkIcon = linkIcon;
        this.des = des;
        this.linkBanner = linkBanner;
        this.name = name;
        this.priority = priority;
        this.mNumberRate = mNumberRate;
        this.mTotalDownload = total;
    }

    public String getPkm() {
        return pkm;
    }

    public void setPkm(String pkm) {
        this.pkm = pkm;
    }

    public String getLinkIcon() {
        return linkIcon;
    }

    public void setLinkIcon(String linkIcon) {
        this.linkIcon = linkIcon;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getLinkBanner() {
        return linkBanner;
    }

    public void setLinkBanner(String linkBanner) {
        this.linkBanner = linkBanner;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getmNumberRate() {
        return mNumberRate;
    }

    public void setmNumberRate(String mNumberRate) {
        this.mNumberRate = mNumberRate;
    }

    public String getmTotalDownload() {
        return mTotalDownload;
    }

    public void setmTotalDownload(String mTotalDownload) {
        this.mTotalDownload = mTotalDownload;
    }
}
