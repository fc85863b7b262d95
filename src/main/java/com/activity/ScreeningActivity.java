/*
 * Hosts a drill-down screen. A list fragment shows the levels under a base level, a history of
 * Diagnosis entries records where the user has been, and report data builds up until a final
 * fragment replaces the list. onCreate reads the base id and name from the intent extras, seeds
 * the history with one "path" entry, wires the drawer, adapters and listeners, then loads the list
 * fragment. Helper classes (tasks, listeners, updaters) receive this activity and call back into
 * its public methods. The string set through setCurrentFragment decides how back presses and
 * re-population behave. The repository is opened in onCreate or onStart and closed in onStop and
 * onDestroy.
 */
package com.activity;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.adapter.ExpandableHistoryAdapter;
import com.adapter.HistoryAdapter;
import com.database.NandaRepository;
import com.belnotec.DialogEndScreening;
import com.belnotec.DialogHistory;
import com.quarevex.FinalScreeningFragment;
import com.quarevex.PathListFragment;
import com.diagnosis.Diagnosis;
import com.nanda.education.R;
import com.util.MarketHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ScreeningActivity extends AppCompatActivity {

    ExpandableListView drawerList;

    /**
     * The panel passed to isDrawerOpen, openDrawer and closeDrawer, so drawer checks target this
     * view and not the whole layout.
     */
    RelativeLayout leftDrawer;

    DrawerLayout drawerLayout;

    /**
     * One PathListFragment made in onCreate and reused by every loadPath call, which overwrites
     * its arguments each time.
     */
    private Fragment pathFragment;
    HashMap childMap;
    ExpandableHistoryAdapter drawerAdapter;
    List groupList;
    NandaRepository queryDB;
    HistoryAdapter historyAdapter;
    private ArrayList groupItems;
    /**
     * Ordered Diagnosis entries: index 0 is the base entry added in onCreate, the last element is
     * the level now shown, and backHistory pops from the end.
     */
    ArrayList history;
    /**
     * Starts empty, so onClickRePopulateList takes the loadPath branch until the value becomes
     * "path"; "finished" routes back presses to backFromFinalStage.
     */
    String currentFragment = "";
    /**
     * Maps an int id to a one-entry map from level string to list, filled by addNewReportElement
     * and emptied by changeBasePath.
     */
    private HashMap newReport;
    /**
     * Insertion-ordered, so report entries keep the order they were added; a repeated type
     * replaces its text but keeps its original position.
     */
    private LinkedHashMap finalReport;
    /**
     * Ids seeded with baseId in onCreate and appended by changeBasePath; duplicates are not
     * filtered.
     */
    private ArrayList pathChangeExceptions;
    private FragmentTransaction fragmentTransaction;
    private SearchView searchView;
    private ActionBarDrawerToggle drawerToggle;
    MenuItem searchMenuItem;
    private MenuItem spinnerMenuItem;
    private Toolbar toolbar;
    private int baseId;
    private String baseName;
    private NavigationView navigationView;
    private RelativeLayout mainContainer;
    private final String activityName = "ScreeningA";
    /**
     * Stays 0 until loadPath or a setLastVisitId overload stores an id.
     */
    private int lastVisitId = 0;


    /**
     * NEW_TASK with CLEAR_TASK empties the current task, so MainActivity starts as its only
     * activity; finish() also ends this one.
     */
    final void startMainActivity() {
        Intent intent = new Intent(ScreeningActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    //show the path fragment for the given level
    final void loadPath(int levelId, boolean recreate) {
        // The transaction is kept in a field; the fragment is put under tag "path" so
        // filterLevelBase, onClickRePopulateList and updateListDiagnosa can look it up later.
        fragmentTransaction = getFragmentManager().beginTransaction();

        Bundle bundle = new Bundle();
        bundle.putInt("baseLevelId", levelId);
        bundle.putBoolean("recreate", recreate);
        // The bundle carries the level id, the recreate flag and an empty lastkey for the fragment
        // to read.
        bundle.putString("lastkey", "");

        pathFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.content_frame, pathFragment, "path").commit();

        // Set right after commit() is called; commit() only schedules the replace, so lastVisitId
        // can change before the new fragment is shown.
        setLastVisitId(levelId);
    }


    /**
     * An open drawer is closed first and consumes the press; only with the drawer shut does the
     * fragment state decide what back does.
     */
    final void handleBack() {

        // Closing the drawer uses up the press.
        if (drawerLayout.isDrawerOpen(leftDrawer)) {
            drawerLayout.closeDrawer(leftDrawer);
            return;
        }

        // Outside the "finished" stage a press walks back through history; in that stage
        // backFromFinalStage brings the menu items back.
        if (!(currentFragment.equals("finished"))) {

            if ("education".equals("education")) {
                backHistory();
            } else {
                exitScreening();
            }
        } else {
            backFromFinalStage();
        }
    }


    /**
     * Both items are assigned in onCreateOptionsMenu, so this needs the options menu to have been
     * created first.
     */
    final void hideMenuItems() {
        searchMenuItem.setVisible(false);
        spinnerMenuItem.setVisible(false);
    }

    private void showMenuItems() {
        searchMenuItem.setVisible(true);
        spinnerMenuItem.setVisible(true);
    }


    public void addNewFinalReportElement(String type, String text) {
        finalReport.put(type, text);
    }

    /**
     * Example: addNewReportElement(5, "x", list) stores 5 -> {"x": list}; a second call with id 5
     * replaces the whole inner map, not just its entry.
     */
    public void addNewReportElement(int id, String level, ArrayList aList) {
        HashMap levelIdAndType = new HashMap();
        levelIdAndType.put(level, aList);
        this.newReport.put(id, levelIdAndType);
    }

    public void addPathChangeException(int value) {
        pathChangeExceptions.add(value);
    }

    /**
     * The menu items are shown on the calling thread before the rest of the work starts on a new
     * background thread through BackFromFinalStageTask.
     */
    public void backFromFinalStage() {
        showMenuItems();
        new Thread(new BackFromFinalStageTask(ScreeningActivity.this)).start();
    }

    public void backHistory() {

        // Only pops when two or more entries exist. Example: history [base, A, B] loses B, the
        // list is re-populated for A's id, the title becomes A's name and lastVisitId becomes A's
        // id if A is of type "path".
        if (history.size() != 1 && history.size() != 0) {
            history.remove(history.size() - 1);   //remove the last branch

            //get last item new
            Diagnosis lastItem = (Diagnosis) history.get(history.size() - 1);
            onClickRePopulateList(lastItem.getId());

            historyAdapter.notifyDataSetChanged();
            setActionBarTitle(((Diagnosis) history.get(history.size() - 1)).getName());
            setLastVisitId(((Diagnosis) history.get(history.size() - 1)));
        } else {
            // With zero or one entry left, the remaining entry's id is recorded before the screen
            // closes.
            if (!history.isEmpty())
                setLastVisitId(((Diagnosis) history.get(history.size() - 1)));
            if ("education".equals("education"))
                finish();
            else
                exitScreening();
        }
    }

    /**
     * Resets history and newReport, then setHistory adds diag only when its type is "path"; since
     * history was just cleared, the name check cannot find a duplicate.
     */
    public void changeBasePath(Diagnosis diag) {
        history.clear();
        newReport.clear();
        int id = diag.getId();
        setHistory(diag);
        addPathChangeException(id);
        historyAdapter.notifyDataSetChanged();

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Bundle bundle = new Bundle();
        bundle.putInt("baseLevelId", id);
        // A fresh PathListFragment is used here rather than pathFragment, and its bundle carries
        // only baseLevelId, without recreate or lastkey.
        Fragment fragment = new PathListFragment();
        fragment.setArguments(bundle);

        fragmentTransaction.detach(fragment);
        fragmentTransaction.attach(fragment);

        fragmentTransaction.replace(R.id.content_frame, fragment, "path").commit();
    }

    public void cleanHistory() {
        history.clear();
        historyAdapter.notifyDataSetChanged();
    }

    public void clearFinalReport() {
        finalReport.clear();
    }

    /**
     * Needs searchView from onCreateOptionsMenu; the false flag empties the field without
     * submitting a query.
     */
    public void clearSearchView() {
        searchView.setQuery("", false);
    }

    public void exitScreening() {
        DialogFragment endScreening = new DialogEndScreening();
        endScreening.show(getFragmentManager(), null);
    }

    /**
     * Assumes a fragment tagged "path" is present and is a PathListFragment.
     */
    public void filterLevelBase(String population) {
        FragmentManager fm = getFragmentManager();
        Fragment fg = fm.findFragmentByTag("path");
        ((PathListFragment) fg).filterData(population);
    }

    /**
     * Swaps in FinalScreeningFragment under tag "finished"; the UI changes are posted through
     * runOnUiThread.
     */
    public void finalStage() {
        //replace content
        getFragmentManager().beginTransaction().replace(R.id.content_frame, new FinalScreeningFragment(), "finished").commit();
        runOnUiThread(new FinalStageUiUpdate(this));
    }

    /**
     * Getters here hand out the live collections, so changes made by callers change this
     * activity's state directly.
     */
    public LinkedHashMap getFinalReport() {
        return finalReport;
    }

    public int getFinalReportSize() {
        return finalReport.size();
    }

    public ArrayList getHistory() {
        return history;
    }

    public int getLastVisitId() {
        return lastVisitId;
    }

    public HashMap getNewReport() {
        return newReport;
    }

    public ArrayList getPathChangeException() {
        return pathChangeExceptions;
    }

    public NandaRepository getQueryDB() {
        return queryDB;
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * In the "path" state the loaded fragment re-populates itself for the id; otherwise a toast is
     * shown and the list fragment is loaded for that id with recreate false.
     */
    public void onClickRePopulateList(int id) {
        if (currentFragment.equals("path")) {
            FragmentManager fm = getFragmentManager();
            Fragment fg = fm.findFragmentByTag("path");
            ((PathListFragment) fg).onClickNavDrawer(id);
        } else {
            Toast.makeText(this, "Not acvtive and create new", Toast.LENGTH_LONG).show();
            loadPath(id, false);
        }
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.screening_activity);

        toolbar = (Toolbar) findViewById(R.id.screening_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_dehaze_white_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setContentInsetsAbsolute(0, 0);

        queryDB = new NandaRepository(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ExpandableListView) findViewById(R.id.left_drawer_list);
        leftDrawer = (RelativeLayout) findViewById(R.id.left_drawer);
        mainContainer = (RelativeLayout) findViewById(R.id.main_container);
        navigationView = (NavigationView) findViewById(R.id.navigation_view);

        // The custom DrawerToggle receives this activity twice along with the layout, icon and
        // open/close strings, and is also the drawer listener.
        drawerToggle = new DrawerToggle(this, this, drawerLayout, R.mipmap.ic_drawer, R.string.open, R.string.close);

        drawerToggle.setDrawerIndicatorEnabled(true);

        drawerLayout.setDrawerListener(drawerToggle);

        // Without extras, baseId stays 0 and baseName stays null, and both are then used for the
        // title, the history seed and loadPath.
        Bundle b = getIntent().getExtras();

        if (b != null) {
            baseId = b.getInt("base_id");
            baseName = b.getString("base_name");
        }

        setActionBarTitle(baseName);

        history = new ArrayList();
        newReport = new HashMap();
        pathChangeExceptions = new ArrayList();
        finalReport = new LinkedHashMap();
        pathChangeExceptions.add(baseId);

        // The seed entry has type "path", so setFirstVisitId and backHistory can take its id as
        // lastVisitId.
        history.add(new Diagnosis(0, 0, 0, baseId, baseName, "path", "", ""));

        drawerLayout.setDrawerShadow(R.mipmap.drawer_shadow, Gravity.START);

        groupItems = new ArrayList();

        // historyAdapter is backed by groupItems, not by history; history changes are followed by
        // explicit notifyDataSetChanged calls.
        historyAdapter = new HistoryAdapter(this, 0, groupItems);

        groupList = new ArrayList();
        groupList.add(getString(R.string.isda));
        childMap = new HashMap();

        // The drawer adapter starts with one group heading and an empty child map.
        drawerAdapter = new ExpandableHistoryAdapter(getApplicationContext(), groupList, childMap);
        drawerList.setAdapter(drawerAdapter);

        // set drawerList item click listener


        new InitDataTask(ScreeningActivity.this).execute();

        drawerList.setOnChildClickListener(new ChildClickListener(ScreeningActivity.this));
        drawerList.setOnGroupClickListener(new GroupClickListener(ScreeningActivity.this));

        // Must exist before loadPath, which sets arguments on it.
        pathFragment = new PathListFragment();


        loadPath(baseId, false);

        navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.screening_menu, menu);

        searchMenuItem = menu.findItem(R.id.options_menu_search);
        spinnerMenuItem = menu.findItem(R.id.option_menu_spinner);

        // searchView and both menu items are only available after this runs; hideMenuItems,
        // showMenuItems and clearSearchView rely on them.
        searchView = (SearchView) searchMenuItem.getActionView();

        searchView.setQueryHint(getString(R.string.search_hint));

        // When the menu is rebuilt in the final stage, search stays hidden.
        if (currentFragment.equals("finished")) {
            searchMenuItem.setVisible(false);
        }

        searchMenuItem.collapseActionView();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Searchable info is attached only if the search service is available;
        // setIconifiedByDefault(false) keeps the field expanded.
        if (null != searchManager) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }
        searchView.setIconifiedByDefault(false);

        searchView.setOnQueryTextListener(new SearchQueryListener(ScreeningActivity.this));

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (queryDB != null)
            queryDB.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle sees the item first, so the home button opens or closes the drawer
        // before the menu switch runs.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        boolean result;
        switch (item.getItemId()) {

            case R.id.option_menu_spinner:
                DialogFragment filterHistory = new DialogHistory();
                filterHistory.show(getFragmentManager(), null);
                result = true;
                break;
            case R.id.option_subscription:
                Intent subs = new Intent(this, SubscriptionActivity.class);
                startActivity(subs);
                result = true;
                break;
            case R.id.option_feed_back:
                MarketHelper.OpenMarket(this);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Pairs with onStop: the repository closed there is reopened here when the activity
        // becomes visible again.
        if (queryDB == null)
            queryDB = new NandaRepository(this);

        if (queryDB != null && queryDB.isOpen() == false) {
            queryDB.reOpen();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (queryDB != null)
            queryDB.close();
    }

    public void openDrawer() {
        drawerLayout.openDrawer(leftDrawer);
    }

    public void reAddingHistory(Diagnosis diagnosis) {
        history.clear();
        history.add(diagnosis);
    }

    public void removeHistoryElement(int id) {
        // The removal runs on a background thread, and the adapter is notified right after the
        // thread starts, not after the removal ends.
        new Thread(new HistoryRemover(this, id)).start();

        historyAdapter.notifyDataSetChanged();
    }

    public void setActionBarTitle(CharSequence value) {
        // Posted with runOnUiThread, so background tasks can call it.
        runOnUiThread(new ActionBarTitleUpdater(ScreeningActivity.this, value));
    }

    public void setCurrentFragment(String runningFragment) {
        currentFragment = runningFragment;
    }

    public void setFirstVisitId() {
        // Uses history[0], so history must not be empty when this is called.
        setLastVisitId(((Diagnosis) history.get(0)));
    }

    /**
     * Entries are compared by name only. Example: with [base, A], a "path" entry named B is
     * appended, while another entry named A or any non-"path" entry is not; the title changes in
     * every case.
     */
    public void setHistory(Diagnosis diag) {
        boolean alreadyInHistory = false;
        for (Diagnosis x : (ArrayList<Diagnosis>) history) {
            if (x.getName().equals(diag.getName())) {
                alreadyInHistory = true;
            }
        }

        if (!alreadyInHistory) {
            if (diag.getType().equals("path")) {
                history.add(diag);
                historyAdapter.notifyDataSetChanged();
                drawerList.invalidateViews();
            }
        }
        setActionBarTitle(diag.getName());
    }

    public void setLastVisitId(int lastVisitId) {
        this.lastVisitId = lastVisitId;
    }

    /**
     * Entries whose type is not "path" leave lastVisitId unchanged.
     */
    public void setLastVisitId(Diagnosis diag) {

        if (diag.getType().equals("path")) {
            setLastVisitId(diag.getId());
        }
    }

    /**
     * Like filterLevelBase, this requires the fragment tagged "path" to be loaded.
     */
    public void updateListDiagnosa(int id) {
        FragmentManager fm = getFragmentManager();
        Fragment fg = fm.findFragmentByTag("path");
        ((PathListFragment) fg).updateDiagnosaList(id);
    }
}
