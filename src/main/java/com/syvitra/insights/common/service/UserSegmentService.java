package com.syvitra.insights.common.service;

import com.syvitra.insights.common.service.filter.UserSegmentFilter;
import com.syvitra.insights.common.userSegment.vo.UserSegmentResponse;
import com.syvitra.insights.persistence.document.UserSegment;

/**
 * createUserSegment returns the new segment id. Update and delete locate the segment through a
 * UserSegmentFilter rather than an id argument, so the filter must identify it. Reads return a
 * UserSegmentResponse, not the stored UserSegment document.
 */
public interface UserSegmentService {

    /**
     * This is the service call to create new UserSegments in UserSegment collection
     * @param userSegment with the new details
     * @return userSegmentId as confirmation of successful db record creation
     */
    public String createUserSegment(UserSegment userSegment);

    /**
     * This is the service call to get UserSegment details for users in UserSegment collection
     * @param userSegmentFilter contains filters to find details of all UserSegment for User , invoked by controller
     * @return UserSegment data for given userId and queried parameters
     */
    public UserSegmentResponse getUserSegmentDetails(UserSegmentFilter userSegmentFilter);

    /**
     * This is the service call to update a UserSegment in UserSegment collection
     * @param userSegmentFilter identifies the UserSegment to be updated
     * @param userSegment contains the UserSegment to be updated
     */
    public void updateUserSegment(UserSegmentFilter userSegmentFilter,UserSegment userSegment );

    /**
     * This is the service call to delete UserSegment by segmentId in user Data
     * @param userSegmentFilter contains filters to find details of all UserSegment for User , invoked by controller
     */
    public void deleteUserSegment(UserSegmentFilter userSegmentFilter);





}
