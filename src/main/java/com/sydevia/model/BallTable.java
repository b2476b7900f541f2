package com.sydevia.model;

/**
 * One league-table row. The field names other than isLeague are the header keys AIBallTable gives
 * the table builder, which reads each cell through the getter of that name. Data holder with no
 * checks: every field stays null until set.
 */
public class BallTable {
	private String teamRang;
	private String isLeague;
	private String team;
	private String number;
	private String win;
	private String draw;
	private String lose;
	private String ga;
	private String gd;
	private String gf;
	private String pts;

	public String getTeamRang() {
		return teamRang;
	}

	public void setTeamRang(String teamRang) {
		this.teamRang = teamRang;
	}

	public void setIsLeague(String isLeague) {
		this.isLeague = isLeague;
	}

	public String getTeam() {
		return team;
	}

	public void setTeam(String team) {
		this.team = team;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getWin() {
		return win;
	}

	public void setWin(String win) {
		this.win = win;
	}

	public String getDraw() {
		return draw;
	}

	public void setDraw(String draw) {
		this.draw = draw;
	}

	public String getLose() {
		return lose;
	}

	public void setLose(String lose) {
		this.lose = lose;
	}

	public String getGa() {
		return ga;
	}

	public void setGa(String ga) {
		this.ga = ga;
	}

	public String getGd() {
		return gd;
	}

	public void setGd(String gd) {
		this.gd = gd;
	}

	public String getGf() {
		return gf;
	}

	public void setGf(String gf) {
		this.gf = gf;
	}

	public String getPts() {
		return pts;
	}

	public void setPts(String pts) {
		this.pts = pts;
	}

}
