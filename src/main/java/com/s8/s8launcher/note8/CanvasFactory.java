/*
 * Supplies ObjectFactory with a new Canvas, with no bitmap, on each create call.
 */
package com.s8.s8launcher.note8;

import android.graphics.Canvas;

final class CanvasFactory extends ObjectFactory {
  @Override
  protected final Object create() {
      return new Canvas();
  }
}
