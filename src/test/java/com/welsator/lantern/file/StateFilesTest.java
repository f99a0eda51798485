/*
 * Tests the three state files on their own, in the application's private file storage. A missing
 * or empty file reads as 0, and a read creates a missing file. The award goes from level one to
 * level-one done, and the market state stores each dialog choice.
 */
package com.welsator.lantern.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StateFilesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void missingFilesReadZeroAndAreCreated() {
        // setFileName is static, so each test sets the name before any read.
        AwardStateFile.setFileName("award");
        MarketStateFile.setFileName("market");
        RepeatCountFile.setFileName("repeat");

        assertEquals(0, AwardStateFile.getAwardState(context));
        assertEquals(0, MarketStateFile.getMarketState(context));
        assertEquals(0, RepeatCountFile.getRepeat(context));
        for (String name : new String[]{"award", "market", "repeat"}) {
            // Reading alone creates each missing file.
            assertTrue(context.getFileStreamPath(name).exists());
        }
    }

    @Test
    public void emptyFilesReadZero() throws Exception {
        AwardStateFile.setFileName("award");
        MarketStateFile.setFileName("market");
        RepeatCountFile.setFileName("repeat");
        for (String name : new String[]{"award", "market", "repeat"}) {
            // Opening for output and closing at once leaves a file of zero bytes.
            context.openFileOutput(name, Context.MODE_PRIVATE).close();
        }

        assertEquals(0, AwardStateFile.getAwardState(context));
        assertEquals(0, MarketStateFile.getMarketState(context));
        assertEquals(0, RepeatCountFile.getRepeat(context));
        // An empty file counts as 0, so the first increment gives 1.
        assertEquals(1, RepeatCountFile.plusRepeat(context));
    }

    @Test
    public void awardGoesToLevelOneThenDone() {
        AwardStateFile.setFileName("award");

        AwardStateFile.setAwardStateLv1(context);
        assertTrue(AwardStateFile.checkAwardStateLv1(context));
        assertFalse(AwardStateFile.checkAwardStateLv1Done(context));

        AwardStateFile.setAwardStateLv1Done(context);
        // Setting done replaces level one, so the two checks do not both hold.
        assertFalse(AwardStateFile.checkAwardStateLv1(context));
        assertTrue(AwardStateFile.checkAwardStateLv1Done(context));
    }

    @Test
    public void marketStateKeepsEachChoice() {
        MarketStateFile.setFileName("market");

        // Each setter returns the value it stored: 1 for done, 2 for pass, 0 for cancel.
        assertEquals(1, MarketStateFile.setMarketDone(context));
        assertTrue(MarketStateFile.isMarketStateDone(context));
        assertEquals(2, MarketStateFile.setMarketPass(context));
        assertEquals(2, MarketStateFile.getMarketState(context));
        assertEquals(0, MarketStateFile.setMarketCancel(context));
        assertFalse(MarketStateFile.isMarketStateDone(context));
    }

    @Test
    public void repeatCountStartsAtOneAndPassesNine() {
        RepeatCountFile.setFileName("repeat");

        assertEquals(1, RepeatCountFile.plusRepeat(context));
        for (int i = 2; i <= 10; i++) {
            RepeatCountFile.plusRepeat(context);
        }
        assertEquals(10, RepeatCountFile.getRepeat(context));
        // Ten increments read back as 10 and the next returns 11, so counts past one digit survive
        // the file.
        assertEquals(11, RepeatCountFile.plusRepeat(context));
    }

    @Test
    public void achievedBounds() {
        assertFalse(MarketStateFile.isAchieved(0));
        assertFalse(MarketStateFile.isAchieved(-3));
        assertFalse(MarketStateFile.isAchieved(4));
        // Counts 3 and 6 are achieved but 0, -3 and 4 are not, matching the dialog at every third
        // counted lighting.
        assertTrue(MarketStateFile.isAchieved(3));
        assertTrue(MarketStateFile.isAchieved(6));

        assertFalse(RepeatCountFile.isAchieved(6000));
        // For RepeatCountFile the argument is a duration in ms, and the bound is strict: 6000
        // fails and 6001 passes.
        assertTrue(RepeatCountFile.isAchieved(6001));
    }
}
