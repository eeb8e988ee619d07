package com.neusoft.ssp.caandroidcar.assistant.util;

import java.math.BigDecimal;

public class MathUtil {

	/**
	 * a / b rounded half up to scale decimal places.
	 */
	public static double divide(double a, double b, int scale) {
		return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static double multiply(double a, double b) {
		return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
	}
}
