/*
 * Moves the dragged page to a new index. It snaps to the target, then animates each page between
 * the two indexes so it slides from its old position into its new one. Finally it reinserts the
 * dragged view at the target index, resets the page, and points both page indicators at the next
 * page.
 */
package com.s8.s8launcher.note8;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

final class PageShiftRunnable implements Runnable {
	final PagedView page;

	final int toIndex;

	final int fromIndex;

	PageShiftRunnable(PagedView page, int toIndex, int fromIndex) {
		this.page = page;
		this.toIndex = toIndex;
		this.fromIndex = fromIndex;
	}

	@Override
	public final void run() {
		this.page.snapToPage(toIndex);
		// Pages between the two indexes shift by one place towards fromIndex.
		int shift = this.fromIndex < toIndex ? -1 : 1;
		// With fromIndex 1 and toIndex 3, pages 2 and 3 each shift by -1; with fromIndex 3 and
		// toIndex 1, pages 1 and 2 each shift by +1.
		int first = fromIndex < toIndex ? this.fromIndex + 1 : toIndex;
		int last = fromIndex > toIndex ? fromIndex - 1 : toIndex;
		for (int index = first; index <= last; index++) {
			View view = page.getChildAt(index);

			int oldX = page.getViewportOffsetX() + this.page.getChildOffset(index);
			int newX = page.getViewportOffsetX() + this.page.getChildOffset(index + shift);
			AnimatorSet running = (AnimatorSet) view.getTag(R.id.page_shift_animator);
			// A slide still running from an earlier shift is cancelled before its offset is reset.
			if (running != null) {
				running.cancel();
			}
			// Starting at old minus new offset keeps the view where it was on screen until the
			// animation brings its translation to zero.
			view.setTranslationX(oldX - newX);

			AnimatorSet animator = new AnimatorSet();
			animator.setDuration(this.page.reorderDuration);
			animator.playTogether(ObjectAnimator
					.ofFloat(view, "translationX", new float[] { 0.0F }));
			animator.start();
			// Kept under the same key it is read with above (the page's own tag stays free).
			view.setTag(R.id.page_shift_animator, animator);
		}
		this.page.removeView(this.page.dragView);
		this.page.addView(this.page.dragView, toIndex);
		page.reset();
		if (this.page.pageIndicator != null) {
			this.page.pageIndicator.setActivePage(this.page.getNextPage());
		}
		if (this.page.secondaryPageIndicator != null) {
			this.page.secondaryPageIndicator.setActivePage(this.page.getNextPage());
		}
	}
}
