/*
 * Shows the sidebar: a list of the activity's visit history, a layout that opens the drawer when
 * clicked, and a level label. SideBarLabelClickListener switches that label between a search icon
 * and a back-arrow icon. labelState is shared with that listener, which counts clicks and calls
 * the two mode methods below.
 */
package com.quarevex;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.activity.ScreeningActivity;
import com.adapter.SideBarAdapter;
import com.nanda.education.R;
import com.util.FontAwesomeTextview;

import java.util.ArrayList;

public class SideBarFragment extends Fragment {
	private ListView sidebarList;
	private LinearLayout layout;
	private FontAwesomeTextview levelLabel;
	private ArrayList history;
	private SideBarAdapter adapter;
	
	/**
	 * Click count for the level label: 1 means detail mode, and setLabelSearchMode sets it back to
	 * 0.
	 */
	int labelState = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_side_bar, container, false);
		sidebarList = (ListView) view.findViewById(R.id.sidebar_list);
		layout = (LinearLayout) view.findViewById(R.id.sidebar_layout);
		
		// When the activity's history is empty, the adapter gets this new empty list; otherwise it
		// gets the list the activity returns.
		history = new ArrayList();
		if(((ScreeningActivity) getActivity()).getHistory().size()>0){
			history = ((ScreeningActivity) getActivity()).getHistory();
		}	
		
		adapter = new SideBarAdapter(getActivity(), 0, history);
		sidebarList.setAdapter(adapter);
		sidebarList.setOnItemClickListener(new SideBarItemClickListener(this));
		layout.setOnClickListener(new SideBarClickListener(this));
		
		levelLabel = (FontAwesomeTextview) view.findViewById(R.id.level_label);
		levelLabel.setOnClickListener(new SideBarLabelClickListener(this));
		
		return view;
	}
	
	// switch label to search mode
	public void setLabelSearchMode(){
		// Resetting labelState here lets the next label click switch to detail mode again.
		levelLabel.setText(R.string.fa_search);
		labelState = 0;
	}

	// switch label to detail mode
	public void setLabelDetailMode(){
		// Leaves labelState as it is; the label listener counts on it reaching 2 to go back to
		// search mode.
		levelLabel.setText(R.string.fa_angle_left);
	}

}
