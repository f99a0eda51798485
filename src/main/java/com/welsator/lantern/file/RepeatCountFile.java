/*
 * Counts repeats in an app-private file as decimal text of any length, and offers a threshold
 * check on a long value. The static file name must be set before use. getRepeat reads the whole
 * file, and plusRepeat reads it, adds one and overwrites it. Both create the file when it is
 * missing, starting at 0 for a read and at 1 for an increment, so the first plusRepeat on a fresh
 * file returns 1.
 */
package com.welsator.lantern.file;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class RepeatCountFile {
	private static String fileName;
	private static final int INIT_REPEAT_COUNT = 0;

	public static void setFileName(String value) {
		fileName = value;
	}

	/**
	 * plus is added to the initial count of 0, so callers pass 0 to create the file for a read and
	 * 1 for a first increment.
	 */
	private static int createRepeat(Context context, int plus) {
		int repeat = 0;
		try {
			FileOutputStream fOut = context.openFileOutput(fileName,
					Context.MODE_PRIVATE);
			repeat = INIT_REPEAT_COUNT + plus;
			fOut.write((repeat + "").getBytes());
			fOut.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return repeat;
	}

	/**
	 * The bound is 20 * 5 * 60 = 6000 and the comparison is strict, so 6000 gives false and 6001
	 * gives true.
	 */
	public static boolean isAchieved(long val) {
		return val > (20 * 5 * 60);
	}

	public static int getRepeat(Context context) {
		int repeat = 0;
		try {
			FileInputStream fIn = context.openFileInput(fileName);
			// read every digit so counts above 9 survive
			StringBuilder digits = new StringBuilder();
			int i;
			while ((i = fIn.read()) != -1) {
				digits.append((char) i);
			}
			fIn.close();
			// An empty file counts as no repeats yet.
			repeat = digits.length() == 0 ? INIT_REPEAT_COUNT : Integer.parseInt(digits.toString());
		} catch (FileNotFoundException e) {
			repeat = createRepeat(context, 0);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return repeat;
	}

	/**
	 * Example: a file holding "9" is read in full, becomes 10 and is rewritten as "10";
	 * MODE_PRIVATE replaces the old text rather than appending to it.
	 */
	public static int plusRepeat(Context context) {
		int repeat = 0;
		try {
			FileInputStream fIn = context.openFileInput(fileName);
			StringBuilder digits = new StringBuilder();
			int i;
			while ((i = fIn.read()) != -1) {
				digits.append((char) i);
			}
			fIn.close();
			int count = digits.length() == 0 ? INIT_REPEAT_COUNT : Integer.parseInt(digits.toString());
			repeat = count + 1;
			FileOutputStream fOut = context.openFileOutput(fileName,
					Context.MODE_PRIVATE);
			fOut.write((repeat + "").getBytes());
			fOut.close();
		} catch (FileNotFoundException e) {
			repeat = createRepeat(context, 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return repeat;
	}
}
