/*
 * Serializable grouping of a Geo, an income flag and an AnalyticMetrics object, with plain
 * accessors.
 */
package com.syvitra.insights.common.pb.vo;

import java.io.Serializable;

public class Benchmark implements Serializable {

	private static final long serialVersionUID = 7921446332793396034L;

	private Geo geo;

	/**
	 * The flag is a primitive, so it is false until set. With no Jackson annotation, the
	 * isIncome()/setIncome pair gives the bean property the name "income".
	 */
	private boolean isIncome;

	private AnalyticMetrics metrics;

	public boolean isIncome() {
		return isIncome;
	}

	public void setIncome(boolean isIncome) {
		this.isIncome = isIncome;
	}

	public AnalyticMetrics getMetrics() {
		return metrics;
	}

	public void setMetrics(AnalyticMetrics metrics) {
		this.metrics = metrics;
	}

	public Geo getGeo() {
		return geo;
	}

	public void setGeo(Geo geo) {
		this.geo = geo;
	}
}
