package com.sydevia.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MySQLHelper extends SQLiteOpenHelper {

	// Database Version
	private static final int DATABASE_VERSION = 101;
	// Database Name
	private static final String DATABASE_NAME = "Football.db";
	private static String DB_PATH = "/data/data/com.sydevia.tabswithswipe/databases/";
	private static final String TABLE_BALL = "ball";
	private static final String TABLE_TEAM = "team";
	// ball Table Columns names
	private static final String KEY_ID = "id";
	private static final String KEY_DATE = "date";
	private static final String KEY_DETAIL = "detail";
	private static final String TIME = "time";
	private static final String IS_LEAGUE = "is_league";
	private static final String REMARK = "remark";
	/**
	 * This is spliced between single quotes inside an IN (...) list. Each value must stay
	 * separated by quote-comma-quote.
	 */
	private static final String league_other = "BPL','LPL','GPL','IPL";
	private static final String[] COLUMNS = { KEY_ID, KEY_DATE, KEY_DETAIL,
			TIME, IS_LEAGUE, REMARK };
	
	private final Context myContext;
	
	public MySQLHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.myContext = context;
	}
	
	/**
	 * Left empty because the schema and data come from the asset file copied by createDataBase,
	 * not from SQL here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}
	
	/**
	 * Version changes are handled by createDataBase re-copying the asset, so there is no migration
	 * here.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	@Override
	public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // With write-ahead logging off, all data stays in the single Football.db file, which is
        // the file copyDataBase replaces.
        db.disableWriteAheadLogging();
    }
	
	// Getting single ball
	public Football getFootball(int id) {
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_BALL, // a. table
				COLUMNS, // b. column names
				" id = ?", // c. selections
				new String[] { String.valueOf(id) }, // d. selections args
				null, // e. group by
				null, // f. having
				null, // g. order by
				null); // h. limit
		if (cursor != null)
			cursor.moveToFirst();
		Football football = new Football();
		// Positions 0 to 5 follow the order of COLUMNS in the query above.
		football.setId(Integer.parseInt(cursor.getString(0)));
		football.setDATE(cursor.getString(1));
		football.setDETAIL(cursor.getString(2));
		football.setTIME(cursor.getString(3));
		football.setIS_LEAGUE(cursor.getString(4));
		football.setREMARK(cursor.getString(5));

		cursor.close();

		Log.d("getFootball(" + id + ")", football.toString());
		return football;
	}
	
	// Getting All Ball
	public List<Football> getAllFootballs() {
		List<Football> footballs = new ArrayList<Football>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_BALL;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					Football football = new Football();
					// SELECT * is read by position, so the ball table's first six columns must be
					// in the same order as COLUMNS.
					football.setId(Integer.parseInt(cursor.getString(0)));
					football.setDATE(cursor.getString(1));
					football.setDETAIL(cursor.getString(2));
					football.setTIME(cursor.getString(3));
					football.setIS_LEAGUE(cursor.getString(4));
					football.setREMARK(cursor.getString(5));
					footballs.add(football);
				} while (cursor.moveToNext());
			}
			Log.d("getAllFootballs()", footballs.toString());
			cursor.close();
		}
		return footballs;
	}
	
	// Getting All date Football
	public List<String> getAllFootballsDate() {
		List<String> lstDate = new ArrayList<String>();
		// Select All Query
		String selectQuery = "SELECT  distinct Date FROM " + TABLE_BALL
				+ " order by date ";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor != null) {
			if (cursor.moveToFirst()) {

				do {
					lstDate.add(cursor.getString(0));
				} while (cursor.moveToNext());
			}
		}
		return lstDate;
	}
	
	// Getting All date Football
	public List<String> getAllFootballsFromDate(String fromDate) {
		List<String> lstDate = new ArrayList<String>();
		// Select All Query
		String selectQuery = "SELECT  distinct Date FROM " + TABLE_BALL
				+ " Where Date >= ? order by date ";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { fromDate });

		// looping through all rows and adding to list
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					lstDate.add(cursor.getString(0));
				} while (cursor.moveToNext());
			}
		}
		return lstDate;
	}

	// Getting football by date
	public List<Football> getFootballsByDate(String ds, String leg_name) {
		List<Football> lstFootBall = new ArrayList<Football>();
		// Rows are split at 05:00 and the halves are unioned with a marker tm: '0' for 05:00 and
		// later, '1' for before 05:00. The outer order puts tm before the time, so the small hours
		// sort after the evening of the same Date, e.g. 19:00, 23:30, then 01:00.
		String selectQuery = " select * from (  "
				+ " \t\tselect * from(  "
				+ " \t\tSELECT *,'0' as tm  ,strftime('%H:%M',time) as tm1  "
				+ " \t\t FROM " + TABLE_BALL;
		selectQuery += " \t\tWhere Date = ? ";
		if (leg_name.equalsIgnoreCase("all"))
			selectQuery += " ";
		else if (leg_name.equalsIgnoreCase("other")) {
			// league_other already holds the inner quotes and commas, so wrapping it in one pair
			// of quotes gives the list 'BPL','LPL','GPL','IPL'.
			selectQuery += " \t\tand is_league not in('" + league_other + "') ";
		} else {
			selectQuery += " \t\tand is_league  in(?) ";
		}
		// from 5am to 23.59 and 0 to 4.59
		selectQuery += " \t\t\tand strftime('%H:%M',time) >= strftime('%H:%M','05:00')  "
				+ " \t\t\torder by date,strftime('%H:%M',time),is_league , id  "
						+ " \t\t\t)  "
						+ " \t\t\tunion  "
						+ " \t\t\tselect * from(  " 
						+ " \t\t\tSELECT *,'1' as tm ,strftime('%H:%M',time) as tm1  "
						+ " \t\t FROM " + TABLE_BALL;
				selectQuery += " \t\tWhere Date = ? ";
				if (leg_name.equalsIgnoreCase("all"))
					selectQuery += " ";
				else if (leg_name.equalsIgnoreCase("other")) {
					selectQuery += " \t\tand is_league not in('" + league_other + "') ";
				} else {
					selectQuery += " \t\tand is_league  in(?) ";
				}
				selectQuery += " \t\tand strftime('%H:%M',time) < strftime('%H:%M','05:00')  "
				+ " \t\t\torder by date,tm1,is_league , id  "
				+ " \t\t\t))  "
				+ " \t\t\torder by date,tm,tm1,is_league , id ";
		SQLiteDatabase db = this.getWritableDatabase();
		// The arguments must follow the placeholders in order: Date, league, Date, league. For
		// "all" and "other" no league placeholder is emitted, so only the two Dates remain. Adding
		// a placeholder above means changing both argument arrays.
		String[] selectionArgs = new String[] { ds, leg_name, ds, leg_name };
		if (leg_name.equalsIgnoreCase("all")
				|| leg_name.equalsIgnoreCase("other"))
			selectionArgs = new String[] { ds, ds };
		Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
		// looping through all rows and adding to list
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					Football football = new Football();
					// SELECT * comes first in each half, so the table columns keep their usual
					// positions and tm and tm1 follow them.
					football.setId(Integer.parseInt(cursor.getString(0)));
					football.setDATE(cursor.getString(1));
					football.setDETAIL(cursor.getString(2));
					football.setTIME(cursor.getString(3));
					football.setIS_LEAGUE(cursor.getString(4));
					football.setREMARK(cursor.getString(5));
					football.setMATCH_DESC(cursor.getString(6));
					lstFootBall.add(football);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return lstFootBall;
	}
	
	// Getting All date Football Today
	public List<String> getTodayFootballsDate(String ds1, String ds2,
			String leg_name) {
		List<String> lstDate = new ArrayList<String>();
		// Select All Query
		String selectQuery = "SELECT  distinct Date FROM " + TABLE_BALL
				+ " Where (Date between ? and ?) and is_league in(?) order by date ";

		// "all" and "other" are matched case-insensitively, so "ALL" behaves like "all". Any other
		// value is taken as a league code.
		if (leg_name.equalsIgnoreCase("all"))
			selectQuery = "SELECT  distinct Date FROM " + TABLE_BALL
					+ " Where Date between ? and ?  order by date ";
		else if (leg_name.equalsIgnoreCase("other")) {
			selectQuery = "SELECT  distinct Date FROM " + TABLE_BALL
					+ " Where (Date between ? and ?) and is_league not in('"
					+ league_other + "') order by date ";
		}
		SQLiteDatabase db = this.getWritableDatabase();
		// The two bounds of between are inclusive. A league argument is passed only when the query
		// has the third placeholder.
		String[] selectionArgs = new String[] { ds1, ds2, leg_name };
		if (leg_name.equalsIgnoreCase("all")
				|| leg_name.equalsIgnoreCase("other"))
			selectionArgs = new String[] { ds1, ds2 };
		Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
		// looping through all rows and adding to list
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					lstDate.add(cursor.getString(0));
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return lstDate;
	}
	
	// Getting All date Football Today
	public List<String> getTodayFootballsDate(String ds1, String leg_name,
			boolean isMode2) {
		List<String> lstDate = new ArrayList<String>();
		// Select All Query
		String selectQuery = "SELECT  distinct Date FROM " + TABLE_BALL
					+ " Where Date >= ? and is_league in(?) order by date Limit 21 ";

		// The limits count distinct dates, not matches: 13 for "all" and "other", 21 for a single
		// league. Without isMode2, rows with IS_LEAGUE 'TPL' don't contribute dates.
		if (leg_name.equalsIgnoreCase("all")) {
			if (isMode2) {
				selectQuery = "SELECT  distinct Date FROM " + TABLE_BALL
						+ " Where Date  >= ?    order by date Limit 13 ";
			} else {
				// leave out TPL when mode2 is off
				selectQuery = "SELECT  distinct Date FROM " + TABLE_BALL
						+ " Where Date  >= ?  and IS_LEAGUE <> 'TPL' order by date Limit 13";
			}

		} else if (leg_name.equalsIgnoreCase("other")) {
			if (isMode2) {
				selectQuery = "SELECT  distinct Date FROM " + TABLE_BALL
						+ " Where Date  >= ?"
						+ " and is_league not in('" + league_other
						+ "') order by date  Limit 13 ";
			} else {
				selectQuery = "SELECT  distinct Date FROM " + TABLE_BALL
						+ " Where Date  >= ?"
						+ " and is_league not in('" + league_other
						+ "') and IS_LEAGUE <> 'TPL' order by date  Limit 13 ";
			}

		}
		SQLiteDatabase db = this.getWritableDatabase();
		// Same placeholder rule as above: Date then league, or only Date for "all" and "other".
		String[] selectionArgs = new String[] { ds1, leg_name };
		if (leg_name.equalsIgnoreCase("all")
				|| leg_name.equalsIgnoreCase("other"))
			selectionArgs = new String[] { ds1 };
		Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
		// looping through all rows and adding to list
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					lstDate.add(cursor.getString(0));
				} while (cursor.moveToNext());
			}
		}
		return lstDate;
	}
	
	/**
	 * Creates a empty database on the system and rewrites it with your own database.
	 * */
	public void createDataBase() throws IOException {

		// The bundled asset is copied over the installed file when the file is missing, or when
		// its stored version is below DATABASE_VERSION. Raising DATABASE_VERSION therefore
		// replaces the whole installed database, including rows written by the insert and update
		// methods.
		boolean dbExist = checkDataBase();
		if (dbExist) {
			// A file that can't be opened reports version 0, which also leads to a copy.
			if (checkVersionDataBase() < DATABASE_VERSION) {
				try {
					copyDataBase();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			// By calling this method an empty database will be created into the default system path
			// of your application so we are going to be able to overwrite that database with
			// our database.
			this.getWritableDatabase();

			this.close();
			try {
				copyDataBase();
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}
	
	/**
	 * Check if the database already exist to avoid re-copying the file each time you open the
	 * application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {


		File databaseFile = myContext.getDatabasePath(DATABASE_NAME);
		return databaseFile.exists();
	}
	/**
	 * Copies your database from your local assets-folder to the just created empty database in the
	 * system folder, from where it can be accessed and handled.
	 * This is done by transferring byte stream.
	 * */
	private void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DATABASE_NAME);
		// Path to the just created empty db, where checkDataBase looks
		String outFileName = myContext.getDatabasePath(DATABASE_NAME).getPath();

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, which ends the loop. Only the bytes actually read are
		// written.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}
	/**
	 * Get version of the installed database
	 * @return Database Version
	 */
	private int checkVersionDataBase() {
		SQLiteDatabase checkDB = null;
		int nVersion = 0;

		try {
			File databaseFile = myContext.getDatabasePath(DATABASE_NAME);

			String myPath = databaseFile.getAbsolutePath();

			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

			if (checkDB != null) {
				// getVersion reads the user_version stored in the file itself. This is the number
				// compared against DATABASE_VERSION.
				nVersion = checkDB.getVersion();
			}
		} catch (SQLiteException e) {
		}

		if (checkDB != null) {
			checkDB.close();
		}


		Log.i(MySQLHelper.class.getSimpleName(), "DB version "+nVersion);
		return nVersion;
	}
	public List<LinkUrl> getLinkUrl(String is_type){
		
		List<LinkUrl> lstLink = new ArrayList<LinkUrl>();
		// Select All Query
		String selectQuery = "SELECT  * FROM LinkURL"
				+ " Where Is_Type = ?  and is_used = 'Y'" ;

		// Only links with is_used = 'Y' are returned.
		System.out.println("getLinkUrl " + selectQuery);
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { is_type });

		// looping through all rows and adding to list
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					LinkUrl link = new LinkUrl();
					link.setId(Integer.parseInt(cursor.getString(0)));
					link.setOwner(cursor.getString(1));
					link.setUrl(cursor.getString(2));
					link.setREMARK(cursor.getString(3));
					link.setIS_TYPE(cursor.getString(4));
					lstLink.add(link);
				} while (cursor.moveToNext());
			}

		}
	return lstLink;
	}
	
	// Getting All Result (short name)
		public List<String> getAllResult() {
			List<String> lstResult = new ArrayList<String>();
			// Select All Query
			String selectQuery = "SELECT  distinct Is_Type FROM LinkURL where is_used = 'Y' "
				+ " order by Is_Type ASC ";

			System.out.println(selectQuery);
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			if (cursor != null) {

				if (cursor.moveToFirst()) {

					do {
						lstResult.add(cursor.getString(0));
					} while (cursor.moveToNext());
				}
			}
			return lstResult;
		}
		
		/**
		 * Check Is Notify
		 * 
		 * @param sMatch
		 *            :Select Match Ball
		 * @return  false:do not exist//true:Exist
		 */
		public boolean checkIsNotify(String sMatch) {
			// The match text is trimmed before comparing, the same way updateNotify stores it.
			String countQuery = "select count(MATCH) from Notify where MATCH=? ";

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(countQuery, new String[] { sMatch.trim() });

			cursor.moveToFirst();
			int count = cursor.getInt(0);
			if (count > 0) {
				cursor.close();
				return true;
			} else {
				cursor.close();
				return false;
			}
		}
	/**
		 * update NotifyTable
		 * 
		 * @param sMatch
		 *            :Select Match Ball
		 */
		public void updateNotify(String sMatch) {
			SQLiteDatabase db = this.getWritableDatabase();
			sMatch = sMatch.trim();

			// Only the row with id 1 is changed, so Notify keeps a single current match. If that
			// row is absent, nothing is written.
			String strSQL = "Update  Notify Set Match=? Where id = 1";
			// DML
			db.execSQL(strSQL, new Object[] { sMatch });
		}
		
		/**
		 * Get DateTime Choose Ch
		 * 
		 * @param detail
		 * @return date and time of the match, or null if not found
		 */
		public String getNotifyDateTimeStr(String detail) {
			SQLiteDatabase db = this.getWritableDatabase();
			String sTimeChoose = null;

			// Matches on Detail with surrounding spaces removed on both sides. With several
			// matches the last row's date and time are returned, and with none, null.
			String selectQuery = "SELECT date, time  FROM "
					+ TABLE_BALL + " where trim(Detail)=? ";

			Cursor c = db.rawQuery(selectQuery, new String[] { detail.trim() });
			if (c != null && c.moveToFirst()) {
				do {
					String sDate = c.getString(0);
					String sTime = c.getString(1);
					sTimeChoose =sDate+" "+sTime;
				} while (c.moveToNext());
			}
			System.out
					.println("----------------- time Chose DB ------------- "
							+ sTimeChoose);
			return sTimeChoose;
		}
		
	/**
		 * Get DateTime Choose Ch
		 * 
		 * @param id
		 * @return Calendar
		 */
		public Calendar getNotifyDateTime(String id) {
			SQLiteDatabase db = this.getWritableDatabase();
			Calendar notifyTime = Calendar.getInstance();
			Calendar matchTime= Calendar.getInstance();
			
			// Date and time are joined with one space and parsed as this pattern, so stored values
			// must look like yyyy-MM-dd and HH:mm.
			final String dateTimeFormat="yyyy-MM-dd HH:mm";
			SimpleDateFormat formatter = new SimpleDateFormat(dateTimeFormat);

			 //Set Notify to 15 minutes early
			 matchTime.clear();
			 // Both calendars are cleared, so when no row matches or parsing fails, the cleared
			 // notifyTime is returned unchanged. When several rows share the id, the last one wins.
			 notifyTime.clear();

			String selectQuery = "SELECT date, time  FROM "
					+ TABLE_BALL + " where id = ?";

			Cursor c = db.rawQuery(selectQuery, new String[] { id });
			if (c != null && c.moveToFirst()) {
				do {
					String sDate = c.getString(0);
					String sTime = c.getString(1);
					String sDateTime=sDate+" "+sTime;
					try {
						matchTime.setTime(formatter.parse(sDateTime));
						int hour = matchTime.get(Calendar.HOUR_OF_DAY);
						 
						notifyTime.setTime(formatter.parse(sDateTime));
						
						System.out
						.println("----------------- hour Chose DB ------------- "
								+ hour);
						//if In time next day (before 05:00, listed after the day's evening)
						//Update current date increase 1 day
						if (hour>=0 && hour <5) {
							notifyTime.add(Calendar.DATE, +1);
						}
						notifyTime.add(Calendar.MINUTE, -15);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				} while (c.moveToNext());
			}
			c.close();
			System.out
					.println("----------------- time Chose DB ------------- "
							+ notifyTime.getTime().toString());

			return notifyTime;
		}
		
		/**
		 * update Football
		 * 
		 * @param ID
		 * @param REMARK
		 * @param Detail
		 * @param Date
		 * @param Time
		 * @param MATCH_DESC
		 */
		public void updateCh(String ID, String REMARK, String Detail,
				String Date, String Time,String MATCH_DESC) {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues args = new ContentValues();

			// remark is always written, even when empty. The other columns are set only when the
			// text is non-empty and not the literal string "null", so those leave the stored value
			// untouched.
			args.put("remark", REMARK);
			if (!Detail.isEmpty() & Detail != null & !"null".equals(Detail)) {
				args.put(KEY_DETAIL, Detail);
			}
			if (!Date.isEmpty() & Date != null & !"null".equals(Date)) {
				args.put("date", Date);
			}
			if (!Time.isEmpty() & Time != null & !"null".equals(Time)) {
				args.put(TIME, Time);
			}
			
			if (!MATCH_DESC.isEmpty() & MATCH_DESC != null & !"null".equals(MATCH_DESC)) {
				args.put("match_desc", MATCH_DESC);
			}

			try {
				// Update failures are logged and not rethrown, so callers can't tell whether a row
				// changed.
				db.update(TABLE_BALL, args, KEY_ID + "=?", new String[] { ID });
			} catch (Exception ex) {
				Log.e("updateCh", ex.getMessage());

			}
		}
		
		// Getting single ball
			public Football getFootballsById(String id) {
				String selectQuery = "SELECT  * FROM " + TABLE_BALL
					+ " where id=?";

				SQLiteDatabase db = this.getWritableDatabase();
				Cursor cursor = db.rawQuery(selectQuery, new String[] { id });
				Football football = null;

				// looping through all rows, the last one wins
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						do {
							football = new Football();
							football.setId(Integer.parseInt(cursor.getString(0)));
							football.setDATE(cursor.getString(1));
							football.setDETAIL(cursor.getString(2));
							football.setTIME(cursor.getString(3));
							football.setIS_LEAGUE(cursor.getString(4));
							football.setREMARK(cursor.getString(5));
						} while (cursor.moveToNext());
					}
				}
				return football;
			}
			
			/**
			 * update TABLE_LINK_URL
			 * 
			 * @param ID
			 * @param Owner
			 * @param Url
			 * @param Remark
			 * @param Type
			 * @param Used
			 */
			public void updateTable(String ID, String Owner, String Url,
					String Remark, String Type, String Used) {
				SQLiteDatabase db = this.getWritableDatabase();
				
				ContentValues values = new ContentValues();

				// Each column is changed only when its text is non-empty and not the literal
				// string "null".
				if (!Owner.isEmpty() & Owner != null & !"null".equals(Owner)){
					values.put("Owner", Owner); }
				if (!Url.isEmpty() & Url != null & !"null".equals(Url)){
					values.put("URL", Url); }
				if (!Remark.isEmpty() & Remark != null & !"null".equals(Remark)){
					values.put("Remark", Remark); }
				if (!Type.isEmpty() & Type != null & !"null".equals(Type)){
					values.put("Is_Type", Type); }
				if (!Used.isEmpty() & Used != null & !"null".equals(Used)){
					values.put("is_used", Used); }
				String where = "ID=?";
				db.update("LinkURL", values, where, new String[] { ID });
			}
			
			/**
			 * Insert new Football
			 * 
			 * @param ID
			 * @param REMARK
			 * @param Detail
			 * @param Date
			 * @param Time
			 * @param IS_LEAGUE
			 * @param MATCH_DESC
			 */
			public void insertCh(String ID, String REMARK, String Detail,
				String Date, String Time,String IS_LEAGUE,String MATCH_DESC) {
				SQLiteDatabase db = this.getWritableDatabase();
				ContentValues values = new ContentValues();

				if (!ID.isEmpty() & ID != null)
					values.put("ID", ID);
				// remark is always included. The other columns are added only when given, so
				// omitted ones take the table's defaults.
				values.put("remark", REMARK);
				if (!Detail.isEmpty() & Detail != null & !"null".equals(Detail))
					values.put("detail", Detail);
				if (!Date.isEmpty() & Date != null & !"null".equals(Date))
					values.put("date", Date);
				if (!Time.isEmpty() & Time != null & !"null".equals(Time))
					values.put("time", Time);
				if (!IS_LEAGUE.isEmpty() & IS_LEAGUE != null & !"null".equals(IS_LEAGUE))
					values.put("IS_LEAGUE", IS_LEAGUE);
				if (!MATCH_DESC.isEmpty() & MATCH_DESC != null & !"null".equals(MATCH_DESC))
					values.put("match_desc", MATCH_DESC);
				try {
					// Errors are printed and swallowed, so a failed insert leaves the caller
					// unaware.
					db.insert(TABLE_BALL,null, values);
				} catch (Exception e) {
					System.out.println(" insert error ============== " + e.getMessage());
				}
			}
		
			/**
			 * Insert new Url
			 * 
			 * @param ID
			 * @param Owner
			 * @param Url
			 * @param Remark
			 * @param Type
			 * @param Used
			 */
			public void insertTableUrl(String ID, String Owner, String Url,
					String Remark, String Type, String Used) {
				SQLiteDatabase db = this.getWritableDatabase();
				ContentValues values = new ContentValues();

				if (!ID.isEmpty() & ID != null)
					values.put("ID", ID);
				if (!Owner.isEmpty() & Owner != null & !"null".equals(Owner))
					values.put("Owner", Owner);
				if (!Url.isEmpty() & Url != null & !"null".equals(Url))
					values.put("URL", Url);
				if (!Remark.isEmpty() & Remark != null & !"null".equals(Remark))
					values.put("Remark", Remark);
				if (!Type.isEmpty() & Type != null & !"null".equals(Type))
					values.put("Is_Type", Type);
				if (!Used.isEmpty() & Used != null & !"null".equals(Used))
					values.put("is_used", Used);

				try {
					db.insert("LinkURL",null, values);
				} catch (Exception e) {
					System.out.println(" insert error ============== " + e.getMessage());
				}
			}
			
			/**
			 * Check whether a football id exists
			 * 
			 * @param ID
			 * @return boolean check Exists ID
			 */
			public boolean CheckExistsID(String ID) {
				String selectQuery = "SELECT  id FROM " + TABLE_BALL
						+ " where id=?";

				SQLiteDatabase db = this.getReadableDatabase();
				Cursor cursor = null;
				try {
					// If the query throws, cursor stays null and the method reports false.
					cursor = db.rawQuery(selectQuery, new String[] { ID });
				} catch (Exception ex) {
					Log.e("CheckExistsID", ex.getMessage());
				}

				boolean bReturn = false;
				if (cursor != null) {
					// moveToFirst is true only when at least one row matched.
					bReturn = cursor.moveToFirst();
					cursor.close();
				}
				return bReturn;
			
			}
			// Builds "team1 v team2" from the display names of both teams
			public String isDetailTH(String detailTH1, String detailTH2){
			
				// Each subquery returns at most one team_show and the outer select joins the two,
				// so when a name has no team row there is no row and the result stays "" (the
				// caller then keeps its own text). A team row without team_show gives "A v null".
				String strJoin = "select * from (  "
						+ "(select t.team_show  from team t "
						+ "  where  t.team_name =?"
						+ " Limit 1) as team1 ,"
						+ "(select t.team_show  from team t "
						+ "  where  t.team_name =?"
						+ " Limit 1) as  team2 "
						+ ")";
				
				String strDetail ="";
				SQLiteDatabase db = this.getWritableDatabase();
				Cursor c = db.rawQuery(strJoin, new String[] { detailTH1, detailTH2 });

				if (c != null && c.moveToFirst()) {
					do {
						String team1 = c.getString(0);
						String team2 = c.getString(1);
						strDetail =team1+" v "+team2;
						} while (c.moveToNext());
					}
				return strDetail ;
			}
			/**
			 * Check whether a team id exists
			 * 
			 * @param ID
			 * @return boolean check Exists TeamID
			 */
			public boolean CheckExistsTeamID(String ID) {
				String selectQuery = "SELECT  team_id FROM " + TABLE_TEAM
						+ " where team_id=?";

				SQLiteDatabase db = this.getReadableDatabase();
				Cursor cursor = db.rawQuery(selectQuery, new String[] { ID });
				boolean bReturn = false;
				if (cursor != null) {
					// moveToFirst is true only when at least one team row has this id.
					bReturn = cursor.moveToFirst();
					cursor.close();
				}
				return bReturn;
			}
		
			/**
			 * Insert new Team
			 * 
			 * @param ID
			 * @param TeamName
			 * @param TeamNameShow
			 */
			public void insertTableTeam(String ID, String TeamName,
					String TeamNameShow) {
				SQLiteDatabase db = this.getWritableDatabase();
				ContentValues values = new ContentValues();

				if (!ID.isEmpty() & ID != null)
					values.put("team_id", ID);
				if (!TeamName.isEmpty() & TeamName != null & !"null".equals(TeamName))
					values.put("team_name", TeamName);
				if (!TeamNameShow.isEmpty() & TeamNameShow != null
						& !"null".equals(TeamNameShow))
					values.put("team_show", TeamNameShow);

				try {
					db.insert(TABLE_TEAM,null, values);
				} catch (Exception e) {
					System.out.println(" insert error ============== " + e.getMessage());
				}
			}
			
			/**
			 * update Team
			 * 
			 * @param ID
			 * @param TeamName
			 * @param TeamNameShow
			 */
			public void updateTableTeam(String ID, String TeamName,
					String TeamNameShow) {
				SQLiteDatabase db = this.getWritableDatabase();
				ContentValues values = new ContentValues();

				// team_id is set to the same value used in the where clause below, so the key
				// doesn't change.
				if (!ID.isEmpty() & ID != null)
					values.put("team_id", ID);
				if (!TeamName.isEmpty() & TeamName != null & !"null".equals(TeamName))
					values.put("team_name", TeamName);
				if (!TeamNameShow.isEmpty() & TeamNameShow != null
						& !"null".equals(TeamNameShow))
					values.put("team_show", TeamNameShow);

				String where = "team_id=?";
				db.update(TABLE_TEAM, values, where, new String[] { ID });
			}
			/**
			 * This is the version the bundled asset is compared against in createDataBase.
			 */
			public static int getDatabaseVersion() {
				return DATABASE_VERSION;
			}

			@Override
			public String getDatabaseName() {
				return DATABASE_NAME;
			}
}
