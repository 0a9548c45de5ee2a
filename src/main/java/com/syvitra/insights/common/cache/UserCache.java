/*
 * Singleton Spring bean holding a user-info HTTP response, one analytics object and a map of
 * analytics objects keyed by member id. Every field is a plain reference shared by all callers,
 * and each setter replaces it outright.
 */
package com.syvitra.insights.common.cache;

import com.syvitra.insights.common.pb.vo.UserInfoFromAnalytics;

import java.util.HashMap;
import java.util.Map;

import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class UserCache {
	
	private ResponseEntity<String> userInfoResponse;

	private UserInfoFromAnalytics userInfoFromAnalytics;

	/**
	 * Starts empty. The getter and getData return this same instance, so changes callers make to
	 * it are seen by every user of the bean.
	 */
	private Map<Long, UserInfoFromAnalytics> cachedUserSegmentInfoForMember = new HashMap<Long, UserInfoFromAnalytics>();

	public UserCache() {
		super();
	}

	public UserInfoFromAnalytics getUserInfoFromAnalytics() {
		return userInfoFromAnalytics;
	}

	public void setUserInfoFromAnalytics(UserInfoFromAnalytics userInfoFromAnalytics) {
		this.userInfoFromAnalytics = userInfoFromAnalytics;
	}

	
	public ResponseEntity<String> getUserInfoResponse() {
		return userInfoResponse;
	}

	public void setUserInfoResponse(ResponseEntity<String> userInfoResponse) {
		this.userInfoResponse = userInfoResponse;
	}

	public Map<Long, UserInfoFromAnalytics> getCachedUserSegmentInfoForMember() {
		return cachedUserSegmentInfoForMember;
	}

	public void setCachedUserSegmentInfoForMember(
			Map<Long, UserInfoFromAnalytics> cachedUserSegmentInfoForMember) {
		this.cachedUserSegmentInfoForMember = cachedUserSegmentInfoForMember;
	}
	
	/**
	 * Reads the map passed in, not the field. A missing key returns null, as does a key stored
	 * with a null value; for example, an empty map and memId 5 give null.
	 */
	public UserInfoFromAnalytics getUserSegmentInfo(Map<Long, UserInfoFromAnalytics> cachedUserSegmentInfoForMember, Long memId) {
		if(cachedUserSegmentInfoForMember.containsKey(memId)) {
			return cachedUserSegmentInfoForMember.get(memId);
		}
		return null;
	}
	
	public Map<Long, UserInfoFromAnalytics> getData() {
		return this.cachedUserSegmentInfoForMember;
	}

}
