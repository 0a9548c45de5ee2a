package com.syvitra.insights.common.util;

import java.math.BigDecimal;

/**
 * Utility for Amount.
 * <p>
 * Amounts are rounded to two decimal places (round half up). For eg. <br>
 * a) 50.156 --> 50.16 <br>
 * b) 0.156 --> 0.16 <br>
 * c) 0.005 -->0.01 <br>
 * d) 0.001 --> 0.00 <br>
 * e) 50.121 --> 50.12 <br>
 * 
 * Expectation is API layer will translate it to the required JSON/XML.
 *
 */
public class AmountUtil {

	private static final int DEFAULT_SCALE_VALUE = 2;

	private AmountUtil() {

	}

	/**
	 * Returns amount with the scale value for the currency code applied (round
	 * half up). If the scale value is negative, returns the same amount.
	 *
	 * @param amount
	 * @param currencyCode
	 * @return
	 */
	public static BigDecimal applyScale(BigDecimal amount, String currencyCode) {
		if (amount == null) {
			return null;
		}
		// getScale currently returns 2 for every currency, so currencyCode has no effect yet. The
		// negative-scale branch returns the amount unchanged.
		int scaleValue = getScale(currencyCode);
		if (scaleValue >= 0) {
			return amount.setScale(scaleValue, BigDecimal.ROUND_HALF_UP);
		} else {
			return amount;
		}
	}

	/**
	 * Returns the scale to apply for the currency code; currently 2 for every
	 * currency.
	 * 
	 * @param currencyCode
	 * @return
	 */
	private static int getScale(String currencyCode) {
	        return DEFAULT_SCALE_VALUE;
	}

	/**
	 * Unlike applyScale, a null amount here throws NullPointerException.
	 */
	public static BigDecimal roundToTwoDecimalPlace(BigDecimal amount) {
		return amount.setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	public static BigDecimal applyZeroScale(BigDecimal amount, String currencyCode) {
		if (amount == null) {
			return null;
		} else {
			// Rounds to whole units, half away from zero: 2.5 becomes 3, 2.49 becomes 2, and -2.5
			// becomes -3. currencyCode is ignored.
			return amount.setScale(0, BigDecimal.ROUND_HALF_UP);
		}

	}

}
