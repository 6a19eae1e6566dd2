/*
 * Gson target for an ad response whose JSON object uses the string keys "1" to "6", each bound by
 * @SerializedName to a named list of JalrodexBaseAd. A list whose key is missing stays null. The
 * two single-ad getters return the first element or null, so callers must null-check their result
 * instead of expecting an exception on empty input.
 */
package com.fenvolin.common.net.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetAdResponse implements Serializable {

    /**
     * Gson matches the JSON key "1", not the field name, so renaming the field keeps it filled but
     * changing the annotation value does not.
     */
    @SerializedName(value = "1")
    private List<JalrodexBaseAd> welcomeAds;
    @SerializedName(value = "2")
    private List<JalrodexBaseAd> bannerAds;
    @SerializedName(value = "3")
    private List<JalrodexBaseAd> stopAds;
    @SerializedName(value = "4")
    private List<JalrodexBaseAd> lineDetailAds;
    @SerializedName(value = "5")
    private List<JalrodexBaseAd> takeBusCardAds;
    @SerializedName(value = "6")
    private List<JalrodexBaseAd> takeBusBottomAds;

    public List<JalrodexBaseAd> getBannerAds() {
        return bannerAds;
    }

    public List<JalrodexBaseAd> getLineDetailAds() {
        return lineDetailAds;
    }

    public List<JalrodexBaseAd> getStopAds() {
        return stopAds;
    }

    /**
     * Returns index 0 only: a list of three ads yields the first, and a null or empty list yields
     * null. The other entries are reachable only through getTakeBusBottomAds.
     */
    public JalrodexBaseAd getTakeBusBottomAd() {
        if (takeBusBottomAds != null && takeBusBottomAds.size() > 0) {
            return takeBusBottomAds.get(0);
        } else {
            return null;
        }
    }

    public List<JalrodexBaseAd> getTakeBusBottomAds() {
        return takeBusBottomAds;
    }

    /**
     * Applies the same first-or-null rule as getTakeBusBottomAd to the list under key "5".
     */
    public JalrodexBaseAd getTakeBusCardAd() {
        if (takeBusCardAds != null && takeBusCardAds.size() > 0) {
            return takeBusCardAds.get(0);
        } else {
            return null;
        }
    }

    public List<JalrodexBaseAd> getTakeBusCardAds() {
        return takeBusCardAds;
    }

    public List<JalrodexBaseAd> getWelcomeAds() {
        return welcomeAds;
    }

    public void setBannerAds(List<JalrodexBaseAd> bannerAds) {
        this.bannerAds = bannerAds;
    }

    public void setLineDetailAds(List<JalrodexBaseAd> lineDetailAds) {
        this.lineDetailAds = lineDetailAds;
    }

    public void setStopAds(List<JalrodexBaseAd> stopAds) {
        this.stopAds = stopAds;
    }

    public void setTakeBusBottomAds(List<JalrodexBaseAd> takeBusBottomAds) {
        this.takeBusBottomAds = takeBusBottomAds;
    }

    public void setTakeBusCardAds(List<JalrodexBaseAd> takeBusCardAds) {
        this.takeBusCardAds = takeBusCardAds;
    }

    public void setWelcomeAds(List<JalrodexBaseAd> welcomeAds) {
        this.welcomeAds = welcomeAds;
    }
}
