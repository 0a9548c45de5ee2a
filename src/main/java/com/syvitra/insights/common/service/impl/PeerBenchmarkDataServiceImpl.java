/*
 * Serves peer benchmarking data for one user, either for a board (view) or for a smart-service
 * cobrand request. Both public entry points check the cobrand's peer-benchmark flag, then share
 * fetchPeerBenchmark. That method validates and normalizes the filter's time period, gathers
 * category and merchant summaries through the helper, and passes them with the user's cached
 * segment info to the helper that builds the response. The PBFilter is mutated along the way,
 * since its timePeriod is rewritten or defaulted, so later steps read the normalized value.
 * Smart-service filters name their categories and merchants directly, while other filters get them
 * from the board's include rules.
 */
package com.syvitra.insights.common.service.impl;

import com.syvitra.insights.api.exceptions.ExceptionFactory;
import com.syvitra.insights.common.builder.PBFilter;
import com.syvitra.insights.common.builder.SegmentationAttribute;
import com.syvitra.insights.common.cache.UserCache;
import com.syvitra.insights.common.config.InsightsConfigCache;
import com.syvitra.insights.common.enums.Duration;
import com.syvitra.insights.common.enums.PBDuration;
import com.syvitra.insights.common.enums.ServiceType;
import com.syvitra.insights.common.pb.vo.PeerCategoryDetails;
import com.syvitra.insights.common.pb.vo.PeerData;
import com.syvitra.insights.common.pb.vo.PeerDataResponse;
import com.syvitra.insights.common.pb.vo.PeerMerchantDetails;
import com.syvitra.insights.common.pb.vo.UserInfoFromAnalytics;
import com.syvitra.insights.common.service.PeerBenchmarkDataService;
import com.syvitra.insights.common.service.helper.BoardTransactionHelper;
import com.syvitra.insights.common.service.helper.PeerBenchmarkDataServiceHelper;
import com.syvitra.insights.common.util.DateAndTimeArithmeticUtil;
import com.syvitra.insights.persistence.document.CobrandDetail;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Spring service bean; its collaborators are field-injected, except the benchmark helper, which is
 * set through the setter below.
 */
@Service
public class PeerBenchmarkDataServiceImpl implements PeerBenchmarkDataService {

	private Logger LOGGER = LoggerFactory.getLogger(PeerBenchmarkDataServiceImpl.class);


	@Autowired
	private BoardTransactionHelper boardTransactionHelper;
	
	private PeerBenchmarkDataServiceHelper peerBenchmarkDataServiceHelper;

	@Autowired
	private UserCache userCache;
	
	@Autowired
	public void setPeerBenchmarkDataServiceHelper(PeerBenchmarkDataServiceHelper peerBenchmarkDataServiceHelper) {
		this.peerBenchmarkDataServiceHelper = peerBenchmarkDataServiceHelper;
	}
	
	public static final Long MIDDLE_OF_MONTH = 15L;
	private static final int ONE = 1;
	private static final int THREE = 3;
	private static final int SIX = 6;
	private static final int TWELVE = 12;
	/**
	 * Sent as the app id in the segmentation attribute of every category and merchant summary
	 * request made here.
	 */
	private static final String APP_ID = "insightsApp";


	@Override
	public ResponseEntity<Object> getUserBoardPeerBenchmarkData(PBFilter pBFilter) {

		LOGGER.info("Processing Peer Benchmarking Data for ViewId: {}, for user having memId : {}.", pBFilter.getBoardId(), pBFilter.getMemId());

		boolean peerBenchmarkingEnabled = false;
		// The cobrand must have an entry in the config map, because its flag is read straight off
		// the looked-up detail.
		CobrandDetail cobrandDetail = InsightsConfigCache
				.getCobrandDetailsConfigMap().get(pBFilter.getCobrandId());
		if(cobrandDetail.isPeerBenchmarkEnabled()){
			peerBenchmarkingEnabled = true;
		}

		if(peerBenchmarkingEnabled ) {
			LOGGER.info("Peer Benchmarking is Enabled for cobrandId : {} and API calls are made for memId : {}",pBFilter.getCobrandId(),pBFilter.getMemId());
			PeerDataResponse peerDataResponse = fetchPeerBenchmark(pBFilter);
			return new ResponseEntity<>(peerDataResponse, HttpStatus.OK);

		} else {
			LOGGER.error("Peer Benchmarking is Disabled for cobrandId : {} ",pBFilter.getCobrandId());
			// A cobrand with benchmarking switched off gets error Y015 instead of data.
			ExceptionFactory.createAndThrowException("Y015",
					new Object[] {});
		}
		return null;
	}

	private PeerDataResponse fetchPeerBenchmark(PBFilter pbFilter) {

		// The period is a comma-separated string, and only one value is accepted:
		// "LAST_MONTH,LAST_SIX_MONTHS" splits into 2 parts and is rejected with Y805. This check
		// runs before the smart-service rewrite below, so it applies to the value the caller sent.
		if (pbFilter.getTimePeriod() != null && pbFilter.getTimePeriod().split(",").length > 1) {
			LOGGER.error("Multimple timePeriod values NOT allowed : {} for cobrandId: {}, memId : {}",
					pbFilter.getTimePeriod(), pbFilter.getCobrandId(), pbFilter.getMemId());

			ExceptionFactory.createAndThrowException("Y805",
					new Object[] { " values such as : " + pbFilter.getTimePeriod().toString(), " for param : timePeriod" });
		}
		
		// For smart service the filter's Duration decides the period and overwrites any supplied
		// timePeriod; an unmatched duration leaves it as sent.
		if (ServiceType.SMART_SERVICE.equals(pbFilter.getServiceType())) {
			updateTimePeriodByDuration(pbFilter);
		}
		
		// The month count is taken before the default below is filled in, so a request with no
		// period reaches the util with null.
		int numberOfPreviousMonths = DateAndTimeArithmeticUtil.getNumberOfPreviousMonthsForPB(pbFilter.getTimePeriod());

		if (pbFilter.getTimePeriod() == null) {
			// Defaults the period so the summary requests and response building always see a
			// value.
			pbFilter.setTimePeriod(PBDuration.LAST_MONTH.name());
		}

		/*
		 * following method is the common one used for both view and cobrand flow/
		 * API to form category and merchants list that needs to be sent to Analytics service
		 */
		PeerData peerData = getCategoryAndMerchantFromAnalytics(pbFilter);

		// Null when neither categories nor merchants produced data; the public callers then return
		// 200 with a null body.
		if (peerData == null) {
			return null;
		}

		UserInfoFromAnalytics userInfo = userCache.getUserSegmentInfo(userCache.getData(), pbFilter.getMemId());
		return peerBenchmarkDataServiceHelper.preparePeerBenchmarkDataResponse(peerData, pbFilter,
				userInfo, numberOfPreviousMonths);
	}

	/**
	 * Builds the segmentation attribute (fixed app id, region "US"), requests category and
	 * merchant summaries, and merges them into one PeerData. It returns null when both summaries
	 * are missing or have empty detail lists. Otherwise it returns whichever parts exist.
	 */
	public PeerData getCategoryAndMerchantFromAnalytics(PBFilter pbFilter) {
		
		PeerData peerData = new PeerData();
		
		PeerCategoryDetails categorySummaryObject = null;
		PeerMerchantDetails merchantSummaryObject = null;

		SegmentationAttribute segmentationAttribute = new SegmentationAttribute.Builder()
				.setCobrandId(pbFilter.getCobrandId())
				.setAppId(APP_ID)
				.setRegion("US")
				.setMemId(pbFilter.getMemId())
				.build();

		if (ServiceType.SMART_SERVICE.equals(pbFilter.getServiceType())) {

			// Each summary is requested only when its input list is non-empty, so an empty list
			// costs no analytics call and leaves that summary null.
			if (!CollectionUtils.isEmpty(pbFilter.getCategoryIds()))
				categorySummaryObject = peerBenchmarkDataServiceHelper
						.getCategorySummaryObject(segmentationAttribute, pbFilter.getCategoryIds(), pbFilter);
			if (!CollectionUtils.isEmpty(pbFilter.getMerchantNames()))
 
				merchantSummaryObject = peerBenchmarkDataServiceHelper
						.getMerchantSummaryObject(segmentationAttribute, pbFilter.getMerchantNames(), pbFilter);

		} else {
			// for boards flow; index 0 holds the categories, index 1 the merchants
			
			Map<String, Object[]> categoryAndMerchantMapForBoardIncludeRules = 
					boardTransactionHelper.processBoardAndFetchCateogryMerchantInfoFromIncludeRules(pbFilter);
			
			// The helper's map must hold an entry for this board id; the category list is used
			// only when present and non-empty.
			if (categoryAndMerchantMapForBoardIncludeRules.get(pbFilter.getBoardId())[0] != null &&
					!((List) categoryAndMerchantMapForBoardIncludeRules.get(pbFilter.getBoardId())[0]).isEmpty()) {
				
				categorySummaryObject = peerBenchmarkDataServiceHelper
						.getCategorySummaryObject(segmentationAttribute, (List) categoryAndMerchantMapForBoardIncludeRules.get(pbFilter.getBoardId())[0], pbFilter);
				
			}
			
			// Same check for the merchant list held at index 1.
			if (categoryAndMerchantMapForBoardIncludeRules.get(pbFilter.getBoardId())[1] != null &&
					!((List) categoryAndMerchantMapForBoardIncludeRules.get(pbFilter.getBoardId())[1]).isEmpty()) {
				
				merchantSummaryObject = peerBenchmarkDataServiceHelper
						.getMerchantSummaryObject(segmentationAttribute, (List) categoryAndMerchantMapForBoardIncludeRules.get(pbFilter.getBoardId())[1], pbFilter);
				
			} 
			
			
		}
		// The nested conditions return null only when both sides are empty; categories with data
		// and null merchants, for example, still go on to build PeerData.
		if (categorySummaryObject == null || CollectionUtils.isEmpty(categorySummaryObject.getPeerCategoryDetail()))
			if (merchantSummaryObject == null
					|| CollectionUtils.isEmpty(merchantSummaryObject.getPeerMerchantDetail()))
			{
				if(ServiceType.SMART_SERVICE.equals(pbFilter.getServiceType())) {
					LOGGER.debug("No category or merchant list returned for cobrandId: {}", pbFilter.getCobrandId());
				} else {
					LOGGER.debug("No category or merchant list returned for viewId: {}", pbFilter.getBoardId());
				}
				
				return null;
			}

		// A non-null summary is copied even if its detail list is empty, as long as the other side
		// has data.
		if(categorySummaryObject != null) {
			peerData.setPeerCategorySummary(categorySummaryObject.getPeerCategoryDetail());
			peerData.setMonthYear(categorySummaryObject.getMonthYear());
		}

		// When both summaries exist, the merchant monthYear is written last and replaces the
		// category one.
		if(merchantSummaryObject != null) {
			peerData.setPeerMerchantSummary(merchantSummaryObject.getPeerMerchantDetail());
			peerData.setMonthYear(merchantSummaryObject.getMonthYear());
		}

		LOGGER.debug("PeerData returned successfully for cobrandId: {}", pbFilter.getCobrandId());
		return peerData;
	}

	/**
	 * Same flow as the board entry point; both reach fetchPeerBenchmark, where the service type
	 * decides where the categories and merchants come from.
	 */
	@Override
	public ResponseEntity<Object> getUserPeerBenchmarkData(PBFilter pbFilter) {

		LOGGER.info("Processing Peer Benchmarking Data for CobrandId: {}, for user having memId : {}.", pbFilter.getCobrandId(), pbFilter.getMemId());

		boolean peerBenchmarkingEnabled = false;
		CobrandDetail cobrandDetail = InsightsConfigCache
				.getCobrandDetailsConfigMap().get(pbFilter.getCobrandId());
		if(cobrandDetail.isPeerBenchmarkEnabled()){
			peerBenchmarkingEnabled = true;
		}

		if(peerBenchmarkingEnabled ) {
			LOGGER.info("Peer Benchmarking is Enabled for cobrandId : {} and API calls are made for memId : {}",pbFilter.getCobrandId(),pbFilter.getMemId());
			PeerDataResponse peerDataResponse = fetchPeerBenchmark(pbFilter);
			return new ResponseEntity<>(peerDataResponse, HttpStatus.OK);

		} else {
			LOGGER.error("Peer Benchmarking is Disabled for cobrandId : {} ",pbFilter.getCobrandId());
			ExceptionFactory.createAndThrowException("Y015",
					new Object[] {});
		}
		return null;
	}

	/**
	 * Maps the filter's Duration onto a PBDuration name. The plain and "LAST_" variants share a
	 * result: THREE_MONTHS and LAST_THREE_MONTHS both give LAST_THREE_MONTHS, and ONE_YEAR gives
	 * LAST_TWELVE_MONTHS. A null or unlisted duration leaves timePeriod untouched.
	 */
	private void updateTimePeriodByDuration(PBFilter pbFilter) {
		
		if (Duration.LAST_MONTH.equals(pbFilter.getDuration())) {
			pbFilter.setTimePeriod(PBDuration.LAST_MONTH.getName());
		} else if (Duration.LAST_THREE_MONTHS.equals(pbFilter.getDuration())) {
			pbFilter.setTimePeriod(PBDuration.LAST_THREE_MONTHS.getName());
		} else if (Duration.LAST_SIX_MONTHS.equals(pbFilter.getDuration())) {
			pbFilter.setTimePeriod(PBDuration.LAST_SIX_MONTHS.getName());
		} else if (Duration.LAST_TWELVE_MONTHS.equals(pbFilter.getDuration())) {
			pbFilter.setTimePeriod(PBDuration.LAST_TWELVE_MONTHS.getName());
		} else if (Duration.THREE_MONTHS.equals(pbFilter.getDuration())) {
			pbFilter.setTimePeriod(PBDuration.LAST_THREE_MONTHS.getName());
		} else if (Duration.SIX_MONTHS.equals(pbFilter.getDuration())) {
			pbFilter.setTimePeriod(PBDuration.LAST_SIX_MONTHS.getName());
		} else if (Duration.ONE_YEAR.equals(pbFilter.getDuration())) {
			pbFilter.setTimePeriod(PBDuration.LAST_TWELVE_MONTHS.getName());
		}
	}
}
