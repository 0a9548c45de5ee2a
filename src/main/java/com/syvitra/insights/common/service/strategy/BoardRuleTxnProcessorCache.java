/*
 * Builds one processor per BoardRuleTxnProcessorType and hands them out. The constructor fills an
 * EnumMap with thirteen processors, each created with the same type it is keyed under, so
 * getProcessorType() of a looked-up processor matches its key. getProcessor returns a shallow
 * clone of the stored instance. getAllProcessors returns the stored instances themselves, so state
 * set on those changes the cached objects.
 */
package com.syvitra.insights.common.service.strategy;

import com.syvitra.insights.common.enums.BoardRuleTxnProcessorType;
import com.syvitra.insights.common.service.helper.BoardRuleTxnCategoryTypeProcessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wrapper class for caching all the {@link BoardRuleTxnProcessor} implementation
 * instances.
 * 
 */
public class BoardRuleTxnProcessorCache {
    

    private Logger LOG = LoggerFactory.getLogger(getClass());
    /**
     * Because this is an EnumMap, it iterates in the declaration order of
     * BoardRuleTxnProcessorType, and that order is the order getAllProcessors returns.
     */
    private Map<BoardRuleTxnProcessorType, BoardRuleTxnProcessor> instanceCache;

    /**
     * Creates the cache and loads all {@link BoardRuleTxnProcessor}
     * implementation instances.
     */
    public BoardRuleTxnProcessorCache() {
        instanceCache = new EnumMap<>(BoardRuleTxnProcessorType.class);
        loadProcessor();
    }

    /**
     * The TOAMOUNT key is served by the amount-range processor, and CATEGORY_TYPE by a processor
     * from the helper package. A type not put here has no entry, so getProcessor is meant to be
     * asked only for these thirteen types.
     */
    private void loadProcessor() {
        instanceCache.put(BoardRuleTxnProcessorType.DATE, new BoardRuleTxnDateProcessor(BoardRuleTxnProcessorType.DATE));
        instanceCache.put(BoardRuleTxnProcessorType.CATEGORY_ID,
                new BoardRuleTxnCategoryIdProcessor(BoardRuleTxnProcessorType.CATEGORY_ID));
        instanceCache.put(BoardRuleTxnProcessorType.MERCHANT_NAME,
                new BoardRuleTxnMerchantNameProcessor(BoardRuleTxnProcessorType.MERCHANT_NAME));
        instanceCache.put(BoardRuleTxnProcessorType.MERCHANT_TYPE,
                new BoardRuleTxnMerchantTypeProcessor(BoardRuleTxnProcessorType.MERCHANT_TYPE));
        instanceCache.put(BoardRuleTxnProcessorType.SOURCE_TYPE,
                new BoardRuleTxnSourceTypeProcessor(BoardRuleTxnProcessorType.SOURCE_TYPE));
        instanceCache.put(BoardRuleTxnProcessorType.CONTAINER,
                new BoardRuleTxnContainerProcessor(BoardRuleTxnProcessorType.CONTAINER));
        instanceCache.put(BoardRuleTxnProcessorType.CATEGORY_TYPE,
                new BoardRuleTxnCategoryTypeProcessor(BoardRuleTxnProcessorType.CATEGORY_TYPE));
        instanceCache.put(BoardRuleTxnProcessorType.BASETYPE,
                new BoardRuleTxnBaseTypeProcessor(BoardRuleTxnProcessorType.BASETYPE));

        instanceCache.put(BoardRuleTxnProcessorType.ACCOUNTID,
                new BoardRuleTxnAccountIdProcessor(BoardRuleTxnProcessorType.ACCOUNTID));
        instanceCache.put(BoardRuleTxnProcessorType.CITY,
                new BoardRuleTxnCityProcessor(BoardRuleTxnProcessorType.CITY));
        instanceCache.put(BoardRuleTxnProcessorType.STATE,
                new BoardRuleTxnStateProcessor(BoardRuleTxnProcessorType.STATE));
        instanceCache.put(BoardRuleTxnProcessorType.TOAMOUNT,
                new BoardRuleTxnAmountRangeProcessor(BoardRuleTxnProcessorType.TOAMOUNT));
        instanceCache.put(BoardRuleTxnProcessorType.RULETYPE,
                new BoardRuleTxnRuleTypeProcessor(BoardRuleTxnProcessorType.RULETYPE));
    }

    /**
     * Returns a clone of the cached {@link BoardRuleTxnProcessor} instance
     * corresponding to the {@link BoardRuleTxnProcessorType} type passed to this
     * method.
     * 
     * @param type
     *            Type of {@link BoardRuleTxnProcessor} implementation to
     *            return.
     * @return One of the implementation instances of
     *         {@link BoardRuleTxnProcessor}.
     */
    public BoardRuleTxnProcessor getProcessor(BoardRuleTxnProcessorType type) {
        BoardRuleTxnProcessor processor = instanceCache.get(type);
        BoardRuleTxnProcessor instance = null;
        try {
            // Object.clone copies fields by reference, so the clone shares processorType and any
            // BoardTransactionHelper with the cached instance. Setting a new helper on the clone
            // still leaves the cached one unchanged. Since BoardRuleTxnProcessor implements
            // Cloneable, the exception is not expected; if it is thrown, it is logged and null is
            // returned.
            instance = (BoardRuleTxnProcessor) processor.clone();
        } catch (CloneNotSupportedException e) {
            LOG.error("Error in Cloning BoardRuleTxnProcessor instance: {} ", processor + " having type="
                    + processor.getProcessorType(), e);
        }
        return instance;
    }

    /**
     * Returns all the cached {@link BoardRuleTxnProcessor} instances as an
     * unmodifiable list.
     * 
     * @return All implementation instances of
     *         {@link BoardRuleTxnProcessor}.
     */
    public List<BoardRuleTxnProcessor> getAllProcessors() {
        // The values are copied into a new list before wrapping, so the caller cannot add or
        // remove cache entries. The processors in it are the cached objects, not clones.
        List<BoardRuleTxnProcessor> processors = new ArrayList<>(instanceCache.values());
        return Collections.unmodifiableList(processors);
    }
}
