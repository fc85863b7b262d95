/*
 * Builds the final report as one HTML page off the main thread and shows it in the fragment's web
 * view. doInBackground writes a head with styles from ReportBuilder, then one block for each
 * finalReport value in the map's key order, then a closing footer, all into the fragment's
 * reportBuilder. onPostExecute, on the main thread, loads that string into reportView.
 */
package com.quarevex;

import android.os.AsyncTask;

import com.util.ReportBuilder;

import java.util.Set;

class LoadReportHtmlTask extends AsyncTask<Void, Void, Void> {
	final FinalScreeningFragment fragment;
	 LoadReportHtmlTask(FinalScreeningFragment frag){
		 this.fragment = frag;
	 }
	 @Override
	 protected Void doInBackground(Void... params) {
		 final String HEAD = "<!DOCTYPE html>" +
	        	"<html>" +
	        	"<head>" +
	        	"<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
	        	"<style type=\"text/css\">"
	        	+ ReportBuilder.getNewPossibleTextStyle(fragment.getActivity()) +
	        	"</style>" +
	        	"</head>" +
	        	"<body>";
	        final String FOOT = "</body></html>";
	        
	        // Appends to the fragment's shared builder, so the builder must be empty when the task
	        // starts or the page would be repeated.
	        fragment.reportBuilder.append(HEAD);
	        
	        Set<String> key = fragment.finalReport.keySet();
	        
	        	for(String s : key){
		        String diag = (String) fragment.finalReport.get(s);
		        fragment.reportBuilder.append(ReportBuilder.getNewPossibleText(diag));
		        }
	        
	   		// With an empty finalReport the page holds only the head and foot, so the web view
	   		// shows a styled blank page.
	   		fragment.reportBuilder.append(FOOT);
		return null;
	} 
	 
	 @Override
	      protected void onPostExecute(Void result) {
		 super.onPostExecute(result);
		 // The asset base URL lets the page refer to files in the app's assets folder by relative
		 // paths.
		 fragment.reportView.loadDataWithBaseURL("file:///android_asset/", fragment.reportBuilder.toString(), "text/html", "charset=UTF-8", null);
		}

}
