/*
 * Reads and creates notifications in MongoDB for the member and cobrand in the request context. A
 * read picks one entity-id set from the filter, then by API version either returns stored
 * documents through the repository or runs a sorted, paged query and reshapes each notification's
 * key and value lists into one map. Creation parses a bundled JSON template of static
 * notifications, keeps the entries whose names were requested, stamps them with the caller and the
 * current time, inserts them in one batch and returns their new ids. A read that finds nothing
 * returns null rather than an empty wrapper.
 */
package com.syvitra.insights.service.impl;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.syvitra.insights.api.exceptions.ExceptionFactory;
import com.syvitra.insights.common.User;
import com.syvitra.insights.common.interceptor.ContextProvider;
import com.syvitra.insights.common.interceptor.ContextProviderRegistry;
import com.syvitra.insights.model.NotificationRequest;
import com.syvitra.insights.persistence.document.Model;
import com.syvitra.insights.persistence.document.UserNotification;
import com.syvitra.insights.persistence.document.UserNotifications;
import com.syvitra.insights.persistence.repository.NotificationRepository;
import com.syvitra.insights.service.NotificationService;
import com.syvitra.insights.service.filter.NotificationFilter;
import com.syvitra.insights.service.helper.UserSubscriptionValidator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class NotificationServiceImpl implements NotificationService {
	
    private static final Logger LOG = LoggerFactory.getLogger(NotificationServiceImpl.class);
    
    /**
     * Classpath resource whose JSON array of notifications is the template source for
     * createNotification.
     */
    public static final String CREATE_INSIGHT_FILE_PATH = "CreateNotificationDataLegacy.json";

    @Autowired
    private NotificationRepository notificationRepository;

    @Autowired
    private MongoTemplate mongoTemplate;

    @Override
    public UserNotifications getNotification(NotificationFilter filter) {
    	
        UserNotifications userNotifications = null;
        ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
        User user = contextProvider.getContextInfo().getUser();
        Long cobrandId = user.getCobrandId();
        Long memId = user.getId();
        
        // The first non-empty set wins in this order: account, board, goal, account group; e.g.
        // with both account and board ids given only the account ids are used, and with none the
        // result is null and no entity criterion is added.
        Set<String> entityIds = filter.getAccountId() != null && !filter.getAccountId().isEmpty() ? filter.getAccountId() :
        	filter.getBoardId() != null && !filter.getBoardId().isEmpty() ? filter.getBoardId() : 
        	filter.getGoalId() != null && !filter.getGoalId().isEmpty() ? filter.getGoalId() :
        	filter.getAccountGroupId() != null && !filter.getAccountGroupId().isEmpty() ? filter.getAccountGroupId() : null;
        // A header value must equal the version exactly. "1.0"/"1.1" return the stored model, and "2.0"
        // returns the key/value model. A null or any other version fails with Y821.
        if (filter.getApiVersion() != null && (filter.getApiVersion().contains("1.1") || filter.getApiVersion().contains("1.0"))) {
        	// Matching is by substring, so any header value containing "1.0" or "1.1" takes this
        	// path, and only values containing neither reach the "2.0" check.
        	userNotifications = getNotificationsWithoutModifiedModel(filter, userNotifications, cobrandId, memId, entityIds);
        }else if (filter.getApiVersion() != null && filter.getApiVersion().contains("2.0")){
        	userNotifications = getNotificationsWithModifiedModel(filter, userNotifications, cobrandId, memId, entityIds);
        }else {
        	ExceptionFactory.createAndThrowException("Y821", new Object[] {"Api-Version"});
        }
        
        // Used only for the log line; stays 0 when nothing was found.
        int noOfNotifications = 0;
        
        if (userNotifications != null && userNotifications.getNotification() != null
                && userNotifications.getNotification().size() > 0) {
            noOfNotifications = userNotifications.getNotification().size();
        }
        
        LOG.info("For CobrandId: {} , MemId: {} - Number of Notifications Generated - {},  ", cobrandId, memId,
                noOfNotifications);
        return userNotifications;
    }

	/**
	 * The passed-in userNotifications is null from getNotification and is returned unchanged when
	 * the query finds nothing.
	 */
	public UserNotifications getNotificationsWithModifiedModel(NotificationFilter filter,
			UserNotifications userNotifications, Long cobrandId, Long memId, Set<String> entityIds) {
		List<UserNotification> notificationsFetchedList = null;
        Query query = getNotificatinsQuery(filter, cobrandId, memId);
        if (entityIds != null) {
            // Entity ids are matched against the nested level id of each notification's data.
            query.addCriteria(Criteria.where("data.level._id").in(new ArrayList<String>(entityIds)));
        }
        notificationsFetchedList = mongoTemplate.find(query, UserNotification.class);
        if(notificationsFetchedList != null && ! notificationsFetchedList.isEmpty()){
        	userNotifications = new UserNotifications();
        	for (UserNotification userNotification : notificationsFetchedList) {
        	    // pair up the model's keys and values into one map, wrapped in a single-element array
				Model model = new Model();
        	    Map<String, Object> modifiedModel = new LinkedHashMap<>();
        	    // Pairing is by position and the values list must hold at least as many entries as
        	    // keys; e.g. keys [a, b] and values [1, 2] give {a=1, b=2}, stored as [{a=1, b=2}]
        	    // under "value", with LinkedHashMap keeping the key order.
        	    for(int i=0; i< userNotification.getData().getModel().getKeys().size(); i++) {
        	    	modifiedModel.put(userNotification.getData().getModel().getKeys().get(i),
        	    			userNotification.getData().getModel().getValues().get(i));
        	    }
        	    Object[] modifiedModelArray = {modifiedModel};
        	    // replace the old getData().getModel() with the new one
        	    model.setAdditionalProperty("value", modifiedModelArray);
        	    userNotification.getData().setModel(model);
        	}
			userNotifications.setNotification(notificationsFetchedList);
        }
		return userNotifications;
	}

    /**
     * Filters on cobrand, member, an inclusive CreatedDate range and the requested names, sorts
     * newest first and pages; MongoDB applies skip before limit, so top 10 with skip 20 returns
     * the 21st to 30th newest notifications.
     */
    private Query getNotificatinsQuery(NotificationFilter filter, Long cobrandId, Long memId) {
        Query query = new Query();
		query.addCriteria(Criteria.where("CobrandId").is(cobrandId));
        query.addCriteria(Criteria.where("MemId").is(memId));
        query.addCriteria(Criteria.where("CreatedDate").gte(filter.getFromDate()).lte(filter.getToDate()));
        query.addCriteria(Criteria.where("Name").in(new ArrayList<String>(filter.getName())));
        query.with(Sort.by(Sort.Direction.DESC, "CreatedDate"));
        query.limit(filter.getTop()).skip(filter.getSkip().intValue());  
        return query;
	}

    public UserNotifications getNotificationsWithoutModifiedModel(NotificationFilter filter,
			UserNotifications userNotifications, Long cobrandId, Long memId, Set<String> entityIds) {
		List<UserNotification> notificationsFetchedList = null;
		// The repository method is chosen by whether an entity-id set was picked; documents are
		// returned as stored, without reshaping the model.
		if (entityIds != null) {
		    notificationsFetchedList = notificationRepository.findNotificationInDateRangeAndNameAndEntityId(cobrandId, memId, filter.getFromDate(), filter.getToDate(), new ArrayList<String>(filter.getName()), 
		            new ArrayList<String>(entityIds));
		} else {
		    notificationsFetchedList = notificationRepository.findNotificationInDateRangeAndName(cobrandId, memId, filter.getFromDate(), filter.getToDate(), new ArrayList<String>(filter.getName()));
		}
		
		if(notificationsFetchedList != null && ! notificationsFetchedList.isEmpty()){
		    userNotifications = new UserNotifications();	
		    userNotifications.setNotification(notificationsFetchedList);
		}
		return userNotifications;
	} 

    @Override
    public List<String> createNotification(NotificationRequest notificationRequest) {
        ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
        User user = contextProvider.getContextInfo().getUser();
        Long cobrandId = user.getCobrandId();
        Long memId = user.getId();
        List<UserNotification> editedNotificationsList = new ArrayList<UserNotification>();
        Collection<UserNotification> persistedNotificationsList = new ArrayList<UserNotification>();
		List<String> insightsIdList = new ArrayList<>();
		StringBuilder insightNames = new StringBuilder();
		UserNotification[] notificationArray = null;
		Gson gson = new Gson();
		UserNotification userNotification = null;
		// The reader is closed by try-with-resources; a missing parse or read failure on the
		// template is reported as Y817.
		try (Reader templateReader = readFromFile(CREATE_INSIGHT_FILE_PATH)) {
			notificationArray = gson.fromJson(templateReader, UserNotification[].class);
		} catch (JsonSyntaxException | JsonIOException | IOException e) {
			 ExceptionFactory.createAndThrowException("Y817", new Object[] {"One of the static insight template"});
		}
		
        // removing duplicates
		Set<String> requestedInsightsSet = new HashSet<>(notificationRequest.getNotification().getInsightName());
		List<String> requestedInsightsList = Lists.newArrayList(requestedInsightsSet);
		// If the template could not be parsed, nothing is inserted and an empty id list is
		// returned.
		if (Objects.nonNull(notificationArray)) {
			// Each distinct requested name is compared with every template entry, so a template
			// entry is added at most once and requested names missing from the template are
			// skipped; order follows the HashSet, not the request.
			for (int index = 0; index < requestedInsightsList.size(); index++) {
				for (int insightCnt = 0; insightCnt < notificationArray.length; insightCnt++) {
					userNotification = notificationArray[insightCnt];
					if (userNotification.getName().equals(requestedInsightsList.get(index))) {
						insightNames.append(userNotification.getName() + ",");			
						// One Date per match, so created, row-created and row-updated hold the
						// same instant.
						Date currentDate = new Date();
						userNotification.setCobrandId(cobrandId);
						userNotification.setMemId(memId);
						userNotification.setCreatedDate(currentDate);
						userNotification.setRowCreated(currentDate);
						userNotification.setRowLastUpdated(currentDate);
						LOG.info("Static Notification -  {} Added to User ,  memId: {} ", userNotification.getName(), memId);
						editedNotificationsList.add(userNotification);
					}
				}
			}

	        // insertAll returns the saved objects with their generated ids, which are collected in
	        // insertion order.
	        persistedNotificationsList = mongoTemplate.insertAll(editedNotificationsList);
	        Iterator<UserNotification> itr = persistedNotificationsList.iterator();
			while(itr.hasNext()) {
				UserNotification persistedNotification = itr.next();
				insightsIdList.add(persistedNotification.getId());
		      }
		}

		return insightsIdList;
	}

    /**
     * Opens the named classpath resource as a buffered reader using the default charset; the
     * caller owns and must close it.
     */
    public static Reader readFromFile(String fileName) throws IOException {
	    InputStream inputStream  = UserSubscriptionValidator.class.getClassLoader().getResourceAsStream(fileName);
	    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        return new BufferedReader(inputStreamReader);
    }
}
