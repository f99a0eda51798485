/*
 * Keeps one award level (0, 1 or 2) in an app-private file as decimal text, so the level survives
 * restarts. setFileName must run first, because every read and write opens that static name. Reads
 * go through getAwardState and writes through setAwardState. Both fall back to createAwardState
 * when the file does not exist yet, which writes the initial or requested level. The public set
 * and check methods each pair one fixed level with these two paths.
 */
package com.welsator.lantern.file;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AwardStateFile {
	private static String fileName;
	private static final int INIT_AWARD_STATE = 0;
	private static final int AWARD_STATE_LV1 = 1;
	private static final int AWARD_STATE_LV1_DONE = 2;

	public static void setFileName(String value) {
		fileName = value;
	}

	/**
	 * Writes value with MODE_PRIVATE, which replaces any earlier contents. If the file cannot be
	 * opened, the method returns 0 instead of value.
	 */
	private static int createAwardState(Context context, int value) {
		int award = 0;
		try {
			FileOutputStream fOut = context.openFileOutput(fileName,
					Context.MODE_PRIVATE);
			award = value;
			fOut.write((award + "").getBytes());
			fOut.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return award;
	}

	/**
	 * The read open only tests whether the file exists. When it is missing, the
	 * FileNotFoundException hands the write to createAwardState, so either path leaves value
	 * stored.
	 */
	private static int setAwardState(Context context, int value) {
		int award = 0;
		try {
			FileInputStream fIn = context.openFileInput(fileName);
			fIn.close();
			award = value;
			FileOutputStream fOut = context.openFileOutput(fileName,
					Context.MODE_PRIVATE);
			fOut.write((award + "").getBytes());
			fOut.close();
		} catch (FileNotFoundException e) {
			award = createAwardState(context, value);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return award;
	}

	public static int getAwardState(Context context) {
		int state = 0;
		try {
			FileInputStream fIn = context.openFileInput(fileName);
			// Stored levels are 0 to 2, one digit each, so the first byte holds the whole value;
			// an empty file reads as the initial level.
			int i = fIn.read();
			fIn.close();
			state = i == -1 ? INIT_AWARD_STATE : Integer.parseInt(((char) i) + "");
		} catch (FileNotFoundException e) {
			state = createAwardState(context, INIT_AWARD_STATE);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return state;
	}

	public static void setAwardStateLv1(Context context) {
		setAwardState(context, AWARD_STATE_LV1);
	}

	public static boolean checkAwardStateLv1(Context context) {
		return AWARD_STATE_LV1 == getAwardState(context);
	}

	public static void setAwardStateLv1Done(Context context) {
		setAwardState(context, AWARD_STATE_LV1_DONE);
	}

	public static boolean checkAwardStateLv1Done(Context context) {
		return AWARD_STATE_LV1_DONE == getAwardState(context);
	}
}
