/*
 * Tells which of the two containers an item belongs to.
 */
package com.s8.s8launcher.note8;

/**
 * Where an edited item lives: on the desktop, or in the all-apps drawer.
 */
enum ContainerType {
    WORKSPACE, APPS_CUSTOMIZE
}
