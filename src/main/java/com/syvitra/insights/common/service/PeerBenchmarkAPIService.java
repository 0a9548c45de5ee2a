package com.syvitra.insights.common.service;

import com.syvitra.insights.common.builder.PeerDataFilterAttribute;
import com.syvitra.insights.common.builder.SegmentationAttribute;

import org.springframework.http.ResponseEntity;

/**
 * getUserInfo needs only the segmentation. The category and merchant summaries also take a
 * PeerDataFilterAttribute. Every response body is a raw String.
 */
public interface PeerBenchmarkAPIService
{

   /**
    * This is to invoke the peer benchmark API for user info
    *
    * @param segmentationAttribute
    */
   ResponseEntity<String> getUserInfo(SegmentationAttribute segmentationAttribute);

   /**
    * This is to invoke the peer benchmark API for category summary
    *
    * @param segmentationAttribute
    */
   ResponseEntity<String> getCategorySummary(SegmentationAttribute segmentationAttribute, PeerDataFilterAttribute attribute);

   /**
    * This is to invoke the peer benchmark API for merchant summary
    *
    * @param segmentationAttribute
    */
   ResponseEntity<String> getMerchantSummary(SegmentationAttribute segmentationAttribute, PeerDataFilterAttribute attribute);

}
