/*
 * Opens a drawer offer's link when its view is tapped and logs the click, choosing the URL
 * builder, the opener and the log label by the offer's type, then records one stats event for
 * every click.
 */
package com.s8.s8launcher.note8;

import android.view.View;

import com.charging.model.MobiOfferService;
import com.s.ad.OfferLinkOpener;
import com.s.ad.DrawerOffer;
import com.s.stats.OfferStats;

final class OfferClickListener implements View.OnClickListener {
	final AppsCustomizePagedView pagedView;

	final DrawerOffer offer;

	OfferClickListener(AppsCustomizePagedView pagedView,
			DrawerOffer offer) {
		this.pagedView = pagedView;
		this.offer = offer;
	}

	@Override
	public final void onClick(View view) {
		// Types 104 and 106 go through the link opener, each with its own labels; any other type
		// builds a market URL and opens it directly.
		if (offer.type == 104) {
			String clickUrl = MobiOfferService.buildClickUrl(pagedView.launcher, offer.url, "ypidslr");
			OfferLinkOpener.open(pagedView.launcher, clickUrl, offer.offerId);
			// The log label depends on whether the stored URL already points at the Play store or
			// uses the market scheme.
			if ((offer.url.contains("play.google.com"))
					|| (offer.url.startsWith("market://"))) {
				// Integer.valueOf throws NumberFormatException if the offer id is not a decimal
				// integer.
				MobiOfferService.logClick(pagedView.launcher, Integer.valueOf(offer.offerId)
						.intValue(), "ypidslr_real_direct_gp");
			} else {
				MobiOfferService.logClick(pagedView.launcher, Integer.valueOf(offer.offerId)
						.intValue(), "ypidslr_real_need_302");
			}
		} else if (offer.type == 106) {
			String clickUrl = MobiOfferService.buildRedirectUrl(pagedView.launcher, offer.url, "pidslr");
			OfferLinkOpener.open(pagedView.launcher, clickUrl, offer.offerId);
			if ((offer.url.contains("play.google.com"))
					|| (offer.url.startsWith("market://"))) {
				MobiOfferService.logClick(pagedView.launcher, Integer.valueOf(offer.offerId)
						.intValue(), offer.eventPrefix + "pidslr_real_direct_gp");
			} else {
				MobiOfferService.logClick(pagedView.launcher, Integer.valueOf(offer.offerId)
						.intValue(), offer.eventPrefix + "pidslr_real_need_302");
			}
		} else {
			String clickUrl = MobiOfferService.buildMarketUrl(pagedView.launcher, offer.url, "mpidslr");
			MobiOfferService.openUrl(pagedView.launcher, clickUrl);
			MobiOfferService.logClick(pagedView.launcher, Integer.valueOf(offer.offerId)
					.intValue(), "mpidslr");

		}
		// Type 104 is recorded with 6, and every other type with 3.
		OfferStats.getInstance(pagedView.launcher).record(offer.statsKey, 9, offer.type == 104 ? 6 : 3);
	}
}
