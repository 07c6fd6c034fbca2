/*
 * Supplies ObjectFactory with a new default BitmapFactory.Options on each create call.
 */
package com.s8.s8launcher.note8;

import android.graphics.BitmapFactory;

final class BitmapOptionsFactory extends ObjectFactory {
  @Override
  protected final Object create() {
      return new BitmapFactory.Options();
  }
}
