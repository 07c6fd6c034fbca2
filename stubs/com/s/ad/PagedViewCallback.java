// Stand-in for the ad SDK's offer record shown in the app drawer; the stand-in SDK never makes one.
package com.s.ad;

public class PagedViewCallback {
    public int type;
    public String url;
    public String offerId;
    public String eventPrefix;
    public String statsKey;
}
