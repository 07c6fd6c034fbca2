// Stand-in for the update-check SDK's result: the callers only pass it on.
package com.umeng.update;

public class UpdateResponse {
}
