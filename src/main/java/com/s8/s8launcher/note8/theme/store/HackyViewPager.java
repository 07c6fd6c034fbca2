package com.s8.s8launcher.note8.theme.store;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Touch interception never lets an IllegalArgumentException from ViewPager escape.
 */
public class HackyViewPager extends ViewPager
{
    public HackyViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HackyViewPager(Context context)
    {
        super(context);
    }


    /** 
     * Catches the IllegalArgumentException the superclass may throw while
     * intercepting touch events and treats the event as not intercepted.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {

    	boolean result;
    	try
    	{
    		result = super.onInterceptTouchEvent(event);
		}
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
            // Returning false leaves the event to the child views, so a failing gesture reaches
            // the page content instead of propagating the exception.
            result = false;
        }
    	
        return result;
    }

   
}
