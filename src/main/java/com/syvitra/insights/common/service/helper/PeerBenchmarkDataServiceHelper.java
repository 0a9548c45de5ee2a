/*
 * Builds peer-spending benchmark responses for a member by calling a remote analytics service,
 * first for the member's segment and then for category or merchant summaries. Both summary paths
 * run in the same order: stamp a tracking request id on the SegmentationAttribute, resolve user
 * info from UserCache or the user-info API, copy geo and income onto the attribute, then call the
 * summary API. That call repeats while each response's link lists further names, and every page is
 * merged. The merged summaries become one detail per category or merchant, each holding benchmarks
 * for up to four geographic levels with a median spend chosen by the filter's time period.
 * preparePeerBenchmarkDataResponse then wraps a PeerData with its segment and a from/to date range
 * derived from its month-year.
 */
package com.syvitra.insights.common.service.helper;

import com.google.gson.Gson;
import com.syvitra.insights.api.exceptions.ExceptionFactory;
import com.syvitra.insights.common.builder.PBFilter;
import com.syvitra.insights.common.builder.PeerDataFilterAttribute;
import com.syvitra.insights.common.builder.SegmentationAttribute;
import com.syvitra.insights.common.cache.UserCache;
import com.syvitra.insights.common.dto.DateRange;
import com.syvitra.insights.common.enums.PBDuration;
import com.syvitra.insights.common.enums.ServiceType;
import com.syvitra.insights.common.enums.TransactionCategoryType;
import com.syvitra.insights.common.enums.UserGeoLevel;
import com.syvitra.insights.common.pb.vo.AnalyticMetrics;
import com.syvitra.insights.common.pb.vo.AnalyticsCategorySummaryResponse;
import com.syvitra.insights.common.pb.vo.AnalyticsMerchantSummaryResponse;
import com.syvitra.insights.common.pb.vo.AnalyticsSummary;
import com.syvitra.insights.common.pb.vo.Benchmark;
import com.syvitra.insights.common.pb.vo.BenchmarkData;
import com.syvitra.insights.common.pb.vo.PeerCategoryDetail;
import com.syvitra.insights.common.pb.vo.PeerCategoryDetails;
import com.syvitra.insights.common.pb.vo.PeerData;
import com.syvitra.insights.common.pb.vo.PeerDataAtGeo;
import com.syvitra.insights.common.pb.vo.PeerDataResponse;
import com.syvitra.insights.common.pb.vo.PeerMerchantDetail;
import com.syvitra.insights.common.pb.vo.PeerMerchantDetails;
import com.syvitra.insights.common.pb.vo.SegmentationParameter;
import com.syvitra.insights.common.pb.vo.UserInfoFromAnalytics;
import com.syvitra.insights.common.service.PeerBenchmarkAPIService;
import com.syvitra.insights.common.service.TransactionCategoryService;
import com.syvitra.insights.common.util.DateAndTimeArithmeticUtil;
import com.syvitra.insights.common.util.JavaEncryptionUtil;
import com.syvitra.insights.persistence.dao.TransactionCategoryDao;
import com.syvitra.insights.persistence.document.Money;
import com.syvitra.insights.persistence.entity.TransactionCategory;

import java.math.BigDecimal;
import java.time.Month;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

/**
 * Spring-managed helper. Per-request objects (SegmentationAttribute, PeerDataFilterAttribute,
 * PBFilter) are passed in and changed in place rather than held in fields. UserCache is the one
 * piece of shared state, and getUserInfo both reads and writes it.
 */
@Component
public class PeerBenchmarkDataServiceHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger(PeerBenchmarkDataServiceHelper.class);

    /**
     * Makes the HTTP calls for user info, category summary and merchant summary. Each returns a
     * ResponseEntity whose String body is parsed here with Gson.
     */
    @Autowired
    private PeerBenchmarkAPIService peerBenchmarkAPIService;

    /**
     * Used only by generateRequestIdForTracking.
     */
    @Autowired
    private JavaEncryptionUtil javaEncryptionUtil;

    /**
     * Holds the last user-info response, the parsed user info and a memId-keyed map; getUserInfo
     * checks the map and then overwrites all three on a successful fetch.
     */
    @Autowired
    private UserCache userCache;

    /**
     * Turns category ids into names in prepareCategoryNameList; setTransactionCategoryService can
     * replace it.
     */
    @Autowired
    private  TransactionCategoryService transactionCategoryService;


    /**
     * Key handed to javaEncryptionUtil together with the timestamp-and-ids string when a request
     * id is built.
     */
    private static final String SECRET_KEY = "<SECRET_KEY>";

    /**
     * Replaces the injected category service and passes the given DAO to the new one.
     */
    public void setTransactionCategoryService(TransactionCategoryService transactionCategoryService,
            TransactionCategoryDao transactionCategoryDao) {
        this.transactionCategoryService = transactionCategoryService;
        // Runs after the assignment, so the DAO goes to the newly supplied service and not the one
        // injected earlier.
        this.transactionCategoryService.setTransactionCategoryDao(transactionCategoryDao);
    }


    /**
     * Builds the tracking id from the current UTC date string followed by the cobrand and member
     * ids. Both ids must be non-null because toString is called on them.
     */
    public String generateRequestIdForTracking(Long cobrandId, Long memId) {

        String timeStamp = DateAndTimeArithmeticUtil.getCurrentDateStringUTC();
        // Plain concatenation with no separator, e.g. cobrandId 10 and memId 25 append "1025"
        // after the timestamp.
        String originalString = timeStamp + cobrandId.toString() + memId.toString();

        // The encrypted text, not the plain concatenation, is returned and becomes the request id
        // sent with later calls.
        String encryptedString = javaEncryptionUtil.encrypt(originalString, SECRET_KEY);
        // Only the two ids are logged, never the resulting string.
        LOGGER.info("Simple Encryption done for cobrandID : {} and memId : {}", cobrandId, memId);
        return encryptedString;
    }

    /**
     * Returns the member's analytics segment, taken from UserCache when the memId is already a key
     * there and otherwise from the user-info API. It returns null on a missing response, an error
     * status or a body Gson cannot map. On 204 it returns an empty object, so callers can tell "no
     * data" from failure.
     */
    public UserInfoFromAnalytics getUserInfo(SegmentationAttribute segmentationAttribute) {

        // The cache is consulted only when it was injected, and the per-member map it returns must
        // be non-null because get is called on it directly.
        if(userCache != null) {
            if (userCache.getCachedUserSegmentInfoForMember().get(segmentationAttribute.getMemId()) != null) {
                // On a hit the value comes from getUserSegmentInfo over the cache's data, not from
                // the map entry just checked.
                return userCache.getUserSegmentInfo(userCache.getData(), segmentationAttribute.getMemId());
            }
        }

        // Cache miss: the remote call receives the segmentation attribute, which already carries
        // the request id set by the caller.
        ResponseEntity<String> userInfo = peerBenchmarkAPIService.getUserInfo(segmentationAttribute);

        if (userInfo == null) {
            LOGGER.error("Fetch userInfo analytics::hosted API, failed for cobrandId: {} memId: {}  ", segmentationAttribute.getCobrandId(),
                    segmentationAttribute.getMemId());
            return null;
        } else if(userInfo.getStatusCode().isError()) {
            // isError is true for any 4xx or 5xx status, so client and server errors both end in
            // null here.
            LOGGER.error("Fetch userInfo analytics::hosted API, failed for memId: {}, cobrandId : {}, Response Status:{}, Response Header: {} ",
                    segmentationAttribute.getMemId(), segmentationAttribute.getCobrandId(), userInfo.getStatusCode(), userInfo.getHeaders());
            return null;
        } else if(userInfo.getStatusCode().equals(HttpStatus.NO_CONTENT)) {
            LOGGER.info("Fetch userInfo analytics::hosted API, has no data for memId: {}, for cobrandId : {}, Response Status:{}, Response Header: {} ",
                    segmentationAttribute.getMemId(), segmentationAttribute.getCobrandId(), userInfo.getStatusCode(), userInfo.getHeaders());
            // A 204 gives an empty, non-null object; callers carry on, and
            // setSegmentationParameterFromUserInfo then finds no geo or income to copy.
            return new UserInfoFromAnalytics();
        }

        // The raw response is cached before parsing, so it is stored even when the body then fails
        // to map.
        userCache.setUserInfoResponse(userInfo);
        String userInfoJsonResponse = userInfo.getBody();

        // Gson returns null for a null or empty body, which the next check catches; malformed JSON
        // makes fromJson throw JsonSyntaxException instead.
        UserInfoFromAnalytics userInfoObject = new Gson().fromJson(userInfoJsonResponse, UserInfoFromAnalytics.class);

        if (userInfoObject == null) {
            LOGGER.error("Serialization failed from analytics::API response to corresponding Java Object for memId: {}, cobrandId : {}",
                    segmentationAttribute.getMemId(), segmentationAttribute.getCobrandId());
            // This null comes after the raw response was already written to the cache.
            return null;
        }
        userCache.setUserInfoFromAnalytics(userInfoObject);
        // The map handed to the cache holds only this member's entry, keyed by the same memId the
        // hit check above looks up.
        Map<Long,UserInfoFromAnalytics> cachedUserSegmentInfoForMember = new HashMap<>();
        cachedUserSegmentInfoForMember.put(segmentationAttribute.getMemId(), userInfoObject);
        userCache.setCachedUserSegmentInfoForMember(cachedUserSegmentInfoForMember);
        return userInfoObject;
    }


    /**
     * Category entry point. It resolves category names and the name-to-id map, stamps the request
     * id, loads user info and segment fields, then runs the paginated category summary. It returns
     * null when user info cannot be loaded or any summary page fails.
     */
    @SuppressWarnings("unchecked")
    public PeerCategoryDetails getCategorySummaryObject(SegmentationAttribute segmentationAttribute, List<Long> categoryIdList,
            PBFilter pbFilter) {

        List<String> categoryNames = null;
        Map<String, Long> categoryNameToIdMap = null;

        // SMART_SERVICE requests already carry names and the name-to-id map on the filter. Other
        // service types look the names up by id, and categoryIdList is used only in that branch.
        if(ServiceType.SMART_SERVICE.equals(pbFilter.getServiceType())){
            categoryNames = pbFilter.getCategoryName();
            categoryNameToIdMap = pbFilter.getCategoryNameToIdMap();
        }else {
            //prepare category Name List from IDs.
            Object[] categoryInfo = prepareCategoryNameList(categoryIdList);
            // Slot 0 is the name list and slot 1 the name-to-id map, matching the order
            // prepareCategoryNameList fills them. These casts are unchecked, hence the suppression
            // on the method.
            categoryNames = (List<String>) categoryInfo[0];
            categoryNameToIdMap = (Map<String, Long>) categoryInfo[1];
        }
        //generate RequestId for tracking
        String requestId = generateRequestIdForTracking(pbFilter.getCobrandId(), pbFilter.getMemId());
        // Must happen before getUserInfo and the summary calls, which all receive this same
        // attribute object.
        segmentationAttribute.setRequestId(requestId);

        //call user info API to get user info for setting attribute for segmentationParams
        UserInfoFromAnalytics userInfo = getUserInfo(segmentationAttribute);
        // Only null stops the flow; an empty object from a 204 passes and leaves the segment
        // fields unset.
        if (userInfo == null) {
            LOGGER.error("Fetch userInfo analytics::hosted API, failed for cobrandId :{}, memId: {}", pbFilter.getCobrandId(),
                    pbFilter.getMemId());
            return null;
        }
        // Geo and income are copied onto the attribute before it is sent with every summary
        // request.
        setSegmentationParameterFromUserInfo(segmentationAttribute, userInfo);

        // The filter starts with the full requested name list; the pagination loop later
        // overwrites the names on this same object.
        PeerDataFilterAttribute peerDataFilterAttribute = new PeerDataFilterAttribute.Builder()
                .setCobrandId(pbFilter.getCobrandId())
                .setCategoryNames(categoryNames)
                .build();

        // categoryNameToIdMap, not the names sent, decides which categories appear in the result.
        return categorySummaryApiCallForPaginatedResponse(segmentationAttribute, pbFilter, categoryNameToIdMap, peerDataFilterAttribute);

    }

    /**
     * This method helps in setting all the segmentation params in the SegmentationAttribute
     * using User Info fetched from the analytics::userInfo API.
     *
     * @param segmentationAttribute
     * @param userInfo
     */
    public void setSegmentationParameterFromUserInfo(SegmentationAttribute segmentationAttribute, UserInfoFromAnalytics userInfo) {

        // A null geo or income bucket leaves the attribute's existing city, state or income as it
        // was instead of clearing it.
        if (userInfo.getGeo() != null) {
            segmentationAttribute.setCity(userInfo.getGeo().getCity());
            segmentationAttribute.setState(userInfo.getGeo().getState());
        }
        if (userInfo.getIncomeBucket() != null) {
            segmentationAttribute.setIncome(userInfo.getIncomeBucket());
        }
    }


    /**
     * Calls the categorySummary API, following the next-page category list in the response link
     * until it is empty, and builds PeerCategoryDetails from all collected summaries.
     *
     * @param segmentationAttribute
     * @param pbFilter
     * @param categoryNameToIdMap
     * @param peerDataFilterAttribute
     * @return
     */
    public PeerCategoryDetails categorySummaryApiCallForPaginatedResponse(SegmentationAttribute segmentationAttribute, PBFilter pbFilter,
         Map<String, Long> categoryNameToIdMap, PeerDataFilterAttribute peerDataFilterAttribute) {

        PeerCategoryDetails peerCategoryDetails = null;
        AnalyticsCategorySummaryResponse analyticsCategorySummaryResponseObj = null;

        // Collects summaries from every page; it stays unused when the first response lists no
        // further names.
        List<AnalyticsSummary> finalSummaryList = new ArrayList<>();

        // The first request sends the names the caller put on peerDataFilterAttribute.
        analyticsCategorySummaryResponseObj = callCategorySummaryAPI(segmentationAttribute, pbFilter, peerDataFilterAttribute);

        if(analyticsCategorySummaryResponseObj != null) {

            // An empty next-page list means the first response is complete and is used as is.
            // getLink and getFilter must be non-null at this point.
            if (analyticsCategorySummaryResponseObj.getLink().getFilter().getCategories().isEmpty()) {
                peerCategoryDetails = formPeerCategoryDetails(categoryNameToIdMap, analyticsCategorySummaryResponseObj, pbFilter);

            } else {
                //get first page
                AnalyticsSummary[] intermediateSummaryArr = analyticsCategorySummaryResponseObj.getSummary();
                // Arrays.asList needs a non-null summary array; its elements are added to
                // finalSummaryList.
                finalSummaryList.addAll(Arrays.asList(intermediateSummaryArr));
                List<String> categoryNames = analyticsCategorySummaryResponseObj
                        .getLink().getFilter().getCategories();

                boolean paginatedResponse = true;
                while (paginatedResponse) {
                    // Set before each call, so every iteration asks for the names the previous
                    // reply listed as still pending.
                    peerDataFilterAttribute.setCategoryNames(categoryNames);
                    // Example: for requested names A, B, C, the first reply holds A and links B,
                    // C. This call then returns B and C with an empty link, leaving
                    // finalSummaryList as A, B, C.
                    AnalyticsCategorySummaryResponse intermediateCategorySummaryResponseObj = callCategorySummaryAPI(segmentationAttribute, pbFilter, peerDataFilterAttribute);
                    // A failed page discards everything collected so far, and the whole method
                    // returns null.
                    if (intermediateCategorySummaryResponseObj == null) {
                        LOGGER.error("Serialization failed from analytics::CategorySummary API response to corresponding Java Object " +
                                "while making calls for paginated response for cobrandId : {}, memId : {}", pbFilter.getCobrandId(),pbFilter.getMemId());
                        return null;
                    }
                    //get next page of records
                    AnalyticsSummary[] summaryArr = intermediateCategorySummaryResponseObj.getSummary();
                    finalSummaryList.addAll(Arrays.asList(summaryArr));

                    // The loop ends only when a reply lists no further names; each non-empty list
                    // is requested next.
                    if (intermediateCategorySummaryResponseObj.getLink().getFilter().getCategories().isEmpty()) {
                        paginatedResponse = false;
                    }else{
                        categoryNames = intermediateCategorySummaryResponseObj.getLink().getFilter().getCategories();
                    }

                }

                //Form final analyticsCategorySummaryResponseObj containing all the records.
                analyticsCategorySummaryResponseObj.setSummary(finalSummaryList.toArray(new AnalyticsSummary[finalSummaryList.size()]));

                //get final peerCategoryDetails using this final analyticsCategorySummaryResponseObj.
                peerCategoryDetails = formPeerCategoryDetails(categoryNameToIdMap, analyticsCategorySummaryResponseObj, pbFilter);
            }
            // Null when the merged summary array is null or empty, as decided in
            // formPeerCategoryDetails.
            return peerCategoryDetails;
        }
        // Reached only when the first page could not be fetched or mapped.
        LOGGER.error("Serialization failed from analytics::categorySummary API response to corresponding Java Object" +
                "for cobrandId : {}, memId : {}",pbFilter.getCobrandId(), pbFilter.getMemId());
        return null;
    }


    /**
     * This method will be called by categorySummaryApiCallForPaginatedResponse() method.
     * It calls the categorySummaryApi and deserializes the jsonResponse to AnalyticsCategorySummaryResponse object.
     *
     * @param segmentationAttribute
     * @param pbFilter
     * @param peerDataFilterAttribute
     * @return
     */
    public AnalyticsCategorySummaryResponse callCategorySummaryAPI(SegmentationAttribute segmentationAttribute,
            PBFilter pbFilter, PeerDataFilterAttribute peerDataFilterAttribute) {

        AnalyticsCategorySummaryResponse analyticsCategorySummaryResponseObj;

        // Sends the attribute and the current name filter; the body comes back as a JSON string.
        ResponseEntity<String> categorySummaryResponse = peerBenchmarkAPIService.getCategorySummary(segmentationAttribute,
                peerDataFilterAttribute);

        // Anything other than exactly 200 counts as an error here, including other 2xx codes such
        // as 204.
        if (!categorySummaryResponse.getStatusCode().equals(HttpStatus.OK)) {
            LOGGER.error("" + "Fetch categorySummary - analytics::hosted API, failed for cobrandId: {}, Response Status:{}, Response Header: {} ",
                    pbFilter.getCobrandId(), categorySummaryResponse.getStatusCode(),
                    categorySummaryResponse.getHeaders());
            // ExceptionFactory receives the code Y400 and a message built from the raw response
            // body.
            ExceptionFactory.createAndThrowException("Y400", "Error Received : " + categorySummaryResponse.getBody());
            return null;
        }

        String categorySummaryJsonResponse = categorySummaryResponse.getBody();

        // Gson maps the JSON onto AnalyticsCategorySummaryResponse. A null or empty body gives
        // null, and malformed JSON throws JsonSyntaxException.
        analyticsCategorySummaryResponseObj = new Gson().fromJson(categorySummaryJsonResponse, AnalyticsCategorySummaryResponse.class);

        if(analyticsCategorySummaryResponseObj == null){
            LOGGER.error("Serialization failed from analytics::categorySummary API response to corresponding Java Object for cobrandId : {}, memId : {}",
                    pbFilter.getCobrandId(), pbFilter.getMemId());
            return null;
        }
        return analyticsCategorySummaryResponseObj;
    }

    /**
     * This will generate the PeerCategoryDetails object using data fetched from AnalyticsCategorySummaryResponse object. AnalyticsCategorySummaryResponse object contains all the summary details of categories corresponding to member.
     *
     * @param categoryNameToIdMap
     * @param analyticsCategorySummaryResponseObj
     * @param pbFilter
     * @return
     */
    private PeerCategoryDetails formPeerCategoryDetails(Map<String, Long> categoryNameToIdMap,
            AnalyticsCategorySummaryResponse analyticsCategorySummaryResponseObj, PBFilter pbFilter) {

        // Holds one detail per key of categoryNameToIdMap. A category no summary covers still gets
        // a detail, with an empty benchmark list.
        List<PeerCategoryDetail> peerCategoryDetailList = new ArrayList<>();
        List<AnalyticsSummary> analyticsSummaryList = null;

        // ArrayUtils.isEmpty is true for a null array and for a zero-length one, so both lead to
        // the null return below.
        if (!ArrayUtils.isEmpty(analyticsCategorySummaryResponseObj.getSummary())) {
            analyticsSummaryList = Arrays.asList(analyticsCategorySummaryResponseObj.getSummary());

        }
        //If summary list is null then it means there is no data for Category Summary for (Cobrand;timePeriodUpperCase)
        if (analyticsSummaryList == null) {
            LOGGER.info("PB Category Summary API has returned NO-DATA for timePeriod : {} ", pbFilter.getTimePeriod());
            return null;
        }

        // Output follows the map's key-set order; for the HashMap built in prepareCategoryNameList
        // that order is unspecified, not the request order.
        Set<String> categoryNameSet = categoryNameToIdMap.keySet();
        for (String category : categoryNameSet) {

            // Each category gets a fresh list, which getBenchmarkDataForCategory fills in place
            // and returns.
            List<BenchmarkData> benchmarkDataList = new ArrayList<>();

            PeerCategoryDetail peerCategoryDetail = new PeerCategoryDetail(); 
            
            // Step 2: to create benchmarkData object for each level i.e country, state , city etc  corresponding to a given category.
            benchmarkDataList = getBenchmarkDataForCategory(analyticsCategorySummaryResponseObj, pbFilter, analyticsSummaryList, category,
                    benchmarkDataList);

            peerCategoryDetail.setBenchmark(benchmarkDataList); // Final Step
            // The stored id is the map value turned into a String with toString.
            peerCategoryDetail.setId(categoryNameToIdMap.get(category).toString());
            peerCategoryDetail.setName(category);
            peerCategoryDetailList.add(peerCategoryDetail);
        }

        PeerCategoryDetails peerCategoryDetails = new PeerCategoryDetails();
        peerCategoryDetails.setPeerCategoryDetail(peerCategoryDetailList);
        // The first summary's month-year stands for the whole response; the list is non-empty here
        // because of the check above.
        peerCategoryDetails.setMonthYear(analyticsSummaryList.get(0).getMonthYear());
        return peerCategoryDetails;
    }


    /**
     * This method iterates over each level i.e. country, state etc and gives the categorySummary benchmarkData at each level.
     *
     * @param analyticsCategorySummaryResponseObj
     * @param pbFilter
     * @param analyticsSummaryList
     * @param category
     * @param benchmarkDataList
     * @return
     */
    public List<BenchmarkData> getBenchmarkDataForCategory(AnalyticsCategorySummaryResponse analyticsCategorySummaryResponseObj,
            PBFilter pbFilter, List<AnalyticsSummary> analyticsSummaryList, String category, List<BenchmarkData> benchmarkDataList) {

        //Step-3: For given list of analyticsSummary i.e. List<AnalyticsSummary> we filter the data summary corresponding to a pbFilter.getTimePeriod.


        BenchmarkData dataPerNationalGeography = aggregateLevelBenchmark(analyticsSummaryList, category, null,
                UserGeoLevel.NATIONAL.name(), pbFilter, analyticsCategorySummaryResponseObj.getCurrencyCode());
        // Levels are tried in a fixed order (national, state, city, CBSA). A level with no data is
        // skipped, so the list ends up with zero to four entries in that order.
        if (dataPerNationalGeography != null) {
            benchmarkDataList.add(dataPerNationalGeography);
        } else {
            // A missing level is logged only at debug level; the result simply leaves it out.
            LOGGER.debug("No data found for level : {}, for cobrand : {}, memId : {}, for timePeriod : {}",
                    UserGeoLevel.NATIONAL.name(), pbFilter.getCobrandId(), pbFilter.getMemId(),
                    pbFilter.getTimePeriod());
        }

        // Each level scans the full summary list again, and the response-level currency code is
        // used for every level.
        BenchmarkData dataPerStateGeography = aggregateLevelBenchmark(analyticsSummaryList, category, null,
                UserGeoLevel.STATE.name(), pbFilter, analyticsCategorySummaryResponseObj.getCurrencyCode());
        if (dataPerStateGeography != null) {
            benchmarkDataList.add(dataPerStateGeography);
        } else {
            LOGGER.debug("No data found for level : {}, for cobrand : {}, memId : {}, for timePeriod : {}",
                    UserGeoLevel.STATE.name(), pbFilter.getCobrandId(), pbFilter.getMemId(),
                    pbFilter.getTimePeriod());
        }
        BenchmarkData dataPerCityGeography = aggregateLevelBenchmark(analyticsSummaryList, category, null,
                UserGeoLevel.CITY.name(), pbFilter, analyticsCategorySummaryResponseObj.getCurrencyCode());
        if (dataPerCityGeography != null) {
            benchmarkDataList.add(dataPerCityGeography);
        } else {
            LOGGER.debug("No data found for level : {}, for cobrand : {}, memId : {}, for timePeriod : {}",
                    UserGeoLevel.CITY.name(), pbFilter.getCobrandId(), pbFilter.getMemId(),
                    pbFilter.getTimePeriod());
        }

        BenchmarkData dataPerCBSAGeography = aggregateLevelBenchmark(analyticsSummaryList, category, null,
                UserGeoLevel.CBSA.name(), pbFilter, analyticsCategorySummaryResponseObj.getCurrencyCode());
        if (dataPerCBSAGeography != null) {
            benchmarkDataList.add(dataPerCBSAGeography);
        } else {
            LOGGER.debug("No data found for level : {}, for cobrand : {}, memId : {}, for timePeriod : {}",
                    UserGeoLevel.CBSA.name(), pbFilter.getCobrandId(), pbFilter.getMemId(),
                    pbFilter.getTimePeriod());
        }
        // Returns the same list instance it was given, with the found levels appended.
        return benchmarkDataList;
    }

    /**
     * This method fetches the Peer Spending information (median spend Amount and No of peers) for given category or merchant, for given GeoLevel.
     *
     * @param pbFilter provides all the udf to formulate the PeerBenchmark Data response.
     * @param levelName provides the GeoLevel name  i.e country, state, city etc.
     * @return BenchmarkData provides the PeerBenchmarkData for given category or merchant at a given geoLevel for a particular pbDuration.
     */
    private BenchmarkData aggregateLevelBenchmark(List<AnalyticsSummary> analyticsSummaryList, String category, String merchant,
            String levelName, PBFilter pbFilter,String currencyCode){

        // A non-null category takes priority even when a merchant is also given; with both null
        // there is no lookup and null is returned.
        if (category != null) {
            return benchmarkDataPerGeoForCategory(analyticsSummaryList, category, levelName, pbFilter,currencyCode);
        } else if (merchant != null) {
            return benchmarkDataPerGeoForMerchant(analyticsSummaryList, merchant, levelName, pbFilter, currencyCode);
        }
        return null;
    }

    /**
     * This method returns the benchmark specified for a particular geoLevel i.e country, state, city etc for given category
     *
     * @param analyticsSummaryList
     * @param category
     * @param levelName
     * @param pbFilter
     * @param currencyCode
     * @return BenchmarkData
     */
    public BenchmarkData benchmarkDataPerGeoForCategory(List<AnalyticsSummary> analyticsSummaryList, String category, String levelName,
            PBFilter pbFilter, String currencyCode) {

        // Keeps the last match found over the whole scan.
        Benchmark benchmark = null;
        for (AnalyticsSummary summary : analyticsSummaryList) {
            // Names match by exact, case-sensitive String.equals.
            if (summary.getCategory().equals(category)) {
                for (Benchmark benchmarkObj : summary.getBenchmarks()) {
                    // Level names are compared in lower case: UserGeoLevel.STATE.name() gives
                    // "STATE", which becomes "state" to match the geo level.
                    if (benchmarkObj.getGeo().getLevel().equals(levelName.toLowerCase())) {
                        benchmark = benchmarkObj;
                        // break exits only the inner loop. When several summaries share the
                        // category, the first matching benchmark of the last such summary wins.
                        break;
                    }
                }
            }
        }
        if (benchmark != null) {
            // The metric, geo and income flag all come from the one chosen benchmark.
            PeerDataAtGeo peerDataAtGeo = getSpentAmountAndNumOfPeers(benchmark, pbFilter, currencyCode);

            BenchmarkData benchmarkData = new BenchmarkData();
            benchmarkData.setMetric(peerDataAtGeo);
            benchmarkData.setGeo(benchmark.getGeo());
            benchmarkData.setIncome(benchmark.isIncome());
            return benchmarkData;
        } else
            LOGGER.debug("No data present for level : {} for cobrand : {}, memId : {}, for timePeriod : {} ",
                    levelName, pbFilter.getCobrandId(), pbFilter.getMemId(),
                    pbFilter.getTimePeriod());
        return null;
    }

    /**
     * This method returns the benchmark specified for a particular geoLevel i.e country, state, city etc for given merchant
     *
     * @param analyticsSummaryList
     * @param merchant
     * @param levelName
     * @param pbFilter
     * @param currencyCode
     * @return BenchmarkData
     */
    public BenchmarkData benchmarkDataPerGeoForMerchant(List<AnalyticsSummary> analyticsSummaryList, String merchant, String levelName, PBFilter pbFilter, String currencyCode){

        Benchmark benchmark = null;

        for(AnalyticsSummary summary : analyticsSummaryList){
            // Same lookup as for categories, keyed on the summary's merchant name with an exact,
            // case-sensitive match.
            if(summary.getMerchant().equals(merchant)){
                for(Benchmark benchmarkObj : summary.getBenchmarks()){
                    if(benchmarkObj.getGeo().getLevel().equals(levelName.toLowerCase())){
                        benchmark = benchmarkObj;
                        // As with categories, a later summary for the same merchant replaces an
                        // earlier match, because break leaves only the inner loop.
                        break;
                    }

                }
            }
        }
        if(benchmark != null) {
            PeerDataAtGeo peerDataAtGeo = getSpentAmountAndNumOfPeers(benchmark, pbFilter, currencyCode);

            BenchmarkData benchmarkData = new BenchmarkData();
            benchmarkData.setMetric(peerDataAtGeo);
            benchmarkData.setGeo(benchmark.getGeo());
            benchmarkData.setIncome(benchmark.isIncome());

            return benchmarkData;
        }else
            LOGGER.debug("No data present for level : {} for cobrand : {}, memId : {}, for timePeriod : {} ", levelName, pbFilter.getCobrandId(),
                    pbFilter.getMemId(), pbFilter.getTimePeriod());
        return null;
    }

    /**
     * This method returns PeerDataAtGeo object which contains the NumberOfPeers and CurrencyCode and SpentAmount(i.e median spend amt over peers).
     *
     * @param benchmark
     * @param pbFilter
     * @param currencyCode
     * @return PeerDataAtGeo-> contains the NumberOfPeers and CurrencyCode and SpentAmount(i.e median spend amt over peers)
     */
    private PeerDataAtGeo getSpentAmountAndNumOfPeers(Benchmark benchmark, PBFilter pbFilter, String currencyCode) {

        PeerDataAtGeo peerDataAtGeo = new PeerDataAtGeo();
        Money spentAmount = new Money();


        // metrics must be non-null, since both the peer count and the median are read from it.
        AnalyticMetrics metrics = benchmark.getMetrics();

        //set NumberOfPeers
        peerDataAtGeo.setNumberOfPeers(metrics.getNumberOfPeers());

        //set Money Object Spent Amount
        BigDecimal amount = BigDecimal.valueOf(getMedianSpentAmount(pbFilter, metrics));
        // BigDecimal.valueOf(long) has scale 0, so a median of 1250 becomes an amount of exactly
        // 1250 with no fractional digits.
        spentAmount.setAmount(amount);
        // The currency is the response-level code, the same for every level and every item in one
        // response.
        spentAmount.setCurrency(currencyCode);
        peerDataAtGeo.setSpendAmount(spentAmount);
        return peerDataAtGeo;

    }

    /**
     * This method returns the median spend amount for given PeriodType pbDuration.
     *
     * @param pbFilter
     * @param metrics
     * @return median spend amount for given period from AnalyticMetrics.
     */
    private long getMedianSpentAmount(PBFilter pbFilter, AnalyticMetrics metrics) {

        // The time period is matched against PBDuration constant names, so "LAST_THREE_MONTHS"
        // selects getMedian3Month. getTimePeriod must be non-null because equals is called on it.
        if (pbFilter.getTimePeriod().equals(PBDuration.LAST_MONTH.name()))
            return metrics.getMedianMonth();

        if (pbFilter.getTimePeriod().equals(PBDuration.LAST_THREE_MONTHS.name()))
            return metrics.getMedian3Month();

        if (pbFilter.getTimePeriod().equals(PBDuration.LAST_SIX_MONTHS.name()))
            return metrics.getMedian6Month();

        if (pbFilter.getTimePeriod().equals(PBDuration.LAST_TWELVE_MONTHS.name()))
            return metrics.getMedian12Month();

        // Any other period string yields 0, which becomes a spend amount of 0 rather than an
        // error.
        return 0;
    }

    /**
     * This method provides the Category Information.
     * 1. CategoryNameList
     * 2. CategoryNameToIdMap which is used for forming of response.
     *
     * @param categoryIdList
     * @return Object[] categoryInformation - contains two entities
     * 1. CategoryNameList
     * 2. CategoryNameToIdMap which is used for forming of response.
     */

    private Object[] prepareCategoryNameList(List<Long> categoryIdList) {

        // Two-slot holder read back by index and cast in getCategorySummaryObject, so the slot
        // order here must match that code.
        Object[] categoryInformation = new Object[2];

        Map<String, Long> categoryNameToIdMap = new HashMap<>();

        List<String> categoryNameList = new ArrayList<>();

        //get category information
        List<TransactionCategory> transactionCategoryList = transactionCategoryService
                .getTransactionCategories(1l, false, false, (TransactionCategoryType.getSupportedCategoryTypeIds()), categoryIdList);

        // The service is called with 1l, two false flags, the supported category type ids and the
        // requested ids. The results are then filtered again against categoryIdList.
        for (TransactionCategory transactionCategory : transactionCategoryList) {
            // Categories outside the requested ids are dropped. A requested id the service does
            // not return is absent from both outputs.
            if (categoryIdList.contains(transactionCategory.getTransactionCategoryId())) {
                categoryNameList.add(transactionCategory.getTransactionCategoryName());
                // If two categories share a name, the list keeps both entries but the map keeps
                // only the id put last.
                categoryNameToIdMap.put(transactionCategory.getTransactionCategoryName(), transactionCategory.getTransactionCategoryId());
            }
        }
        categoryInformation[0] = categoryNameList;
        categoryInformation[1] = categoryNameToIdMap;

        return categoryInformation;
    }

    /**
     * Merchant entry point, in the same order as the category path: request id, user info, segment
     * fields, then the paginated merchant summary. Merchant names are used as given, with no id
     * lookup, and null is returned if user info cannot be loaded.
     */
    public PeerMerchantDetails getMerchantSummaryObject(SegmentationAttribute segmentationAttribute, List<String> merchantNamelist,
            PBFilter pbFilter) {

        //generate RequestId for tracking
        String requestId = generateRequestIdForTracking(pbFilter.getCobrandId(), pbFilter.getMemId());
        // Set before getUserInfo so that call and every merchant summary request carry the
        // tracking id.
        segmentationAttribute.setRequestId(requestId);

        //  User Info API
        UserInfoFromAnalytics userInfo = getUserInfo(segmentationAttribute);
        // As on the category path, only null stops here; an empty 204 result continues with no
        // segment fields copied.
        if (userInfo == null) {
            LOGGER.error("Fetch userInfo analytics::hosted API, failed for cobrandId : {}, memId: {}", pbFilter.getCobrandId(),
                    pbFilter.getMemId());
            return null;
        }
        setSegmentationParameterFromUserInfo(segmentationAttribute, userInfo);

        // Here the requested merchant list also decides which details are built, through the copy
        // captured at the start of merchantSummaryApiCallForPaginatedResponse.
        PeerDataFilterAttribute peerDataFilterAttribute = new PeerDataFilterAttribute.Builder()
                .setCobrandId(pbFilter.getCobrandId())
                .setMerchantNames(merchantNamelist)
                .build();

        //merchantSummary API Call with next call parameters to be used in case of paginated response.
        return merchantSummaryApiCallForPaginatedResponse(segmentationAttribute, peerDataFilterAttribute, pbFilter);
    }

    /**
     * This is a generalized method used for getting the merchantSummaryResponse in paginated form.
     * Each call returns a page of records and the merchant list for the next page; calls continue
     * until that merchant list is empty.
     *
     * @param segmentationAttribute
     * @param peerDataFilterAttribute
     * @param pbFilter
     * @return
     */
    private PeerMerchantDetails merchantSummaryApiCallForPaginatedResponse(SegmentationAttribute segmentationAttribute,
            PeerDataFilterAttribute peerDataFilterAttribute, PBFilter pbFilter) {

        PeerMerchantDetails peerMerchantDetails = null;
        AnalyticsMerchantSummaryResponse analyticsMerchantSummaryResponseObj = null;

        List<AnalyticsSummary> finalSummaryList = new ArrayList<>();
        // Read before setMerchantNames is called with next-page names, and used to build the
        // details once all pages are in.
        List<String> finalMerchantNames = peerDataFilterAttribute.getMerchantNames();

        //This is the first call to merchantSummary API call
         analyticsMerchantSummaryResponseObj = callMerchantSummaryAPI(segmentationAttribute,
                peerDataFilterAttribute);

        // The first page is checked for null before any link access.
        if (analyticsMerchantSummaryResponseObj == null) {
            LOGGER.error("Serialization failed from analytics::merchantSummary API response to corresponding Java Object for cobrandId: {} memId: {}  ",
                    segmentationAttribute.getCobrandId(), segmentationAttribute.getMemId());
            return null;
        }

        // An empty next-page list means a single page. Details are then built from the names still
        // on the filter, which are the requested ones.
        if(analyticsMerchantSummaryResponseObj.getLink().getFilter().getMerchants().isEmpty()){
            peerMerchantDetails =  formPeerMerchantDetails(peerDataFilterAttribute.getMerchantNames(),
                            analyticsMerchantSummaryResponseObj, pbFilter);
        }else {
            //get first page
            AnalyticsSummary[] intermediateSummaryArr = analyticsMerchantSummaryResponseObj.getSummary();
            // The first page's summaries go into the merged list before any further call is made.
            finalSummaryList.addAll(Arrays.asList(intermediateSummaryArr));
            List<String> merchantNames = analyticsMerchantSummaryResponseObj
                    .getLink().getFilter().getMerchants();
            // Set here and at the end of each iteration, so each call in the loop asks for the
            // names the previous reply listed.
            peerDataFilterAttribute.setMerchantNames(merchantNames);

            boolean paginatedResponse = true;
            while (paginatedResponse) {
                AnalyticsMerchantSummaryResponse intermediateMerchantSummaryResponseObj = callMerchantSummaryAPI(segmentationAttribute,
                                peerDataFilterAttribute);
                // A failed page drops all collected pages and makes the method return null.
                if (intermediateMerchantSummaryResponseObj == null) {
                    LOGGER.error("Serialization failed from analytics::merchantSummary API response to corresponding Java Object while making calls for paginated response for cobrandId: {} memId: {} ",
                            segmentationAttribute.getCobrandId(), segmentationAttribute.getMemId());

                    return null;
                }
                //get next page
                AnalyticsSummary[] summaryArr = intermediateMerchantSummaryResponseObj.getSummary();
                // Summaries keep page order: the first page's entries, then each following page's.
                finalSummaryList.addAll(Arrays.asList(summaryArr));

                if (intermediateMerchantSummaryResponseObj.getLink().getFilter().getMerchants().isEmpty()) {
                    paginatedResponse = false;
                    // continue goes back to the loop test, which is now false, so the names on the
                    // filter are not replaced after the last page.
                    continue;
                }
                merchantNames = intermediateMerchantSummaryResponseObj.getLink().getFilter().getMerchants();
                peerDataFilterAttribute.setMerchantNames(merchantNames);
            }

           //Form final analyticsMerchantSummaryResponseObj containing all the records.
            analyticsMerchantSummaryResponseObj.setSummary(finalSummaryList.toArray(new AnalyticsSummary[finalSummaryList.size()]));

                    //form peerMerchantDetails from this final analyticsMerchantSummaryResponseObj
            peerMerchantDetails = formPeerMerchantDetails(finalMerchantNames, analyticsMerchantSummaryResponseObj, pbFilter);
        }
        // Null when the merged summary array is null or empty, as decided in
        // formPeerMerchantDetails.
        return peerMerchantDetails;
    }

    /**
     * This method calls the merchantSummaryAPI and deserialize the jsonResponse to AnalyticsMerchantSummaryResponse object.
     *
     * @param segmentationAttribute
     * @param peerDataFilterAttribute
     * @return
     */
    private AnalyticsMerchantSummaryResponse callMerchantSummaryAPI(SegmentationAttribute segmentationAttribute,
            PeerDataFilterAttribute peerDataFilterAttribute) {

        AnalyticsMerchantSummaryResponse analyticsMerchantSummaryResponseObj = null;

        ResponseEntity<String> merchantSummaryResponse = peerBenchmarkAPIService.getMerchantSummary(segmentationAttribute,
                peerDataFilterAttribute);
        // Same strictness as the category call: only exactly 200 is accepted.
        if (!merchantSummaryResponse.getStatusCode().equals(HttpStatus.OK)) {
            LOGGER.error("" + "Fetch merchantSummary - analytics::hosted API, failed for cobrandId: {}, Response Status:{}, Response Header: {} ",
                    segmentationAttribute.getCobrandId(), merchantSummaryResponse.getStatusCode(),
                    merchantSummaryResponse.getHeaders());
            // ExceptionFactory receives the code Y400 and a message built from the raw body.
            ExceptionFactory.createAndThrowException("Y400", "Error Received : " + merchantSummaryResponse.getBody());
            return null;
        }

        String merchantSummaryJsonResponse = merchantSummaryResponse.getBody();
        // Maps the body onto AnalyticsMerchantSummaryResponse: null for a null or empty body,
        // JsonSyntaxException for malformed JSON.
        analyticsMerchantSummaryResponseObj = new Gson().fromJson(merchantSummaryJsonResponse, AnalyticsMerchantSummaryResponse.class);

        if(analyticsMerchantSummaryResponseObj == null){
            LOGGER.error("Serialization failed from analytics::merchantSummary API response to corresponding Java Object for cobrandId: {} memId: {} ",
                    segmentationAttribute.getCobrandId(), segmentationAttribute.getMemId());

            return null;
        }
        return analyticsMerchantSummaryResponseObj;
    }

    /**
     * This method generates the PeerMerchantDetails Object using the data from AnalyticsMerchantSummaryResponse object.
     *
     * @param merchantNamelist
     * @param analyticsMerchantSummaryResponseObj
     * @param pbFilter
     * @return
     */
    private PeerMerchantDetails formPeerMerchantDetails(List<String> merchantNamelist,
            AnalyticsMerchantSummaryResponse analyticsMerchantSummaryResponseObj, PBFilter pbFilter) {

        List<PeerMerchantDetail> peerMerchantDetailList = new ArrayList<>();
        List<AnalyticsSummary> analyticsSummaryList = null;

        // A null array and a zero-length array both lead to the null return below.
        if (!ArrayUtils.isEmpty(analyticsMerchantSummaryResponseObj.getSummary())) {
            analyticsSummaryList = Arrays.asList(analyticsMerchantSummaryResponseObj.getSummary());
        }
        //If List of AnalyticsSummary for Merchant Summary is null then it means there is no data for Merchant Summary for (Cbrand;timePeriodUpperCase).
        if (analyticsSummaryList == null) {
            LOGGER.info("PB Merchant Summary API has returned NO-DATA for timePeriod : {} ", pbFilter.getTimePeriod());
            return null;
        }

        // One detail per requested merchant, in list order. A merchant with no matching summary
        // still gets a detail with an empty benchmark list. Unlike the category path, no id is
        // set.
        for (String merchant : merchantNamelist) {

            List<BenchmarkData> benchmarkDataList = new ArrayList<>();
            PeerMerchantDetail peerMerchantDetail = new PeerMerchantDetail();

            //Step - 2: To create benchmarkData object for each level i.e country, state , city etc
            benchmarkDataList = getBenchMarkDataForMerchant(analyticsMerchantSummaryResponseObj, pbFilter, analyticsSummaryList, merchant, benchmarkDataList);
            peerMerchantDetail.setBenchmark(benchmarkDataList);
            peerMerchantDetail.setName(merchant);
            peerMerchantDetailList.add(peerMerchantDetail);
        }

        PeerMerchantDetails peerMerchantDetails = new PeerMerchantDetails();
        peerMerchantDetails.setPeerMerchantDetail(peerMerchantDetailList);
        // The first merged summary's month-year is used for the whole response.
        peerMerchantDetails.setMonthYear(analyticsSummaryList.get(0).getMonthYear());
        return peerMerchantDetails;
    }

    /**
     * This method iterates over each level i.e. country, state etc and gives the merchantSummary benchmarkData at each level.
     *
     * @param analyticsMerchantSummaryResponseObj
     * @param pbFilter
     * @param analyticsSummaryList
     * @param merchant
     * @param benchmarkDataList
     * @return
     */
    public List<BenchmarkData> getBenchMarkDataForMerchant(AnalyticsMerchantSummaryResponse analyticsMerchantSummaryResponseObj,
            PBFilter pbFilter, List<AnalyticsSummary> analyticsSummaryList, String merchant, List<BenchmarkData> benchmarkDataList) {

        // Step-3 for given list of analyticsSummary i.e. List<AnalyticsSummary> we filter the data summary corresponding to a pbFilter.getTimePeriod.
        BenchmarkData dataPerNationalGeography = aggregateLevelBenchmark(analyticsSummaryList, null,
                merchant, UserGeoLevel.NATIONAL.name(), pbFilter, analyticsMerchantSummaryResponseObj.getCurrencyCode());
        // Same level order and skipping as for categories: national, state, city, CBSA. The
        // category argument is null, so the merchant lookup runs.
        if (dataPerNationalGeography != null) {
            benchmarkDataList.add(dataPerNationalGeography);
        } else {
            LOGGER.debug("No data found for level : {}, for cobrand : {}, memId : {}, for timePeriod : {}",
                    UserGeoLevel.NATIONAL.name(), pbFilter.getCobrandId(), pbFilter.getMemId(),
                    pbFilter.getTimePeriod());
        }

        BenchmarkData dataPerStateGeography = aggregateLevelBenchmark(analyticsSummaryList, null,
                merchant, UserGeoLevel.STATE.name(), pbFilter, analyticsMerchantSummaryResponseObj.getCurrencyCode());
        if (dataPerStateGeography != null) {
            benchmarkDataList.add(dataPerStateGeography);
        } else {
            LOGGER.debug("No data found for level : {}, for cobrand : {}, memId : {}, for timePeriod : {}",
                    UserGeoLevel.STATE.name(), pbFilter.getCobrandId(), pbFilter.getMemId(),
                    pbFilter.getTimePeriod());
        }
        BenchmarkData dataPerCityGeography = aggregateLevelBenchmark(analyticsSummaryList, null,
                merchant, UserGeoLevel.CITY.name(), pbFilter, analyticsMerchantSummaryResponseObj.getCurrencyCode());
        if (dataPerCityGeography != null) {
            benchmarkDataList.add(dataPerCityGeography);
        } else {
            LOGGER.debug("No data found for level : {}, for cobrand : {}, memId : {}, for timePeriod : {}",
                    UserGeoLevel.CITY.name(), pbFilter.getCobrandId(), pbFilter.getMemId(),
                    pbFilter.getTimePeriod());
        }

        BenchmarkData dataPerCBSAGeography = aggregateLevelBenchmark(analyticsSummaryList, null,
                merchant, UserGeoLevel.CBSA.name(), pbFilter, analyticsMerchantSummaryResponseObj.getCurrencyCode());
        if (dataPerCBSAGeography != null) {
            benchmarkDataList.add(dataPerCBSAGeography);
        } else {
            LOGGER.debug("No data found for level : {}, for cobrand : {}, memId : {}, for timePeriod : {}",
                    UserGeoLevel.CBSA.name(), pbFilter.getCobrandId(), pbFilter.getMemId(),
                    pbFilter.getTimePeriod());
        }
        // Returns the caller's list after appending the found levels to it.
        return benchmarkDataList;
    }

    /**
     * This method arranges the entire PeerData Response.
     *
     * @param peerData
     * @param pbFilter
     * @param userInfo
     * @param numberOfPreviousMonths
     * @return
     */
    public PeerDataResponse preparePeerBenchmarkDataResponse(PeerData peerData, PBFilter pbFilter, UserInfoFromAnalytics userInfo,
            int numberOfPreviousMonths) {

        // The date range comes from the PeerData's own month-year, so that value must be set
        // before this call.
        DateRange dateRange = setFromAndToDate(peerData.getMonthYear(), numberOfPreviousMonths);

        SegmentationParameter segmentationParameter = new SegmentationParameter();
        if(userInfo == null){
            // Without user info the segment is serialized with a null geo and income bucket.
            segmentationParameter.setGeo(null);
            segmentationParameter.setIncomeBucket(null);
        }else {
            // The segment reports the geo and income bucket exactly as the user-info service
            // returned them.
            segmentationParameter.setGeo(userInfo.getGeo());
            segmentationParameter.setIncomeBucket(userInfo.getIncomeBucket());
        }
        // The PeerData passed in is changed in place and then wrapped, so the caller's object also
        // carries the segment, dates and time period.
        peerData.setSegment(segmentationParameter);
        peerData.setFromDate(dateRange.getFromDate());
        peerData.setToDate(dateRange.getToDate());
        // The time period is echoed from the filter as given, such as LAST_SIX_MONTHS.
        peerData.setTimePeriod(pbFilter.getTimePeriod());

        PeerDataResponse peerDataResponse = new PeerDataResponse();
        peerDataResponse.setPeerData(peerData);
        return peerDataResponse;
    }

    /**
     * This method calculates from Date and Todate for a given month and year.
     * 
     * @param monthYear
     * @param numberOfPreviousMonths
     * @return
     */
    private DateRange setFromAndToDate(String monthYear, int numberOfPreviousMonths) {

        // Expects the month token before the first hyphen and the year after it. With no hyphen,
        // strArray[1] throws ArrayIndexOutOfBoundsException; a non-numeric year makes
        // Integer.valueOf throw NumberFormatException.
        String[] strArray = monthYear.split("-");
        // DateAndTimeArithmeticUtil.getFullMonthName resolves the month token, and
        // month.getValue() below needs a non-null result.
        Month month = DateAndTimeArithmeticUtil.getFullMonthName(strArray[0]);
        int year = Integer.valueOf(strArray[1]);

        // Month.getValue is 1-based: JANUARY is 1 and DECEMBER is 12.
        int monthValue = month.getValue();
        DateRange dateRange = new DateRange();
        // The from date is computed from the anchor year, month and numberOfPreviousMonths; the to
        // date from the anchor year and month alone.
        String fromDate = DateAndTimeArithmeticUtil.getFromDateBasedOnAnchorMonthAndNumberOfPrevMonths(year,
                monthValue, numberOfPreviousMonths);
        String toDate = DateAndTimeArithmeticUtil.getToDateBasedOnAnchorMonth(year, monthValue);

        dateRange.setFromDate(fromDate);
        dateRange.setToDate(toDate);

        return dateRange;
    }

}
