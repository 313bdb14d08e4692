/*
 * Adds decimal rounding to commons-lang NumberUtils.
 */
package com.veltabex.common.util;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Number工具包
 *
 */
public class NumberUtil extends NumberUtils {

	public static double roundTo(double val, int places) {
		double factor = Math.pow(10, places);
		// Halves round toward positive infinity: roundTo(-1.25, 1) gives -12.5 + 0.5 = -12, then
		// floor and divide give -1.2.
		return Math.floor(val * factor + 0.5) / factor;
	}
}
