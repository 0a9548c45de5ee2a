package com.syvitra.insights.common.dto;

import java.io.Serializable;
import java.util.List;

/**
 * DTO object containing the POJO to serialize the ItemAccountTransactionsData
 * 
 */
public class ItemAccountTransactionsData implements Serializable {

    private static final long serialVersionUID = -3918309908381944918L;
    /**
     * Primitive, so an unset itemAccountId reads as 0 and cannot be told apart from a real 0.
     */
    private long itemAccountId;
    /**
     * APR values are kept as raw strings; nothing here parses or validates them.
     */
    private String currentAPR;
    private String previousAPR;
    private List<RecurringTransaction> transactions;
    /**
     * Boolean, so null means not set; the accessor name getIsNewAccount makes the bean property
     * isNewAccount.
     */
    private Boolean isNewAccount;
    /**
     * @return the itemAccountId
     */
    public long getItemAccountId() {
        return itemAccountId;
    }

    /**
     * @param itemAccountId
     *            the itemAccountId to set
     */
    public void setItemAccountId(long itemAccountId) {
        this.itemAccountId = itemAccountId;
    }

    /**
     * @return the transactions
     */
    public List<RecurringTransaction> getTransactions() {
        return transactions;
    }

    public Boolean getIsNewAccount() {
        return isNewAccount;
    }

    public void setIsNewAccount(Boolean isNewAccount) {
        this.isNewAccount = isNewAccount;
    }

    /**
     * @param transactions
     *            the transactions to set
     */
    public void setTransactions(List<RecurringTransaction> transactions) {
        // Stores the caller's list itself, not a copy, so later changes to that list show here.
        this.transactions = transactions;
    }

    /**
     * @return the currentAPR
     */
    public String getCurrentAPR() {
        return currentAPR;
    }

    /**
     * @param currentAPR
     *            the currentAPR to set
     */
    public void setCurrentAPR(String currentAPR) {
        this.currentAPR = currentAPR;
    }

    /**
     * @return the previousAPR
     */
    public String getPreviousAPR() {
        return previousAPR;
    }

    /**
     * @param previousAPR
     *            the previousAPR to set
     */
    public void setPreviousAPR(String previousAPR) {
        this.previousAPR = previousAPR;
    }

}
