package com.syvitra.insights.common.dto;

import java.io.Serializable;

/**
 * One subscription of a SmartInsightsRequest.
 */
public class SubscriptionRequest implements Serializable {

    private static final long serialVersionUID = 8516290455532061744L;

}
