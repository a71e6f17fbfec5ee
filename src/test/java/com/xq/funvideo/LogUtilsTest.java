/*
 * Runs under Robolectric so ShadowLog captures LogUtils output. The @After restores the static log
 * switch, so turning it off in one test does not affect others. showAll is checked for cutting
 * text into 2300-char pieces and returning the last one.
 */
package com.xq.funvideo;

import static org.junit.Assert.assertEquals;

import com.xq.funvideo.user.LogUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LogUtilsTest {

	@After
	public void logOn() {
		LogUtils.setLog(true);
	}

	@Test
	public void logsBehindOneSwitch() {
		LogUtils.e("one");
		LogUtils.w("tag", "two");
		LogUtils.setLog(false);
		LogUtils.e("three");
		LogUtils.w("tag", "four");
		// Messages are picked out by the "#" prefix that LogUtils adds, so other log lines are
		// ignored.
		assertEquals(Arrays.asList("#######one", "#######two"),
				ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("#")).map(l -> l.msg).toList());
	}

	@Test
	public void showAllReturnsTheLastPiece() {
		char[] text = new char[5000];
		Arrays.fill(text, 'a');
		Arrays.fill(text, 4600, 5000, 'b');
		// 5000 chars split as 2300 + 2300 + 400, so the last piece is chars 4600 to 4999, all 'b'.
		// Text shorter than a piece, or empty, comes back whole.
		assertEquals(new String(text, 4600, 400), LogUtils.showAll(new String(text)));
		assertEquals("short", LogUtils.showAll("short"));
		assertEquals("", LogUtils.showAll(""));
		// An exact multiple of 2300: the last whole piece.
		Arrays.fill(text, 2300, 4600, 'c');
		assertEquals(new String(text, 2300, 2300), LogUtils.showAll(new String(text, 0, 4600)));
	}
}
