/*
 * A mutable progress record shared by every message of one trial check.
 */
package com.s8.s8launcher.note8.drawer;

/**
 * The state a trial check reports with each message: the status text, how many checks have run
 * and whether a trial or key was found.
 */
public class TrialStatus {
    public CharSequence statusMessage;
    public int count;
    public boolean completed;
}
