/*
 * Callback that receives a single string from its caller.
 */
package com.s8.s8launcher.note8.widget;

public interface TextCallback {
    void onText(String str);
}
