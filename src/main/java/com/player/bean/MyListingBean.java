/*
 * Holds the name of one user listing, the only field this bean adds to BaseBean.
 */
package com.player.bean;

/**
 * 我的列表, one row of myListTable.
 */
public class MyListingBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	/** 列表名称 */
	private String listingName;

	public String getListingName() {
		return listingName;
	}

	public void setListingName(String listingName) {
		this.listingName = listingName;
	}
}
