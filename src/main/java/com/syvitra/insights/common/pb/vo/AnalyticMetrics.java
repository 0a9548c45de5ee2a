/*
 * Serializable holder of five boxed Long values, each read and written through a plain getter and
 * setter with no validation, defaults or computation.
 */
package com.syvitra.insights.common.pb.vo;

import java.io.Serializable;

public class AnalyticMetrics implements Serializable {

	private static final long serialVersionUID = -4675299809492461738L;

	/**
	 * Every field is a boxed Long, so an unset value stays null rather than 0, and a caller that
	 * unboxes one before checking for null gets a NullPointerException.
	 */
	private Long medianMonth;
	private Long median3Month;
	private Long median6Month;
	private Long median12Month;
	private Long numberOfPeers;

	public Long getMedianMonth() {
		return medianMonth;
	}

	public void setMedianMonth(Long medianMonth) {
		this.medianMonth = medianMonth;
	}

	public Long getMedian3Month() {
		return median3Month;
	}

	public void setMedian3Month(Long median3Month) {
		this.median3Month = median3Month;
	}

	public Long getMedian6Month() {
		return median6Month;
	}

	public void setMedian6Month(Long median6Month) {
		this.median6Month = median6Month;
	}

	public Long getMedian12Month() {
		return median12Month;
	}

	public void setMedian12Month(Long median12Month) {
		this.median12Month = median12Month;
	}

	public Long getNumberOfPeers() {
		return numberOfPeers;
	}

	public void setNumberOfPeers(Long numberOfPeers) {
		this.numberOfPeers = numberOfPeers;
	}

}
