/*
 * Binds a list of string-keyed maps to rows built from lsv_listitem. Both constructors initialise
 * the process-wide ImageLoader singleton, and getView reads it back for image loading. getView
 * inflates a new row or reuses a recycled one, keeping its views in a ViewHolder tagged on the
 * row. It then walks that row's map and writes each value whose key matches a fixed set of names
 * into the matching view.
 */
package com.sydevia.tabswithswipe.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sydevia.tabswithswipe.R;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class MyListAdapter extends BaseAdapter {
    Random color;
    Paint paint;
    Activity activity;
    /**
     * Each map is one row, and a getView position indexes straight into this list.
     */
    public List<Map<String, ?>> itemsList;
    public ImageLoader loader;
    Context baseContext;
    private static LayoutInflater inflater = null;

    public MyListAdapter(Activity activity, List<Map<String, ?>> itemsList) {
        this.activity = activity;
        this.baseContext = activity;
        this.itemsList = itemsList;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        paint = new Paint();
        loader = ImageLoader.getInstance();
        // Configures the shared loader with library defaults, built from the application context
        // rather than the activity.
        loader.init(ImageLoaderConfiguration.createDefault(activity.getApplicationContext()));
    }

    public MyListAdapter(Context baseContext, List<? extends Map<String, ?>> itemsList) {
        // Unchecked cast: the same list object is kept and only viewed as the narrower map type.
        this.itemsList = (List<Map<String, ?>>) itemsList;
        this.baseContext = baseContext;

        // Rows whose image URI is empty show ic_football_league, and loaded images are cached in
        // memory.
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_football_league)
                .cacheInMemory(true)
                .build();

        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(this.baseContext.getApplicationContext())
                .defaultDisplayImageOptions(displayImageOptions)
                .build();
        ImageLoader.getInstance().init(imageLoaderConfiguration);

    }

    @Override
    public int getCount() {
        return itemsList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageLoader imgLoader = ImageLoader.getInstance();
        ViewHolder holder = null;

        if(convertView == null){
            convertView = ((LayoutInflater) baseContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.lsv_listitem, null);
            holder = new ViewHolder(convertView);
            // The holder is stored under the R.id.id_holder key, and the ViewHolder constructor
            // also sets it as the plain tag.
            convertView.setTag(R.id.id_holder, holder);

        }else {
            // A recycled row keeps its earlier text and images, so a view whose key is missing
            // from this row's map still shows the previous row's value.
            holder = (ViewHolder) convertView.getTag(R.id.id_holder);
        }

        try {
            // Bind each known key of the row map to its view
            for (Map.Entry<String, ?> entry : itemsList.get(position).entrySet()) {
                // Keys match without regard to case, so "Title" and "TITLE" both fill the title
                // view, and each entry is tested against every branch.
                if (entry.getKey().toString().equalsIgnoreCase("title"))
                    holder.title.setText("" + entry.getValue());
                if (entry.getKey().toString().equalsIgnoreCase("caption"))
                    holder.subTitle.setText("" + entry.getValue());

                if (entry.getKey().toString().equalsIgnoreCase("img")){
                    imgLoader.displayImage("drawable://" + entry.getValue(), holder.img);
                }
                if (entry.getKey().toString().equalsIgnoreCase("notify")){
                    imgLoader.displayImage("drawable://" + entry.getValue(), holder.imgNotify);
                }
                if(entry.getKey().toString().equalsIgnoreCase("matchid"))
                    holder.MatchId.setText("" + entry.getValue());
                if (entry.getKey().toString().equalsIgnoreCase("matchtime"))
                    holder.MatchTime.setText("" + entry.getValue());
                if (entry.getKey().toString().equalsIgnoreCase("titledesc"))
                    holder.DescMatch.setText("" + entry.getValue());
                if (entry.getKey().toString().equalsIgnoreCase("matchdate"))
                    holder.MatchDate.setText("" + entry.getValue());

            }
        }catch(Exception e){
            // The first exception ends binding for the remaining entries, and the row is returned
            // partly filled.
            System.out.println("Error mylistadapter: " + e.getMessage());
        }

        return convertView;
    }

    /**
     * This is an inner class rather than a static one, so each holder keeps a reference to its
     * adapter.
     */
    private class ViewHolder{
        TextView title;
        TextView subTitle;
        ImageView img;
        ImageView imgNotify;
        TextView MatchTime;
        TextView MatchId;
        TextView DescMatch;
        TextView MatchDate;

        public ViewHolder(View view){
            title = view.findViewById(R.id.tvTitle);
            subTitle = view.findViewById(R.id.tvSubTitle);
            img = view.findViewById(R.id.imgMain);
            imgNotify = view.findViewById(R.id.imgNotify);
            MatchTime = view.findViewById(R.id.txtMatchTime);
            MatchId = view.findViewById(R.id.txtMatchId);
            MatchDate = view.findViewById(R.id.tvMatchDate);
            DescMatch = view.findViewById(R.id.tvDescMatch);
            view.setTag(this);
        }
    }
}
