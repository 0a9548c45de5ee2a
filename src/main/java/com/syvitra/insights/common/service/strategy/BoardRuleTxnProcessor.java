package com.syvitra.insights.common.service.strategy;

import com.syvitra.insights.common.enums.BoardRuleTxnProcessorType;
import com.syvitra.insights.common.enums.BoardTxnFilterResult;
import com.syvitra.insights.common.service.filter.MasterAPIAttribute;
import com.syvitra.insights.common.service.helper.BoardTransactionHelper;
import com.syvitra.insights.persistence.document.BoardRule;

/**
 * Abstract base class for all transaction filter processors.
 * 
 * <p>
 * Designed around Strategy design pattern.
 * </p>
 * 
 */
public abstract class BoardRuleTxnProcessor implements Cloneable {

    private BoardRuleTxnProcessorType processorType;

    /**
     * Only stored here. Processors built by BoardRuleTxnProcessorCache never set it, so it starts
     * as null.
     */
    private BoardTransactionHelper boardTransactionHelper;

    /**
     * Performs filtering of rules against user request filters.
     * 
     * @param rule
     *            {@link BoardRule} instance
     * @param userProvidedFilter
     *            {@link MasterAPIAttribute} instance representing user provided
     *            filter against any of the conditions
     * @return {@link BoardTxnFilterResult} instance indicating whether rule
     *         filter was successful or failure
     */
    public abstract BoardTxnFilterResult filter(BoardRule rule, MasterAPIAttribute userProvidedFilter);

    /**
     * Processes the {@link BoardRule} based on specific filter condition and returns
     * the computed {@link BoardRule}.
     * 
     * @param rule
     *            {@link BoardRule} instance to apply the given filter to.
     * @param userProvidedFilter
     *            {@link MasterAPIAttribute} instance representing user provided
     *            filter against any of the conditions
     * @return {@link BoardRule} instance representing computed rule
     */
    public abstract BoardRule process(BoardRule rule, MasterAPIAttribute userProvidedFilter);

    public void setBoardTransactionHelper(BoardTransactionHelper boardTransactionHelper) {
        this.boardTransactionHelper = boardTransactionHelper;
    }

    public BoardTransactionHelper getBoardTransactionHelper() {
        return boardTransactionHelper;
    }

    /**
     * Object.clone makes a shallow copy: the clone shares processorType and the helper reference.
     * Because this class implements Cloneable, super.clone does not throw for any subclass.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * @return the processorType
     */
    public BoardRuleTxnProcessorType getProcessorType() {
        return processorType;
    }

    /**
     * @param processorType
     *            the processorType to set
     */
    public void setProcessorType(BoardRuleTxnProcessorType processorType) {
        this.processorType = processorType;
    }

}
