package com.s8.s8launcher.note8;

/**
 * Holds a value (a drop outline bitmap) that animations read and may clear.
 */
final class BitmapSource {
    private Object value;

    Object getValue() {
        return value;
    }

    void setValue(Object value) {
        this.value = value;
    }
}
