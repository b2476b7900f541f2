/*
 * Loads match results for one league from a web service in the background and shows them in a list
 * split into one section per league description. On activity creation the fragment reads its
 * arguments, creates the section adapter and starts ShowBallResultTask. The task shows a blocking
 * progress dialog and runs ShowBallResult on a worker thread, which fetches and parses the JSON
 * array and fills showResult and the adapter. Back on the UI thread it attaches that adapter to
 * the list view and closes the dialog. Because showResult and the adapter are fields shared
 * between these steps, the parse has to finish before onPostExecute binds them.
 */
package com.sydevia.tabswithswipe;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.fragment.app.Fragment;

import com.sydevia.json.JsonHttp;
import com.sydevia.model.Football;
import com.sydevia.service.MyService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AIResultMatch extends Fragment{

	public static final String TAG = "AIResultMatch";
	private static final String ARG_TAB_TITLE = "tab_title";
	private static final String EXTRA_TYPE = "isType";
	private static final String LEAGUE_TYPE = "isLeague";
	
	private static final String INT_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	
	
	MyService myService;
	/**
	 * Created in the task's onPreExecute and closed in onPostExecute or onDestroyView.
	 */
	ProgressDialog mProgressDialog;


	private String isType;
	private String url;
	
	List<String> lstAllResult;
	ListView listview;
	SeparatedListAdapter adapter;
	
	final Handler handler = new Handler();
	boolean loadBandner = false;
	/**
	 * Maps a section name to its rows, in the order league descriptions first appear in the
	 * response; onActivityCreated creates it and ShowBallResult fills it.
	 */
	LinkedHashMap<String,List<Map<String, ?>>> showResult;
	/**
	 * Row list for the league being grouped; it is replaced for every league, so after the loop it
	 * holds only the last league's rows.
	 */
	List<Map<String, ?>> itemLst;
	
	/**
	 * Keys of each row map; ITEM_TITLE and ITEM_CAPTION are the two the SimpleAdapter binds to
	 * views.
	 */
	public static final String ITEM_TITLE = "title";
	public static final String ITEM_CAPTION = "caption";
	public static final String ITEM_NOTIFY = "notify";
	public static final String ITEM_TIME = "matchtime";
	public static final String ITEM_ID = "matchid";

	public static final String ITEM_TITLE_DESC = "titledesc";
	String isLeague;
	private static final String url_get_ball_result = "http://football.example/android/football/php_get_ball_result_kp_by_league.php";
	
	private static int loadAd;
	String countryCode = "GB";
	
	/**
	 * Stores the title and type in the arguments Bundle, which onActivityCreated reads back under
	 * the same keys.
	 */
	public static AIResultMatch newInstance(String title, String isType) {
		AIResultMatch fragment = new AIResultMatch();
        Bundle args = new Bundle();
        args.putString(ARG_TAB_TITLE, title);
        args.putString(EXTRA_TYPE, isType);
        fragment.setArguments(args);
        return fragment;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.listview_main, container, false);
		
		return view;
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Bundle.getInt yields 0 when the arguments carry no loadAd entry.
        loadAd = getArguments().getInt("loadAd");

		countryCode = Locale.getDefault().getCountry();
		
        myService = new MyService(this.getActivity());
        
        // Created before showResult() starts the task, because the background parse writes into
        // it.
        showResult = new LinkedHashMap<String, List<Map<String, ?>>>();
        
		isType = getArguments().getString(EXTRA_TYPE);
		// ShowBallResult upper-cases this value to build the query, so it must be present in the
		// arguments; a null ends the load in the generic catch with no sections.
		isLeague = getArguments().getString(LEAGUE_TYPE);
	
		// Exists from here on but is attached to the list view only in onPostExecute.
		adapter = new SeparatedListAdapter(getActivity());

		showResult();
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mProgressDialog.dismiss();
	}
	
	/******************************************** Create ListView Item ***********************************/
	public Map<String, ?> createItem(String title, String caption, int notify, String time, int matchId, String titleDesc) {
		Map<String, Object> item = new HashMap<String, Object>();
		
		item.put(ITEM_TITLE, title);
		item.put(ITEM_CAPTION, caption);
		item.put(ITEM_NOTIFY, notify);
		item.put(ITEM_TIME, time);
		item.put(ITEM_ID, matchId);
		item.put(ITEM_TITLE_DESC, titleDesc);
		return item;
	}
	
	/**
	 * Two-key variant that holds only title and caption.
	 */
	public Map<Object, ?> createItem(String title, String caption) {
		Map<Object, String> item = new HashMap<Object, String>();
		item.put(ITEM_TITLE, title);
		item.put(ITEM_CAPTION, caption);
		return item;
	}
	/******************************************** Create ListView Item ***********************************/	
	
	private void showResult(){
		ShowBallResultTask showBallTask = new ShowBallResultTask();
		showBallTask.execute();
	}
	
	 /**
	  * Runs on the AsyncTask worker thread. It requests the URL with the league code as is_league,
	  * parses the reply as a JSON array, builds one Football per element and then groups them by
	  * LDescTh. On any exception it prints the message and returns.
	  */
	 private void ShowBallResult(){

            StringBuilder strResult = new StringBuilder("");
            // Example: isLeague "epl" gives the query string ?is_league=EPL.
            String myURL = url_get_ball_result + "?is_league=" + isLeague.toUpperCase();
            String jsonString = JsonHttp.makeHttpRequest(myURL);
            try {
                    // A reply that is not a JSON array throws JSONException here, so nothing is
                    // added and the list shows empty.
                    JSONArray ja = new JSONArray(jsonString);
                    int no = ja.length();
                    List<String> leagueText = new ArrayList<String>();
                    ArrayList<Football> footLst = new ArrayList<Football>();

                    // An empty array skips all grouping, so the adapter gets no sections.
                    if(no >= 1){
                            for(int i=0; i < no; i++){
                                    Football foot = new Football();
                                    JSONObject jo = ja.getJSONObject(i);
                                    // getString throws when a key is absent, so every element must
                                    // carry id, match_date, match_detail, is_league and LDescTh.
                                    // Sections are added only after this loop, so one bad element
                                    // aborts the whole parse.
                                    String jId = jo.getString("id");
                                    String jDate = jo.getString("match_date");
                                    String jDetail = jo.getString("match_detail");
                                    // The value is not kept, but getString still throws when the
                                    // key is missing.
                                    jo.getString("is_league");
                                    String jLeagueDesc = jo.getString("LDescTh");
                                    // Records each league description once, keeping first-seen
                                    // order.
                                    if(!leagueText.contains(jLeagueDesc)){
                                            leagueText.add(jLeagueDesc);
                                    }
                                    // A non-numeric id throws NumberFormatException, which the
                                    // generic catch below takes.
                                    foot.setId(Integer.parseInt(jId));
                                    foot.setDATE(jDate);
                                    foot.setDETAIL(jDetail);
                                    foot.setIS_LEAGUE(jLeagueDesc);
                                    strResult.append("\nid:" + jId).append(" date:" + jDate)
                                            .append(" " + jDetail);
                                    footLst.add(foot);
                            }
                            // group the matches by league description
                            for(int k=0; k < leagueText.size(); k++){
                                    // Worked example: rows with descriptions A, B, A give
                                    // leagueText [A, B]; section A then holds rows 1 and 3 and
                                    // section B holds row 2, each in response order.
                                    String filter = leagueText.get(k);
                                    itemLst = new LinkedList<Map<String, ?>>();
                                    for(int m=0; m < footLst.size(); m++){
                                            Football foot = footLst.get(m);
                                            if(foot.getIS_LEAGUE().equalsIgnoreCase(filter)){
                                                    itemLst.add(createItem(foot.getDETAIL(), foot.getDATE(), 0, "", 0, ""));
                                            }
                                    }

                                    showResult.put(filter, itemLst);
                            }
                        
                            // LinkedHashMap iteration keeps the sections in that same first-seen
                            // order.
                            for(String lstname : showResult.keySet()){
                                    List<Map<String, ?>> list = showResult.get(lstname);
                                    // Each section gets its own SimpleAdapter, which binds the
                                    // title to tvTitle and the caption (the match date) to txtDate
                                    // in lsv_result.
                                    adapter.addSection(lstname, new SimpleAdapter(getActivity().getBaseContext(), list, R.layout.lsv_result,
                                                    new String[] { ITEM_TITLE, ITEM_CAPTION }, new int[] { R.id.tvTitle, R.id.txtDate }));
                            }
                            adapter.notifyDataSetChanged();
                     }                        
            } catch (JSONException e) {
            	 System.out.println("ShowBallResult Error: " + e.getMessage());
            } catch (Exception ex) {
            	System.out.println("ShowBallResult Exception error ============== " + ex.getMessage());
            }
    }
	
		/**
		 * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker
		 * thread.
		 */
		private class ShowBallResultTask extends AsyncTask<Void, Void, Void> {
			protected void onPreExecute() {
				super.onPreExecute();
				
				// Not cancelable, so the user cannot close it while the request is running.
				mProgressDialog = new ProgressDialog(getActivity(), R.style.MyDialogTheme);  
				mProgressDialog.setTitle(getResources().getString(R.string.msg_loading_title));
				mProgressDialog.setMessage(getResources().getString(R.string.msg_loading));
				mProgressDialog.setCancelable(false);
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mProgressDialog.setIndeterminate(false);
				mProgressDialog.show();
			}
			@Override
			protected Void doInBackground(Void... arg0) {
				
				ShowBallResult();
				
				return null;
			}
	
			@Override
			protected void onPostExecute(Void result) {
				// The view is looked up here on the UI thread, after the background load has
				// filled the adapter. It is gone when the user left first, and onDestroyView
				// has then closed the dialog.
				if(getView() == null) return;
				listview = getView().findViewById(R.id.listview_result);
				
				listview.setAdapter(adapter);
				listview.setTextFilterEnabled(true);
				mProgressDialog.dismiss();
			}
			
		}
	
}
