// Stand-in for the YD feed SDK's reward ad of an H5 page (the SDK's core is not in the tree): the fields the H5 screen reads.
package com.yd.em.c;

public class AdInfo {
    public String iconUrl;
    public int countDownSeconds;
    public int idleSeconds;
    public String rewardId;
}
