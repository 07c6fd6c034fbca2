// Stand-in for the update-check SDK's result: the new version and its log.
package com.umeng.update;

public class UpdateResponse {
    public String version;
    public String updateLog;
}
