package com.s8.s8launcher.note8;

import android.graphics.Point;
import android.view.View;

import com.s.widget.RecommendCardView;
import com.s8.s8launcher.note8.widget.ClockWidget;
import com.s8.s8launcher.note8.widget.PreLayoutCard;

import java.util.ArrayList;

/**
 * processor of widgets
 */
public final class WidgetHelper {
  /**
   * clock widget
   */
  private static final int CLOCK_WIDGET_ID = 8080;
  

  /**
   * createWidgetView and getSpan switch on these ids; changing a value changes which view an id
   * produces.
   */
  private static final int RECOMMEND_CARD_WIDGET_ID = 8082;

  private static final int PRE_LAYOUT_CARD_ID = 8092;

  /**
   * clock widget size
   */
  private static final Point clockSpan = new Point(1, 1);
  
  /**
   * widget size, span 1 * 1cell
   */
  private static final Point spanOneByOne = new Point(1, 1);
  
  /**
   * widget size, span 2 * 1 cell
   */
  private static final Point spanTwoByOne = new Point(2, 1);
  
  /**
   * widget size, span 3*1 cell
   */
  private static final Point spanThreeByOne = new Point(3, 1);
  
  /**
   * widget size, span 3*1 cell
   */
  private static final Point spanThreeByOneAlt= new Point(3, 1);
  
  
  /**
   * These are public, shared and mutable; changing their x or y affects every caller.
   */
  public static final Point spanLarge = new Point(3, 1);
  public static final Point spanMedium = new Point(2, 1);
  public static final Point spanSmall = new Point(1, 1);

  /**
   * Represent Launcher
   */
  Launcher launcher;

  /**
   * Construct
   * @param l
   */
  public WidgetHelper(Launcher l) {
    launcher = l;
  }

  /**
   * @param appWidgetId widget id
   * @return widget View, or null for an unknown id
   */
  protected final View createWidgetView(int appWidgetId) {
    // An unknown id returns null, so callers must handle a missing view.
    DragFrameLayout widget = null;

    switch (appWidgetId) {
    case CLOCK_WIDGET_ID:
      widget = new ClockWidget(launcher);
      break;
    case RECOMMEND_CARD_WIDGET_ID:
      widget = new RecommendCardView(launcher);
      break;
    case PRE_LAYOUT_CARD_ID:
      widget = new PreLayoutCard(launcher);
      break;
    default:
      break;
    }

    return widget;
  }

  /**
   * span of specified Item
   * 
   * @param id
   * @return span
   */
  public static Point getSpan(int id) {
    // The initial point is always replaced. The clock id gets clockSpan and every other id gets
    // spanSmall, both 1x1. The shared static Point is returned, so mutating the result changes it
    // for every later call.
    Point point = new Point(1, 1);
    switch (id) {
    case CLOCK_WIDGET_ID:
      point = clockSpan;
      break;
    default:
      point = spanSmall;
    }
    return point;
  }

  /**
   * new list
   * 
   * @return list
   */
  public static ArrayList newList() {
    return new ArrayList();
  }

  /**
   * Default value
   * 
   * @return status code
   */
  public static int getDefaultValue() {
    return 0;
  }
}
