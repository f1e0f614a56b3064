/*
 * Serializable base bean holding the integer primary key _id, readable directly or through its
 * getter and setter.
 */
package com.player.bean;

import java.io.Serializable;

public class BaseBean implements Serializable{
	private static final long serialVersionUID = 1L;
	/** 主键 */
	public int _id;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

}
