/*
 * JPA entity for the MEM table holding a generated key, a login name, a status flag and a nullable
 * numeric ID, exposed through plain getters and setters with the mapping annotations on the fields
 * only.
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
 * This is JPA Entity class for MEM table.
 * 
 */
@Entity
@Table(name="MEM")
public class Mem implements Serializable {

	/**
	 * Serial version id for UID
	 */
	private static final long serialVersionUID = -1480674531770693639L;

	@Id
	@Column(name="MEM_ID")
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Long memId;
	
	@Column(name="LOGIN_NAME", length=150, nullable=false)
	private String loginName;
	
	/**
	 * Held as a primitive boolean, so a new instance starts as false and the column is never
	 * written as null; how the flag maps to the numeric column is left to the persistence
	 * provider.
	 */
	@Column(name="STATUS_IND",precision=2,scale=0, nullable=false)
	private boolean statusInd;
	
	@Column(name="COBRAND_ID",precision=11,scale=0)
	private Long cobrandId;

	public Long getMemId() {
		return memId;
	}

	public void setMemId(Long memId) {
		this.memId = memId;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public boolean isStatusInd() {
		return statusInd;
	}

	public void setStatusInd(boolean statusInd) {
		this.statusInd = statusInd;
	}

	public Long getCobrandId() {
		return cobrandId;
	}

	public void setCobrandId(Long cobrandId) {
		this.cobrandId = cobrandId;
	}

}
