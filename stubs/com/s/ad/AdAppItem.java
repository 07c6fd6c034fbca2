// Stand-in for the ad SDK's recommended-app record; the stand-in SDK never makes one.
package com.s.ad;

public class AdAppItem {
    public String id;
    public String title;
    public String iconName;
    public String iconPath;
    public String iconUrl;
    public String packageName;
    public String clickUrl;
    public boolean flag;
}
