package com.syvitra.insights.persistence.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="USER_GOAL")
public class UserGoal  implements Serializable {

	private static final long serialVersionUID = -6965182901735664957L;
	
	@Id
	@Column(name="USER_GOAL_ID",unique=true,nullable=false,precision=11,scale=0)
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Long userGoalId;
	
	/**
	 * The getter marks MEM_ID read-only, but field access uses this field mapping, under which
	 * MEM_ID is inserted and updated.
	 */
	@Column(name="MEM_ID",precision=11,scale=0)
	private Long memId;
	
	/**
	 * COBRAND_ID is read-only here because insertable and updatable are false. Values passed to
	 * setCobrandId are never written; only what is loaded from the row is kept.
	 */
	@Column(name="COBRAND_ID",updatable=false,insertable=false,precision=11,scale=0)
	private Long cobrandId;
	
	@Column(name="GOAL_NAME",nullable=false,length=30)
	private String goalName;
	
	/**
	 * This is boxed, but the column is required. Set it before persist, because unboxing a null
	 * here throws NullPointerException.
	 */
	@Column(name="IS_DELETED",nullable=false,precision=1,scale=0)
	private Boolean isDeleted;
	
	/**
	 * GOAL_STATUS_ID is also excluded from inserts and updates, so setGoalStatusId changes only
	 * the in-memory value, never the row.
	 */
	@Column(name="GOAL_STATUS_ID",insertable=false,updatable=false,precision=11,scale=0)
	private Long goalStatusId;
	
	@Column(name="ROW_CREATED",precision=11,scale=0)
	private Date rowCreated;
	
	@Column(name="ROW_LAST_UPDATED",precision=11,scale=0)
	private Date rowLastUpdated;
	
	/**
	 * @return the userGoalId
	 */
	@Id
	@Column(name="USER_GOAL_ID",unique=true,nullable=false,precision=11,scale=0)
	public Long getUserGoalId() {
		return userGoalId;
	}

	/**
	 * @param userGoalId the userGoalId to set
	 */
	public void setUserGoalId(Long userGoalId) {
		this.userGoalId = userGoalId;
	}

	/**
	 * @return the memId
	 */
	@Column(name="MEM_ID",updatable=false,insertable=false,precision=11,scale=0)
	public Long getMemId() {
		return memId;
	}

	/**
	 * @param memId the memId to set
	 */
	public void setMemId(Long memId) {
		this.memId = memId;
	}

	/**
	 * @return the cobrandId
	 */
	@Column(name="COBRAND_ID",updatable=false,insertable=false,precision=11,scale=0)
	public Long getCobrandId() {
		return cobrandId;
	}

	/**
	 * @param cobrandId the cobrandId to set
	 */
	public void setCobrandId(Long cobrandId) {
		this.cobrandId = cobrandId;
	}

	/**
	 * @return the goalName
	 */
	@Column(name="GOAL_NAME",nullable=false,length=30)
	public String getGoalName() {
		return goalName;
	}

	/**
	 * @param goalName the goalName to set
	 */
	public void setGoalName(String goalName) {
		this.goalName = goalName;
	}

	/**
	 * @return the isDeleted
	 */
	@Column(name="IS_DELETED",nullable=false,precision=1,scale=0)
	public Boolean getIsDeleted() {
		return isDeleted;
	}

	/**
	 * @param isDeleted the isDeleted to set
	 */
	public void setIsDeleted(Boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * @return the goalStatusId
	 */
	@Column(name="GOAL_STATUS_ID",updatable=false,insertable=false,precision=11,scale=0)
	public Long getGoalStatusId() {
		return goalStatusId;
	}

	/**
	 * @param goalStatusId the goalStatusId to set
	 */
	public void setGoalStatusId(Long goalStatusId) {
		this.goalStatusId = goalStatusId;
	}

	/**
	 * @return the rowCreated
	 */
	@Column(name="ROW_CREATED",precision=11,scale=0)
	public Date getRowCreated() {
		return rowCreated;
	}

	/**
	 * @param rowCreated the rowCreated to set
	 */
	public void setRowCreated(Date rowCreated) {
		this.rowCreated = rowCreated;
	}

	/**
	 * @return the rowLastUpdated
	 */
	@Column(name="ROW_LAST_UPDATED",precision=11,scale=0)
	public Date getRowLastUpdated() {
		return rowLastUpdated;
	}

	/**
	 * @param rowLastUpdated the rowLastUpdated to set
	 */
	public void setRowLastUpdated(Date rowLastUpdated) {
		this.rowLastUpdated = rowLastUpdated;
	}
}
