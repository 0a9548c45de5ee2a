package com.syvitra.insights.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The persistent class for the TRANSACTION_CATEGORY table.
 * 
 */
@Entity
@Table (name="TRANSACTION_CATEGORY")
public class TransactionCategory implements Serializable
{
    // Changing this value stops previously serialized instances from deserializing. The @Id is on
    // the field, so the provider reads and writes the fields directly, and attribute names in
    // queries are the field names.
    private static final long serialVersionUID = 1L;
    
    /**
     *  Primary Key 
     */
    @Id
    @Column(name="TRANSACTION_CATEGORY_ID")
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long transactionCategoryId;
    
    /**
     * to hold region id
     */
    @Column(name="REGION_ID",precision=11,scale=0,nullable=false)
    private long regionId;
    
    /**
     * to hold transaction category name
     */
    @Column(name="TRANSACTION_CATEGORY_NAME",length = 64,nullable=false)
    private String transactionCategoryName;
    
    /**
     * to hold transaction category description.
     */
    @Column(name="TRANSACTION_CATEGORY_DESC",length = 4000)
    private String transactionCategoryDesc;
    
    /**
     * to hold deleted status.
     */
    @Column(name="IS_DELETED",precision=1,scale=0,nullable=false)
    private boolean isDeleted;
    
    /**
     * to hold transaction category type id.
     */
    @Column(name="TRANSACTION_CATEGORY_TYPE_ID",precision=11,scale=0)
    private Long transactionCategoryTypeId;
    
    /**
     * to hold budgetable status
     */
    @Column(name="IS_BUDGETABLE",precision=1,scale=0)
    private Boolean isBudgetable;
    
    /**
     * to hold small business status.
     */
    @Column(name="IS_SMALL_BUSINESS",precision=1,scale=0,nullable=false)
    private boolean isSmallBusiness;
    
    // NULL is allowed. This class keeps only the id and loads no referenced category, so callers
    // resolve it themselves.
    @Column(name="MERGED_TXN_CAT_ID",precision=11,scale=0)
    private Long mergedTxnCatId;

    /**
     * @return the transactionCategoryId
     */
    public Long getTransactionCategoryId()
    {
        return transactionCategoryId;
    }

    /**
     * @param transactionCategoryId the transactionCategoryId to set
     */
    public void setTransactionCategoryId(Long transactionCategoryId)
    {
        this.transactionCategoryId = transactionCategoryId;
    }

    /**
     * @return the regionId
     */
    public long getRegionId()
    {
        // regionId is a primitive long. An instance that is never set persists 0, not NULL, and a
        // row with NULL REGION_ID cannot load.
        return regionId;
    }

    /**
     * @param regionId the regionId to set
     */
    public void setRegionId(long regionId)
    {
        this.regionId = regionId;
    }

    /**
     * @return the transactionCategoryName
     */
    public String getTransactionCategoryName()
    {
        return transactionCategoryName;
    }

    /**
     * @param transactionCategoryName the transactionCategoryName to set
     */
    public void setTransactionCategoryName(String transactionCategoryName)
    {
        this.transactionCategoryName = transactionCategoryName;
    }

    /**
     * @return the isDeleted
     */
    public boolean isDeleted()
    {
        // The bean property here is deleted, but the persistent attribute is the field isDeleted,
        // so JPQL paths must say isDeleted. A new instance persists false until set.
        return isDeleted;
    }

    /**
     * @param isDeleted the isDeleted to set
     */
    public void setDeleted(boolean isDeleted)
    {
        this.isDeleted = isDeleted;
    }

    /**
     * @return the transactionCategoryTypeId
     */
    public Long getTransactionCategoryTypeId()
    {
        return transactionCategoryTypeId;
    }

    /**
     * @param transactionCategoryTypeId the transactionCategoryTypeId to set
     */
    public void setTransactionCategoryTypeId(Long transactionCategoryTypeId)
    {
        this.transactionCategoryTypeId = transactionCategoryTypeId;
    }

    /**
     * @return the isSmallBusiness
     */
    public boolean isSmallBusiness()
    {
        // As with isDeleted, JPQL uses the field name isSmallBusiness, not the bean name
        // smallBusiness. A NULL column value cannot load into this primitive.
        return isSmallBusiness;
    }

    /**
     * @param isSmallBusiness the isSmallBusiness to set
     */
    public void setSmallBusiness(boolean isSmallBusiness)
    {
        this.isSmallBusiness = isSmallBusiness;
    }

    /**
     * @return the transactionCategoryDesc
     */
    public String getTransactionCategoryDesc()
    {
        return transactionCategoryDesc;
    }

    /**
     * @param transactionCategoryDesc the transactionCategoryDesc to set
     */
    public void setTransactionCategoryDesc(String transactionCategoryDesc)
    {
        this.transactionCategoryDesc = transactionCategoryDesc;
    }

    /**
     * @return the isBudgetable
     */
    public Boolean getIsBudgetable()
    {
        // Unlike isDeleted and isSmallBusiness, this is a Boolean wrapper, so null means
        // IS_BUDGETABLE is NULL. Unboxing it without a check throws NullPointerException.
        return isBudgetable;
    }

    /**
     * @param isBudgetable the isBudgetable to set
     */
    public void setIsBudgetable(Boolean isBudgetable)
    {
        this.isBudgetable = isBudgetable;
    }

    /**
     * @return the mergedTxnCatId
     */
    public Long getMergedTxnCatId()
    {
        return mergedTxnCatId;
    }

    /**
     * @param mergedTxnCatId the mergedTxnCatId to set
     */
    public void setMergedTxnCatId(Long mergedTxnCatId)
    {
        this.mergedTxnCatId = mergedTxnCatId;
    }

   
}
