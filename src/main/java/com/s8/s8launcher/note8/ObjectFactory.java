/*
 * Subclasses implement create; it returns a plain Object to the caller.
 */
package com.s8.s8launcher.note8;

/**
 * Makes new objects of one kind (bitmap options, canvases) for the code that needs them.
 */
abstract class ObjectFactory {
    protected abstract Object create();
}
