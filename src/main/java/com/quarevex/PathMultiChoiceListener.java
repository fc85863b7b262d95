/*
 * Drives the contextual action bar shown while diagnosis rows are selected in PathListFragment.
 * Each check change updates the title count and toggles the adapter's selection. The check action
 * saves the selection as a possible diagnosis and moves to the final stage. The delete action
 * clears the adapter's selections and sets deleteMode, which changes how the title count is worked
 * out. Closing the action mode resets all selections and deleteMode.
 */
package com.quarevex;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.activity.ScreeningActivity;
import com.nanda.education.R;
import com.util.ReportBuilder;

class PathMultiChoiceListener implements AbsListView.MultiChoiceModeListener {
	final PathListFragment fragment;
	private boolean deleteMode;
	PathMultiChoiceListener(PathListFragment frag){
		this.fragment = frag;
		deleteMode=false;
	}
	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		switch(item.getItemId()){
		case R.id.cab_check:
			// launch save diagnoses
			saveSelectedDiagnoses();
			// Finishing the mode calls onDestroyActionMode, which resets the adapter's selections
			// and deleteMode.
			if(mode != null) mode.finish();
			break;
		case R.id.cab_delete:
			// With nothing selected, delete does nothing and deleteMode stays as it was.
			if(fragment.adapter.getSelectedResultSize()>0){
				fragment.adapter.unSelectAll();
				mode.setTitle(R.string.modal_selected);
				deleteMode = true;
			}
			break;
		}
		return false;
	}

	private void saveSelectedDiagnoses(){
		// check if there are any diagnose selected
		if(fragment.adapter.getSelectedResultSize() > 0){

			// check if there something already in the final report
			if(((ScreeningActivity)fragment.getActivity()).getFinalReportSize() == 0){
				// The text is built from the history path and the adapter's selected rows, and
				// addDiagnosis then files it under the first history entry's name.
				String posibleDiag = ReportBuilder.getPosibleDianose(((ScreeningActivity)fragment.getActivity()).getHistory(), fragment.adapter.selectedResult());
				fragment.addDiagnosis(posibleDiag);
				((ScreeningActivity)fragment.getActivity()).finalStage();
			}
		}
	}
	
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		MenuInflater inflater = mode.getMenuInflater();
		inflater.inflate(R.menu.diagnose_cab_menu, menu);
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// Clears the adapter's selections and the delete mode whenever the action bar closes.
		fragment.adapter.resetAllSelected();
		deleteMode = false;
	}

	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position,
			long id, boolean checked) {

		// set the title
		int count = deleteMode ? fragment.adapter.getSelectedResultSize()+1: fragment.listView.getCheckedItemCount();
		mode.setTitle(count + " " +fragment.getString(R.string.modal_selected) );
		
		// toggle the selection of the item
		fragment.adapter.toggleSelection(position);

	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false tells the framework the menu was not changed.
		return false;
	}

}
