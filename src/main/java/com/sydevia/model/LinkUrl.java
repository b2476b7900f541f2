/*
 * Mutable holder for one link entry: an integer id and four text fields, with getters and setters
 * that store values unchanged.
 */
package com.sydevia.model;

public class LinkUrl {
	private int id;
	private String Owner;
	private String Url;
	/**
	 * Free text; nothing here limits it to a fixed set of values.
	 */
	private String IS_TYPE;
	private String REMARK;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOwner() {
		return Owner;
	}

	public void setOwner(String owner) {
		Owner = owner;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public String getIS_TYPE() {
		return IS_TYPE;
	}

	public void setIS_TYPE(String iS_TYPE) {
		IS_TYPE = iS_TYPE;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String rEMARK) {
		REMARK = rEMARK;
	}

}
