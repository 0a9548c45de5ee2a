/*
 * Builds job payloads for the insights invoker service and posts them to it. Each payload builder
 * wraps a single event (board changes or user subscription changes) and a context taken from the
 * current request's user into a JobRequest, which goes inside an InsightsJobRequest.
 * triggerInvokerService reconfigures the RestTemplate for SSL, encrypts an internal auth header
 * from the current user's cobrand id, and posts the payload to the invoker endpoint. All three
 * public methods read the user from the ContextProviderRegistry, so that context must already hold
 * a user.
 */
package com.syvitra.insights.common.service.impl;

import com.syvitra.insights.common.SSLConfigureService;
import com.syvitra.insights.common.User;
import com.syvitra.insights.common.config.InsightsConfigCache;
import com.syvitra.insights.common.interceptor.ContextProvider;
import com.syvitra.insights.common.interceptor.ContextProviderRegistry;
import com.syvitra.insights.common.service.DynamicInsightService;
import com.syvitra.insights.common.util.APIClient;
import com.syvitra.insights.common.util.EncryptionUtil;
import com.syvitra.insights.enums.Container;
import com.syvitra.insights.enums.EventType;
import com.syvitra.insights.model.BoardData;
import com.syvitra.insights.model.BoardEvent;
import com.syvitra.insights.model.Context;
import com.syvitra.insights.model.Event;
import com.syvitra.insights.model.InsightsJobRequest;
import com.syvitra.insights.model.JobRequest;
import com.syvitra.insights.model.UserPatchEntityData;
import com.syvitra.insights.model.UserPatchEntityEvent;
import com.syvitra.insights.persistence.document.UserBoard;
import com.syvitra.insights.persistence.document.UserSubscription;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class DynamicInsightServiceImpl implements DynamicInsightService {

	@Autowired
	private EncryptionUtil encryptionUtil; 
	
	@Autowired
	private SSLConfigureService sslConfigureService;
	
	/**
	 * The injected template is replaced by the SSL-configured one on each trigger call, and this
	 * singleton service's field is shared by all its callers.
	 */
	@Autowired
	private RestTemplate restTemplate; 
	
	private Logger LOG = LoggerFactory.getLogger(DynamicInsightServiceImpl.class);
	 
	@Override
	public ResponseEntity<String> triggerInvokerService(InsightsJobRequest insightJobRequest) {
		// If SSL configuration throws, the error is only logged and the template already held is
		// used for the post.
		try {
			restTemplate = sslConfigureService.configureSSLservice();
		} catch (Exception e) {
			LOG.error("Error while configuring SSL", e);
		}
		ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
		User user =contextProvider.getContextInfo().getUser();
		APIClient client= new APIClient(restTemplate, InsightsConfigCache.getInvokerServiceUrl());
		LOG.debug("Calling Invoker Service ");
		return client.postInvoker(restTemplate, insightJobRequest,	encryptionUtil.encryptHeaderForInternalAuth(user.getCobrandId()), "insights/invoker");
	}
	
	/**
	 * The event list always holds exactly one BoardEvent wrapping the given boards and event type.
	 */
	@Override
	public InsightsJobRequest createInvokerPayloadRequest(List<UserBoard> userBoardList, EventType eventType) {
		 InsightsJobRequest insightJobRequest = new InsightsJobRequest();
         JobRequest jobRequest=new JobRequest();
		 jobRequest.setContext(createContextforJobDTO());
		
		BoardData data = new BoardData();
		data.setBoard(userBoardList);
		
		BoardEvent event= new BoardEvent();
		event.setData(data);
		event.setEventType(eventType);
		
		List<Event> eventEntity= new ArrayList<Event>();
		eventEntity.add(event);
		jobRequest.setEvent(eventEntity);
		insightJobRequest.setJobRequest(jobRequest);
		
		return insightJobRequest;
	}

	/**
	 * Each call creates a new random UUID as the sourceId, so two payloads built in the same
	 * request get different source ids. A null channel id becomes -1, the cache item id is always
	 * -1, and the container is always not_applicable.
	 */
	private Context createContextforJobDTO() {
		ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
		User user =contextProvider.getContextInfo().getUser();
		UUID uuid = UUID.randomUUID();
		Context context = new Context();
		context.setMemId(user.getId());
		context.setCobrandId(user.getCobrandId());
		context.setChannelId(user.getChannelId() != null ? user.getChannelId().longValue() : -1L);
		context.setCacheItemId(-1L);
		context.setSourceId(uuid.toString());
		context.setContainer(Container.not_applicable);
		LOG.info("Generated sourceId is  " + uuid);
		return context;
	}
	
	/**
	 * Mirrors the board payload but wraps subscriptions in a UserPatchEntityEvent; building the
	 * context logs a newly generated sourceId each time.
	 */
	@Override
	public InsightsJobRequest createUserPatchEntityInvokerPayloadRequest(List<UserSubscription> userSubscriptions,
			EventType eventType) {

		JobRequest jobRequest = new JobRequest();
		jobRequest.setContext(createContextforJobDTO());

		UserPatchEntityData data = new UserPatchEntityData();
		data.setUserSubscription(userSubscriptions);

		UserPatchEntityEvent event = new UserPatchEntityEvent();
		event.setData(data);
		event.setEventType(eventType);

		List<Event> eventEntity = new ArrayList<>();
		eventEntity.add(event);
		jobRequest.setEvent(eventEntity);
		InsightsJobRequest insightJobRequest = new InsightsJobRequest();
		insightJobRequest.setJobRequest(jobRequest);
		
		return insightJobRequest;
	}


}
