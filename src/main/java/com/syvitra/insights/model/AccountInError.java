package com.syvitra.insights.model;

/**
 * Event of type UnableToRefreshAccount.
 */
public class AccountInError extends Event {

    private static final long serialVersionUID = 2398409519468301346L;

}
