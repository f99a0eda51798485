/*
 * Supplies the app-specific setup for the shared lantern activity. It passes a flag, store URIs,
 * private file names and resource ids to the base class initializers, and registers its item
 * images. initLantern and the two add methods are overrides, left for the base class to call.
 * Items 1 to 6 are registered as normal items and 7 to 9 as gift items, each drawable paired with
 * its number.
 */
package com.welsator.lantern.gundam3;

import com.welsator.lantern.ILanternBase;
import com.welsator.lantern.LanternBaseActivity;

public class MainActivity extends LanternBaseActivity implements ILanternBase {
	public static final boolean ANIMATED = true;
	public static final String ADMOB_ID = "YOUR_ADMOB_ID";
	/**
	 * Both store URIs use the market scheme: this one opens the app's details page, and the next
	 * searches by publisher name.
	 */
	public static final String MARKET_URL = "market://details?id=com.welsator.lantern.gundam3";
	public static final String MARKET_PUB_URL = "market://search?q=pub:Example Publisher";
	public static final String FILE_AWARD_STATE = "welsator_lantern_gundam3_award_state";
	public static final String FILE_MARKET_STATE = "welsator_lantern_gundam3_market_state";
	/**
	 * The three names go to initFileName in the order award, market, repeat.
	 */
	public static final String FILE_REPEAT_COUNT = "welsator_lantern_gundam3_repeat_count";

	@Override
	public void initLantern() {
		super.initSetting(ANIMATED, getString(R.string.app_id), ADMOB_ID,
				MARKET_URL, MARKET_PUB_URL);
		super.initFileName(FILE_AWARD_STATE, FILE_MARKET_STATE,
				FILE_REPEAT_COUNT);
		super.initMenuRscId(R.drawable.title, R.drawable.menu,
				R.drawable.clear, R.drawable.gift);
		super.initTracker(R.string.ga_trackingId);
		super.initToastManager(R.drawable.msg_title);
		super.initAnimate(R.anim.play, R.anim.item_out);
	}

	@Override
	public void addNormalItems() {
		// set normal
		addNormalItem(R.drawable.item1, 1);
		addNormalItem(R.drawable.item2, 2);
		addNormalItem(R.drawable.item3, 3);
		addNormalItem(R.drawable.item4, 4);
		addNormalItem(R.drawable.item5, 5);
		addNormalItem(R.drawable.item6, 6);
	}

	@Override
	public void addGiftItems() {
		// set gift
		addGiftItem(R.drawable.item7, 7);
		addGiftItem(R.drawable.item8, 8);
		addGiftItem(R.drawable.item9, 9);
	}
}
