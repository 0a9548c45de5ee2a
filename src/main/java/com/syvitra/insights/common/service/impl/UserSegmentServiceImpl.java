package com.syvitra.insights.common.service.impl;

import com.syvitra.insights.api.exceptions.ExceptionFactory;
import com.syvitra.insights.common.User;
import com.syvitra.insights.common.builder.SegmentationAttribute;
import com.syvitra.insights.common.interceptor.ContextProvider;
import com.syvitra.insights.common.interceptor.ContextProviderRegistry;
import com.syvitra.insights.common.pb.vo.UserInfoFromAnalytics;
import com.syvitra.insights.common.service.UserSegmentService;
import com.syvitra.insights.common.service.filter.UserSegmentFilter;
import com.syvitra.insights.common.service.helper.PeerBenchmarkDataServiceHelper;
import com.syvitra.insights.common.service.helper.UserSegmentHelper;
import com.syvitra.insights.common.userSegment.vo.UserSegmentMerged;
import com.syvitra.insights.common.userSegment.vo.UserSegmentResponse;
import com.syvitra.insights.persistence.document.UserSegment;
import com.syvitra.insights.persistence.repository.UserSegmentRepository;

import org.bson.types.ObjectId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.BulkOperations;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * Create, read, update and soft-delete of the user-segment record kept per cobrandId and memId.
 * Reads can also merge in predicted values from the analytics service.
 */
@Service
public class UserSegmentServiceImpl implements UserSegmentService {

    private final static Logger LOGGER = LoggerFactory.getLogger(UserSegmentServiceImpl.class);

    @Autowired
    private UserSegmentHelper userSegmentHelper;

    @Autowired
    private UserSegmentRepository userSegmentRepository;

    @Autowired
    private PeerBenchmarkDataServiceHelper peerBenchmarkDataServiceHelper;

    @Autowired
    private MongoTemplate mongoTemplate;

    /**
     * Create services for USER_SEGMENT.
     *
     * @param userSegment
     * @return
     */

    @Override
    public String createUserSegment(UserSegment userSegment) {

        //Get Cobrand and user details
        ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
        // The caller's identity comes from the request context, not from the payload.
        User user = contextProvider.getContextInfo().getUser();
        Long cobrandId = user.getCobrandId();
        Long memId = user.getId();

        //Check if user-segment is already Created for the given cobrandId and memId
        UserSegmentFilter userSegmentFilter = new UserSegmentFilter.Builder().setCobrandId(cobrandId).setMemId(memId).build();
        // The duplicate check runs before payload validation. So a second create for the same
        // cobrandId and memId gets Y811 even when its payload is also invalid.
        UserSegment userSegmentDB = userSegmentHelper.getUserProvidedSegmentDetails(userSegmentFilter);
        //Return error if already created
        if (userSegmentDB != null) {
            LOGGER.error("Create request received for an existing : CobrandId: {} , MemId: {} ", cobrandId, memId);
            //Throw error
            ExceptionFactory.createAndThrowException("Y811", new Object[]{"UserSegment"});
        }

        //Validate the request payload
        userSegmentHelper.validateUserSegmentInput(userSegment);

        //Round-off Amounts before storing
        userSegment = userSegmentHelper.roundOffAmountFields(userSegment);

        //set Memid and CobrandId to given segment record
        userSegment.setCobrandId(cobrandId);
        // Context ids overwrite any cobrandId or memId sent in the payload, so the record is
        // always stored under the calling member.
        userSegment.setMemId(memId);

        //save the given POST segment record
        UserSegment userSegmentCreated = userSegmentRepository.save(userSegment);

        LOGGER.info("Created user-segment record for CobrandId: {} , MemId: {} ", cobrandId, memId);

        // The id generated on save is what the caller gets back.
        return userSegmentCreated.getId();
    }

    /**
     * Get services for USER_SEGMENT
     *
     * @param userSegmentFilter
     * @return
     */

    @Override
    public UserSegmentResponse getUserSegmentDetails(UserSegmentFilter userSegmentFilter) {

        UserSegmentResponse userSegmentResponse = new UserSegmentResponse();
        // Stays null unless includeAnalyticsSegmentData is non-empty. The stored segment can also
        // be null, and both go to the merge as they are.
        UserInfoFromAnalytics userInfoPredicted = null;
        //Fetch userSegment entry from mongodb
        UserSegment userSegment = userSegmentHelper.getUserProvidedSegmentDetails(userSegmentFilter);

        //Fetch Predicted AnalyticsUserSegmentData if includeAnalyticsSegmentData is given
        if (!StringUtils.isEmpty(userSegmentFilter.getIncludeAnalyticsSegmentData()))
            userInfoPredicted = getUserSegmentPredictedDetails(userSegmentFilter);

        //Get merged output
        UserSegmentMerged userSegmentMerged = userSegmentHelper.mergeUserSegmentDetails(userSegment, userInfoPredicted);
        //Set Merged output
        userSegmentResponse.setUserSegmentMerged(userSegmentMerged);

        return userSegmentResponse;
    }

    /**
     * Fetches predicted segment data for the filter's cobrandId and memId, with appId and region
     * fixed. Nothing is thrown on a bad result: null means the call failed, and a result without
     * memId means no data. Either way the result is returned for the merge to handle.
     */
    private UserInfoFromAnalytics getUserSegmentPredictedDetails(UserSegmentFilter userSegmentFilter) {

        //Build input object
        SegmentationAttribute segmentationAttribute = new SegmentationAttribute.Builder().setCobrandId(userSegmentFilter.getCobrandId()).setAppId("insightsApp").setRegion("US").setMemId(userSegmentFilter.getMemId()).setRequestId(userSegmentHelper.generateRequestIdForTracking(userSegmentFilter.getCobrandId(), userSegmentFilter.getMemId())).build();

        //fetch predicted data from analytics::hosted API
        LOGGER.info("Calling Analytics GetUserInfo Service from UserController for CobrandId: {} , MemId: {} ", userSegmentFilter.getCobrandId(), userSegmentFilter.getMemId());
        UserInfoFromAnalytics userInfoPredicted = peerBenchmarkDataServiceHelper.getUserInfo(segmentationAttribute);

        //Input Success and Failure Cases...
        if (null == userInfoPredicted) {
            LOGGER.error("While forming user segment response; userInfo from analytics::hosted API, failed for cobrandId :{}, memId: {}", userSegmentFilter.getCobrandId(), userSegmentFilter.getMemId());
        } else if (null == userInfoPredicted.getMemId()) {
            LOGGER.info("Fetch userInfo analytics::hosted API, returned No data for memId: {}, and cobrandId : {}", userSegmentFilter.getMemId(), userSegmentFilter.getCobrandId());
        } else {
            LOGGER.info("GetUserInfo Service returned predicted data succesfully, for CobrandId: {} , MemId: {} ", userSegmentFilter.getCobrandId(), userSegmentFilter.getMemId());
        }

        return userInfoPredicted;
    }

    /**
     * Update services for USER_SEGMENT. on Patch fmsPayload, should be merged against the existing record updated in mongodb
     *
     * @param userSegmentFilter
     * @param reqUserSegment
     */

    @Override
    public void updateUserSegment(UserSegmentFilter userSegmentFilter, UserSegment reqUserSegment) {

        //validate for incoming request payload
        userSegmentHelper.validateUserSegmentInputForPatch(reqUserSegment);

        //get record from mongodb for given filter
        UserSegment dbUserSegment = userSegmentHelper.getUserProvidedSegmentDetails(userSegmentFilter);
        //If db has null, throw error
        if (dbUserSegment != null) {

            //perform checks sameness checks for segmentId
            if (!(userSegmentFilter.getUserSegmentId().equals(dbUserSegment.getId()))) {
                //throw error for attempt to update id field
                ExceptionFactory.createAndThrowException("Y800", new Object[]{"id"});
            }

            //fetched correct db record to update now
            LOGGER.info("Attempting User-segment record Update for CobrandId: {} , MemId: {} ", userSegmentFilter.getCobrandId(), userSegmentFilter.getMemId());

            // Reached only when the stored record's id equals the requested segment id. The update
            // is built from the request after the same amount rounding as create, together with
            // the stored record. With a single updateOne in the batch, ORDERED mode makes no
            // difference.
            BulkOperations bulkOps = mongoTemplate.bulkOps(BulkOperations.BulkMode.ORDERED, UserSegment.class);

            //set query to filter
            Query filterQuery = userSegmentHelper.buildQueryParams(dbUserSegment);

            //Round-off Amount fields in reqUserSegment before update-query building
            reqUserSegment = userSegmentHelper.roundOffAmountFields(reqUserSegment);
            //Update fields to set into db
            Update updateFields = userSegmentHelper.buildUpdateParams(reqUserSegment, dbUserSegment);

            // The filter query is built from the stored record, not from the request.
            bulkOps.updateOne(filterQuery, updateFields);
            bulkOps.execute();

        } else {
            //Invalid update request for db record none found by fetch
            LOGGER.error("Invalid Update Request for cobrandId :{}, memId: {}", userSegmentFilter.getCobrandId(), userSegmentFilter.getMemId());
            // Reached when no record matches the filter; delete uses the same Y807.
            ExceptionFactory.createAndThrowException("Y807", new Object[]{"Invalid segmentId provided."});
        }

        LOGGER.info("User-segment record Updated for CobrandId: {} , MemId: {} ", userSegmentFilter.getCobrandId(), userSegmentFilter.getMemId());
    }

    /**
     * Delete services, will mark the collection record with isDeleted: true
     *
     * @param userSegmentFilter
     */
    @Override
    public void deleteUserSegment(UserSegmentFilter userSegmentFilter) {

        //get record from mongodb for given filter
        UserSegment dbUserSegment = userSegmentHelper.getUserProvidedSegmentDetails(userSegmentFilter);
        //If db has null, throw error
        if (dbUserSegment != null) {

            //perform checks sameness checks for segmentId
            if (!(userSegmentFilter.getUserSegmentId().equals(dbUserSegment.getId()))) {
                //throw error for mismatching id
                ExceptionFactory.createAndThrowException("Y800", new Object[]{"id"});
            }

            //fetched correct db record to update soft-delete field now
            LOGGER.info("Attempting User-segment record Update for CobrandId: {} , MemId: {} ", userSegmentFilter.getCobrandId(), userSegmentFilter.getMemId());

            // Soft delete: only isDeleted is set to true and the document stays in the collection.
            // With a single operation in the batch, UNORDERED mode has no effect.
            BulkOperations bulkOps = mongoTemplate.bulkOps(BulkOperations.BulkMode.UNORDERED, UserSegment.class);

            //set query to filter
            Query query = new Query();
            query.addCriteria(Criteria.where("memId").is(dbUserSegment.getMemId()));
            query.addCriteria(Criteria.where("cobrandId").is(dbUserSegment.getCobrandId()));
            // The string id is turned into an ObjectId to match how Mongo stores _id. All three
            // fields must match for the update to apply.
            query.addCriteria(Criteria.where("_id").is(new ObjectId(userSegmentFilter.getUserSegmentId())));

            //Update fields to set into db
            Update update = new Update();
            update.set("isDeleted", true);
            bulkOps.updateOne(query, update);
            bulkOps.execute();

        } else {
            //Invalid delete request for db record none found by fetch
            LOGGER.error("Invalid Delete Request for cobrandId :{}, memId: {}", userSegmentFilter.getCobrandId(), userSegmentFilter.getMemId());
            ExceptionFactory.createAndThrowException("Y807", new Object[]{"Invalid segmentId provided."});
        }

        LOGGER.info("User-segment record Deleted for CobrandId: {} , MemId: {} ", userSegmentFilter.getCobrandId(), userSegmentFilter.getMemId());
    }
}
