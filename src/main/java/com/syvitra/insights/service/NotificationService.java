package com.syvitra.insights.service;

import com.syvitra.insights.model.NotificationRequest;
import com.syvitra.insights.persistence.document.UserNotifications;
import com.syvitra.insights.service.filter.NotificationFilter;

import java.util.List;

/**
 * Notification service interface has method for create and get of notifications.
 */
public interface NotificationService {

    /**
     * get notifications with respect to the given notificationFilter object
     * 
     * @param notificationFilter
     * @return user notifications object
     */ 
    UserNotifications getNotification(NotificationFilter notificationFilter);

    /**
     * create user notification object in document db.
     * 
     * @param notificationRequest
     *            user notification object which have to store.
     */
    List<String> createNotification(NotificationRequest notificationRequest);

}
