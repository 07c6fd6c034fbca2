/*
 * Enumerates four workspace states in the order NORMAL, SPRING_LOADED, SMALL, OVERVIEW, which
 * fixes their ordinals as 0 to 3.
 */
package com.s8.s8launcher.note8;

enum WorkspaceState {

    NORMAL,
    SPRING_LOADED,
    SMALL,
    OVERVIEW

}
