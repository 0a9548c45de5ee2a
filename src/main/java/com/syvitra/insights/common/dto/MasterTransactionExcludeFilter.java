/*
 * A mutable filter bean for Jackson in which each list field is one attribute to match. A null
 * list is dropped from the JSON, while an empty list is still written as [].
 * MasterTransactionIncludeFilter extends this class, so every field here also appears in an
 * include filter.
 */
package com.syvitra.insights.common.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * The exclude part of a master transaction filter: transactions matching it are left out.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MasterTransactionExcludeFilter implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Ids are held as Long lists and names or types as String lists; the setters store the
     * caller's own list, so later edits by the caller change this filter.
     */
    private List<String> categoryType;
    private List<Long> categoryId;
    private List<Long> accountId;
    private List<Long> transactionId;
    private List<String> merchantName;
    private List<String> merchantType;
    private List<String> city;
    private List<String> state;
    private List<String> baseType;

    public List<String> getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(List<String> categoryType) {
        this.categoryType = categoryType;
    }

    public List<Long> getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(List<Long> categoryId) {
        this.categoryId = categoryId;
    }

    public List<Long> getAccountId() {
        return accountId;
    }

    public void setAccountId(List<Long> accountId) {
        this.accountId = accountId;
    }

    public List<Long> getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(List<Long> transactionId) {
        this.transactionId = transactionId;
    }

    public List<String> getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(List<String> merchantName) {
        this.merchantName = merchantName;
    }

    public List<String> getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(List<String> merchantType) {
        this.merchantType = merchantType;
    }

    public List<String> getCity() {
        return city;
    }

    public void setCity(List<String> city) {
        this.city = city;
    }

    public List<String> getState() {
        return state;
    }

    public void setState(List<String> state) {
        this.state = state;
    }

    public List<String> getBaseType() {
        return baseType;
    }

    public void setBaseType(List<String> baseType) {
        this.baseType = baseType;
    }

    /**
     * Reflection walks the runtime class and its superclasses, so an include filter prints its own
     * fields and these inherited ones; the static serialVersionUID is skipped.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
