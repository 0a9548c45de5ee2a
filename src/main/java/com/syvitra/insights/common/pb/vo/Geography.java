package com.syvitra.insights.common.pb.vo;

import com.syvitra.insights.persistence.document.UserGeoLocation;

/**
 * A user's location as the peer-benchmark service reports it (city and state); the same shape as
 * a user segment's geoLocation.
 */
public class Geography extends UserGeoLocation {

	private static final long serialVersionUID = 1L;

}
