/*
 * Shows the command bar: it inflates the layout, finds three Bootstrap buttons and a floating
 * action button, and gives each its own listener object. Each listener gets this fragment, so it
 * can reach the hosting ScreeningActivity or the FragmentManager. The back button routes to the
 * activity's backHistory, and the change button opens the path dialog.
 */
package com.quarevex;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.melnykov.fab.FloatingActionButton;
import com.nanda.education.R;

public class CommandGroupFragment extends Fragment {
	private RelativeLayout pathLayout;
	private RelativeLayout reportLayout;
	private RelativeLayout fabLayout;
	
	private FloatingActionButton fab;
	
	private BootstrapButton backButton;
	private BootstrapButton historyButton;
	private BootstrapButton changeButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
	}

	/**
	 * Runs each time the view is rebuilt, so the button fields and listeners always refer to the
	 * current view hierarchy.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_command_group, container, false);
		pathLayout = (RelativeLayout) view.findViewById(R.id.command_list_path);
		reportLayout = (RelativeLayout) view.findViewById(R.id.command_list_report);
		fabLayout = (RelativeLayout) view.findViewById(R.id.command_fab);
		
		// The casts assume the layout holds these exact view types; a different widget under one
		// of these ids throws a ClassCastException here.
		fab = (FloatingActionButton) view.findViewById(R.id.fab);
		backButton = (BootstrapButton) view.findViewById(R.id.cb_back);
		historyButton = (BootstrapButton) view.findViewById(R.id.cb_history);
		changeButton = (BootstrapButton) view.findViewById(R.id.cb_change);
		
		backButton.setOnClickListener(new BackHistoryClickListener(this));
		historyButton.setOnClickListener(new HistoryClickListener(this));
		changeButton.setOnClickListener(new ChangePathClickListener(this));
		fab.setOnClickListener(new FabClickListener(this));

		return view;
	}
}
