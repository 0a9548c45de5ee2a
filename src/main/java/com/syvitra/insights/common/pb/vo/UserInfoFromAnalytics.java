/*
 * Serializable holder of a member id, a Geography and an income bucket string, with plain
 * accessors. Its geo and incomeBucket fields have the same types as those in
 * SegmentationParameter.
 */
package com.syvitra.insights.common.pb.vo;

import java.io.Serializable;

public class UserInfoFromAnalytics implements Serializable {

	private static final long serialVersionUID = 7786931196638378401L;

	private String memId;

	private Geography geo;

	private String incomeBucket;

	public String getMemId() {
		return memId;
	}

	public void setMemId(String memId) {
		this.memId = memId;
	}

	public Geography getGeo() {
		return geo;
	}

	public void setGeo(Geography geo) {
		this.geo = geo;
	}

	public String getIncomeBucket() {
		return incomeBucket;
	}

	public void setIncomeBucket(String incomeBucket) {
		this.incomeBucket = incomeBucket;
	}

}
