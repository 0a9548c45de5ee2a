/*
 * Serializable holder for a user's id, login name, cobrand, app id, channel, endpoint and admin
 * flags. JwtUtil fills only loginName and cobrandId from token claims; the other fields stay null
 * or false unless set elsewhere.
 */
package com.syvitra.insights.common;

import java.io.Serializable;

/**
 * The User Model. This gets populated from the JWT Token.
 * 
 *
 */

public class User implements Serializable {

	private static final long serialVersionUID = -6623650306789334272L;

	private Long id;

	private String loginName;

	private Long cobrandId;

	private String appId;
	
	/**
	 * Both admin flags start false, so isAdmin and isSuperAdmin report false until a setter
	 * changes them.
	 */
	private boolean isAdmin=false;
	
	private boolean isSuperAdmin=false;
	
	private Long channelId;
	
	private String endPoint;
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public Long getCobrandId() {
		return cobrandId;
	}

	public void setCobrandId(Long cobrandId) {
		this.cobrandId = cobrandId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * The flag and endpoint accessors are final, so subclasses cannot override them.
	 */
	public final boolean isAdmin() {
		return isAdmin;
	}

        public Long getChannelId() {
                return channelId;
        }	

	public final void setAdmin(boolean isAdmin) {
		this.isAdmin = isAdmin;
	}

        public void setChannelId(Long channelId) {
                this.channelId = channelId;
        }

	public final String getEndPoint() {
		return endPoint;
	}

	public final void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}

	public final boolean isSuperAdmin() {
		return isSuperAdmin;
	}

	public final void setSuperAdmin(boolean isSuperAdmin) {
		this.isSuperAdmin = isSuperAdmin;
	}
}
