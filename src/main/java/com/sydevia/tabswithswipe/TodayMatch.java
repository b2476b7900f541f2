/*
 * Shows football matches grouped by date in a fragment, first syncing a local SQLite copy from
 * remote JSON endpoints. onActivityCreated works out the country, language and UTC offset, then
 * starts RemoteDataTask. For the "all" type, its background step pulls the database version,
 * teams, the channel table and the matches into MySQLHelper and re-arms any saved match alarm; for
 * every type it then reads dated rows back into a SeparatedListAdapter. onPostExecute attaches
 * that adapter and a click handler that sets or clears a single alarm through MyService and
 * AlarmManager, while displayed match times are shifted by timeDiff. A separate task fetches app
 * promotion text into static Util fields when the device is online.
 */
package com.sydevia.tabswithswipe;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;

import com.sydevia.Util.Util;
import com.sydevia.json.JsonHttp;
import com.sydevia.model.Football;
import com.sydevia.model.MySQLHelper;
import com.sydevia.service.MyService;
import com.sydevia.tabswithswipe.adapter.MyListAdapter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "NewApi", "ValidFragment" })
public class TodayMatch extends Fragment{
	
	// Endpoints read only by the background sync in RemoteDataTask; each reply is parsed as a JSON
	// array with org.json.
	private static final String GETDBVERURL = "http://www.football-data.example/android/football/php_get_db_version.php";
	private static final String GETTEAMVERURL = "http://www.football-data.example/android/football/php_get_team_version.php";
	private static final String GETDATAURL = "http://www.football-data.example/android/football/php_get_ballch.php";
	private static final String GETDATATABLEURL = "http://www.football-data.example/android/football/php_get_data_table.php";
	private static final String ARG_TAB_TITLE = "tab_title";
	// Argument key read in onActivityCreated; its value picks which matches are listed, and only
	// "all" runs the remote sync.
	private static final String EXTRA_TYPE = "isType";
	// Map keys for each list row built by createItem.
	public static final String ITEM_TITLE = "title", ITEM_CAPTION = "caption", ITEM_IMG = "img", ITEM_NOTIFY = "notify";
	public static final String ITEM_TIME = "matchtime", ITEM_ID = "matchid",ITEM_TITLE_DESC = "titledesc",ITEM_DATE = "matchdate";
	static final int NOTIFY_ID = 0;
	static final String tag = "TodayMatch";
   
	MySQLHelper db;
	public  String  matchId;
    ProgressDialog mProgressDialog;
    NotificationCompat.Builder mNotifyBuilder;
    NotificationManager mNotifyManager;
    private String isLeague;
    // Declare Variable
    List<Football> ballList ;
    ListView listview;
    List<Map<String, ?>> itemLst;
    MyService myService;
    SeparatedListAdapter adapter;
    public String strNotifyMatchHeader,strNotifyMatchDetail;//For RingAlarm
    public int imageId;//For RingAlarm
    boolean isLoadmore = false;
    String jsonString;
    List<String> lstAllDte;
    List<String> lstAllDteLimit;
    boolean isNotified = false;
    // Set true by getAdapterShowData when no dates are found; onPostExecute then shows a toast
    // instead of wiring the list.
    private boolean bNoData;
    // strColumn is the JSON key holding this country's channel; see getColumn.
    private String countryCode,strLanguage,strColumn;
    // Version read from the server, written to preferences only after the match loop reaches its
    // last element.
    private int dbVersion = 0;
    // Device UTC offset minus seven hours, in milliseconds, from setTimeByCountry; setTimeGMT adds
    // it to every displayed match time.
    private long timeDiff = 0;
    
    // Stores the tab name in the fragment arguments under ARG_TAB_TITLE.
    public static TodayMatch newInstance(String tabName) {
        TodayMatch fragment = new TodayMatch();
        Bundle args = new Bundle();
        args.putString(ARG_TAB_TITLE, tabName);
        fragment.setArguments(args);
        return fragment;
    }
	
	
	// Builds one list row keyed by the ITEM_ constants; notify is a drawable resource id and
	// matchid is the numeric football id.
	public Map<String, ?> createItem(int img, String title, String caption, int notify, String matchtime, int matchid,String titledesc,String matchdate) {
        Map<String, Object> item = new HashMap<String, Object>();
        item.put(ITEM_IMG, img);
        item.put(ITEM_TITLE, title);
        item.put(ITEM_CAPTION, caption);
        item.put(ITEM_NOTIFY, notify);
        item.put(ITEM_TIME, matchtime);
        item.put(ITEM_ID, matchid);
        item.put(ITEM_TITLE_DESC, titledesc);
        item.put(ITEM_DATE, matchdate);
        return item;
    }
	
	// Shorter row form holding only the image, title and caption keys.
	public Map<Object, ?> createItem(int img, String title, String caption) {
        Map<Object, Object> item = new HashMap<Object, Object>();
        item.put(ITEM_IMG, img);
        item.put(ITEM_TITLE, title);
        item.put(ITEM_CAPTION, caption);
        return item;
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.listview_main, container, false);
    }
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The dialog is created in RemoteDataTask.onPreExecute, which runs synchronously when the
		// task is started in onActivityCreated; closing it here keeps it from outliving the view.
		mProgressDialog.dismiss();
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Reads the list type from the arguments; "all" also creates the local database here and
		// triggers the remote sync in RemoteDataTask.
		isLeague = getArguments().getString(EXTRA_TYPE);
		myService = new MyService(this.getActivity());
		db = new MySQLHelper(this.getActivity());
		if(isLeague.equalsIgnoreCase("all")){
			try {
	 			db.createDataBase();
	 		} catch (IOException e) {
	 			Log.i("TodayMatch", "Error: " + e.getMessage());
	 		}
		}
		
		countryCode = Locale.getDefault().getCountry();
		// The SIM or network country replaces the locale country, and "TH" is the fallback when
		// neither gives a code. getUserCountry returns lower case, e.g. "th", and the later checks
		// ignore case.
		countryCode = getUserCountry(this.getActivity().getBaseContext()); 
		if(countryCode == null || countryCode == ""){
			countryCode = "TH";
		}
		
		// Picks the JSON column used for channels, e.g. "th" becomes "ch" and "jp" stays "jp".
		strColumn = getColumn(countryCode);
		strLanguage = Locale.getDefault().getLanguage();
		//Check timezone
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		// Pattern "Z" yields the sign, two hour digits and two minute digits, e.g. "+0700", which
		// setTimeByCountry parses.
		SimpleDateFormat sdf = new SimpleDateFormat("Z");
		String timezone = sdf.format(calendar.getTime());
		
		// A "+0700" device gets 0 here, so displayed times stay as stored.
		timeDiff = setTimeByCountry(timezone);
		//End check timezone
		adapter = new SeparatedListAdapter(this.getActivity());
		// The adapter must exist before the task starts, since its background step adds the
		// sections.
		new RemoteDataTask().execute();
		
		// The promotion fetch runs only with a connection; it writes static Util fields and
		// touches no view.
		if(Util.isOnline(this.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE))){
			showPromoteAppResult();/*** Show promote app********/
		}
	}
	
	/**** Check Promote app *********/
	private void showPromoteAppResult(){
		new showPromoteAppTask().execute();
	}
	
	private class showPromoteAppTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
	    }

	    @Override
	    protected Void doInBackground(Void... params) {
	    	// The blocking HTTP request runs here, off the main thread.
	    	showPromoteApp();
	        return null;
	    }

	    @Override
	    protected void onPostExecute(Void result) {
	    	
	    }
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String getStringTime(Date date){
		// Produces the yyyy-MM-dd key used in database date queries, e.g. 8 September 2015 becomes
		// "2015-09-08".
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(date);
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String getFormatTime(Date date){
		// Section header text in the default locale, e.g. "2015-09-08" parsed by getBallDate gives
		// "Tue 08 September 2015" in English.
		SimpleDateFormat dateFormat = new SimpleDateFormat("EEE dd MMMM yyyy");
		return dateFormat.format(date);
	}
	
	@SuppressLint("SimpleDateFormat")
	public static Date getBallDate(String date){
		// Starts as the current moment, so a string that fails to parse yields now instead of
		// null.
		Date d = new Date();
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    try {
	        d = sdf.parse(date);
	    } catch (ParseException e) {
	        System.out.println("Error: " + e.getMessage());
	    }
	     
		return d;
	}
	
	private void showDetail() {
		try {
			String strDate;
			Calendar calendar = Calendar.getInstance();
			// Going back six hours keeps the previous day's matches listed shortly after midnight:
			// at 03:00 on the 9th the query date is the 8th, and from 06:00 on it is the 9th.
			calendar.add(Calendar.HOUR, -6); // Check Last day
			strDate = getStringTime(calendar.getTime());
			calendar.add(Calendar.DATE, 14);
			// Fetches the match dates for strDate and this list type; the boolean flags a Thai,
			// Lao or Cambodian country code. getAdapterShowData then builds one section per date.
			lstAllDte = db.getTodayFootballsDate(strDate,isLeague,checkIsThailandLeague(countryCode));
			getAdapterShowData();
			
		}catch (Exception e) {
			// Failures are only logged, so onPostExecute still runs with whatever sections were
			// added by then.
			Log.e("Error", e.getMessage());
		}
	}
	
	private void showPromoteApp(){
		String jsonString;
		// Blocking HTTP call, reached only from showPromoteAppTask's background thread.
		jsonString = JsonHttp.makeHttpRequest(getString(R.string.share_url_recommend_app));
		try {
			JSONObject obj = new JSONObject(jsonString);
			// An empty object leaves the Util fields untouched. A present object must carry all
			// four keys, or getString throws and the name is cleared.
			if(obj.length() > 0){
				String app_name = obj.getString("app_name");
				String app_detail = obj.getString("app_detail");
				String app_url = obj.getString("app_url");
				Util.appPromoteName = app_name;
				Util.appPromoteDetail = app_detail;
				Util.appPromoteUrl = app_url;
				Util.appPromoteImg = obj.getString("app_img");
			}
			
		}catch (JSONException e) {
			System.err.println("showPromoteAppResult Exception error ============== " + e.getMessage());
			Util.appPromoteName = "";
		}catch (Exception e) {
			System.err.println("showPromoteAppResult Exception error ============== " + e.getMessage());
			Util.appPromoteName = "";
		}
		
	}
	
	private int getDBVersion(String strFrom){
		JSONArray dataJsonArr = null;
		String jsonString;
		int dbVer = 0;
		
			
		// The last element's db_version wins; an empty array or a parse error returns 0.
		jsonString = JsonHttp.makeHttpRequest(GETDBVERURL);
		try {
			dataJsonArr = new JSONArray(jsonString);
			for (int j = 0; j < dataJsonArr.length(); j++) {
				JSONObject c = dataJsonArr.getJSONObject(j);
				dbVer = c.getInt("db_version");
			}
		} catch (JSONException e) {
			Log.i("TodayMatch", "getDBVersion Error: " + e.getMessage());
		}
		
		
		return dbVer;
	}
	
	private PendingIntent pIntent;
	static final int RQS_1 = 12345;
	// Every alarm uses request code RQS_1 with FLAG_CANCEL_CURRENT, so only one alarm is pending
	// at a time and each call replaces the previous one. The header, detail and image id fields
	// must be set before calling, because they are put into the intent here.
	private void setAlarmTime(long milisec){
		Intent intent = new Intent(this.getActivity().getApplicationContext(), RingAlarm.class);
		intent.putExtra("h",strNotifyMatchHeader);
		intent.putExtra("d", strNotifyMatchDetail);
		intent.putExtra("img", imageId);
		pIntent = PendingIntent.getActivity(this.getActivity().getApplicationContext(), RQS_1, intent,PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager)this.getActivity().getApplicationContext().getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, milisec, pIntent);  
	}
	
	private void cancelAlarm(){
		Intent intent = new Intent(this.getActivity().getApplicationContext(), RingAlarm.class);
		// Builds a PendingIntent that matches the one from setAlarmTime (same component and
		// request code; extras take no part in matching), so AlarmManager cancels that alarm.
		pIntent = PendingIntent.getActivity(this.getActivity().getApplicationContext(), RQS_1, intent,PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager)this.getActivity().getApplicationContext().getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pIntent);
	}
	
	private void updateTableResult(){
		JSONArray dataJsonArr = null;
		String jsonString;
		// Rows with is_type "i" are inserted, and every other row updates by ball_id. A bad
		// element ends the loop, so the elements after it are skipped.
		jsonString = JsonHttp.makeHttpRequest(GETDATATABLEURL);
		try {
			dataJsonArr = new JSONArray(jsonString);
			for (int j = 0; j < dataJsonArr.length(); j++) {
				JSONObject c = dataJsonArr.getJSONObject(j);
				String strBallID,strCurrentCH,strDetail,strDate,strLeague,strType,strTypeLink;
				
				strBallID = c.getString("ball_id");
				strCurrentCH = c.getString("ch");
				strDetail = c.getString("match_detail");
				strDate = c.getString("date");
				strLeague = c.getString("is_league");
				strType = c.getString("is_type");
				strTypeLink = c.getString("is_type_link");
				if(strType.equalsIgnoreCase("i")){
					db.insertTableUrl(strBallID, strCurrentCH, strDetail, "", strTypeLink,strLeague);
				}else{
					db.updateTable(strBallID, strCurrentCH, strDetail, "",strTypeLink,strLeague);
				}
				
			}
		}
		catch (JSONException e) {
			System.out.println(" updateTableResult error ============== " + e.getMessage());
		}catch (Exception e) {
			System.out.println(" updateTableResult error ============== " + e.getMessage());
		}
	}
	
	// Maps a league code, ignoring case, to its localized name. Unknown codes return defDetail,
	// which getAdapterShowData fills with the match description, an empty string when there is
	// none.
	public String getDescLeague(String strLeague,String defDetail){
		String strDetail = "";
		
		if(strLeague.equalsIgnoreCase("bpl")){
			strDetail = getString(R.string.leuage_bpl);
		}else if(strLeague.equalsIgnoreCase("gpl")){
			strDetail = getString(R.string.leuage_gpl);
		}else if(strLeague.equalsIgnoreCase("lpl")){
			strDetail = getString(R.string.leuage_lpl);
		}else if(strLeague.equalsIgnoreCase("euro")){
			strDetail = getString(R.string.leuage_euro);
		}else if(strLeague.equalsIgnoreCase("ucl")){
			strDetail = getString(R.string.leuage_ucl);
		}else if(strLeague.equalsIgnoreCase("aff")){
			strDetail = getString(R.string.leuage_aff);
		}else if(strLeague.equalsIgnoreCase("ipl")){
			strDetail = getString(R.string.leuage_ipl);
		}else if(strLeague.equalsIgnoreCase("facup")){
			strDetail = getString(R.string.leuage_facup);
		}else if(strLeague.equalsIgnoreCase("cap1")){
			strDetail = getString(R.string.leuage_cap1);
		}else if(strLeague.equalsIgnoreCase("copai")){
			strDetail = getString(R.string.leuage_copai);
		}else if(strLeague.equalsIgnoreCase("copas")){
			strDetail = getString(R.string.leuage_copas);
		}else if(strLeague.equalsIgnoreCase("afc")){
			strDetail = getString(R.string.leuage_afc);
		}else if(strLeague.equalsIgnoreCase("afcl")){
			strDetail = getString(R.string.leuage_afcl);
		}else if(strLeague.equalsIgnoreCase("frm")){
			strDetail = getString(R.string.leuage_frm);
		}else if(strLeague.equalsIgnoreCase("athf")){
			strDetail = getString(R.string.leuage_athf);
		}else if(strLeague.equalsIgnoreCase("copaa")){
			strDetail = getString(R.string.leuage_copaa);
		}else if(strLeague.equalsIgnoreCase("wcup")){
			strDetail = getString(R.string.leuage_wcup);
		}else if(strLeague.equalsIgnoreCase("eur21")){
			strDetail = getString(R.string.leuage_eur21);
		}else if(strLeague.equalsIgnoreCase("tpl")){
			strDetail = getString(R.string.leuage_tpl);
		}
		else{
			strDetail = "" + defDetail;
		}
		
		if(strDetail.isEmpty()) strDetail = "";
		
		return strDetail;
	}
	
	// Applies only to Thai: a detail such as "A v B" splits into two trimmed names that are looked
	// up for a Thai version. An empty lookup result, a missing separator or more than one " v "
	// keeps the original text.
	private String findDetailTH(String language,String strDetail){
		String strMatchDetail = strDetail;
		String strMatchHome = "";
		String strMatchAway = "";
		
		if(language.equalsIgnoreCase("th")){
			String[] MatchItem = strMatchDetail.split(" v ");
			
			if(!(MatchItem == null) && MatchItem.length == 2){
				strMatchHome = MatchItem[0].trim();
				strMatchAway = MatchItem[1].trim();
				strMatchDetail = db.isDetailTH(strMatchHome,strMatchAway);
				if(strMatchDetail =="") strMatchDetail = strDetail;
			}
		}
		
		return strMatchDetail;
		
		
	}
	
	private void updateTeamReuslt(){
		System.out.println("============= updateTeamReuslt() ============== ");
		JSONArray dataJsonArr = null;
		String jsonString;
		// Upserts teams: an existing team_id is updated, otherwise the team is inserted. As in the
		// other sync steps, the first bad element ends the loop.
		jsonString = JsonHttp.makeHttpRequest(GETTEAMVERURL);
		try {
			dataJsonArr = new JSONArray(jsonString);
			for (int j = 0; j < dataJsonArr.length(); j++) {
				JSONObject c = dataJsonArr.getJSONObject(j);
				String strTeamID,strTeamName,strShowText;
				strTeamID = c.getString("team_id");
				strTeamName = c.getString("team_name");
				strShowText = c.getString("team_show");
				
				if(db.CheckExistsTeamID(strTeamID)){
					db.updateTableTeam(strTeamID, strTeamName, strShowText);
				}else{
					db.insertTableTeam(strTeamID, strTeamName, strShowText);
				}
				
			}
		}catch (JSONException e) {
			System.out.println(" insert error ============== " + e.getMessage());
		}catch (Exception e) {
			System.out.println(" insert error ============== " + e.getMessage());
		}
	}
	
	// Loads and shows the list: onPreExecute shows a blocking spinner, doInBackground syncs (only
	// for "all") and then builds the adapter sections from the database, and onPostExecute
	// attaches the adapter and closes the spinner.
	private class RemoteDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
        	super.onPreExecute();
            // Create a progressdialog
            mProgressDialog = new ProgressDialog(TodayMatch.this.getActivity(),R.style.MyDialogTheme);
            // Set progressdialog title
            mProgressDialog.setTitle(getResources().getString(R.string.msg_loading_title));
            // Not cancelable, so the user waits until the sync and the list build finish.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setMessage(getResources().getString(R.string.msg_loading));
            mProgressDialog.setIndeterminate(false);
            // Show progressdialog
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
        	isLoadmore=true;
        	// Only the "all" list talks to the server; other types show what the local database
        	// already holds.
        	if(isLeague.equalsIgnoreCase("all")){
        		
        		// The version is read here but saved only once the last match is processed, so a
        		// sync that stops midway does not record it.
        		dbVersion = getDBVersion("u");
        		updateTeamReuslt();
        		updateTableResult();
                /* Insert & update football matches */
                jsonString = JsonHttp.makeHttpRequest(GETDATAURL);
                
				try {
					JSONArray dataJsonArr = new JSONArray(jsonString);
					String strBallID,strDetail,strCH,strDate,strTime,strMatchDesc,strType,strIsLeague;
					int sizeArr = dataJsonArr.length();
					
					for (int j = 0; j < dataJsonArr.length(); j++) {
						JSONObject c = dataJsonArr.getJSONObject(j);
						// Retrive JSON Objects
						strBallID = c.getString("ball_id");
						// The channel stays empty when this country's column is missing from the
						// element.
						strCH = "";
						try{
							strCH = c.getString(strColumn);
						}catch (JSONException e) {
						}
						strDetail = c.getString("match_detail");
						strDate = c.getString("date");
						strTime = c.getString("time");
						strType = c.getString("is_type");
						strIsLeague = c.getString("is_league");
						// Thai devices store the Thai description, all others the default one.
						if(strLanguage.equalsIgnoreCase("th")){
							strMatchDesc = c.getString("match_desc_th");
						}else{
							strMatchDesc = c.getString("match_desc");
						}
						
						// Type "i" inserts only a new ball_id, so repeated syncs add no duplicate
						// rows; any other type updates by ball_id.
						if(strType.equalsIgnoreCase("i")){
							if(!db.CheckExistsID(strBallID)){
								db.insertCh(strBallID,strCH,strDetail,strDate,strTime,strIsLeague,strMatchDesc);
							}
						}else{
							db.updateCh(strBallID,strCH,strDetail,strDate,strTime,strMatchDesc);
						}
						// True only in the last iteration, so an empty array never saves the
						// version.
						if(j == (sizeArr-1)){
							myService.setDBVersionPref(getActivity(), dbVersion);
                		}
						
						//Check notify and setAlarm
						Context context = TodayMatch.this.getActivity().getApplicationContext();
						// For a match the user asked to be notified about, re-arms the alarm from
						// the stored time, or cancels it when getNotifyDateTime2 gives 0 or less.
						// The alarm header is rebuilt from the database row as time plus remark.
						if (myService.checkExistsNotify(context, strBallID)) {
							
							long milisec = myService.getNotifyDateTime2(context, strBallID);
							if(milisec > 0){
								Football f = db.getFootballsById(strBallID);
								if(f != null){
									strNotifyMatchHeader = f.getTIME() + "  " + f.getREMARK();
									strNotifyMatchDetail = f.getDETAIL();
								}
								
								setAlarmTime(milisec);
							}else{
								cancelAlarm();
							}
						}
						
					}
				} catch (JSONException e) {
					Log.i("TodayMatch", "=================== >>>>>>> Error: " + e.getMessage());
				}
        	}
        	
        	// Runs for every list type and after any sync, so the list reflects the updated
        	// database.
        	showDetail();
        	
			return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        	// No view is left when the user left first; onDestroyView has closed the dialog.
        	if(getView() == null) return;
        	// bNoData is set by getAdapterShowData in the background step.
        	if(!bNoData){
        		listview = getView().findViewById(R.id.listview_result);
        		listview.setAdapter(adapter);
           	    listview.setTextFilterEnabled(true);
			    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				            
		        	// This method is triggered if an item is click within our
		            // ListView
		           
		            @Override
		            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		            	// Reads the tapped row's values back from its views; the date and time
		            	// texts joined by a space form the string MyService turns into an alarm
		            	// time.
		            	TextView txtSubTitle = view.findViewById(R.id.tvSubTitle);
		            	TextView txtTitle = view.findViewById(R.id.tvTitle);
						ImageView imgMain = view.findViewById(R.id.imgMain);
						final ImageView imgClock = view.findViewById(R.id.imgNotify);
						TextView txtMatchTime = view.findViewById(R.id.txtMatchTime);
						TextView txtMatchDate = view.findViewById(R.id.tvMatchDate);
						// Keeps the id of the row's image view, sent as the "img" extra by
						// setAlarmTime.
						imageId = imgMain.getId();//For RingAlarm
						final String strDateTime = txtMatchDate.getText().toString().trim() + " " + txtMatchTime.getText().toString().trim();
						TextView txtMatchId = view.findViewById(R.id.txtMatchId);
						matchId = txtMatchId.getText().toString();
						
						strNotifyMatchHeader = txtTitle.getText().toString().trim();//For RingAlarm
		            	strNotifyMatchDetail = txtSubTitle.getText().toString().trim();//For RingAlarm
		            	
		            	LayoutInflater factory = LayoutInflater.from(view.getContext());
						final View textEntryView = factory.inflate(R.layout.dialog_confirm, null);
						final AlertDialog adb = new AlertDialog.Builder(getActivity()).create();
	        			adb.setIcon(R.drawable.notify);
	        	
	        			adb.setView(textEntryView);
	        	
	        			final TextView txtMsg = textEntryView.findViewById(R.id.txtMsg);
	        			final TextView txtDetial = textEntryView.findViewById(R.id.txtAlertDetail);
	        			final Button btnYes = textEntryView.findViewById(R.id.btnAlertYes);
	        			final Button btnNo = textEntryView.findViewById(R.id.btnAlertNo);
	        	
	        			/**** Check notify.*********/
	        			isNotified = false;
	        			Context context = TodayMatch.this.getActivity().getApplicationContext();
	        			isNotified = myService.checkExistsNotify(context, matchId);
	        			// The wording differs: with a notify already saved, Yes clears it;
	        			// otherwise Yes sets one.
	        			if(isNotified){
	        				adb.setTitle(getString(R.string.alert_exists_notify_title));
	        				txtMsg.setText(getString(R.string.alert_exists_notify_detial));
	        			}else{
	        				adb.setTitle(getString(R.string.alert_notify_title) + getString(R.string.alert_notify_remark));
	        				txtMsg.setText(getString(R.string.alert_notify_detial));
	        			}
	        			txtDetial.setText(txtTitle.getText());
	        			
	        			btnNo.setOnClickListener(new View.OnClickListener() {
        					public void onClick(View v) {
        						adb.dismiss();
        					}
        				});
        				btnYes.setOnClickListener(new View.OnClickListener() {
        					public void onClick(View v) {
        						// Clearing removes the stored notify, cancels the single pending
        						// alarm and switches the row icon off.
        						if(isNotified){ //Clear Notify
        							myService.clearNotify(matchId);
        							adb.dismiss();
        							cancelAlarm();
        							//Change pic Alert clock
        							imgClock.setImageResource(R.drawable.notify_false);
        							Toast.makeText(getActivity(), R.string.alert_exists_notify_can, Toast.LENGTH_LONG).show();
        						}else{
		        					imgClock.setImageResource(R.drawable.notify);
		        					Context context = TodayMatch.this.getActivity().getApplicationContext();
		        					// The match is marked first, then the alarm time is computed
		        					// from the row's date and time; a result of 0 or less sets no
		        					// alarm and shows the cannot-notify toast.
		        					myService.checkIsNotify(context, matchId);
		        					long milisec = myService.getNotifyDateTime(context, strDateTime);
		        					if(milisec > 0){
		        						myService.calcNotify(matchId);
		        						
		        						setAlarmTime(milisec);
		        						
		        						adb.dismiss();
		        						Toast.makeText(getActivity(), R.string.alert_notify_can, Toast.LENGTH_LONG).show();
		        					}else{
		        						adb.dismiss();
		        						Toast.makeText(getActivity(), R.string.alert_notify_cannot, Toast.LENGTH_LONG).show();
		        					}
        						}
	        					// Rebuilds the rows from the database so each row's icon follows
	        					// the stored notify id.
	        					getAdapterShowData();
        					}
        				});
		        	
        				adb.show();
		            }
           	    });



		   
        	}else{
        		Toast.makeText(getActivity(), R.string.msg_nodata_search, Toast.LENGTH_LONG).show();
        	}
        	// Close the progressdialog
            mProgressDialog.dismiss();
        }
        
	}
	
	
	
	@SuppressLint("DefaultLocale")
	public String getColumn(String strCountry){
		String strColumn = "";
		if(strCountry == null 
			||strCountry.equalsIgnoreCase("th") 
			|| strCountry.equalsIgnoreCase("en") 
			|| strCountry.equalsIgnoreCase("us")){
			strColumn = "ch";
		}else{
			strColumn = strCountry;
		}
		
		return strColumn;
    }
	
	// Prefers the SIM country, then the network country unless the phone is CDMA. Each must be
	// exactly two letters and is returned in lower case, e.g. "TH" becomes "th". Any failure or
	// missing code returns null.
	public static String getUserCountry(Context context) {
		try {

			final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

			final String simCountry = tm.getSimCountryIso();
			if (simCountry != null && simCountry.length() == 2) { // SIM country code is available

			return simCountry.toLowerCase(Locale.US);

			}
			else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // device is not 3G (would be unreliable)

			String networkCountry = tm.getNetworkCountryIso();
			if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
			return networkCountry.toLowerCase(Locale.US);
			}
			}
			return null;
        }
		catch (Exception e) { return null; }
	}
	
	@SuppressWarnings("unchecked")
	private void getAdapterShowData(){
		String strLeagueDetail="";
		int imgLeague = 0;
		int imgNotify;
		String strTime;
		String strDate,strMatchDetail;
		String strNotifyID;
		// Only one notified match id is kept; the row whose id equals it gets the active icon.
		strNotifyID = myService.getNotify(getActivity());
		if(lstAllDte.size() > 0){
			for(int i=0;i<lstAllDte.size();i++) {
				strLeagueDetail="";
				imgLeague = 0;
				strDate = lstAllDte.get(i);
				itemLst = new LinkedList<Map<String, ?>>();
				ballList = db.getFootballsByDate(strDate,isLeague);
				
				
				for(Football f : ballList){
					strLeagueDetail = "";
					imgLeague = 0;
					if(strNotifyID.equalsIgnoreCase(String.valueOf(f.getId()))) 
						imgNotify = R.drawable.notify;
					else 
						imgNotify = R.drawable.notify_false;
					
					// Channel text is the label followed by the remark, or empty when the remark
					// is null or empty.
					strLeagueDetail =  getString(R.string.football_Channel) + f.getREMARK();
					if(f.getREMARK() == null || f.getREMARK().isEmpty()) strLeagueDetail = "";
					String strMatchDesc = "";
					if(f.getMATCH_DESC() == null || f.getMATCH_DESC().isEmpty()) strMatchDesc = "";
					else strMatchDesc = f.getMATCH_DESC();
					imgLeague = myService.getImgLeague(f.getIS_LEAGUE());
					// The leading space matters: setTimeGMT reads hours from characters 1-2 and
					// minutes from character 4 on, so " 19:30" parses as 19 and 30.
					strTime = " " + f.getTIME();
					strDate = f.getDATE();
					
						strMatchDetail = f.getDETAIL();
						strMatchDetail = findDetailTH(strLanguage,strMatchDetail);
						itemLst.add(createItem(imgLeague, strMatchDetail,strLeagueDetail, imgNotify,setTimeGMT(strTime),f.getId() , getDescLeague(f.getIS_LEAGUE(),strMatchDesc),strDate));
				}
				// strDate was overwritten by each match inside the loop, so the section date is
				// read again from lstAllDte.
				strDate = lstAllDte.get(i);
				Date date = getBallDate(strDate);
				adapter.addSection(getFormatTime(date), new MyListAdapter(this.getActivity().getBaseContext(), itemLst));
			}
			
			adapter.notifyDataSetChanged();
			isLoadmore = false;
		}else{
			bNoData = true;
		}
	}
	
	// Ignores case: "TH", "LA" and "KH" give true, and any other code gives false.
	private boolean checkIsThailandLeague(String strCountry){
		boolean isLeague = false;
		if(strCountry.equalsIgnoreCase("TH") || strCountry.equalsIgnoreCase("LA") || strCountry.equalsIgnoreCase("KH")){
			isLeague = true;
		}
		
		return isLeague;
	}
	
	/************** Not used.  ******************/
	@SuppressWarnings("unused")
	private void changePicAlarm(int position) {
	    String strNotifyId = myService.getNotify(getActivity());
	    String strMsg = "";
		
		for (int i = 1; i < position; i++) {
			HashMap<String, Object> idmap = null;
			try {
				idmap = (HashMap<String, Object>) adapter.getItem(i);
			} catch (Exception e) {
			}

			if (idmap != null) {
				String id = idmap.get(ITEM_ID) + "";
				if (strNotifyId.equalsIgnoreCase(id)) {
					final int wantedPosition = i; // Whatever position you're looking for
					int firstPosition = listview.getFirstVisiblePosition() - listview.getHeaderViewsCount(); // This is the same as listView.getFirstVisiblePosition() if no header exists
					int wantedChild = wantedPosition - firstPosition;
					// Say, first visible position is 8, you want position 10, wantedChild will now be 2
					// So that means your view is child #2 in the ViewGroup:
					if (wantedChild < 0 || wantedChild >= listview.getChildCount()) {
					    System.out.println("Unable to get view for desired position, because it's not being displayed on screen.");
					    return;
					}
					View wantedView = listview.getChildAt(wantedChild);
					if (wantedView!= null) {
					   final ImageView imgClock =  wantedView.findViewById(R.id.imgNotify);
					   imgClock.setImageResource(R.drawable.notify_false);
					   strMsg="strMsg " + id;
					   Toast.makeText(getActivity(), strMsg, Toast.LENGTH_LONG).show();
					   return;
					}
				}
			}
		}

    }
	
	// Returns the device's UTC offset minus seven hours, in milliseconds, because match times are
	// stored for +07:00. The timezone text comes from the "Z" pattern, e.g. "+0900": characters
	// 1-2 are hours and the rest are minutes, both negated after a "-". Both calendars share the
	// same date (month 8 is September, since months start at 0), so only the hour and minute
	// differ. "+0900" gives 9:00 - 7:00 = 7,200,000 ms; "+0530" gives -5,400,000 ms; "-0500"
	// gives -43,200,000 ms. Any parse failure returns 0.
	private long setTimeByCountry(String timezone){
		Calendar defaultTime = Calendar.getInstance();
		Calendar customTime = Calendar.getInstance();
		
		long different = 0;
		
		try {
			defaultTime.set(2015, 8, 8, 7, 0);
			customTime.set(2015, 8, 8, 7, 0);
			
			if(!timezone.isEmpty()){
				String strGMTHour = timezone.substring(1, 3);
				String strGMTMin = timezone.substring(3);
				int sign = timezone.startsWith("-") ? -1 : 1;
				Calendar myCal = (Calendar) defaultTime.clone();
				myCal.set(2015, 8, 8, sign * Integer.parseInt(strGMTHour), sign * Integer.parseInt(strGMTMin));
				different = myCal.getTimeInMillis() - defaultTime.getTimeInMillis();//Calculate time
			}
		} catch (Exception e) {
		}
		
		
		return different;
	}
	
	// Shifts a stored time by timeDiff and formats it as HH:mm. The offset splits into whole hours
	// and leftover minutes, both truncated toward zero: 7,200,000 ms is +2 h 0 min, so " 19:30"
	// becomes "21:30", and -5,400,000 ms is -1 h -30 min, so it becomes "18:00". Results wrap past
	// midnight, e.g. 23:30 plus 2 h gives "01:30". Empty or unparsable input comes back unchanged,
	// leading space included.
	private String setTimeGMT(String strCurrentTime){
		String strTime = strCurrentTime;
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Calendar defaultTime = Calendar.getInstance();
		
		try {
			long different = timeDiff;
			 
			long secondsInMilli = 1000;
			long minutesInMilli = secondsInMilli * 60;
			long hoursInMilli = minutesInMilli * 60;
			 
			long elapsedMinutes = different / minutesInMilli;
			elapsedMinutes = elapsedMinutes % 60;
			 
			long elapsedHours = different / hoursInMilli;
			elapsedHours = elapsedHours % 24;
			 
			int intMin = (int)elapsedMinutes;
			int intHour = (int)elapsedHours;
			if(!strCurrentTime.isEmpty()){
				String strHR = strCurrentTime.substring(1, 3);
				String strMin = strCurrentTime.substring(4);
				defaultTime.set(2015, 8, 8, Integer.parseInt(strHR), Integer.parseInt(strMin));
				defaultTime.add(Calendar.HOUR_OF_DAY, intHour);
				defaultTime.add(Calendar.MINUTE, intMin);
				strTime = sdf.format(defaultTime.getTime());
			}
		} catch (Exception e) {
		}
		
		
		return strTime;
	}
	
}
