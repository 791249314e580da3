// Stand-in for the banner library, written for this project: one banner, filled by Gson.
package cn.androiddevelop.cycleviewpager.lib;

public class ADInfo {
    private String id;
    private String url;
    private String f_otherurl;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getF_otherurl() {
        return f_otherurl;
    }
}
