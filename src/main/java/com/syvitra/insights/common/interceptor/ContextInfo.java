package com.syvitra.insights.common.interceptor;

import com.syvitra.insights.common.User;

/**
 * The caller of the current request: read from the user-auth answer, or built by the interceptor
 * for config-tool and invoker calls.
 */
public class ContextInfo {

	private User user;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

}
