/*
 * Builds Google Analytics view names from fixed path prefixes and sends them as page views through
 * a Tracker the caller supplies. Each track method joins a prefix, which ends in "?itemid=" or
 * "?auto=", with its first value. Where there is a second value, it adds a "&name=" fragment and
 * that value, so the names read like URL queries. getTracker produces the Tracker the other
 * methods expect, looked up through a string resource.
 */
package com.welsator.lantern.util;

import android.content.Context;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

public class AnalyticsUtil {

	public static final String VIEW_MARKET = "market?itemid=";
	public static final String VIEW_MARKET_DIALOG = "marketdialog?auto=";
	public static final String VIEW_MARKET_WHICH = "&which=";
	public static final String VIEW_CLEAR = "clear?itemid=";
	public static final String VIEW_LIST_OPEN_IMAGE = "list_open_image?itemid=";
	public static final String VIEW_LIST_ITEM_IMAGE = "list_item_image?itemid=";
	public static final String VIEW_LIST_BACK_IMAGE = "list_back_image?itemid=";
	public static final String VIEW_LIST_BACK_KEY = "list_back_key?itemid=";
	public static final String VIEW_LIST_LISTID = "&listid=";
	public static final String VIEW_LIGHT_ON = "light_on?itemid=";
	public static final String VIEW_LIGHT_ON_BACK_KEY = "light_on_back_key?itemid=";
	public static final String VIEW_LIGHT_OFF = "light_off?itemid=";
	public static final String VIEW_LIGHT_OFF_BACK_KEY = "light_off_back?itemid=";
	public static final String VIEW_LIGHT_DURATION = "&duration=";
	public static final String VIEW_LIGHT_REPEAT = "&repeat=";

	public static void trackMarketImage(Tracker mGaTracker, int itemId) {
		mGaTracker.sendView(VIEW_MARKET + itemId);
	}

	/**
	 * With auto true and which 2, the view sent is "marketdialog?auto=true&which=2"; the boolean
	 * is joined as its text.
	 */
	public static void trackMarketDialog(Tracker mGaTracker, boolean auto,
			int which) {
		mGaTracker.sendView(VIEW_MARKET_DIALOG + auto + VIEW_MARKET_WHICH
				+ which);
	}

	public static void trackClearImage(Tracker mGaTracker, int itemId) {
		mGaTracker.sendView(VIEW_CLEAR + itemId);
	}

	/**
	 * Item 3 in list 2 sends "list_open_image?itemid=3&listid=2".
	 */
	public static void trackListOpenImage(Tracker mGaTracker, int itemId,
			int listId) {
		mGaTracker.sendView(VIEW_LIST_OPEN_IMAGE + itemId
				+ VIEW_LIST_LISTID + listId);
	}

	public static void trackListItemImage(Tracker mGaTracker, int itemId) {
		mGaTracker.sendView(VIEW_LIST_ITEM_IMAGE + itemId);
	}

	public static void trackListBackImage(Tracker mGaTracker, int itemId) {
		mGaTracker.sendView(VIEW_LIST_BACK_IMAGE + itemId);
	}

	public static void trackListBackKey(Tracker mGaTracker, int itemId) {
		mGaTracker.sendView(VIEW_LIST_BACK_KEY + itemId);
	}

	public static void trackLightOn(Tracker mGaTracker, int itemId) {
		mGaTracker.sendView(VIEW_LIGHT_ON + itemId);
	}

	/**
	 * Item 5 with duration 1200 sends "light_on_back_key?itemid=5&duration=1200".
	 */
	public static void trackLightOnBackKey(Tracker mGaTracker, int itemId,
			long duration) {
		mGaTracker.sendView(VIEW_LIGHT_ON_BACK_KEY + itemId
				+ VIEW_LIGHT_DURATION + duration);
	}

	/**
	 * Item 4 with repeat 7 sends "light_off?itemid=4&repeat=7".
	 */
	public static void trackLightOff(Tracker mGaTracker, int itemId, int repeat) {
		mGaTracker.sendView(VIEW_LIGHT_OFF + itemId + VIEW_LIGHT_REPEAT
				+ repeat);
	}

	public static void trackLightOffBackKey(Tracker mGaTracker, int itemId) {
		mGaTracker.sendView(VIEW_LIGHT_OFF_BACK_KEY + itemId);
	}

	/**
	 * trackerRscId is a string resource whose text is the tracking id passed to getTracker.
	 */
	public static Tracker getTracker(Context context, int trackerRscId) {
		return GoogleAnalytics.getInstance(context).getTracker(context.getString(trackerRscId));
	}
}
