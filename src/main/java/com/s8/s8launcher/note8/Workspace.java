/*
 * A paged desktop. Each CellLayout child is one page, laid out side by side at multiples of the
 * view's width, and screenIds holds the id of the page at the same index. Horizontal touches
 * scroll the pages, a Scroller snaps to one, and onScrollChanged transforms the pages for the
 * chosen effect. dispatchTouchEvent first feeds every event to the gesture detectors, which static
 * flags loaded from AppSettings switch on or off. As a DropTarget it runs drag and drop: beginDrag
 * starts a drag through the DragController set by setupDrag. onDragOver picks the page or hotseat
 * and the cell under the image, with a 150 ms reorder delay, and onDrop commits and saves the
 * positions.
 */
package com.s8.s8launcher.note8;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.s8.s8launcher.note8.gesture.FlingDetector;
import com.s8.s8launcher.note8.gesture.FlingListener;
import com.s8.s8launcher.note8.gesture.PinchDetector;
import com.s8.s8launcher.note8.gesture.TwoFingerRotateDetector;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;
import com.s8.s8launcher.note8.util.GestureActions;

import java.util.ArrayList;
import java.util.List;

/**
 * The desktop: its pages (CellLayouts, one per screen id, in screen order) side by side. A
 * horizontal swipe moves between pages and snaps to the nearest one.
 */
public class Workspace extends PagedView implements DropTarget {
    /**
     * Told when the screen goes off (ScreenStateReceiver), where one is set; the launcher sets none.
     */
    interface ScreenOffHandler {
        void onScreenOff();
    }

    ScreenOffHandler screenOffHandler;

    /**
     * screenIds.get(i) is the id of child page i. insertNewScreen and reset keep the two in the
     * same order, and the page drag stores this list as the screen order.
     */
    final ArrayList<Long> screenIds = new ArrayList<Long>();
    /**
     * The grid size given to pages created after it is set; existing pages keep their own.
     */
    int countX = 4;
    int countY = 5;
    /**
     * The index of the page snapped to. Touch scrolling changes scrollX, but only snapToPage
     * changes this.
     */
    private int currentPage;
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float lastX;
    private boolean dragging;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // Four times the system minimum, so only a quick flick can turn a page against the
        // nearest-page choice.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        // Runs from the constructor, so the detectors and flags exist before the first touch.
        initGestures(context);
    }

    /**
     * Adds an empty page for the screen id at the end.
     */
    CellLayout insertNewScreen(long screenId) {
        CellLayout page = new CellLayout(getContext());
        page.setGridSize(countX, countY);
        page.setOnLongClickListener(pageLongClickListener);
        page.screenId = screenId;
        // The id is added together with the page, which keeps screenIds in step with the child
        // order.
        screenIds.add(Long.valueOf(screenId));
        addView(page);
        return page;
    }

    CellLayout getScreenWithId(long screenId) {
        // Finds the page through its index in screenIds; an unknown id gives null.
        int index = screenIds.indexOf(Long.valueOf(screenId));
        return index < 0 ? null : (CellLayout) getChildAt(index);
    }

    int getCurrentScreen() {
        return currentPage;
    }

    void snapToPage(int page) {
        if (loop && getChildCount() > 0) {
            // past the last page comes the first, before the first the last
            page = (page + getChildCount()) % getChildCount();
        }
        // With 5 pages and loop on, 5 becomes 0 and -1 becomes 4. Without loop they clamp to 4 and
        // 0, and with no pages the result is 0.
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        currentPage = page;
        if (pageIndicator != null) {
            pageIndicator.setActivePage(page);
        }
        int dx = page * getWidth() - getScrollX();
        // The scroll starts from the current scrollX, so it also finishes a half-dragged page. The
        // duration is the distance plus 100 ms, capped at 400 ms: a 200 px move takes 300 ms, and
        // a full 1080 px page takes 400 ms.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) + 100, 400));
        invalidate();
    }

    /** The pages loop (pref_desktop_loop). */
    boolean loop;
    /** How pages move while scrolling (pref_transition_effect): 0 classic, 1 cube, 2 cross fade, 3 tablet, 4 zoom, 5 stack. */
    int transitionEffect;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Effect 0 sets no transforms, so the pages scroll as they are.
        if (transitionEffect != 0) {
            applyTransition();
        }
    }

    /** Each page is transformed by where it lies from the screen: -1 one page left, 0 showing, 1 one page right. */
    void applyTransition() {
        // At least 1, so a view that is not yet measured produces no infinite offsets.
        int width = Math.max(1, getWidth());
        int e = transitionEffect;
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            // The page's left minus scrollX, measured in page widths and clamped to -1..1. For
            // example, page 1 at 1080 px with scrollX 540 on a 1080 px view gives 0.5, halfway in
            // from the right.
            float o = Math.max(-1f, Math.min(1f, (getChildOffset(i) - getScrollX()) / (float) width));
            // Cube turns a page entering from the right about its left edge and the others about
            // their right edge, so neighbouring pages meet at their shared edge. Other effects
            // pivot at the centre.
            page.setPivotX(e == 1 ? (o > 0 ? 0 : width) : width / 2f);
            page.setPivotY(page.getHeight() / 2f);
            // Rotation about Y is 90 x o for cube (45 degrees at o = 0.5) and 20 x o for tablet.
            // It is 0 otherwise, which also clears a rotation left by an earlier effect.
            page.setRotationY(e == 1 ? 90 * o : e == 3 ? 20 * o : 0);
            // Zoom shrinks by 30% of |o|, giving 0.85 at o = 0.5. Stack shrinks only the page on
            // the left, by 1 + 0.3 x o, giving 0.85 at o = -0.5. Everything else stays at 1.
            float scale = e == 4 ? 1 - 0.3f * Math.abs(o) : e == 5 && o < 0 ? 1 + 0.3f * o : 1;
            page.setScaleX(scale);
            page.setScaleY(scale);
            // cross fade, and the leaving page of stack, stay in place and fade
            boolean still = e == 2 || e == 5 && o < 0;
            // Translating by -o x width cancels the scroll, so the page stays over the screen
            // while its alpha falls to 0 at one page away.
            page.setTranslationX(still ? -o * width : 0);
            page.setAlpha(still ? 1 - Math.abs(o) : 1);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame takes the scroller's next x until the snap ends; postInvalidate asks for the
        // next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Every page gets exactly the inner size of the desktop.
        int pageWidth = width - getPaddingLeft() - getPaddingRight();
        int pageHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            // Page i starts i widths to the right, so scrolling to i x width shows it.
            int left = i * width + getPaddingLeft();
            page.layout(left, getPaddingTop(), left + page.getMeasuredWidth(), getPaddingTop() + page.getMeasuredHeight());
        }
        // A layout during a running snap leaves the scroll alone so the animation isn't cut.
        // Otherwise the current page is put back in view.
        if (scroller.isFinished()) {
            scrollTo(currentPage * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            lastX = downX;
            // A down while the pages are still moving is intercepted at once, so the finger
            // catches the moving desktop instead of tapping an item.
            dragging = !scroller.isFinished();
            break;
        case MotionEvent.ACTION_MOVE:
            if (Math.abs(ev.getX() - downX) > touchSlop) {
                dragging = true;
                // lastX starts where the slop was passed, so the first scroll step doesn't jump by
                // the slop.
                lastX = ev.getX();
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            break;
        }
        // Once this is true, the rest of the gesture goes to onTouchEvent and the items below
        // receive a cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A tracker lives from the first event of a gesture to its up or cancel, where it is
        // recycled.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            if (!scroller.isFinished()) {
                // Stopping the snap lets the finger take the pages where they are.
                scroller.abortAnimation();
            }
            downX = ev.getX();
            lastX = downX;
            break;
        case MotionEvent.ACTION_MOVE:
            // Needed here too, because events can reach onTouchEvent without the intercept having
            // marked a drag, for example after a down on empty desktop that no child took.
            if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                dragging = true;
            }
            if (dragging) {
                // A finger moving left gives a positive dx and scrolls right. scrollX is clamped
                // to 0 .. (pages - 1) x width, so dragging never wraps, even with loop on.
                int dx = (int) (lastX - ev.getX());
                int max = Math.max(0, (getChildCount() - 1) * getWidth());
                scrollTo(Math.max(0, Math.min(getScrollX() + dx, max)), 0);
                lastX = ev.getX();
            }
            break;
        case MotionEvent.ACTION_UP:
            if (dragging) {
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                // The nearest page is found from the view's centre: 1080 px wide with scrollX 1700
                // gives (1700 + 540) / 1080 = 2.
                int page = (getScrollX() + getWidth() / 2) / Math.max(1, getWidth());
                // A fast flick overrides the nearest page. A flick right (positive velocity) goes
                // one page back unless the nearest page is already before the current one, and a
                // flick left goes one page forward in the same way. For example, current 1,
                // nearest 1 and a fast flick right give page 0.
                if (velocity > minFlingVelocity && page >= currentPage) {
                    page = currentPage - 1;
                } else if (velocity < -minFlingVelocity && page <= currentPage) {
                    page = currentPage + 1;
                }
                snapToPage(page);
            }
            dragging = false;
            velocityTracker.recycle();
            velocityTracker = null;
            break;
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                // A cancelled drag returns to currentPage rather than to the nearest page.
                snapToPage(currentPage);
            }
            dragging = false;
            velocityTracker.recycle();
            velocityTracker = null;
            break;
        }
        return true;
    }

    // ---- desktop gestures ----
    // Every touch of the desktop also goes to the gesture detectors (dispatchTouchEvent). The
    // static flags say which gesture families have an action; the chooser (AppChooserActivity)
    // keeps them up to date and they are read again from the settings whenever the desktop shows.

    public static Launcher launcher;
    /** The desktop whose gestureInfo the chooser fills for a per-item gesture. */
    public static Workspace gestureTarget;
    /**
     * Static, so every desktop shares them. loadGestureFlags sets them, and dispatchTouchEvent
     * checks them before feeding the pinch and two-finger detectors.
     */
    public static boolean hasSwipeAction;
    public static boolean hasPinchAction;
    public static boolean hasDoubleTapAction;
    public static boolean hasTwoFingerSwipeAction;
    public static boolean hasTwoFingerRotateAction;
    /** The desktop double tap turns the screen off (pref_guesture_desktop_double_tap_to_turn_off_screen). */
    static boolean doubleTapLockEnabled;
    boolean doubleTapEnabled = true;
    /** 6 while a two-finger gesture runs, else 0. */
    int touchState;
    /** The per-item gesture being edited (GestureItemInfo.show). */
    public GestureItemInfo gestureInfo;

    private GestureDetector doubleTapDetector;
    private ScaleGestureDetector scaleDetector;
    private PinchDetector pinchDetector;
    private TwoFingerRotateDetector rotateDetector;
    private FlingDetector flingDetector;
    private View touchedItem;
    private boolean multiTouch;
    private float gestureDownX;
    private float gestureDownY;
    private boolean tapMoved;
    private boolean screenPreview;

    /**
     * Each detector reports to a listener built around this desktop. The flags are read last, so
     * the first touch already has them.
     */
    private void initGestures(Context context) {
        if (context instanceof Launcher) {
            // The static launcher is taken from the context only when the context is a Launcher;
            // setupDrag sets it again.
            launcher = (Launcher) context;
        }
        // The last desktop built becomes the gesture target.
        gestureTarget = this;
        doubleTapDetector = new GestureDetector(context, new WorkspaceDoubleTapListener(this));
        scaleDetector = new ScaleGestureDetector(context, new WorkspaceScaleListener(this, (byte) 0));
        // Quick scale (a double tap followed by a drag) is off, so a double tap is never read as a
        // scale.
        scaleDetector.setQuickScaleEnabled(false);
        pinchDetector = new PinchDetector(context, new WorkspaceShoveGesture(this, (byte) 0));
        rotateDetector = new TwoFingerRotateDetector(context, new WorkspaceRotateGesture(this, (byte) 0));
        flingDetector = new FlingDetector();
        flingDetector.setListener(new VerticalFlingListener());
        setOnClickListener(new WorkspaceClickListener(this));
        loadGestureFlags(context);
    }

    static void loadGestureFlags(Context context) {
        // An action code of 0 means no action, so each flag is true when either direction of its
        // gesture has one.
        hasSwipeAction = AppSettings.getSwipeUpAction(context) != 0 || AppSettings.getSwipeDownAction(context) != 0;
        hasPinchAction = AppSettings.getPinchInAction(context) != 0 || AppSettings.getPinchOutAction(context) != 0;
        hasDoubleTapAction = AppSettings.getDesktopDoubleTapAction(context) != 0;
        hasTwoFingerSwipeAction = AppSettings.getTwoFingersUpAction(context) != 0
                || AppSettings.getTwoFingersDownAction(context) != 0;
        hasTwoFingerRotateAction = AppSettings.getTwoFingersRotateCcwAction(context) != 0
                || AppSettings.getTwoFingersRotateCwAction(context) != 0;
        doubleTapLockEnabled = AppSettings.isDoubleTapLockEnabled(context);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Reloaded each time the window shows, so settings changed while the desktop was hidden
        // take effect.
        if (visibility == VISIBLE) {
            loadGestureFlags(getContext());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // What the first finger lands on decides, for the whole touch, whether the double tap,
            // the tap and the item gestures apply.
            touchedItem = findItemViewAt(ev.getX(), ev.getY());
            multiTouch = false;
            tapMoved = false;
            gestureDownX = ev.getX();
            gestureDownY = ev.getY();
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            // A second finger at any point in the gesture rules out both a tap and a one-finger
            // fling.
            multiTouch = true;
        } else if (action == MotionEvent.ACTION_MOVE && (Math.abs(ev.getX() - gestureDownX) > touchSlop
                || Math.abs(ev.getY() - gestureDownY) > touchSlop)) {
            tapMoved = true;
        }
        // The double tap and the tap count on the empty desktop only.
        if (touchedItem == null) {
            doubleTapDetector.onTouchEvent(ev);
        }
        if (hasPinchAction) {
            scaleDetector.onTouchEvent(ev);
        }
        // The two-finger detectors see only events with more than one pointer.
        if (hasTwoFingerSwipeAction && ev.getPointerCount() > 1) {
            pinchDetector.handleEvent(ev);
        }
        if (hasTwoFingerRotateAction && ev.getPointerCount() > 1) {
            rotateDetector.handleEvent(ev);
        }
        // The fling detector sees every event; VerticalFlingListener sorts out the ones to ignore.
        flingDetector.onMotionEvent(ev);
        // The detectors run before the children and the paging code, so they see each event even
        // when a child or the paging consumes it.
        boolean handled = super.dispatchTouchEvent(ev);
        // A tap is one finger lifted on empty desktop, not moved past the slop, with no page drag
        // going on. It goes to the click listener, WorkspaceClickListener.
        if (action == MotionEvent.ACTION_UP && touchedItem == null && !multiTouch && !tapMoved && !dragging) {
            performClick();
        }
        return handled;
    }

    /** Runs the stored action of a desktop gesture (GestureActions codes 3..13). */
    void performGesture(int gesture) {
        GestureActions.performAction(gesture, getContext(), launcher, this);
    }

    /** Screen preview: the pages shrink so that the neighbours show; a tap on the desktop ends it. */
    public void showScreenPreview(boolean show) {
        screenPreview = show;
        // The scale is 0.6 when shown and 1 otherwise, applied about the view's pivot, which by
        // default is its centre.
        float scale = show ? 0.6f : 1f;
        setScaleX(scale);
        setScaleY(scale);
    }

    /** Edit mode (Launcher.enterEditMode): the desktop shrunk, with the edit buttons. */
    public void showEditMenu(boolean show) {
        if (show) {
            launcher.enterEditMode();
        } else {
            launcher.exitEditMode();
        }
    }

    void onWorkspaceClick() {
        if (longPressGesture) {
            // The lift after a long-press is not a tap.
            return;
        }
        // A tap in overview leaves edit mode, and a tap in screen preview makes the pages grow
        // back; both can happen on the same tap.
        if (state == WorkspaceState.OVERVIEW) {
            launcher.exitEditMode();
        }
        if (screenPreview) {
            showScreenPreview(false);
        }
    }

    boolean isInScreenPreview() {
        return screenPreview;
    }

    /** The item view of the current page under the point (workspace coordinates), or null. */
    private View findItemViewAt(float x, float y) {
        // Only the showing page is searched. With no pages, or an index past them, getChildAt
        // gives null.
        ViewGroup page = (ViewGroup) getChildAt(currentPage);
        if (page == null) {
            return null;
        }
        // Adding the scroll turns the touch into workspace content coordinates, and subtracting
        // the page's left makes it relative to the page. For example, x 100 with scrollX 1080 on
        // page 1 (left 1080) gives 100.
        int px = (int) (x + getScrollX() - page.getLeft());
        int py = (int) (y + getScrollY() - page.getTop());
        Rect hit = new Rect();
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            child.getHitRect(hit);
            // Only views tagged with an ItemInfo count as items, so other views on the page are
            // passed over. The first hit in child order wins.
            if (hit.contains(px, py) && child.getTag() instanceof ItemInfo) {
                return child;
            }
        }
        return null;
    }

    /**
     * A one-finger fling up (3) or down (4): on an icon with its own gesture that one runs,
     * otherwise the desktop swipe.
     */
    private class VerticalFlingListener implements FlingListener {
        @Override
        public void onFling(int direction) {
            // Direction 0 is ignored, and so are flings made with several fingers or during a
            // two-finger gesture (touchState 6).
            if (direction == 0 || multiTouch || touchState != 0) {
                return;
            }
            // Direction 3 is up. The icon's own gesture is tried first, and when it handled the
            // fling the desktop swipe is skipped.
            if (touchedItem != null && GestureItemInfo.performItemGesture(launcher, Workspace.this,
                    (ItemInfo) touchedItem.getTag(), direction == 3)) {
                return;
            }
            if (hasSwipeAction) {
                // The direction code doubles as the gesture code: 3 for up, 4 for down.
                performGesture(direction);
            }
        }
    }
    // ---- drag and drop (desktop editing) ----

    WorkspaceState state = WorkspaceState.NORMAL;
    /** The touch going on has long-pressed an item or the desktop (DragLayer clears it on DOWN). */
    boolean longPressGesture;

    /** A long-press on the empty desktop opens edit mode. */
    final View.OnLongClickListener pageLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returning false passes the long-press on while a drag runs or while the DragLayer
            // has a touch target.
            if (dragController.isDragging() || launcher.getDragLayer().getTouchTarget() != null) {
                // An in-app widget under the finger has its own long-press.
                return false;
            }
            longPressGesture = true;
            if (state == WorkspaceState.OVERVIEW) {
                // In edit mode the page is dragged to a new place.
                dragView = v;
                // The page's child index and the finger's x start the page drag, which
                // onPageDragTouch then follows.
                pageDragFrom = indexOfChild(v);
                pageDragX = launcher.getDragLayer().lastDownX;
                return true;
            }
            launcher.enterEditMode();
            return true;
        }
    };

    /**
     * -1 when no page is being dragged; isPageDragging tests this.
     */
    private int pageDragFrom = -1;
    private int pageDragX;

    boolean isPageDragging() {
        return pageDragFrom >= 0;
    }

    /**
     * A page dragged in edit mode (touches from the DragLayer): passing half a shrunk page
     * moves it one place, the other pages slide aside (PageShiftRunnable). The new order is
     * stored when the finger lifts.
     */
    void onPageDragTouch(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            // One slot is a page at the desktop's current scale: 1080 px x 0.6 = 648 px. A 400 px
            // move right gives round(0.62) = 1, so the page moves one place right.
            float slot = getWidth() * getScaleX();
            int to = pageDragFrom + Math.round((ev.getX() - pageDragX) / Math.max(1.0f, slot));
            to = Math.max(0, Math.min(to, getChildCount() - 1));
            if (to != pageDragFrom) {
                new PageShiftRunnable(this, to, pageDragFrom).run();
                // pageDragX moves by the slots passed, so the next shift is measured from the
                // page's new place and a steady drag moves it one place per slot.
                pageDragX += (int) ((to - pageDragFrom) * slot);
                pageDragFrom = to;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pageDragFrom = -1;
            dragView = null;
            // On lift or cancel the page drag ends, and the model stores screenIds as the new
            // screen order.
            launcher.getModel().updateScreenOrder(launcher, screenIds);
        }
    }

    int getNextPage() {
        return getCurrentScreen();
    }

    /** The pages were moved: the screen ids follow their new order. */
    @Override
    void reset() {
        // Rebuilt from the children's own screen ids, so index i matches page i again before the
        // base reset runs.
        screenIds.clear();
        for (int i = 0; i < getChildCount(); i++) {
            screenIds.add(Long.valueOf(((CellLayout) getChildAt(i)).screenId));
        }
        super.reset();
    }

    /** True while the desktop goes into or out of edit mode: it switches at once here. */
    boolean isSwitchingState() {
        return false;
    }

    /** Views faded out are GONE rather than INVISIBLE (VisibilityAnimatorListener). */
    static boolean hideWithGone;
    DragController dragController;
    int[] targetCell = new int[2];
    /** Centre of the dragged image, in the coordinates of the page under it. */
    float[] dragViewVisualCenter = new float[2];
    CellLayout dragTargetLayout;
    Bitmap dragOutline;
    /**
     * -1 means no reorder has run yet; onDragEnd sets both back.
     */
    int lastReorderX = -1;
    int lastReorderY = -1;
    ReorderManager reorderManager;
    boolean animatingViewIntoPlace;
    Runnable delayedRunnable;
    boolean updatePending;
    /** 0 none, 1 over an icon (would make a folder), 3 items moved aside. */
    private int dragMode;
    /** The desktop or hotseat view being dragged (hidden meanwhile), or null for a drop from the drawer. */
    private View dragSourceView;
    private CellLayout dragSourceLayout;
    private final int[] dragOverCell = new int[2];
    /**
     * The cell the reorder alarm is waiting for, or -1 when none waits; onDrop also reads -1 as no
     * placement having been asked for.
     */
    private int pendingCellX = -1;
    private int pendingCellY = -1;
    /**
     * The edge zone the drag was in on the last move: -1 left, 1 right, 0 none. A page turn needs
     * a change into a zone.
     */
    private int dragEdge;
    private final ReorderAlarm reorderAlarm = new ReorderAlarm();

    /**
     * Long-press on a desktop or hotseat item: it is dragged, and its menu shows.
     */
    final View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (dragController.isDragging()) {
                return false;
            }
            // With a locked desktop nothing is dragged and no menu shows.
            if (AppSettings.isDesktopLocked(getContext())) {
                // Taken, so that the lift after it is not a tap either.
                return true;
            }
            longPressGesture = true;
            // The drag starts before the menu shows; onDragOver closes the menu once the finger
            // moves past the touch slop.
            beginDrag(v, (ItemInfo) v.getTag(), true);
            launcher.showItemMenu(v);
            return true;
        }
    };

    /** Runs the reorder a moment after the drag rests over a cell. */
    private final class ReorderAlarm implements Runnable {
        Refreshable action;

        void set(Refreshable action) {
            // Setting a new action drops the one already waiting, so only the latest reorder runs,
            // 150 ms after the drag last changed cell.
            removeCallbacks(this);
            this.action = action;
            postDelayed(this, 150);
        }

        void cancel() {
            removeCallbacks(this);
            action = null;
        }

        /** Runs the waiting reorder now, if one waits. */
        void runNow() {
            if (action != null) {
                // Runs synchronously, so onDrop sees the result of the reorder before it goes on.
                run();
            }
        }

        @Override
        public void run() {
            removeCallbacks(this);
            Refreshable a = action;
            // The action is cleared before it runs, so an action that sets a new one from its
            // refresh keeps it.
            action = null;
            if (a != null) {
                a.refresh();
            }
        }
    }

    void setupDrag(Launcher l) {
        // Must run before any drag, because beginDrag and onDragOver use the dragController and
        // the static launcher set here.
        launcher = l;
        dragController = new DragController(l);
        dragController.addDropTarget(this);
    }

    /**
     * Starts dragging the item. fromDesktop: view is the item's own view on a page or the hotseat
     * (it moves); else view is its icon elsewhere (the drawer) and info an item still to place.
     */
    void beginDrag(View view, ItemInfo info, boolean fromDesktop) {
        // At least 1 x 1, because Bitmap.createBitmap rejects a zero size; the view's current look
        // is drawn into it.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        DragLayer dragLayer = launcher.getDragLayer();
        int[] offset = offsetIn(view, dragLayer);
        if (isDescendant(view, this)) {
            // The finger's point on the view, through the desktop's scale (edit mode).
            float[] p = toLocal(dragLayer.lastDownX, dragLayer.lastDownY);
            int[] inPage = offsetIn(view, this);
            // For a view on the desktop, the finger's point inside the view is found through the
            // desktop's scale and scroll. The offset then becomes the finger's DragLayer point
            // minus that, so the image stays held where it was grabbed even while the desktop is
            // shrunk.
            offset[0] = dragLayer.lastDownX - (int) (p[0] + getScrollX() - inPage[0]);
            offset[1] = dragLayer.lastDownY - (int) (p[1] + getScrollY() - inPage[1]);
        } else if (!isDescendant(view, dragLayer)) {
            // An icon that is not on screen: it is taken by its centre.
            offset[0] = dragLayer.lastDownX - bitmap.getWidth() / 2;
            offset[1] = dragLayer.lastDownY - bitmap.getHeight() / 2;
        }
        DragObject d = new DragObject();
        d.dragInfo = info;
        d.x = dragLayer.lastDownX;
        d.y = dragLayer.lastDownY;
        // The last two arguments are the finger's point inside the image: the down point minus the
        // offset.
        d.dragView = new DragView(getContext(), bitmap, d.x - offset[0], d.y - offset[1]);
        dragOutline = bitmap;
        if (fromDesktop) {
            dragSourceView = view;
            dragSourceLayout = (CellLayout) view.getParent();
            // The original stays in its layout, hidden, while its image is dragged.
            view.setVisibility(View.INVISIBLE);
        } else {
            dragSourceView = null;
            dragSourceLayout = null;
        }
        // Reset so that the first edge zone the drag enters turns the page.
        dragEdge = 0;
        dragController.startDrag(d);
    }

    private static boolean isDescendant(View view, View ancestor) {
        // Walks up through the parents while they are Views; the root's parent is not a View,
        // which ends the walk.
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** The place of the view in the ancestor, without the view's own scroll. */
    private static int[] offsetIn(View view, View ancestor) {
        int[] offset = new int[2];
        View v = view;
        // Adds each view's left and top and subtracts the scroll of every parent below the
        // ancestor, so the result is in the ancestor's content coordinates. For example, an icon
        // at left 50 on page 1 (left 1080) gives 1130 in the desktop, whatever the desktop's
        // scroll. If the ancestor is never reached, the sum stops at the root.
        while (v != ancestor && v != null) {
            offset[0] += v.getLeft();
            offset[1] += v.getTop();
            if (!(v.getParent() instanceof View)) {
                break;
            }
            v = (View) v.getParent();
            if (v != ancestor) {
                offset[0] -= v.getScrollX();
                offset[1] -= v.getScrollY();
            }
        }
        return offset;
    }

    /** The point of the DragLayer in the desktop's own coordinates, through its scale. */
    private float[] toLocal(float x, float y) {
        int[] origin = offsetIn(this, launcher.getDragLayer());
        // Undoes a scale about the pivot. With scale 0.6 and pivot x 540, a point 300 px from the
        // left gives 540 + (300 - 540) / 0.6 = 140.
        return new float[] { getPivotX() + (x - origin[0] - getPivotX()) / getScaleX(),
                getPivotY() + (y - origin[1] - getPivotY()) / getScaleY() };
    }

    @Override
    public void onDragOver(DragObject d) {
        if (launcher.getPopup() != null && launcher.getPopup().isShowing()) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // The item menu shown on long-press closes once the drag moves past the touch slop
            // from the down point, and stays open while the finger is nearly still.
            if (Math.abs(d.x - launcher.getDragLayer().lastDownX) > slop || Math.abs(d.y - launcher.getDragLayer().lastDownY) > slop) {
                launcher.getPopup().dismiss();
            }
        }
        int[] origin = offsetIn(this, launcher.getDragLayer());
        ItemInfo item = (ItemInfo) d.dragInfo;
        CellLayout hotseat = launcher.hotseat;
        int[] seat = offsetIn(hotseat, launcher.getDragLayer());
        // Only 1 x 1 items can go to the hotseat, and only while the finger is within its visible
        // rows.
        boolean overHotseat = hotseat.getVisibility() == VISIBLE && item.spanX == 1 && item.spanY == 1
                && d.y >= seat[1] && d.y < seat[1] + hotseat.getHeight();
        int edgeWidth = getWidth() / 12;
        // Each edge zone is a twelfth of the width, 90 px on 1080 px; over the hotseat no zone
        // applies.
        int edge = overHotseat ? 0 : d.x < origin[0] + edgeWidth ? -1 : d.x > origin[0] + getWidth() - edgeWidth ? 1 : 0;
        // A page turns once on entering a zone. Staying in the zone turns no further until the
        // drag leaves and comes back.
        if (edge != 0 && edge != dragEdge) {
            snapToScreen(getCurrentScreen() + edge, true);
        }
        dragEdge = edge;

        CellLayout layout = overHotseat ? hotseat : getCurrentDropLayout();
        // Moving to another layout undoes the old one's temporary moves and outlines and drops any
        // pending folder or reorder feedback.
        if (layout != dragTargetLayout) {
            if (dragTargetLayout != null) {
                dragTargetLayout.revertTempState();
                dragTargetLayout.clearDragOutlines();
            }
            cancelFolderFeedback();
            reorderAlarm.cancel();
            pendingCellX = pendingCellY = -1;
            dragTargetLayout = layout;
        }
        if (layout == null) {
            return;
        }
        // The finger's point in the page (through the desktop's scale) or the hotseat, moved to the image's centre.
        float[] p = overHotseat ? new float[] { d.x - seat[0], d.y - seat[1] } : toLocal(d.x, d.y);
        if (!overHotseat) {
            p[0] -= getPaddingLeft();
            p[1] -= getPaddingTop();
        }
        // The image's centre is the finger point minus the registration plus half the bitmap, so
        // placement follows the image rather than the finger.
        dragViewVisualCenter[0] = p[0] - d.dragView.registrationX + d.dragView.bitmap.getWidth() / 2;
        dragViewVisualCenter[1] = p[1] - d.dragView.registrationY + d.dragView.bitmap.getHeight() / 2;
        // targetCell keeps the cell the last reorder chose; the cell under the drag is found apart.
        int[] cell = findNearestArea((int) dragViewVisualCenter[0], (int) dragViewVisualCenter[1], item.spanX, item.spanY, layout, dragOverCell);

        // The dragged item's own hidden view is ignored, so the item never counts as being dropped
        // onto itself.
        View over = layout.getChildAtCell(cell[0], cell[1], dragSourceView);
        if (over != null && isOverFolderZone(layout, over, item)) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) over.getLayoutParams();
            // Folder feedback starts again only when it wasn't showing or was showing for another
            // cell, so hovering doesn't restart it on every move.
            if (dragMode != 1 || reorderManager == null || reorderManager.cellX != lp.cellX || reorderManager.cellY != lp.cellY) {
                reorderAlarm.cancel();
                pendingCellX = pendingCellY = -1;
                new ReorderFeedbackAction(this, layout, lp.cellX, lp.cellY).refresh();
            }
            return;
        }
        cancelFolderFeedback();
        // The alarm is reset only when the cell changes, so resting on one cell for 150 ms lets
        // the reorder run.
        if (cell[0] != pendingCellX || cell[1] != pendingCellY) {
            pendingCellX = cell[0];
            pendingCellY = cell[1];
            reorderAlarm.set(new DragPlacementAction(this, dragViewVisualCenter, item.spanX, item.spanY,
                    item.spanX, item.spanY, d.dragView, dragSourceView));
        }
    }

    /**
     * True when the dragged icon's centre is near the centre of an icon or folder it could join.
     */
    private boolean isOverFolderZone(CellLayout layout, View over, ItemInfo item) {
        // Only shortcuts, or component items of type 1, can join. A component item can join a
        // folder only, while a shortcut can also land on another shortcut.
        if (!(item instanceof ShortcutInfo || item instanceof ComponentItemInfo && item.itemType == 1)) {
            return false;
        }
        if (!(over.getTag() instanceof ShortcutInfo || over.getTag() instanceof FolderInfo)) {
            return false;
        }
        if (item instanceof ComponentItemInfo && !(over.getTag() instanceof FolderInfo)) {
            return false;
        }
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) over.getLayoutParams();
        layout.cellToCenterPoint(lp.cellX, lp.cellY, 1, 1, layout.tmpPoint);
        double distance = Math.hypot(dragViewVisualCenter[0] - layout.tmpPoint[0], dragViewVisualCenter[1] - layout.tmpPoint[1]);
        // The two centres must be closer than 30% of the smaller cell side: 200 x 240 px cells
        // give 60 px.
        return distance < Math.min(layout.getCellWidth(), layout.getCellHeight()) * 0.3;
    }

    private void cancelFolderFeedback() {
        // Only folder feedback (mode 1) is cancelled; a reorder mode is left as it is.
        if (dragMode == 1 && reorderManager != null) {
            reorderManager.cancel();
            reorderManager = null;
            setDragMode(0);
        }
    }

    void setDragMode(int mode) {
        dragMode = mode;
    }

    @Override
    public void onDrop(DragObject d) {
        CellLayout layout = dragTargetLayout;
        View source = dragSourceView;
        ItemInfo item = (ItemInfo) d.dragInfo;
        // With no target layout, or a cancelled drag, nothing is placed and the target's temporary
        // moves are undone.
        if (layout == null || d.cancelled) {
            if (layout != null) {
                layout.revertTempState();
            }
        } else if (dragMode == 1 && reorderManager != null) {
            View over = layout.getChildAtCell(reorderManager.cellX, reorderManager.cellY, source);
            // The same rule as below: the hotseat's cell x is passed as the screen id.
            long screenId = layout == launcher.hotseat ? reorderManager.cellX : getScreenIdOf(layout);
            reorderManager.cancel();
            reorderManager = null;
            launcher.dropOntoIcon(over, source, item, screenId);
        } else {
            // A reorder still waiting for its moment is done now; targetCell then holds its cell
            // (-1 when the page had no room).
            if (reorderAlarm.action != null || pendingCellX < 0) {
                reorderAlarm.set(new DragPlacementAction(this, dragViewVisualCenter, item.spanX, item.spanY,
                        item.spanX, item.spanY, d.dragView, source));
                reorderAlarm.runNow();
            }
            if (targetCell[0] < 0 || targetCell[1] < 0) {
                // A full page: the item goes back.
                layout.revertTempState();
            } else {
                // A hotseat item keeps its cell as its screen (its rank).
                long container = layout == launcher.hotseat ? -101L : -100L;
                long screenId = container == -101L ? targetCell[0] : getScreenIdOf(layout);
                // Items pushed aside by the reorder are committed and each is saved with its new
                // cell; in the hotseat their screen id follows their x.
                for (View moved : layout.commitTempState()) {
                    CellLayout.LayoutParams lp = (CellLayout.LayoutParams) moved.getLayoutParams();
                    ItemInfo info = (ItemInfo) moved.getTag();
                    info.cellX = lp.cellX;
                    info.cellY = lp.cellY;
                    if (container == -101L) {
                        info.screenId = lp.cellX;
                    }
                    LauncherModel.updateItemInDatabase(launcher, info);
                }
                if (source != null) {
                    // The dragged view leaves its old layout and is added at the target cell,
                    // which may be on another page or in the hotseat.
                    dragSourceLayout.removeView(source);
                    layout.addViewToCell(source, targetCell[0], targetCell[1], item.spanX, item.spanY);
                    if (item.container != container && source instanceof BubbleTextView) {
                        // between desktop and hotseat: the icon takes the size, alpha and label of its new place
                        ((BubbleTextView) source).applySettings(((BubbleTextView) source).getCompoundDrawables()[1], container == -101L);
                    }
                    item.container = container;
                    item.screenId = screenId;
                    item.cellX = targetCell[0];
                    item.cellY = targetCell[1];
                    // The item record is changed in place and saved last, after the view has
                    // moved.
                    LauncherModel.updateItemInDatabase(launcher, item);
                } else if (item instanceof ComponentItemInfo) {
                    // With no source view the item came from outside the desktop, such as the
                    // drawer. Component items and launchable items are each placed by their own
                    // runnable.
                    new ItemDropRunnable(this, (ComponentItemInfo) item, item, container, screenId).run();
                } else if (item instanceof LaunchableItemInfo) {
                    new ItemPlacementRunnable(this, (LaunchableItemInfo) item, item, container, screenId).run();
                }
            }
        }
        // Whatever happened, no reorder or folder feedback survives the drop, and the outlines on
        // the target are cleared.
        reorderAlarm.cancel();
        cancelFolderFeedback();
        if (layout != null) {
            layout.clearDragOutlines();
        }
        // The success flag passed on means only that a target existed and the drag was not
        // cancelled.
        new PostLayoutRunnable(this, source, d, false, layout != null && !d.cancelled).run();
    }

    /**
     * The drag that started here ended: the dragged view shows again (at its new place, or back
     * at its old one when the drop failed).
     */
    void onDropCompleted(View target, DragObject d, boolean remove, boolean success) {
        // A view that was removed stays hidden, and a null target does nothing.
        if (target != null && !remove) {
            target.setVisibility(View.VISIBLE);
        }
    }

    /** Forgets the drag. */
    void onDragEnd() {
        // Every per-drag field goes back to its idle value, so the next drag starts with no
        // target, source or pending cell.
        setDragMode(0);
        dragTargetLayout = null;
        dragSourceView = null;
        dragSourceLayout = null;
        pendingCellX = pendingCellY = -1;
        lastReorderX = lastReorderY = -1;
    }

    /** The pages draw through layers only while a view animates into place. */
    void updateChildrenLayersEnabled() {
        for (int i = 0; i < getChildCount(); i++) {
            // Hardware layers while a view animates into place, none otherwise. A change of
            // animatingViewIntoPlace takes effect only when this is called afterwards.
            getChildAt(i).setLayerType(animatingViewIntoPlace ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE, null);
        }
    }

    /** The dropped view is in place: the drop outlines go. */
    void onDropAnimationComplete() {
        for (int i = 0; i < getChildCount(); i++) {
            ((CellLayout) getChildAt(i)).clearDragOutlines();
        }
    }

    /** A change of the pages that waited for the end of a drag or animation is done now. */
    void performPendingUpdate() {
        updatePending = false;
        requestLayout();
    }

    /** The dimming behind the pages (edit mode), 0 none to 1 full. */
    void setBackgroundAlpha(float alpha) {
        // The alpha scales 0x80 into the top byte of a black colour: 1 gives 0x80000000,
        // half-transparent black, and 0.5 gives 0x40000000.
        setBackgroundColor(((int) (alpha * 0x80) << 24));
    }

    /**
     * The cell for an item of spanX x spanY whose centre is at the pixel of the page.
     */
    static int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, CellLayout layout, int[] recycle) {
        // Delegates to the layout's own search, handing recycle on for the result.
        return layout.findNearestCell(pixelX, pixelY, spanX, spanY, recycle);
    }

    long getScreenIdAt(int index) {
        // index must be a page index. A layout that is not a page has index -1, which
        // ArrayList.get rejects.
        return screenIds.get(index).longValue();
    }

    private long getScreenIdOf(CellLayout layout) {
        return getScreenIdAt(indexOfChild(layout));
    }

    /** The page a drop would land on: the one showing (onDragOver takes the hotseat when the drag is over it). */
    CellLayout getCurrentDropLayout() {
        // The page at currentPage, or null when there is no such page.
        return (CellLayout) getChildAt(getCurrentScreen());
    }

    /** The page (or the hotseat) that holds the item view. */
    CellLayout getParentCellLayoutForView(View v) {
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            // The pages are searched in order, then the hotseat; a view in neither gives null.
            if (page.indexOfChild(v) >= 0) {
                return page;
            }
        }
        if (launcher.hotseat.indexOfChild(v) >= 0) {
            return launcher.hotseat;
        }
        return null;
    }

    /** The item views of the pages whose item starts the intent. */
    List<View> findViewsForIntent(Intent intent) {
        ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                View child = page.getChildAt(j);
                // filterEquals compares action, data, type, component, package and categories and
                // ignores extras; a null intent matches nothing.
                if (child.getTag() instanceof ShortcutInfo && intent != null
                        && intent.filterEquals(((ShortcutInfo) child.getTag()).intent)) {
                    views.add(child);
                }
            }
        }
        return views;
    }

    void snapToScreen(int page, boolean animate) {
        // Negative pages become 0 before snapToPage, so even with loop on a move left of the first
        // page stays there, while a move past the last page wraps to the first.
        snapToPage(page < 0 ? 0 : page);
    }
}
