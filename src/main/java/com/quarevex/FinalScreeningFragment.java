/*
 * Shows the final report screen. onCreate reads the final report, history and new report from the
 * hosting ScreeningActivity, marks the current fragment as "finished" and sets the title.
 * onCreateView sets up a CustomWebView that LoadReportHtmlTask fills from finalReport through
 * reportBuilder. A floating button shares the same report through ShareReportClickListener and
 * shareReport, and scroll callbacks from the web view hide that button when scrolling down and
 * show it when scrolling up.
 */
package com.quarevex;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.activity.ScreeningActivity;
import com.melnykov.fab.FloatingActionButton;
import com.nanda.education.R;
import com.util.CustomWebView;
import com.util.ReportBuilder;
import com.util.ScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public class FinalScreeningFragment extends Fragment implements ScrollListener{
	
	/**
	 * LoadReportHtmlTask appends the whole page here; onCreateView makes a new builder before
	 * starting the task, so a rebuilt view does not get a second copy of the page.
	 */
	StringBuilder reportBuilder;
	 CustomWebView reportView;
	 /**
	  * Taken from the activity in onCreate and read key by key by LoadReportHtmlTask.
	  */
	 LinkedHashMap finalReport;
	 private HashMap newReport;
     private ArrayList history;
	 private FloatingActionButton finalFab;
	 /**
	  * Sent when the final report gives no text; it is a field, so once a share has produced text,
	  * that text stays for later shares.
	  */
	 private String shareText ="No Message !";	

	private boolean menuVisible;

     /**
      * Builds the share text from every entry of the activity's final report and passes it to the
      * system chooser. With an empty report the text stays "No Message !".
      */
     final void shareReport(){
    	 Set<String> key = ((ScreeningActivity)getActivity()).getFinalReport().keySet();
    	 StringBuilder text = new StringBuilder();
    	 
    	 for(String s : key){
    		 String diag = (String) ((ScreeningActivity)getActivity()).getFinalReport().get(s); 
    		 text.append(ReportBuilder.getTexttoSend(getActivity(), diag)); 
    	 }
    	 // An empty result leaves shareText unchanged instead of sending an empty message.
    	 if(text.length() > 0)
    		 shareText = text.toString();
    	 
    	 Intent sendIntent = new Intent();
    	 sendIntent.setAction(Intent.ACTION_SEND);
    	 sendIntent.setType("text/plain");
    	 sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.possible_diagnose));
    	 sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
    	 // createChooser makes the system show its app picker instead of going straight to a
    	 // default app.
    	 startActivity(Intent.createChooser(sendIntent, getString(R.string.share_intent)));
     }
	 

     @Override
     public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);	        
       // onCreate runs before onCreateView, so finalReport is set before LoadReportHtmlTask reads
       // it.
       finalReport = ((ScreeningActivity) getActivity()).getFinalReport();
       history = ((ScreeningActivity) getActivity()).getHistory();
       newReport = ((ScreeningActivity) getActivity()).getNewReport();
       
       ((ScreeningActivity) getActivity()).setCurrentFragment("finished");
       ((ScreeningActivity) getActivity()).setActionBarTitle(getString(R.string.possible_diagnose));
     } 
     
     @Override
  	public View onCreateView(LayoutInflater inflater, ViewGroup container,
  			Bundle savedInstanceState) {
  		View view = inflater.inflate(R.layout.fragment_final_stage, container,false);
  		reportView = (CustomWebView) view.findViewById(R.id.final_web_report);
  		finalFab = (FloatingActionButton) view.findViewById(R.id.final_fab);
  		finalFab.setOnClickListener(new ShareReportClickListener(this));
  		
  		reportView.setPadding(0, 0, 0, 0);
         // Together with overview mode and a wide viewport, the small initial scale lets the page
         // fit the screen width.
         reportView.setInitialScale(1);
         reportView.getSettings().setJavaScriptEnabled(true);
         reportView.getSettings().setLoadWithOverviewMode(true);
         reportView.getSettings().setUseWideViewPort(true);
         reportView.setVerticalScrollBarEnabled(true);
         // Registers this fragment as the ScrollListener whose callbacks below toggle the share
         // button.
         reportView.setOnBottomReachedListener(this, 0);
         
         reportBuilder = new StringBuilder();
         // The task reads finalReport and writes reportBuilder off the main thread, then loads the
         // web view in onPostExecute, so both fields must be set before this call.
         new LoadReportHtmlTask(this).execute();
  		
  		return view;
  	} 
     
     // method notify the scroll listener
 	@Override
 	public void onScrolledDown() {
 		finalFab.setVisibility(View.GONE);
 	}

 	@Override
 	public void onScrolledUp() {
 		finalFab.setVisibility(View.VISIBLE);
 	}

 	/**
 	 * menuVisible simply mirrors the visible argument on each call.
 	 */
 	@Override
 	public void setMenuVisibility(final boolean visible) {
 		super.setMenuVisibility(visible);
 		if (visible) 
 			menuVisible = true;
 		else 
 			menuVisible = false;
 	}
     
}
