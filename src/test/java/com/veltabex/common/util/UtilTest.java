/*
 * Checks the rounding of NumberUtil.roundTo and the path helpers of FileUtil.
 */
package com.veltabex.common.util;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

public class UtilTest {

	@Test
	public void roundToRoundsHalvesUp() {
		// Halves round toward positive infinity: 1.25 gives 1.3 and -1.25 gives -1.2, compared
		// with delta 0.
		assertEquals(1.3, NumberUtil.roundTo(1.25, 1), 0);
		assertEquals(-1.2, NumberUtil.roundTo(-1.25, 1), 0);
		assertEquals(3.14, NumberUtil.roundTo(3.14159, 2), 0);
	}

	@Test
	public void pathsPointAtTheClassesAndWorkDirectory() {
		// The class path must be the directory holding the compiled classes, and the context path
		// is expected to equal it here.
		assertTrue(new File(FileUtil.getClassPath(), "com/veltabex/common/util/FileUtil.class").isFile());
		assertEquals(FileUtil.getClassPath(), FileUtil.getContextPath());
		assertEquals(System.getProperty("user.dir"), FileUtil.getCurrentJavaWorkDir());
	}
}
