package com.syvitra.insights.common.service.impl;

import com.syvitra.insights.api.exceptions.ExceptionFactory;
import com.syvitra.insights.common.builder.PeerDataFilterAttribute;
import com.syvitra.insights.common.builder.SegmentationAttribute;
import com.syvitra.insights.common.config.InsightsConfigCache;
import com.syvitra.insights.common.pb.vo.AnalyticsSummaryRequest;
import com.syvitra.insights.common.pb.vo.CategoryAndMerchantFilter;
import com.syvitra.insights.common.pb.vo.SegmentationParameters;
import com.syvitra.insights.common.service.PeerBenchmarkAPIService;
import com.syvitra.insights.common.util.APIClient;
import com.syvitra.insights.common.util.EncryptionUtil;
import com.syvitra.insights.persistence.document.CobrandDetail;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * This is the service implementation to call Peer Benchmarking WebService
 *
 */
@Service
public class PeerBenchmarkAPIServiceImpl implements PeerBenchmarkAPIService {

    /** The logger. */
    private Logger logger = LoggerFactory.getLogger(PeerBenchmarkAPIServiceImpl.class);

    /**
     * Shared by all calls. Each method wraps it in an APIClient built on the single peer benchmark
     * service URL from the cache, not a per-cobrand URL.
     */
    @Autowired
    private RestTemplate restTemplate;

    @Autowired
    private EncryptionUtil encryptionUtil;

    /*
     * (non-Javadoc)
     * @see com.syvitra.insights.common.service.PeerBenchmarkAPIService#getUserInfo(com.syvitra.insights.common.builder.SegmentationAttribute)
     */
    @Override
    public ResponseEntity<String> getUserInfo(SegmentationAttribute segmentationAttribute) {

        // Getting the cobrand details from cache
        CobrandDetail cobrandDetail = InsightsConfigCache.getCobrandDetailsConfigMap()
                .get(segmentationAttribute.getCobrandId());

        // Checking whether the Peer Benchmarking is enabled for the cobrand
        if (cobrandDetail.isPeerBenchmarkEnabled()) {

            // The cobrand record is needed here only for the enable flag. The cobrand id must be
            // in the config cache, since the record is dereferenced without a null check. The auth
            // token below carries memId, cobrandId and appId, unlike the memId-only header used
            // for YSL Master calls.
            logger.info(
                    "Peer Benchmarking is Enabled for cobrandId : {} and UserInfo API call is made for memId : {}",
                    segmentationAttribute.getCobrandId(), segmentationAttribute.getMemId());

            // Building the internal auth token from memId, cobrand id and app id
            String encryptedHeader = encryptionUtil.getInternalAuthTokenForAnalyticsAPI(
                    segmentationAttribute.getMemId(), segmentationAttribute.getCobrandId(),segmentationAttribute.getAppId());

            // Getting the base analytics service URL from cache
            APIClient client = new APIClient(restTemplate,InsightsConfigCache.getPBServiceUrl());

            // Analytics User segmentation API
            String apiEndpoint = "/enrichment/user";

            logger.debug("Calling analytics User segmentation API for MemId: {} ",
                    segmentationAttribute.getMemId());

            // Invoking the user segmentation API
            // getCall sends the segmentation attribute itself as the request data. Unlike
            // postCall, it gets no cobrand name or separate app id.
            return client.getCall(segmentationAttribute, encryptedHeader, apiEndpoint);

        } else {
            // Request is not processed if Peer Benchmarking is not enabled.
            logger.error("Peer Benchmarking is Disabled for cobrandId : {} ", segmentationAttribute.getCobrandId());
            // Disabled cobrands get error Y015 with no message arguments. The null return after it
            // is reached only if this call returns without throwing, in which case callers would
            // receive null.
            ExceptionFactory.createAndThrowException("Y015", new Object[] {});
            return null;
        }

    }

    /*
     * (non-Javadoc)
     * @see com.syvitra.insights.common.service.PeerBenchmarkAPIService#getCategorySummary(com.syvitra.insights.common.builder.SegmentationAttribute, com.syvitra.insights.common.builder.PeerDataFilterAttribute)
     */
    @Override
    public ResponseEntity<String> getCategorySummary(SegmentationAttribute segmentationAttribute,
            PeerDataFilterAttribute peerDataFilterAttribute) {

        // Same cache precondition as getUserInfo: the record is dereferenced at once to read the
        // enable flag, and its cobrand name is later sent with the call.
        CobrandDetail cobrandDetail = InsightsConfigCache.getCobrandDetailsConfigMap()
                .get(segmentationAttribute.getCobrandId());

        // Checking whether the Peer Benchmarking is enabled for the cobrand
        if (cobrandDetail.isPeerBenchmarkEnabled()) {

            logger.info(
                    "Peer Benchmarking is Enabled for cobrandId : {} and Category Summary API call is made for memId : {}",
                    segmentationAttribute.getCobrandId(), segmentationAttribute.getMemId());


            // Getting the base analytics service URL from cache
            APIClient client = new APIClient(restTemplate, InsightsConfigCache.getPBServiceUrl());

            // Analytics Category Summary API
            String apiEndpoint = "/peerBenchmark/v1.0/categories/summary";

            // Building the category summary request
            AnalyticsSummaryRequest analyticsSummaryRequest = new AnalyticsSummaryRequest();
            analyticsSummaryRequest.setAppId(segmentationAttribute.getAppId());
            // The request carries the cobrand id as text, so getCobrandId() must not be null here
            // or toString throws.
            analyticsSummaryRequest.setCobrandId(segmentationAttribute.getCobrandId().toString());

            // Setting the categories in the filter field of request body.
            CategoryAndMerchantFilter categoryAndMerchantFilter = new CategoryAndMerchantFilter();
            // Only categories are set and the merchant list stays unset. This is what separates
            // this request from the merchant summary, which is built the same way.
            categoryAndMerchantFilter.setCategories(peerDataFilterAttribute.getCategoryNames());
            analyticsSummaryRequest.setFilter(categoryAndMerchantFilter);

            analyticsSummaryRequest.setRegion(segmentationAttribute.getRegion());
            analyticsSummaryRequest.setRequestId(segmentationAttribute.getRequestId());

            // Setting the segmentation parameters.
            SegmentationParameters segmentationParameters = new SegmentationParameters();
            // The segment holds only city, income and state. Region travels at the top level of
            // the request instead.
            segmentationParameters.setCity(segmentationAttribute.getCity());
            segmentationParameters.setIncome(segmentationAttribute.getIncome());
            segmentationParameters.setState(segmentationAttribute.getState());

            // Setting the segmentation parameters in request body
            analyticsSummaryRequest.setSegment(segmentationParameters);


            // Building the internal auth token from memId, cobrand id and app id
            String encryptedHeader = encryptionUtil.getInternalAuthTokenForAnalyticsAPI(segmentationAttribute.getMemId(), segmentationAttribute.getCobrandId(), segmentationAttribute.getAppId());

            logger.debug("Calling analytics Category Summary API for CobrandId: {} , MemId: {} , AppId: {} ",
                    segmentationAttribute.getCobrandId(), segmentationAttribute.getMemId(),
                    segmentationAttribute.getAppId());
            // appId is passed both inside the body and as a separate argument to postCall,
            // alongside the cobrand name and the token.
            return client.postCall(analyticsSummaryRequest, cobrandDetail.getCobrandName(), encryptedHeader, apiEndpoint, segmentationAttribute.getAppId());

        } else {

            // Request is not processed if Peer Benchmarking is not enabled.
            logger.error("Peer Benchmarking is Disabled for cobrandId : {} ", segmentationAttribute.getCobrandId());
            ExceptionFactory.createAndThrowException("Y015", new Object[] {});
            // As in getUserInfo, this null return is reached only if the exception call returns.
            return null;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.syvitra.insights.common.service.PeerBenchmarkAPIService#getMerchantSummary(com.syvitra.insights.common.builder.SegmentationAttribute, com.syvitra.insights.common.builder.PeerDataFilterAttribute)
     */
    @Override
    public ResponseEntity<String> getMerchantSummary(SegmentationAttribute segmentationAttribute,
            PeerDataFilterAttribute peerDataFilterAttribute) {
        
        // Getting the cobrand details from cache
        CobrandDetail cobrandDetail = InsightsConfigCache.getCobrandDetailsConfigMap()
                .get(segmentationAttribute.getCobrandId());

        // Checking whether the Peer Benchmarking is enabled for the cobrand
        if (cobrandDetail.isPeerBenchmarkEnabled()) {

            logger.info("Peer Benchmarking is Enabled for cobrandId : {} and Merchant Summary API call is made for memId : {}",
                    segmentationAttribute.getCobrandId(), segmentationAttribute.getMemId());

            // Getting the base analytics service URL from cache
            APIClient client = new APIClient(restTemplate, InsightsConfigCache.getPBServiceUrl());

            // Analytics Merchant Summary API
            String apiEndpoint = "/peerBenchmark/v1.0/merchants/summary";

            // Building the merchant summary request
            AnalyticsSummaryRequest analyticsSummaryRequest = new AnalyticsSummaryRequest();
            analyticsSummaryRequest.setAppId(segmentationAttribute.getAppId());
            analyticsSummaryRequest.setCobrandId(segmentationAttribute.getCobrandId().toString());
            
            // Setting the merchant names in the filter field of request body
            CategoryAndMerchantFilter categoryAndMerchantFilter = new CategoryAndMerchantFilter();
            // Merchants only; categories stay unset, mirroring the category summary filter.
            categoryAndMerchantFilter.setMerchants(peerDataFilterAttribute.getMerchantNames());
            analyticsSummaryRequest.setFilter(categoryAndMerchantFilter);

            analyticsSummaryRequest.setRegion(segmentationAttribute.getRegion());
            analyticsSummaryRequest.setRequestId(segmentationAttribute.getRequestId());

            // Setting the segmentation parameters
            SegmentationParameters segmentationParameters = new SegmentationParameters();
            segmentationParameters.setCity(segmentationAttribute.getCity());
            segmentationParameters.setIncome(segmentationAttribute.getIncome());
            segmentationParameters.setState(segmentationAttribute.getState());

            // Setting the segmentation parameters in request body
            analyticsSummaryRequest.setSegment(segmentationParameters);


            // Building the internal auth token from memId, cobrand id and app id
            String encryptedHeader = encryptionUtil.getInternalAuthTokenForAnalyticsAPI(segmentationAttribute.getMemId(), segmentationAttribute.getCobrandId(), segmentationAttribute.getAppId());
            
            logger.debug("Calling analytics Category Summary API for CobrandId: {} ",segmentationAttribute.getCobrandId());
            // Same request shape and token as the category summary; only the endpoint and the
            // filter field differ.
            return client.postCall(analyticsSummaryRequest, cobrandDetail.getCobrandName(), encryptedHeader, apiEndpoint, segmentationAttribute.getAppId());

        } else {

            // Request is not processed if Peer Benchmarking is not enabled
            logger.error("Peer Benchmarking is Disabled for cobrandId : {} ", segmentationAttribute.getCobrandId());
            ExceptionFactory.createAndThrowException("Y015", new Object[] {});
            return null;
        }

    }
}
