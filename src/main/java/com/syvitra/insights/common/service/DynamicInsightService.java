package com.syvitra.insights.common.service;

import com.syvitra.insights.enums.EventType;
import com.syvitra.insights.model.InsightsJobRequest;
import com.syvitra.insights.persistence.document.UserBoard;
import com.syvitra.insights.persistence.document.UserSubscription;

import java.util.List;

import org.springframework.http.ResponseEntity;

/**
 * The create methods build an InsightsJobRequest, from boards or from subscriptions, with the
 * given EventType. triggerInvokerService takes that same type, so the request is built first and
 * triggered after.
 */
public interface DynamicInsightService {

    /**
     * This method will invoke the subscriber rules service in Restful way.
     *
     * @param invokerRequest
     */
    ResponseEntity<String> triggerInvokerService(InsightsJobRequest invokerRequest);

    /**
     * This method will create InvokerRequest for Enqueue UserBoard Entity V2.
     *
     * @param boards
     * @return InvokerRequest for Enqueue UserBoard Entity V2.
     */
    InsightsJobRequest createInvokerPayloadRequest(List<UserBoard> boards, EventType eventType);

    /**
     * This method will create InvokerRequest for Enqueue UserBoard Entity V2 for the list of user patch entities
     * @param subscriptionList
     * @param eventType
     * @return
     */
    InsightsJobRequest createUserPatchEntityInvokerPayloadRequest(List<UserSubscription> subscriptionList, EventType eventType);
}
