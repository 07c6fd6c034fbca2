// Stand-in for the charging-screen ad SDK's offer record; the stand-in SDK never makes one.
package com.charging.model;

public class AdOffer {
    public String packageName;
    public String facebookAdId;
}
