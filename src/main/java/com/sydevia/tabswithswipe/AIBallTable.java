/*
 * Shows one league's standings as an HTML table in a WebView. onActivityCreated reads the fragment
 * arguments, sets the header columns and cell colours of an HtmlTableBuilder, then starts
 * ShowBallResultTask. The task shows a blocking progress dialog and fetches a JSON array over HTTP
 * on a background thread into resultList as HTML-escaped BallTable rows. Back on the UI thread it
 * hands that list to the builder, loads the resulting file into the WebView and dismisses the
 * dialog. resultList, tableBuilder and mProgressDialog are fields shared between the fragment and
 * the task.
 */
package com.sydevia.tabswithswipe;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.brsatalay.htmltablebuilder.HtmlTableBuilder;
import com.brsatalay.htmltablebuilder.model.HtmlTableBuilderListener;
import com.brsatalay.htmltablebuilder.model.enumeration.enmAlignment;
import com.brsatalay.htmltablebuilder.model.enumeration.enmCellValueType;
import com.brsatalay.htmltablebuilder.model.mdlGridCell;
import com.brsatalay.htmltablebuilder.model.mdlHeaderCell;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sydevia.json.JsonHttp;
import com.sydevia.model.BallTable;
import com.sydevia.service.MyService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AIBallTable extends Fragment {

    /**
     * Argument keys; newInstance sets only the title and the type, so a caller must put the league
     * code under "isLeague" itself, because ShowBallResult builds its request from it.
     */
    private static final String ARG_TAB_TITLE = "tab_title";
    private static final String EXTRA_TYPE = "isType";
    private static final String LEAGUE_TYPE = "isLeague";
    public static final String TAG = "AIBallTable";

    /**
     * Created by the task's onPreExecute and dismissed by onPostExecute or onDestroyView.
     */
    ProgressDialog mProgressDialog;
    String countryCode = "GB";
    private FirebaseAnalytics mFirebaseAnalytics;
    MyService myService;
    private static int loadAd;
    private static final String url_get_ball_table = "http://www.football-tables.example/android/football/admin/php_get_ball_table.php";
    LinkedHashMap<String, List<Map<String, ?>>> showResult;
    private WebView webView;
    HtmlTableBuilder tableBuilder;
    /**
     * Font size and stat-column width passed to the header cells in setHeadTable.
     */
    int iFontSize = 10;
    int iHeadWidth = 23;
    String isLeague;
    private String isType;

    SeparatedListAdapter adapter;
    /**
     * Filled on the background thread and read in onPostExecute; AsyncTask orders those two steps,
     * so nothing else should touch the list while the task runs.
     */
    List<BallTable> resultList = new ArrayList<BallTable>();

    /**
     * Passing values through the arguments Bundle keeps them when the system re-creates the
     * fragment, which constructor parameters would not.
     */
    public static AIBallTable newInstance(String title, String isType) {
        AIBallTable ballTable = new AIBallTable();
        Bundle args = new Bundle();
        args.putString(ARG_TAB_TITLE, title);
        args.putString(EXTRA_TYPE, isType);
        ballTable.setArguments(args);

        return ballTable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        final View view = inflater.inflate(R.layout.ball_table, container, false);

        return view;
    }

    /**
     * Logs one select_content event tagged with this screen's TAG each time the activity is
     * created.
     */
    private void setFirebaseEvent() {

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", TAG);
        mFirebaseAnalytics.logEvent("select_content", bundle);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getInt returns 0 when no "loadAd" argument was given.
        loadAd = getArguments().getInt("loadAd");

        countryCode = Locale.getDefault().getCountry();
        setFirebaseEvent();

        // getView() is non-null here because onCreateView has already returned the layout.
        webView = getView().findViewById(R.id.webView);
        myService = new MyService(getActivity());

        showResult = new LinkedHashMap<>();
        isType = getArguments().getString(EXTRA_TYPE);
        isLeague = getArguments().getString(LEAGUE_TYPE);

        adapter = new SeparatedListAdapter(getActivity());

        tableBuilder = new HtmlTableBuilder(getActivity(), true);

        tableBuilder.setNoDataText("No Data");

        tableBuilder.setOutOfMemoryText("Due to excessive data, report can not be displayed. Please try again with more applicable search criteria.");

        // Headers must be set before the task starts, since onPostExecute builds the table from
        // them.
        setHeadTable(tableBuilder);

        tableBuilder.setListener(new HtmlTableBuilderListener() {
            @Override
            public void onDrawColumnHeader(int cellIndex, mdlGridCell cell) {
            }

            // Alternates row colours, with Decimal cells in green tones: rows 0, 2, 4 use
            // "#B3D1B3" or "#F2F7FF" and rows 1, 3, 5 use "#C0DCC0" or white, so a String cell in
            // row 3 gets white.
            @Override
            public void onDrawCell(int rowIndex, mdlGridCell cell) {

                boolean isDecimal = (cell.getValueType() == enmCellValueType.Decimal);

                if (rowIndex % 2 == 0) {
                    cell.setBackgroundColor(isDecimal ? "#B3D1B3" : "#F2F7FF");
                } else {
                    cell.setBackgroundColor(isDecimal ? "#C0DCC0" : "white");
                }
            }

            @Override
            public void onCalcFields(int rowIndex, LinkedHashMap<String, mdlGridCell> fieldCellInfos) {
            }
        });

        // Runs last, after the WebView, builder and other fields the task uses are assigned.
        showResult();

    }

    /**
     * The dialog cannot be cancelled by the user, so it is closed here in case the view goes away
     * before onPostExecute; execute() runs onPreExecute synchronously inside onActivityCreated, so
     * the dialog exists once that method has run.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mProgressDialog.dismiss();
    }

    private void showResult() {
        new ShowBallResultTask().execute();
    }

    /**
     * Keys mirror the BallTable properties set in ShowBallResult, and LinkedHashMap keeps them in
     * insertion order. Widths add up to 20 for the rank, 100 for the team and 8 × 23 = 184 for the
     * stat columns, 304 in all.
     */
    private void setHeadTable(HtmlTableBuilder builder) {

        LinkedHashMap<String, mdlHeaderCell> headerInfos = new LinkedHashMap<>();

        // The rank column has an empty header caption.
        String rang = "";

        headerInfos.put("teamRang", new mdlHeaderCell
                .Builder()
                .value(rang)
                .alignment(enmAlignment.Center)
                .valueType(enmCellValueType.Integer)
                .backgroundColor("orange")
                .textColor("white")
                .fontSize(iFontSize)
                .width(20)
                .build());
        headerInfos.put("team", new mdlHeaderCell
                .Builder()
                .value("สโมสร")
                .alignment(enmAlignment.LeftJustify)
                .valueType(enmCellValueType.String)
                .backgroundColor("orange")
                .textColor("white")
                .fontSize(iFontSize)
                .width(100)
                .build());
        headerInfos.put("number", new mdlHeaderCell
                .Builder()
                .value("แข่ง")
                .alignment(enmAlignment.Center)
                .valueType(enmCellValueType.String)
                .backgroundColor("orange")
                .textColor("white")
                .fontSize(iFontSize)
                .width(iHeadWidth)
                .build());

        headerInfos.put("win", new mdlHeaderCell
                .Builder()
                .value("ชนะ")
                .alignment(enmAlignment.Center)
                .valueType(enmCellValueType.String)
                .backgroundColor("orange")
                .textColor("white")
                .fontSize(iFontSize)
                .width(iHeadWidth)
                .build());
        headerInfos.put("draw", new mdlHeaderCell
                .Builder()
                .value("เสมอ")
                .alignment(enmAlignment.Center)
                .valueType(enmCellValueType.String)
                .backgroundColor("orange")
                .textColor("white")
                .fontSize(iFontSize)
                .width(iHeadWidth)
                .build());
        headerInfos.put("lose", new mdlHeaderCell
                .Builder()
                .value("แพ้")
                .alignment(enmAlignment.Center)
                .valueType(enmCellValueType.String)
                .backgroundColor("orange")
                .textColor("white")
                .fontSize(iFontSize)
                .width(iHeadWidth)
                .build());
        headerInfos.put("gf", new mdlHeaderCell
                .Builder()
                .value("ได้")
                .alignment(enmAlignment.Center)
                .valueType(enmCellValueType.String)
                .backgroundColor("orange")
                .textColor("white")
                .fontSize(iFontSize)
                .width(iHeadWidth)
                .build());
        headerInfos.put("ga", new mdlHeaderCell
                .Builder()
                .value("เสีย")
                .alignment(enmAlignment.Center)
                .valueType(enmCellValueType.String)
                .backgroundColor("orange")
                .textColor("white")
                .fontSize(iFontSize)
                .width(iHeadWidth)
                .build());
        headerInfos.put("gd", new mdlHeaderCell
                .Builder()
                .value("ต่าง")
                .alignment(enmAlignment.Center)
                .valueType(enmCellValueType.String)
                .backgroundColor("orange")
                .textColor("white")
                .fontSize(iFontSize)
                .width(iHeadWidth)
                .build());
        headerInfos.put("pts", new mdlHeaderCell
                .Builder()
                .value("แต้ม")
                .alignment(enmAlignment.Center)
                .valueType(enmCellValueType.String)
                .backgroundColor("orange")
                .textColor("white")
                .fontSize(iFontSize)
                .width(iHeadWidth)
                .build());

        builder.setHeaderInfos(headerInfos);
    }

    private class ShowBallResultTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // setCancelable(false) keeps the back button from closing the dialog, so it stays up
            // until the load finishes or the view is destroyed.
            mProgressDialog = new ProgressDialog(getActivity(), R.style.MyDialogTheme2);
            mProgressDialog.setTitle(getResources().getString(R.string.msg_loading_title));
            mProgressDialog.setMessage(getResources().getString(R.string.msg_loading));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();

        }

        /**
         * Runs off the UI thread, so the network request in ShowBallResult does not block the
         * screen.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            ShowBallResult();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground; after a failed load the builder receives
            // an empty or partial list.
            tableBuilder.setDataSet(resultList);

            // The returned path is loaded below as a file URL, which is why setAllowFileAccess is
            // turned on.
            String url = tableBuilder.build("table.html");

            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.loadUrl("file:///" + url);
            webView.setBackgroundColor(webView.getResources().getColor(R.color.transparent));
            mProgressDialog.dismiss();

        }
    }

    /**
     * Rebuilds resultList from the server, upper-casing the league code into the query, e.g. "bpl"
     * gives "?is_league=BPL". Each array element must have team_range, league, team, n, w, d, l,
     * ga, gd, gf and pts. A missing key throws, and because the catch lies outside the loop, the
     * rows added before it stay while the rest are dropped. A response that is not a JSON array is
     * printed and leaves the list empty.
     */
    private void ShowBallResult() {
        StringBuilder sb = new StringBuilder("");
        resultList.clear();
        String url = url_get_ball_table + "?is_league=" + isLeague.toUpperCase();

        String mTable = JsonHttp.makeHttpRequest(url);
        try {
            JSONArray jArr = new JSONArray(mTable);
            int len = jArr.length();

            // An empty array skips both the rows and the log line.
            if (len >= 1) {

                for (int i = 0; i < len; i++) {
                    JSONObject item = jArr.getJSONObject(i);

                    String team_range = item.getString("team_range");
                    String teamname = item.getString("team");
                    String league = item.getString("league");

                    BallTable ball = new BallTable();

                    ball.setTeamRang(htmlText(item, "team_range"));
                    ball.setIsLeague(htmlText(item, "league"));
                    ball.setTeam(htmlText(item, "team"));
                    ball.setNumber(htmlText(item, "n"));
                    ball.setWin(htmlText(item, "w"));
                    ball.setDraw(htmlText(item, "d"));
                    ball.setLose(htmlText(item, "l"));
                    ball.setGa(htmlText(item, "ga"));
                    ball.setGd(htmlText(item, "gd"));
                    ball.setGf(htmlText(item, "gf"));
                    ball.setPts(htmlText(item, "pts"));

                    // resultList is emptied at the start of each run, so a new view shows each
                    // team once.
                    resultList.add(ball);

                    // Log text only, built from the raw unescaped values.
                    sb.append("\n:" + team_range).append(" name:" + teamname).append(" " + league);
                }
                System.out.println("======= " + sb.toString());
            }

        } catch (JSONException e) {
            System.out.println("ShowBallResult Error: " + e.getMessage());
        } catch (Exception ex) {
            System.out.println("ShowBallResult Exception error ============== " + ex.getMessage());
        }

    }

    /**
     * Escapes <, >, &, quotes and apostrophes because the values end up inside generated HTML: a
     * team named "A & B" becomes "A &amp; B", and a "<" in a name cannot open a tag. Throws
     * JSONException when the key is missing.
     */
    private static String htmlText(JSONObject item, String key) throws JSONException {
        return TextUtils.htmlEncode(item.getString(key));
    }
}
