/*
 * Base class whose subclasses return a raw list of items matching a query string.
 */
package com.s8.s8launcher.note8.util;

import java.util.ArrayList;

public abstract class StringListProvider {
   public StringListProvider() {
   }

   public abstract ArrayList queryItems(String query);
}
