// Stand-in for the ad popup library, written for this project: one ad, its picture address.
package com.uuch.adlibrary.bean;

public class AdInfo {
    private String activityImg;

    public String getActivityImg() {
        return activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }
}
