package com.s8.s8launcher.note8;

/** A desktop widget whose view is still to be made: its provider was not there yet. */
class PendingWidgetInfo extends ItemData {
}
