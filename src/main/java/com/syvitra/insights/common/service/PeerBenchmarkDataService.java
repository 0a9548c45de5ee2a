package com.syvitra.insights.common.service;

import com.syvitra.insights.common.builder.PBFilter;

import org.springframework.http.ResponseEntity;

/**
 * Unlike PeerBenchmarkAPIService, these methods return Object bodies. Both take the same PBFilter
 * type, so the method called, not the filter type, selects user-level or board-level data.
 */
public interface PeerBenchmarkDataService
{

    /**
     * This is the service method invoked for the end point to benchmark user data against its peer data for display
     * method accepts filter object as request body and performs peer benchmarking accordingly
     * @param pbFilter :  the request body in json representing a filter object
     * @return PBData :  response entity of json type representing a PBData object
     */
    public ResponseEntity<Object> getUserPeerBenchmarkData(PBFilter pbFilter);

    /**
     * This is the service method invoked for the end point to benchmark user board data against its peer data for display
     * @param pbFilter :  the request body in json representing a filter object
     * @return PeerData :  response entity of json type representing a PeerData object
     */
    public ResponseEntity<Object> getUserBoardPeerBenchmarkData(PBFilter pbFilter);

}
