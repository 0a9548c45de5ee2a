/*
 * JPA entity for one row of MEM_HOUSE_HOLDING_GROUP: a generated key, a group name, a member ID
 * and a set of numeric flag and row-timestamp columns. Every value is copied through plain getters
 * and setters, and the class sets no defaults, so each value a row needs comes from the caller.
 * The mapping annotations sit on the fields and are repeated on the getters, so a change to a
 * column's name or constraints needs editing in both places.
 */
package com.syvitra.insights.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The persistent class for the MEM_HOUSE_HOLDING_GROUP table.
 * 
 */
@Entity
@Table (name="MEM_HOUSE_HOLDING_GROUP")
public class MemHouseHoldingGroup implements Serializable
{
    // Java serialization writes this number and rejects a stream whose number differs, so changing
    // it stops previously serialized instances from being read back.
    private static final long serialVersionUID = 1L;
    
    /**
     *  Primary Key 
     */
    @Id
    @Column(name="MEM_HOUSE_HOLDING_GROUP_ID",precision=11,scale=0,nullable=false)
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long memHouseHoldingGroupId;
    
    /**
     * Column to hold group name
     */
    @Column(name="GROUP_NAME",precision=11,scale=0,nullable=false)
    private String groupName;
    
    /**
     * Column to hold Mem Id
     */
    @Column(name="MEM_ID",precision=11,scale=0)
    private Long        memId;
    
    /**
     * Column to hold includeInBudgeting flag.
     */
    @Column(name="INCLUDE_IN_BUDGETING",precision=11,scale=0)
    private Long		includeInBudgeting;
    
    /**
     * Column to hold includeInExpenseAnalysis flag.
     */
    @Column(name="INCLUDE_IN_EXPENSE_ANALYSIS",precision=11,scale=0)
    private Long		includeInExpenseAnalysis;
    
    /**
     * Column to hold includeInSpendingAnalysis flag.
     */
    @Column(name="INCLUDE_IN_SPENDING_ANALYSIS",precision=11,scale=0)
    private Long		includeInSpendingAnalysis;
    
    /**
     * Column to hold includeInNetworth flag.
     */
    @Column(name="INCLUDE_IN_NETWORTH",precision=11,scale=0)
    private Long		includeInNetworth;

    /**
     * Column to hold includeInCCUtilization flag.
     */
    @Column(name="INCLUDE_IN_CC_UTILIZATION",precision=11,scale=0)
    private Long		includeInCCUtilization;
    
    /**
     * Column to hold rowCreated
     */
    @Column(name="ROW_CREATED",precision=11,scale=0)
    private Long		rowCreated;
    
    /**
     * Column to hold rowLastUpdated
     */
    @Column(name="ROW_LAST_UPDATED",precision=11,scale=0)
    private Long		rowLastUpdated;
    
    /**
     * Column to hold isBussinessType flag
     */
    @Column(name="IS_BUSINESS_TYPE",precision=11,scale=0)
    private Long		isBussinessType;
    
    /**
     * Column to hold isSystemGenerated flag.
     */
    @Column(name="IS_SYSTEM_GENERATED",precision=11,scale=0)
    private Long		isSystemGenerated;

    /**
     * @return the memHouseHoldingGroupId
     */
    @Id
    @Column(name="MEM_HOUSE_HOLDING_GROUP_ID",precision=11,scale=0,nullable=false)
    public Long getMemHouseHoldingGroupId()
    {
        // Null until the persistence provider assigns the generated key on persist.
        return memHouseHoldingGroupId;
    }

    /**
     * @param memHouseHoldingGroupId the memHouseHoldingGroupId to set
     */
    public void setMemHouseHoldingGroupId(Long memHouseHoldingGroupId)
    {
        this.memHouseHoldingGroupId = memHouseHoldingGroupId;
    }
    
    // Only precision and scale are given here, and JPA applies those to decimal columns, so this
    // text column takes the default length of 255.
    @Column(name="GROUP_NAME",precision=11,scale=0,nullable=false)
	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	// Kept as Long so an unset member ID stays null rather than becoming 0.
	@Column(name="MEM_ID",precision=11,scale=0,nullable=false)
	public Long getMemId() {
		return memId;
	}

	public void setMemId(Long memId) {
		this.memId = memId;
	}

	// The include flags are Long rather than boolean, so callers compare numeric values; which
	// numbers mean on and off is not fixed by this class.
	@Column(name="INCLUDE_IN_BUDGETING",precision=11,scale=0,nullable=false)
	public Long getIncludeInBudgeting() {
		return includeInBudgeting;
	}
	
	public void setIncludeInBudgeting(Long includeInBudgeting) {
		this.includeInBudgeting = includeInBudgeting;
	}

	@Column(name="INCLUDE_IN_EXPENSE_ANALYSIS",precision=11,scale=0,nullable=false)
	public Long getIncludeInExpenseAnalysis() {
		return includeInExpenseAnalysis;
	}
	public void setIncludeInExpenseAnalysis(Long includeInExpenseAnalysis) {
		this.includeInExpenseAnalysis = includeInExpenseAnalysis;
	}

	@Column(name="INCLUDE_IN_SPENDING_ANALYSIS",precision=11,scale=0,nullable=false)
	public Long getIncludeInSpendingAnalysis() {
		return includeInSpendingAnalysis;
	}

	public void setIncludeInSpendingAnalysis(Long includeInSpendingAnalysis) {
		this.includeInSpendingAnalysis = includeInSpendingAnalysis;
	}
	
	@Column(name="INCLUDE_IN_NETWORTH",precision=11,scale=0,nullable=false)
	public Long getIncludeInNetworth() {
		return includeInNetworth;
	}

	public void setIncludeInNetworth(Long includeInNetworth) {
		this.includeInNetworth = includeInNetworth;
	}
	
	@Column(name="INCLUDE_IN_CC_UTILIZATION",precision=11,scale=0,nullable=false)
	public Long getIncludeInCCUtilization() {
		return includeInCCUtilization;
	}

	public void setIncludeInCCUtilization(Long includeInCCUtilization) {
		this.includeInCCUtilization = includeInCCUtilization;
	}
	
	// The row timestamps are plain Long numbers that this class never fills in; whatever value the
	// caller sets is written as is.
	@Column(name="ROW_CREATED",precision=11,scale=0,nullable=false)
	public Long getRowCreated() {
		return rowCreated;
	}

	public void setRowCreated(Long rowCreated) {
		this.rowCreated = rowCreated;
	}
	@Column(name="ROW_LAST_UPDATED",precision=11,scale=0,nullable=false)
	public Long getRowLastUpdated() {
		return rowLastUpdated;
	}
	public void setRowLastUpdated(Long rowLastUpdated) {
		this.rowLastUpdated = rowLastUpdated;
	}
	// JPQL queries refer to this by the property name isBussinessType, while SQL uses the column
	// IS_BUSINESS_TYPE.
	@Column(name="IS_BUSINESS_TYPE",precision=11,scale=0,nullable=false)
	public Long getIsBussinessType() {
		return isBussinessType;
	}

	public void setIsBussinessType(Long isBussinessType) {
		this.isBussinessType = isBussinessType;
	}
	
	@Column(name="IS_SYSTEM_GENERATED",precision=11,scale=0,nullable=false)
	public Long getIsSystemGenerated() {
		return isSystemGenerated;
	}

	public void setIsSystemGenerated(Long isSystemGenerated) {
		this.isSystemGenerated = isSystemGenerated;
	}

}
