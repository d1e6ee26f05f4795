/*
 * Serializable base for stored entities, with id, identity and createDate columns.
 */
package org.qualaro.module.common.bean;

import java.io.Serializable;

import org.qualaro.module.common.db.annotation.Column;

public abstract class BaseEntity implements Serializable {
	
	public final static String ID="id";
	public final static String CREATE_DATE="createDate";
	
	/**
     * id
     */
    @Column
    public long id;

    /**
     * AbstractDao.insert writes the new row id here, and the lookups and deletes by identity match
     * on it.
     */
    @Column
    public long identity;

    /**
     * 创建日期
     */
    @Column
    public long createDate;

}
