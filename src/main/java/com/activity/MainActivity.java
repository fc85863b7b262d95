/*
 * Builds the home screen from two databases: the diagnosis repository feeds the list and the
 * suggestions, and a history helper keeps submitted searches in search_history. The search field
 * drives three paths: each edit relists the base paths, the search action records the word and
 * shows diagnosis results, and its dropdown merges repository names with past searches. A tap on
 * the list opens ScreeningActivity or a detail dialog. At creation an update check runs, and its
 * answer comes back through UpdateCheckCallback.
 */
package com.activity;

import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.adapter.PathAdapter;
import com.adapter.SearchAdapter;
import com.api.ApiService;
import com.belnotec.DialogFactorEducation;
import com.belnotec.DialogUpdate;
import com.belnotec.DialogWebFactor;
import com.database.NandaHistoryDbHelper;
import com.database.NandaRepository;
import com.loopj.android.http.RequestParams;
import com.nanda.education.R;
import com.util.NetworkHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Home screen: the list shows the base paths matching the search field while typing, or the
 * diagnoses found when the field is submitted; at start it asks the server for a newer database.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Package-visible so that DatabaseDownloadCallback can reopen it after a download; closed in
     * onDestroy.
     */
    NandaRepository queryDB;
    /**
     * Written by search on the UI thread and read by suggestions on the filter thread.
     */
    NandaHistoryDbHelper historyDB;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        queryDB = new NandaRepository(this);
        historyDB = new NandaHistoryDbHelper(this);

        listView = (ListView) findViewById(R.id.main_list);
        listView.setOnItemClickListener(new HomeItemClickListener(this));

        AutoCompleteTextView searchField = (AutoCompleteTextView) findViewById(R.id.main_search);
        // The adapter starts with a null cursor; HomeSuggestionProvider supplies a new one on each
        // filter pass.
        SimpleCursorAdapter suggestions = new SimpleCursorAdapter(this, android.R.layout.simple_dropdown_item_1line, null,
                new String[]{"name"}, new int[]{android.R.id.text1}, 0);
        // Column 1 is name in the MatrixCursor built by suggestions, so picking a suggestion
        // writes its name into the field.
        suggestions.setStringConversionColumn(1);
        suggestions.setFilterQueryProvider(new HomeSuggestionProvider(this));
        searchField.setAdapter(suggestions);
        searchField.addTextChangedListener(new HomeSearchWatcher(this));
        searchField.setOnEditorActionListener(new HomeSearchActionListener(this));

        // Fills the list before anything is typed, just as clearing the field would.
        listBasePaths("");
        // At start a failed check shows the retry dialog, but an up-to-date database shows
        // nothing.
        updateNotif(true, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (queryDB != null)
            queryDB.close();
        historyDB.close();
    }

    final void listBasePaths(String word) {
        // Each call sets a new adapter with a fresh query, replacing the previous list.
        listView.setAdapter(new SearchAdapter(this, R.layout.custom_search_list_item, queryDB.searchIsdaBaseLevel(word)));
    }

    final void search(String word) {
        // An empty word is still searched but never recorded.
        if (word.length() != 0) {
            ContentValues values = new ContentValues();
            values.put("content", word);
            // The same word is stored again on every submit; suggestions drops the repeats when it
            // merges.
            historyDB.getWritableDatabase().insert("search_history", null, values);
        }
        listView.setAdapter(new PathAdapter(this, R.layout.custom_search_list_item, queryDB.searchNandaDB(word)));
    }

    /**
     * Diagnosis names containing the word, then earlier searches containing it; runs on the
     * filter thread of the search field.
     */
    final Cursor suggestions(String word) {
        ArrayList<String> names = queryDB.sugestionList(word);
        Cursor history = historyDB.getReadableDatabase().rawQuery(
                "SELECT content FROM search_history WHERE content LIKE ? ORDER BY id DESC", new String[]{"%" + word + "%"});
        while (history.moveToNext()) {
            // A name already in the list, from the repository or from an earlier history row, is
            // skipped, so each name appears once.
            if (!names.contains(history.getString(0)))
                names.add(history.getString(0));
        }
        history.close();
        // CursorAdapter needs an _id column, and the list index serves as that id; example: names
        // [A, B] give rows (0, A) and (1, B).
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "name"});
        for (int i = 0; i < names.size(); i++) {
            cursor.addRow(new Object[]{i, names.get(i)});
        }
        return cursor;
    }

    final void openBasePath(int id, String name) {
        Intent intent = new Intent(this, ScreeningActivity.class);
        intent.putExtra("base_id", id);
        intent.putExtra("base_name", name);
        startActivity(intent);
    }

    final void openDiagnosis(int id, String name) {
        // With a network DialogWebFactor is shown, otherwise DialogFactorEducation; both get the
        // same id and name arguments.
        DialogFragment detail = new NetworkHelper(this).isNetworkAvailable() ? new DialogWebFactor() : new DialogFactorEducation();
        Bundle bundle = new Bundle();
        bundle.putInt("item_posi", id);
        bundle.putString("item_name", name);
        detail.setArguments(bundle);
        detail.show(getFragmentManager(), null);
    }

    final void showUpdateDialog(int type) {
        DialogFragment dialog = new DialogUpdate();
        Bundle bundle = new Bundle();
        // The dialog reads its variant from dialog_type; the shown callers pass 1 to 5.
        bundle.putInt("dialog_type", type);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), null);
    }

    /**
     * The file is downloaded next to the database as nanda.db.download, so the live database is
     * untouched until DatabaseDownloadCallback renames the download over it; s is appended to
     * updateDbUrl unchanged.
     */
    public void Download(String s) {
        File database = getDatabasePath("nanda.db");
        ApiService.get(ApiService.updateDbUrl + s, null,
                new DatabaseDownloadCallback(this, new File(database.getPath() + ".download"), database));
    }

    /**
     * Asks the server for its database version. A failed request shows the retry dialog only when
     * showFailure is set, and "up to date" is shown only when showUpToDate is set.
     */
    public void updateNotif(boolean showFailure, boolean showUpToDate) {
        // A null version is passed to the callback as 0, so any server version above 0 counts as
        // newer.
        String version = (String) queryDB.getVersion().get("version");
        RequestParams params = new RequestParams();
        params.put("version", version);
        ApiService.get(ApiService.updateUrl, params, new UpdateCheckCallback(this, version == null ? 0 : Integer.parseInt(version),
                showFailure, showUpToDate));
    }

    public void restartApplication() {
        // NEW_TASK together with CLEAR_TASK empties the task, so the splash starts with no earlier
        // screens beneath it.
        Intent intent = new Intent(this, SplashScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
