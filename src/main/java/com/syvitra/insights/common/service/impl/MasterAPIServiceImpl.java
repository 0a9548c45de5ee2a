package com.syvitra.insights.common.service.impl;

import com.syvitra.insights.common.config.InsightsConfigCache;
import com.syvitra.insights.common.constants.ApplicationConstants;
import com.syvitra.insights.common.dto.MasterTransactionRequest;
import com.syvitra.insights.common.service.MasterAPIService;
import com.syvitra.insights.common.service.filter.MasterAPIAttribute;
import com.syvitra.insights.common.service.helper.MasterAPIDataMapper;
import com.syvitra.insights.common.service.helper.MasterAPIHelper;
import com.syvitra.insights.common.util.APIClient;
import com.syvitra.insights.common.util.EncryptionUtil;
import com.syvitra.insights.persistence.document.BoardRule;
import com.syvitra.insights.persistence.document.CobrandDetail;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * This is the service implementation to call YSL Master APIs
 *
 */
@Service
public class MasterAPIServiceImpl implements MasterAPIService {
    
    /** The logger. */
    private Logger logger = LoggerFactory.getLogger(MasterAPIServiceImpl.class);

    /**
     * Shared by every call in this class. Each method wraps it in a new APIClient bound to the YSL
     * base URL of the request's cobrand, so one bean serves all cobrands.
     */
    @Autowired
    private RestTemplate restTemplate;

    /**
     * Turns the member id into the encrypted internal-auth header sent with every YSL Master call.
     * Only memId goes into it, not the cobrand or app id.
     */
    @Autowired
    private EncryptionUtil encryptionUtil;

    @Autowired
    private MasterAPIHelper masterAPIHelper;

    @Autowired
    private MasterAPIDataMapper masterAPIDataMapper;
    
    /*
     * (non-Javadoc)
     * @see com.syvitra.insights.common.service.MasterAPIService#getMasterTransaction(
     * com.syvitra.insights.common.service.filter.MasterAPIAttribute)
     */
    @Override
    public ResponseEntity<String> getMasterTransaction(MasterAPIAttribute txnAttribute) {
        // Validate Order By parameter value
        masterAPIHelper.validateOrderByValue(txnAttribute.getOrderBy(), ApplicationConstants.ALLOWED_ORDER_BY_VAUES_TXN);

        // Validating other parameters of the master Transaction Attribute
        masterAPIHelper.validateMasterTransactionAttribute(txnAttribute);

        // Fetching the data from transaction attribute
        MasterTransactionRequest apiRequestBody = masterAPIDataMapper.getDataFromMasterAPIAttributes(txnAttribute);

        // Getting the cobrand details from cache
        CobrandDetail cobrandDetail = InsightsConfigCache.getCobrandDetailsConfigMap()
                .get(txnAttribute.getCobrandId());

        // Encrypting the internal auth header for the memId
        String encryptedHeader = encryptionUtil.encryptHeaderForInternalAuth(txnAttribute.getMemId());

        // YSL Base URL
        APIClient client = new APIClient(restTemplate, cobrandDetail.getYslUrl());

        // Validation of orderBy and the other attributes runs before the body is mapped, so a
        // rejected request never reaches the cache lookup or YSL. The cobrand id must be present
        // in the config cache, since the lookup result is dereferenced without a null check.
        logger.debug("Calling YSL Master Transaction API for MemId: {}", txnAttribute.getMemId());
        // Same path as the board variant; the two differ only in how the request body is built and
        // validated.
        return client.post(apiRequestBody, cobrandDetail.getCobrandName(), encryptedHeader, "/master/transactions");
    }

    /*
     * (non-Javadoc)
     * @see com.syvitra.insights.common.service.MasterAPIService#getMasterTransactionForBoards(
     * java.util.List, com.syvitra.insights.common.service.filter.MasterAPIAttribute)
     */
    @Override
    public ResponseEntity<String> getMasterTransactionForBoards(List<BoardRule> boardRules,
            MasterAPIAttribute txnAttribute) {
        // Get the data from board rules
        MasterTransactionRequest apiRequestBody = masterAPIDataMapper.getDataFromBoardRules(boardRules, txnAttribute);

        // Getting the cobrand details from cache
        CobrandDetail cobrandDetail = InsightsConfigCache.getCobrandDetailsConfigMap()
                .get(txnAttribute.getCobrandId());

        // Encrypting the internal auth header for the memId
        String encryptedHeader = encryptionUtil.encryptHeaderForInternalAuth(txnAttribute.getMemId());

        // YSL Base URL
        APIClient client = new APIClient(restTemplate, cobrandDetail.getYslUrl());

        // Board calls skip the orderBy and attribute validation done for member transactions. The
        // body comes from the board rules combined with the attribute. The full body is logged at
        // debug level here, while the member variant logs only memId.
        logger.debug("Calling YSL Master Transaction API for BoardId: {} with following request body: {}",
                txnAttribute.getBoardId(), apiRequestBody);
        return client.post(apiRequestBody, cobrandDetail.getCobrandName(), encryptedHeader, "/master/transactions");

    }

    /*
     * (non-Javadoc)
     * @see com.syvitra.insights.common.service.MasterAPIService#
     * getMasterTransactionSummary(com.syvitra.insights.common.service.filter.MasterAPIAttribute)
     */
    @Override
    public ResponseEntity<String> getMasterTransactionSummary(MasterAPIAttribute txnAttribute) {
        // Fetching the data from transaction attribute
        MasterTransactionRequest apiRequestBody = masterAPIDataMapper.getDataFromMasterAPIAttributes(txnAttribute);

        // Getting the cobrand details from cache
        CobrandDetail cobrandDetail = InsightsConfigCache.getCobrandDetailsConfigMap()
                .get(txnAttribute.getCobrandId());

        // Encrypting the internal auth header for the memId
        String encryptedHeader = encryptionUtil.encryptHeaderForInternalAuth(txnAttribute.getMemId());

        // YSL Base URL
        APIClient client = new APIClient(restTemplate, cobrandDetail.getYslUrl());

        // No validation runs before this call, unlike the transaction and trends methods, so the
        // attribute reaches the mapper as given.
        logger.debug("Calling YSL Master Txn Summary API for MemId: {} with following request body: {}", txnAttribute.getMemId(), apiRequestBody);
        return client.post(apiRequestBody, cobrandDetail.getCobrandName(), encryptedHeader, "/master/transactionSummary");
    }

    /*
     * (non-Javadoc)
     * @see com.syvitra.insights.common.service.MasterAPIService#getMasterTransactionSummaryForBoards(
     * java.util.List, com.syvitra.insights.common.service.filter.MasterAPIAttribute)
     */
    @Override
    public ResponseEntity<String> getMasterTransactionSummaryForBoards(List<BoardRule> boardRules,
            MasterAPIAttribute txnAttribute) {

        // Get the data from board rules
        MasterTransactionRequest apiRequestBody = masterAPIDataMapper.getDataFromBoardRules(boardRules, txnAttribute);

        // Getting the cobrand details from cache
        CobrandDetail cobrandDetail = InsightsConfigCache.getCobrandDetailsConfigMap()
                .get(txnAttribute.getCobrandId());

        // Encrypting the internal auth header for the memId
        String encryptedHeader = encryptionUtil.encryptHeaderForInternalAuth(txnAttribute.getMemId());

        // YSL Base URL
        APIClient client = new APIClient(restTemplate, cobrandDetail.getYslUrl());

        logger.debug("Calling YSL Master Txn Summary API for BoardId: {} with following request body: {}", txnAttribute.getBoardId(), apiRequestBody);
        return client.post(apiRequestBody, cobrandDetail.getCobrandName(), encryptedHeader, "/master/transactionSummary");
    }

    /*
     * (non-Javadoc)
     * @see com.syvitra.insights.common.service.MasterAPIService#getMasterTransactionTrendsForBoards(
     * java.util.List, com.syvitra.insights.common.service.filter.MasterAPIAttribute)
     */
    @Override
    public ResponseEntity<String> getMasterTransactionTrendsForBoards(List<BoardRule> boardRules,
            MasterAPIAttribute txnAttribute) {
        // Get the data from board rules
        MasterTransactionRequest apiRequestBody = masterAPIDataMapper.getDataFromBoardRules(boardRules, txnAttribute);

        // Getting the cobrand details from cache
        CobrandDetail cobrandDetail = InsightsConfigCache.getCobrandDetailsConfigMap().get(txnAttribute.getCobrandId());
        
        // Encrypting the internal auth header for the memId
        String encryptedHeader = encryptionUtil.encryptHeaderForInternalAuth(txnAttribute.getMemId());
        
        // YSL Base URL
        APIClient client = new APIClient(restTemplate, cobrandDetail.getYslUrl());

        logger.debug("Calling YSL Master Txn Trends API for BoardId: {} with following request body: {}",
                txnAttribute.getBoardId(), apiRequestBody);
        // Returns the YSL response unchanged, status and headers included, unlike the member
        // trends method below.
        return client.post(apiRequestBody, cobrandDetail.getCobrandName(), encryptedHeader, "/master/transactionTrends");
    }
    
    /*
     * (non-Javadoc)
     * @see com.syvitra.insights.common.service.MasterAPIService#
     * getMasterTransactionTrends(com.syvitra.insights.common.service.filter.MasterAPIAttribute)
     */
    @Override
    public ResponseEntity<Object> getMasterTransactionTrends(MasterAPIAttribute txnAttribute) {
        // Validation of Master Transaction Trends Attributes
        masterAPIHelper.validateMasterTransactionTrendsAttribute(txnAttribute);
        
        // Fetching the data from transaction attribute
        MasterTransactionRequest apiRequestBody = masterAPIDataMapper.getDataFromMasterAPIAttributes(txnAttribute);
        
        // Getting the cobrand details from cache
        CobrandDetail cobrandDetail = InsightsConfigCache.getCobrandDetailsConfigMap().get(txnAttribute.getCobrandId());
        
        // Encrypting the internal auth header for the memId
        String encryptedHeader = encryptionUtil.encryptHeaderForInternalAuth(txnAttribute.getMemId());
        
        // YSL Base URL
        APIClient client = new APIClient(restTemplate, cobrandDetail.getYslUrl());

        logger.debug("Calling YSL Master Transaction Trends API for MemId: {}", txnAttribute.getMemId());
        // Only the body of the YSL response is kept. It is rewrapped with status 200 and no
        // headers, so whatever status post returns is not passed on. The result is typed Object
        // rather than String.
        return new ResponseEntity<Object>(client.post(apiRequestBody, cobrandDetail.getCobrandName(), encryptedHeader, "/master/transactionTrends").getBody(), HttpStatus.OK);
    }
}
