package com.syvitra.insights.common.service.strategy;

import com.syvitra.insights.common.enums.BoardRuleTxnProcessorType;

import java.util.List;

/**
 * Factory class for providing various implementation instances of
 * {@link BoardRuleTxnProcessor}.
 * 
 * 
 * <p>
 * Implements Factory design pattern to provide factory of
 * {@link BoardRuleTxnProcessor} instances.
 * </p>
 * 
 */
public class BoardRuleTxnProcessorFactory {

    /**
     * Default constructor made private to ensure no instances can be created
     * outside of this class.
     */
    private BoardRuleTxnProcessorFactory() {
    }

    /**
     * Returns one of the implementation instances corresponding to requested
     * type of {@link BoardRuleTxnProcessor}.
     * 
     * @param type
     *            {@link BoardRuleTxnProcessorType} representing type of
     *            {@link BoardRuleTxnProcessor} implementation to return.
     * @return {@link BoardRuleTxnProcessor} implementation instance.
     */
    public static BoardRuleTxnProcessor getProcessor(BoardRuleTxnProcessorType type) {
        // Builds a new cache on every call, which constructs all 13 processors and then clones
        // one; nothing is kept between calls.
        return new BoardRuleTxnProcessorCache().getProcessor(type);
    }

    /**
     * Returns all implementation instances of {@link BoardRuleTxnProcessor}.
     * 
     * @return Implementation instances of {@link BoardRuleTxnProcessor}.
     */
    public static List<BoardRuleTxnProcessor> getAllProcessors() {
        // Each call returns newly built instances, so callers never share processors with one
        // another.
        return new BoardRuleTxnProcessorCache().getAllProcessors();
    }

}
