/*
 * Holds the mutable counters of one boost run, tied to the BoostView it updates. The constructor
 * starts both decreaseLevel and currentLevel at the given level, while increaseLevel starts at 0.
 */
package com.s8.s8launcher.note8.widget;

/**
 * One boost (memory clean) shown on a BoostView: the bar counts down from its level to 0
 * (decreaseLevel), then up to the share of memory that is free after the clean (increaseLevel to
 * round(targetRatio x 100)); BoostProgressTask steps it.
 */
final class BoostState {
    int decreaseLevel;
    int increaseLevel;
    int currentLevel;
    /** The free share of memory after the clean (0..1); -1 while it is not known yet. */
    float targetRatio = -1.0f;
    final BoostView boostView;

    BoostState(BoostView boostView, int level) {
        this.boostView = boostView;
        this.decreaseLevel = level;
        this.currentLevel = level;
    }
}
