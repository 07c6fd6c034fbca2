/*
 * Chooses what the drawer's tab host shows; TabChangeTask carries one.
 */
package com.s8.s8launcher.note8;

/**
 * The two tabs of the drawer: the apps and the widgets.
 */
public enum TabMode {
    Applications, Widgets
}
