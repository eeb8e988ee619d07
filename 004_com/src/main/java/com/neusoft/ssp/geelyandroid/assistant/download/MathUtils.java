package com.neusoft.ssp.geelyandroid.assistant.download;

import java.math.BigDecimal;

/**
 * Decimal arithmetic for the download percentages.
 */
public class MathUtils {

	public static double multiply(double a, double b) {
		return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b))).doubleValue();
	}

	/**
	 * a / b rounded half up to scale decimals.
	 */
	public static double divide(double a, double b, int scale) {
		return new BigDecimal(Double.toString(a)).divide(new BigDecimal(Double.toString(b)), scale,
				BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
