package com.syvitra.insights.common.userSegment.vo;

import com.syvitra.insights.persistence.document.UserGeoLocation;

/**
 * A predicted geo location: the same fields as the user provided one.
 */
public class GeoLocation extends UserGeoLocation {

	private static final long serialVersionUID = 6403216470917006870L;

}
