/*
 * Persists a market state (0 cancel, 1 done, 2 pass) as one decimal digit in an app-private file,
 * and also offers a pure check on repeat counts. setFileName must run before any read or write,
 * since all of them open that static name. getMarketState reads the first byte, while
 * setMarketState overwrites the file and falls back to createMarketState when it is missing. The
 * public setters return its result, and isMarketStateDone compares a fresh read with the done
 * state.
 */
package com.welsator.lantern.file;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MarketStateFile {
	private static String fileName;
	private static final int MARKET_STATE_CANCEL = 0;
	private static final int MARKET_STATE_DONE = 1;
	private static final int MARKET_STATE_PASS = 2;

	public static void setFileName(String value) {
		fileName = value;
	}

	/**
	 * True only for positive multiples of 3: 3 and 6 pass, while 0, 4 and 5 do not.
	 */
	public static boolean isAchieved(int repeatCount) {
		return repeatCount > 0 && repeatCount % 3 == 0;
	}

	/**
	 * MODE_PRIVATE replaces any earlier contents, and 0 is returned instead of value when the file
	 * cannot be opened.
	 */
	private static int createMarketState(Context context, int value) {
		int market = 0;
		try {
			FileOutputStream fOut = context.openFileOutput(fileName,
					Context.MODE_PRIVATE);
			market = value;
			fOut.write((market + "").getBytes());
			fOut.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return market;
	}

	/**
	 * Opening for read only checks that the file exists. A missing file goes to createMarketState,
	 * so the value is written and returned either way.
	 */
	private static int setMarketState(Context context, int value) {
		int market = 0;
		try {
			FileInputStream fIn = context.openFileInput(fileName);
			fIn.close();
			market = value;
			FileOutputStream fOut = context.openFileOutput(fileName,
					Context.MODE_PRIVATE);
			fOut.write((market + "").getBytes());
			fOut.close();
		} catch (FileNotFoundException e) {
			market = createMarketState(context, value);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return market;
	}

	public static int getMarketState(Context context) {
		int value = 0;
		try {
			FileInputStream fIn = context.openFileInput(fileName);
			// States run 0 to 2, so one byte is the full value; an empty file reads as cancel.
			int i = fIn.read();
			fIn.close();
			value = i == -1 ? MARKET_STATE_CANCEL : Integer.parseInt(((char) i) + "");
		} catch (FileNotFoundException e) {
			// A missing file starts at MARKET_STATE_CANCEL.
			value = createMarketState(context, MARKET_STATE_CANCEL);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static int setMarketDone(Context context) {
		return setMarketState(context, MARKET_STATE_DONE);
	}

	public static int setMarketCancel(Context context) {
		return setMarketState(context, MARKET_STATE_CANCEL);
	}
	
	public static int setMarketPass(Context context) {
		return setMarketState(context, MARKET_STATE_PASS);
	}

	public static boolean isMarketStateDone(Context context) {
		return MARKET_STATE_DONE == getMarketState(context);
	}
}
