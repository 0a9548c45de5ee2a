package com.syvitra.insights.model;

/**
 * Event of type AccountRefresh.
 */
public class AccountEvent extends Event {

    private static final long serialVersionUID = -6655208104187862702L;

}
