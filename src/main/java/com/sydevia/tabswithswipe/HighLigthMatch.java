/*
 * Shows a list of highlight articles read from an RSS feed and opens the tapped article's link in
 * an external viewer, sometimes behind a full-screen interstitial ad. onCreateView reads the
 * loadAd counter from the arguments and preloads an interstitial only for certain values of it.
 * onActivityCreated wires the list click, shows a progress dialog, starts the feed parser and,
 * after a fixed delay, binds the adapter and closes the dialog. A click stores the link in url and
 * calls displayInterstitial. That method shows the ad and opens the link once the ad is dismissed
 * or fails to show, or opens the link at once when no ad is loaded.
 */
package com.sydevia.tabswithswipe;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.prof.rssparser.Article;
import com.prof.rssparser.OnTaskCompleted;
import com.prof.rssparser.Parser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class HighLigthMatch extends Fragment{
	public static final String TAG = "HighLigthMatch";
	private static final String ARG_TAB_TITLE = "tab_title";
	private static final String INT_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	
    ProgressDialog mProgressDialog;
    private String url;
    final Handler handler = new Handler();

	/**
	 * Holds the preloaded ad; it is set in onAdLoaded and cleared when the ad closes, fails to
	 * show or fails to load, so each loaded ad is shown at most once.
	 */
	private InterstitialAd interstitial;
	private int loadAdCount = 0;
	/**
	 * Static, so all instances share it, but each onCreateView overwrites it from the arguments (0
	 * when absent).
	 */
	private static int loadAd;

	ListView listview;
	MyParserEngine.NewsItem item = null;
	final ArrayList<MyParserEngine.NewsItem> items = new ArrayList<MyParserEngine.NewsItem>();
	private ArrayAdapter<MyParserEngine.NewsItem> adapter;
	
	public static HighLigthMatch newInstance(String title) {
		HighLigthMatch fragment = new HighLigthMatch();
        Bundle args = new Bundle();
        args.putString(ARG_TAB_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.listvw_highlight, container, false);
		
		loadAd = getArguments().getInt("loadAd");

		// Example: values 1, 4 and 7 preload an ad; 0, 2, 3 and every other value leave
		// interstitial null, so every click opens the link directly.
		if(loadAd == 1 || loadAd == 4 || loadAd == 7){
			initialPopupAD();
		}
		
        return view;
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // ArrayAdapter writes each item's toString() into the txtHilight view of hilight_list.
        adapter = new ArrayAdapter<MyParserEngine.NewsItem>(getActivity(), R.layout.hilight_list, R.id.txtHilight);
        listview = getView().findViewById(R.id.listview_result);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			
				// url is a field read later by goToNextLevel, possibly from an ad callback after
				// the ad closes, so it must be set before displayInterstitial runs.
				MyParserEngine.NewsItem o = (MyParserEngine.NewsItem)listview.getItemAtPosition(position);
				url = o.link;
				displayInterstitial();
			}
		});		

		
		mProgressDialog = new ProgressDialog(getActivity(), R.style.MyDialogTheme);  
		mProgressDialog.setTitle(getResources().getString(R.string.msg_loading_title));
		mProgressDialog.setCancelable(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage(getResources().getString(R.string.msg_loading));
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.show();
		
		myRssReader();
		
		// give the feed time to load before showing the list
		new Handler().postDelayed(new Runnable() {
		    @Override
		    public void run() {
		    	// The 5000 ms delay does not wait for the parser; articles that arrive later still
		    	// appear, because ArrayAdapter.add notifies the list by default.
		    	showContent();
		    	mProgressDialog.dismiss();
		    }
		}, 5000);
		
		
    }	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mProgressDialog.dismiss();
	}
	
	/**
	 * Opens url with ACTION_VIEW; every ad outcome and the no-ad path end here.
	 */
	public void goToNextLevel() { 
		Intent intent = new Intent(Intent.ACTION_VIEW,
        Uri.parse(url));
		startActivity(intent);
	}   
	
	private void initialPopupAD() {
		AdRequest adRequest = new AdRequest.Builder().build();
		
		// Loading is asynchronous; until onAdLoaded runs, interstitial stays null and
		// displayInterstitial falls back to opening the link.
		InterstitialAd.load(getActivity().getBaseContext(),INT_UNIT_ID, adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						interstitial = interstitialAd;
						Log.i(TAG, "onAdLoaded");
						interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
							@Override
							public void onAdClicked() {
								// Called when a click is recorded for an ad.
								Log.d(TAG, "Ad was clicked.");
							}

							@Override
							public void onAdDismissedFullScreenContent() {
								// Called when ad is dismissed.
								// Set the ad reference to null so you don't show the ad a second time.
								Log.d(TAG, "Ad dismissed fullscreen content.");
								interstitial = null;
								loadAd = loadAd + 1;

								// Opening the link waits for the ad to close.
								goToNextLevel();
							}

							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
								// Called when ad fails to show.
								Log.e(TAG, "Ad failed to show fullscreen content.");
								interstitial = null;
								// A failed show still opens the link, so the click is not lost.
								goToNextLevel();
							}

							@Override
							public void onAdImpression() {
								// Called when an impression is recorded for an ad.
								Log.d(TAG, "Ad recorded an impression.");
							}

							@Override
							public void onAdShowedFullScreenContent() {
								// Called when ad is shown.
								Log.d(TAG, "Ad showed fullscreen content.");
							}
						});
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						Log.d(TAG, loadAdError.toString());
						// With no ad, every later click takes the direct-link path.
						interstitial = null;
					}
				});
	}
	
	protected void onListItemClick(ListView l, View v, int position, long id) {
		MyParserEngine.NewsItem o = (MyParserEngine.NewsItem)l.getItemAtPosition(position);
		url = o.link;
      	Intent intent = new Intent(Intent.ACTION_VIEW,
              Uri.parse(url));
      	startActivity(intent);
	}
	
    
    private InputStream downloadFeed(String url) {
    	try {
			URL feedURL = new URL(url);
			HttpURLConnection myConnection = (HttpURLConnection) feedURL.openConnection();
			InputStream stream = myConnection.getInputStream();
			return stream; 
		} catch(Exception e) {
			e.printStackTrace();
		}
    	return null;
    }
   
    public void displayInterstitial() {
		// Show the interstitial if it is loaded, otherwise open the link directly.
		if (interstitial != null) {
			interstitial.show(getActivity());
			// Counts shown ads in the static field shared across instances.
			loadAd = loadAd + 1;
		}else {
			Log.d(TAG, "The interstitial ad wasn\'t ready yet.");
			goToNextLevel();
		}
	}
    
  	private void showContent() {
		adapter.notifyDataSetChanged();
		listview.setAdapter(adapter);
	}
  	
  	/**
  	 * Starts the library parser on the feed URL; its onTaskCompleted callback replaces the adapter
  	 * contents with one NewsItem holding a title and link per article.
  	 */
  	private void myRssReader() {
		try {
			
			Parser parser = new Parser();
	        parser.onFinish(new OnTaskCompleted() {
	
	            //what to do when the parsing is done

	            @Override
	            public void onTaskCompleted(List<Article> list) {
	                // fills the adapter with the parsed content  
	            	adapter.clear();
	            	// The adapter.clear() just above drops earlier contents, so a repeated parse
	            	// does not duplicate rows in the list.
	            	for (Article article: list) {
	            		item = new MyParserEngine.NewsItem();
	            		item.title = article.getTitle();
	            		item.link = article.getLink();
	            		items.add(item);
	            		adapter.add(item);
	            	}
	            }
	
	            @Override
	            public void onError(java.lang.Exception e) {
	            }
	        });
	
	        parser.execute("https://ourmatch.net/feed/");
			
		} catch(Exception e) {
			Log.e("error", "onActivityCreated: ", e);
		}
		
    }
    
    
    
}
