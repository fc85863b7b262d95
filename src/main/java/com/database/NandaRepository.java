/*
 * Reads an existing nanda.db SQLite file, opened read-write from the app's database directory, and
 * turns its rows into Diagnosis or DiagnosisResult lists for browsing and search. Browsing walks a
 * tree in which spike_path rows are nodes linked by parent. A node with no child paths lists its
 * diagnoses through the spike_path_diagnose join table. Most browse queries add a language
 * condition built from LanguageSettings. The path, base-level and name-search methods replace an
 * empty result with a single placeholder entry. Callers close the repository when done; reOpen
 * swaps in a new connection to the same file.
 */
package com.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.diagnosis.Diagnosis;
import com.diagnosis.DiagnosisResult;
import com.nanda.education.R;
import com.util.LanguageSettings;

import java.util.ArrayList;
import java.util.HashMap;

public class NandaRepository {

    /**
     * Single connection used by every query. reOpen replaces it.
     */
    private SQLiteDatabase database;
    /**
     * Kept so that reOpen can open the same file again.
     */
    private String databasePath;
    /**
     * Used for the localized placeholder texts and for reading LanguageSettings on every browse
     * query.
     */
    private Context context;

    /**
     * The database is opened without a create flag, so the file must already exist at this path or
     * construction fails.
     */
    public NandaRepository(Context context) {
        this.databasePath = context.getDatabasePath("nanda.db").toString();
        this.database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
        this.context = context;
    }

    /**
     * Placeholder returned when a query finds nothing. All numeric fields are 0, the type is
     * "none" and the title is the localized no-result text.
     */
    private Diagnosis noResultEntry() {
        return new Diagnosis(0, 0, 0, 0, context.getString(R.string.no_result_found), "none", "", "");
    }

    // Extra WHERE condition restricting rows to the configured localization
    private static String languageClause(Context context) {
        // Settings are read anew on each call, so a language change applies to the next query.
        LanguageSettings settings = new LanguageSettings(context);
        if (settings.getCheckDBForLanguage()) {
            // A blank code falls back to 'in'. Otherwise the code is used as given, so "en" yields
            // " and language = 'en'". The clause starts with " and", so it must follow an existing
            // WHERE condition.
            if (settings.getLocalizationCode().equals("") || TextUtils.isEmpty(settings.getLocalizationCode()))
                return " and language = 'in'";
            else return " and language = '" + settings.getLocalizationCode() + "'";
        }
        // With the check off, no condition is added and rows of every language match.
        return "";
    }

    /**
     * Maps every row of a spike_path cursor to a "path" Diagnosis. Level, parent and id go into
     * the first, third and fourth constructor slots, and page and code are empty. It starts at
     * moveToFirst itself and leaves the cursor past its last row; the caller still closes the
     * cursor.
     */
    private ArrayList<Diagnosis> readPaths(Cursor cursor)
    {
        ArrayList<Diagnosis> list = new ArrayList<>();
        final int idColumn = cursor.getColumnIndex("id");
        final int nameColumn = cursor.getColumnIndex("name");
        final int levelColumn = cursor.getColumnIndex("level");
        final int leftColumn = cursor.getColumnIndex("left");
        final int parentColumn = cursor.getColumnIndex("parent");
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                String title = cursor.getString(nameColumn);
                int id = cursor.getInt(idColumn);
                int level = cursor.getInt(levelColumn);
                int parent_id = cursor.getInt(parentColumn);
                list.add(new Diagnosis(level, 0, parent_id, id, title, "path", "", ""));
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * Maps each row of a diagnosis query to a "diagnoses" Diagnosis that carries id, name, page
     * and code, with level and parent left at 0. The code column is looked up with
     * getColumnIndexOrThrow, so a query without that column throws IllegalArgumentException.
     */
    private ArrayList<Diagnosis> readDiagnoses(Cursor cursor)
    {
        ArrayList<Diagnosis> list = new ArrayList<>();
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                String title = cursor.getString(cursor.getColumnIndex("name"));
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String code = cursor.getString(cursor.getColumnIndexOrThrow("code"));
                String page = cursor.getString(cursor.getColumnIndex("page"));
                list.add(new Diagnosis(0, 0, 0, id, title, "diagnoses", page, code));
            } while (cursor.moveToNext());
        }
        return list;
    }

    public void close() {
        // The isOpen guard means a second call does nothing.
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Returns top-level paths (level '0') whose ids are not in the given list. Each entry is a
     * "path" Diagnosis with only id and title set. No language condition is applied here.
     */
    public ArrayList<Diagnosis> getAvailableBasePath(ArrayList<Integer> arrayList)
    {
        ArrayList<Diagnosis> list = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        // Joins the ids with commas, so [3, 7] becomes "3,7"; the last id gets no trailing comma.
        for (int i = 0; i < arrayList.size(); i++) {
            builder.append(arrayList.get(i));
            if (arrayList.size() != i) {
                builder.append(i == arrayList.size() - 1 ? "" : ",");
            }
        }
        String query = "SELECT * from spike_path where id not in(" + builder.toString() + ") and level = '0'";
        Cursor cursor = database.rawQuery(query, null);
        final int idColumn = cursor.getColumnIndex("id");
        final int nameColumn = cursor.getColumnIndex("name");
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                String title = cursor.getString(nameColumn);
                int id = cursor.getInt(idColumn);
                list.add(new Diagnosis(0, 0, 0, id, title, "path", "", ""));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    public Boolean getLanguageCheck(String table)
    {
        boolean langCheck  = false;
        Cursor cursor = database.rawQuery("PRAGMA table_info("+table+")", null);
        try {
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    String title = cursor.getString(cursor.getColumnIndex("name"));
                    langCheck = langCheck || title.equals("language");
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return langCheck;
    }
    
    /**
     * Returns the id, name and page of one diagnosis as strings under the keys "id", "name" and
     * "page". An unknown id gives an empty map. If several rows matched, each put overwrites the
     * last, so the final row wins.
     */
    public HashMap getNandaDetail(int diagnose_id)
    {
        HashMap elements = new HashMap<>();
        String query = "SELECT id, name, page FROM spike_diagnose where id = '" + diagnose_id + "'";
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                elements.put("id", String.valueOf(cursor.getInt(cursor.getColumnIndex("id"))));
                elements.put("name", cursor.getString(cursor.getColumnIndex("name")));
                elements.put("page", cursor.getString(cursor.getColumnIndex("page")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return elements;
    }

    /**
     * For pathType "path" it lists the child paths of node id, and for "diagnoses" the diagnoses
     * linked to path id; any other pathType yields only the placeholder. A non-empty filterText
     * adds a LIKE condition on the name, so "pain" is bound as "%pain%".
     */
    public synchronized ArrayList<Diagnosis> getPathFilterLevel(int id, String filterText, String pathType)
    {
        ArrayList<Diagnosis> elements = new ArrayList<>();
        final String languageChecker = languageClause(context);
        // filterArgs is null when there is no filter, matching the absent ? in the query. Both
        // branches add their LIKE clause under the same length test, so the argument count always
        // agrees.
        final String[] filterArgs = filterText.length() != 0 ? new String[]{"%" + filterText + "%"} : null;
        int columnCount = 0;
        if (pathType.equals("path")) {
            String query = "SELECT * FROM spike_path where parent = '" + id + "' " + (filterText.length() != 0 ? "and name like ?" : "") + languageChecker;
            Cursor cursor = database.rawQuery(query, filterArgs);
            // Records that the path query ran. The diagnoses branch below tests this value.
            columnCount = cursor.getColumnCount();
            elements.addAll(readPaths(cursor));
            cursor.close();
        }

        // Runs only for pathType "diagnoses", where the path query was skipped and columnCount
        // stays 0.
        if (pathType.equals("diagnoses") && columnCount == 0) {
            if (elements.size() > 0)
                elements.clear();
            String query_base_diagnoses = "SELECT d.id, d.name, d.page, d.code FROM spike_path_diagnose pd join spike_diagnose d on d.id = pd.diagnoses_id where pd.path_id = '" + id + "' " + (filterText.length() != 0 ? "and d.name like ?" : "") + languageChecker;
            Cursor cursor_diagnose = database.rawQuery(query_base_diagnoses, filterArgs);
            elements.addAll(readDiagnoses(cursor_diagnose));
            cursor_diagnose.close();
        }
        // An empty result becomes the single placeholder entry.
        if (elements.size() == 0) {
            elements.clear();
            elements.add(noResultEntry());
        }
        return elements;
    }

    /**
     * Unfiltered browse of node id. It returns the node's child paths, or, when there are none,
     * the diagnoses linked to it, so a leaf node shows its diagnoses. Both queries carry the
     * language condition.
     */
    public synchronized ArrayList<Diagnosis> getPathListLevel(int id)
    {
        ArrayList<Diagnosis> leveling = new ArrayList<>();
        final String languageChecker = languageClause(context);
        String query = "SELECT * FROM spike_path where parent = '" + id + "'" + languageChecker;
        Cursor cursor = database.rawQuery(query, null);
        leveling.addAll(readPaths(cursor));
        // A node with zero child paths is treated as a leaf and answered from the join table
        // instead.
        if (cursor.getCount() == 0) {
            leveling.clear();
            String query_diagnose = "SELECT d.id, d.name, d.page, d.code FROM spike_path_diagnose pd join spike_diagnose d on d.id = pd.diagnoses_id where pd.path_id = '" + id + "'" + languageChecker;
            Cursor cursor_diagnose = database.rawQuery(query_diagnose, null);
            leveling.addAll(readDiagnoses(cursor_diagnose));
            cursor_diagnose.close();
        }
        // The path cursor is closed only here, after its getCount was read above.
        cursor.close();
        // Nothing at either level yields the single placeholder entry.
        if (leveling.size() == 0) {
            leveling.clear();
            leveling.add(noResultEntry());
        }
        return leveling;
    }
    /**
     * Returns the id, modified date and version from the version table as strings under "id",
     * "date" and "version". With several rows the last one read wins, and an empty table gives an
     * empty map.
     */
    public synchronized HashMap getVersion() {
        HashMap list = new HashMap();
        String query = "SELECT * from version";
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.getCount() > 0 && cursor.moveToFirst())
        {
            do
            {
                String id = String.valueOf(cursor.getInt(cursor.getColumnIndex("id")));
                String date = cursor.getString(cursor.getColumnIndex("modified"));
                String version = String.valueOf(cursor.getInt(cursor.getColumnIndex("version")));
                list.put("id", id);
                list.put("date", date);
                list.put("version", version);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    public boolean isOpen()
    {
        return this.database.isOpen();
    }

    /**
     * Closes the current connection, then opens a new read-write one on the saved path and stores
     * it in the field.
     */
    public void reOpen()
    {
        this.database.close();
        this.database = SQLiteDatabase.openDatabase(this.databasePath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Searches top-level paths whose name contains the word, with the language condition applied.
     * An empty word drops the LIKE condition and lists every top-level path.
     */
    public synchronized ArrayList<Diagnosis> searchIsdaBaseLevel(String searchedword)
    {
        ArrayList<Diagnosis> filterings = new ArrayList<>();
        final String langCond = languageClause(context);
        String query = "SELECT id, name, level, left, parent FROM spike_path where " + (searchedword.length() != 0 ? "name like ? and " : "") + "level = '0'" + langCond;
        Cursor cursor = database.rawQuery(query, searchedword.length() != 0 ? new String[]{"%" + searchedword + "%"} : null);
        if (cursor.getCount() > 0 && cursor.moveToFirst())
        {
            do
            {
                // readPaths walks the whole cursor from its first row and leaves it past the end.
                // As a result the outer moveToNext returns false and this body runs once.
                filterings.addAll(readPaths(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        if (filterings.size() == 0)
        {
            filterings.clear();
            filterings.add(noResultEntry());
        }
        return filterings;
    }

    /**
     * Searches all diagnoses whose name contains the given text, sorted by name, with the page
     * column returned under the alias code. No language condition is applied. No match, or an
     * empty name, yields one placeholder with id 0, the localized no-result text and the code
     * "xxxxxx".
     */
    public synchronized ArrayList<DiagnosisResult> searchNandaDB(String name)
    {
        ArrayList<DiagnosisResult> alldata = new ArrayList<>();
        String query = "SELECT id, name, page as code FROM spike_diagnose where name like ? order by name ";
        Cursor cursor = database.rawQuery(query, new String[]{"%" + name + "%"});
        // The empty-name test comes after the query has already run, since "%%" would match every
        // row.
        if (cursor.getCount() > 0 && !name.equals(""))
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    alldata.add(new DiagnosisResult(cursor.getInt(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("code"))));
                } while (cursor.moveToNext());
            }
        } else
            alldata.add(new DiagnosisResult(0, context.getString(R.string.noresult), "xxxxxx"));
        cursor.close();
        return alldata;
    }

    /**
     * Returns at most 6 diagnosis names that contain the given text, or an empty list when none
     * match. No language condition is applied.
     */
    public synchronized ArrayList<String> sugestionList(String name)
    {
        ArrayList<String> suggests = new ArrayList<>();
        String query = "SELECT name FROM spike_diagnose where name like ? limit 6";
        Cursor cursor = database.rawQuery(query, new String[]{"%" + name + "%"});
        if (cursor.getCount() > 0 && cursor.moveToFirst())
        {
            do
            {
                suggests.add(cursor.getString(cursor.getColumnIndex("name")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return suggests;
    }
}
