/*
 * JPA entity that maps one row of the ITEM_ACCOUNT table to an object with a generated key and
 * four numeric reference columns, all held as Long so any of them can be null. Each column mapping
 * is declared on the field and again on its getter, so a change to a column name or constraint has
 * to be made in both places. Values pass through plain getters and setters unchanged, and nothing
 * here gives the IDs any meaning.
 */
package com.syvitra.insights.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table (name="ITEM_ACCOUNT")
public class ItemAccount implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    // A new instance has a null key; with the AUTO strategy the persistence provider picks how
    // keys are generated and assigns one when the row is persisted.
    @Id
    @Column(name="ITEM_ACCOUNT_ID",precision=11,scale=0,nullable=false)
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long itemAccountId;
    
    // The only non-key column declared not null, so it must be set before the entity is saved.
    @Column(name="ITEM_DATA_TABLE_ID",precision=11,scale=0,nullable=false)
    private Long itemDataTableId;
    
    @Column(name="ITEM_ACCOUNT_STATUS_ID",precision=11,scale=0)
    private Long itemAccountStatusId;
    
    @Column(name="ITEM_ACC_TYPE_ID",precision=11,scale=0)
    private Long itemAccTypeId;
    
    @Column(name="ACCOUNT_STATUS_ID",precision=11,scale=0)
    private Long accountStatusId;

    /**
     * @return the itemAccountId
     */
    @Id
    @Column(name="ITEM_ACCOUNT_ID",precision=11,scale=0,nullable=false)
    public Long getItemAccountId()
    {
        return itemAccountId;
    }

    /**
     * @param itemAccountId the itemAccountId to set
     */
    public void setItemAccountId(Long itemAccountId)
    {
        this.itemAccountId = itemAccountId;
    }
    
    @Column(name="ITEM_DATA_TABLE_ID",precision=11,scale=0,nullable=false)
    public Long getItemDataTableId()
    {
        return itemDataTableId;
    }

    
    public void setItemDataTableId(Long itemDataTableId)
    {
        this.itemDataTableId = itemDataTableId;
    }
    @Column(name="ITEM_ACCOUNT_STATUS_ID",precision=11,scale=0)
    public Long getItemAccountStatusId()
    {
        return itemAccountStatusId;
    }

    public void setItemAccountStatusId(Long itemAccountStatusId)
    {
        this.itemAccountStatusId = itemAccountStatusId;
    }
    @Column(name="ITEM_ACC_TYPE_ID",precision=11,scale=0)
    public Long getItemAccTypeId()
    {
        return itemAccTypeId;
    }

    public void setItemAccTypeId(Long itemAccTypeId)
    {
        this.itemAccTypeId = itemAccTypeId;
    }

    @Column(name="ACCOUNT_STATUS_ID",precision=11,scale=0)
    public Long getAccountStatusId()
    {
        return accountStatusId;
    }

    public void setAccountStatusId(Long accountStatusId)
    {
        this.accountStatusId = accountStatusId;
    }
    
    
    
}
