/*
 * Shows one level of the path tree as a list and lets the user pick diagnoses. onCreate reads
 * baseLevelId, recreate and lastkey from the arguments. A new fragment resets the activity's first
 * visit and loads the base level with PathLevelLoadTask, while a recreated one runs lastkey
 * through PathFilterTask. Both tasks write the items, adapter and currentType fields and call
 * applyChoiceMode. Row taps go to PathItemClickListener, and multi-selection goes to
 * PathMultiChoiceListener, which saves choices through addDiagnosis.
 */
package com.quarevex;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.activity.ScreeningActivity;
import com.adapter.SelectableListAdapter;
import com.diagnosis.Diagnosis;
import com.nanda.education.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PathListFragment extends Fragment{
	public int baseLevelId;
	
	private boolean diagnosesAdded = false;
	private LinearLayout rootLayout;

	private boolean recreate;
	
	private String lastKey;

	/**
	 * Modal mode is needed for the multi-choice listener to get events.
	 */
	private final int multiChoiceMode = ListView.CHOICE_MODE_MULTIPLE_MODAL;
	private final int noChoiceMode = ListView.CHOICE_MODE_NONE;

	ArrayList items;
	SelectableListAdapter adapter;
	ListView listView;
	private boolean userVisible = false;

	private ArrayList pendingItems;
	private HashMap itemStates;
	String currentType;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
				
		// getArguments must have been set before the fragment was added; without a bundle these
		// calls throw a NullPointerException.
		baseLevelId = getArguments().getInt("baseLevelId");
		recreate = getArguments().getBoolean("recreate",false);
		lastKey = getArguments().getString("lastkey", "");

		if(!recreate){
			((ScreeningActivity) getActivity()).setFirstVisitId();
		}
		
		// items and adapter must exist before either task starts, because both tasks clear and
		// refill them.
		items = new ArrayList();
		adapter = new SelectableListAdapter(getActivity(), 0, items);
		
		((ScreeningActivity) getActivity()).setCurrentFragment("path");
		
		pendingItems = new ArrayList();
		itemStates = new HashMap();
				 
		
		// recreate process. 
		if(recreate){
			// The task can finish before onCreateView; applyChoiceMode then finds listView null
			// and skips, so onCreateView sets the choice mode instead.
			filterData(lastKey);
		}
		else{
			// perform first task on database
			new PathLevelLoadTask(this).execute(baseLevelId);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_path_list, container, false);
		rootLayout = (LinearLayout) view.findViewById(R.id.path_parent_layout);

		listView = (ListView) view.findViewById(R.id.list_path_level);
		// A recreated fragment starts in multi-choice mode; otherwise rows are not selectable
		// until a loaded level turns out to be of type "diagnoses".
		listView.setChoiceMode(recreate ? multiChoiceMode : noChoiceMode);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PathItemClickListener(this));
		listView.setMultiChoiceModeListener(new PathMultiChoiceListener(this));
		
		view.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
		return view;
	}

	/**
	 * Loads a level chosen in the navigation drawer through updateList.
	 */
	public void onClickNavDrawer(int level){
		updateList(level, 0);
	}

	/**
	 * Clears the adapter at once and starts a PathLevelLoadTask for levelId, then redraws the
	 * empty list. The rows come back when the task posts its result.
	 */
	public void updateList(int levelId, int level){
		adapter.clear();

		// perform first task on database
		new PathLevelLoadTask(this).execute(levelId);

		listView.invalidate();
		listView.invalidateViews();
	}

	/**
	 * Marks the row at position as changed. On the first call only, it also appends a "Next" row
	 * of type "finished"; diagnosesAdded stops later calls from adding another.
	 */
	public void updateDiagnosaList(int position){
		adapter.getItem(position).setChange(true);
		if(!diagnosesAdded){
			adapter.add(new Diagnosis(0, 0, 0, 0, "Next", "finished", "", ""));
			diagnosesAdded = true;
		}
		adapter.notifyDataSetChanged();
		listView.invalidate();
		listView.invalidateViews();
	}

	/**
	 * PathFilterTask reads the activity's last visited id and this fragment's currentType to pick
	 * the matching rows.
	 */
	public void filterData(String query){
		new PathFilterTask(this).execute(query);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			userVisible = true;
		}
		else{
			userVisible = false;
		}
	}

	/**
	 * The null check covers calls from the load tasks that arrive before onCreateView has built
	 * the list.
	 */
	public void listViewSetChoiceMode(int choiceMode){
		if(listView != null){
			listView.setChoiceMode(choiceMode);
		}
	}

	/**
	 * Files the chosen text under the name of the first history entry; the history must hold at
	 * least one item, or get(0) throws.
	 */
	final void addDiagnosis(String possible){
		String main = ((Diagnosis) ((ScreeningActivity)getActivity()).getHistory().get(0)).getName();
		((ScreeningActivity)getActivity()).addNewFinalReportElement(main, possible);	
	}

	/**
	 * Only the "diagnoses" type makes rows selectable; every other type turns choice off.
	 */
	final void applyChoiceMode(String type){
		if(type.equals("diagnoses")){
			listViewSetChoiceMode(multiChoiceMode);
		}
		else{
			listViewSetChoiceMode(noChoiceMode);
		}
	}


}
