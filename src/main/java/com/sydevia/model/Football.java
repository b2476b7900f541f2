/*
 * Mutable holder for one match entry: an integer id plus nine text fields, each with a getter and
 * setter that store or return the value unchanged.
 */
package com.sydevia.model;

public class Football {
	private int id;
	/**
	 * Date and time are kept as separate raw strings with no format check.
	 */
	private String DATE;
	private String DETAIL;
	private String TIME;
	/**
	 * Stored as a String, not a boolean; no setter here parses or validates its value, and null is
	 * accepted.
	 */
	private String IS_LEAGUE;
	private String REMARK;
	private String MATCH_DESC;
	private String MATCH_DESC_TH;
	/**
	 * These two fields use camelCase accessors, unlike the upper-case ones above.
	 */
	private String leagueDescTh;
	private String leagueDescEn;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDATE() {
		return DATE;
	}

	public void setDATE(String DATE) {
		this.DATE = DATE;
	}

	public String getDETAIL() {
		return DETAIL;
	}

	public void setDETAIL(String DETAIL) {
		this.DETAIL = DETAIL;
	}

	public String getTIME() {
		return TIME;
	}

	public void setTIME(String TIME) {
		this.TIME = TIME;
	}

	public String getIS_LEAGUE() {
		return IS_LEAGUE;
	}

	public void setIS_LEAGUE(String IS_LEAGUE) {
		this.IS_LEAGUE = IS_LEAGUE;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String REMARK) {
		this.REMARK = REMARK;
	}

	public String getMATCH_DESC() {
		return MATCH_DESC;
	}

	public void setMATCH_DESC(String MATCH_DESC) {
		this.MATCH_DESC = MATCH_DESC;
	}

	public String getMATCH_DESC_TH() {
		return MATCH_DESC_TH;
	}

	public void setMATCH_DESC_TH(String mATCH_DESC_TH) {
		MATCH_DESC_TH = mATCH_DESC_TH;
	}

	public String getLeagueDescTh() {
		return leagueDescTh;
	}

	public void setLeagueDescTh(String leagueDescTh) {
		this.leagueDescTh = leagueDescTh;
	}

	public String getLeagueDescEn() {
		return leagueDescEn;
	}

	public void setLeagueDescEn(String leagueDescEn) {
		this.leagueDescEn = leagueDescEn;
	}

}
