/*
 * Checks NandaRepository's level listing, filtering, search and suggestion queries against the
 * database the application builds. It also checks how the LanguageSettings flags change those
 * queries and what FirstTime answers for different subscription ends. Each test gets its own
 * repository, closed afterwards, and reads settings through a shared LanguageSettings object.
 */
package com.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.diagnosis.Diagnosis;
import com.diagnosis.DiagnosisResult;
import com.util.LanguageSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NandaRepositoryTest {
    private Context context;
    private LanguageSettings settings;
    private NandaRepository repo;

    @Before
    public void open() {
        context = RuntimeEnvironment.getApplication();
        settings = new LanguageSettings(context);
        repo = new NandaRepository(context);
    }

    @After
    public void close() {
        repo.close();
    }

    /**
     * Appends type, then ':', then code, name and page with no separators, then ';'. So
     * "diagnoses:00132Sumbatan jalan napas12;" is code 00132, its name, and page 12, while path
     * rows with empty code and page read "path:Jalan Napas;".
     */
    private static String names(List<Diagnosis> list) {
        StringBuilder s = new StringBuilder();
        for (Diagnosis d : list)
            s.append(d.getType()).append(':').append(d.getCode()).append(d.getName()).append(d.getPage()).append(';');
        return s.toString();
    }

    @Test
    public void levelsLeavesFilterAndPlaceholder() {
        // The application built the database and turned the language check on.
        assertTrue(settings.getCheckDBForLanguage());
        assertEquals("1", repo.getVersion().get("version"));
        assertEquals("path:Jalan Napas;path:Pola Pernapasan;", names(repo.getPathListLevel(1)));
        assertEquals("diagnoses:00132Sumbatan jalan napas12;diagnoses:00145Batuk tidak efektif14;"
                + "diagnoses:00151Sesak saat aktivitas17;", names(repo.getPathListLevel(4)));
        assertEquals(3, repo.getPathListLevel(3).size());
        // An unknown level gives one placeholder row of type none rather than an empty list.
        assertEquals("none:Tidak ada hasil;", names(repo.getPathListLevel(99)));

        // An empty filter keeps every row of the level. Matching ignores case, so "pola" finds
        // "Pola Pernapasan". A type the level does not hold gives the placeholder.
        assertEquals(2, repo.getPathFilterLevel(1, "", "path").size());
        assertEquals("path:Pola Pernapasan;", names(repo.getPathFilterLevel(1, "pola", "path")));
        assertEquals("diagnoses:00145Batuk tidak efektif14;", names(repo.getPathFilterLevel(4, "batuk", "diagnoses")));
        assertEquals("none:Tidak ada hasil;", names(repo.getPathFilterLevel(4, "xyz", "diagnoses")));
        assertEquals("none:Tidak ada hasil;", names(repo.getPathFilterLevel(1, "", "diagnoses")));
    }

    @Test
    public void languageClauseAndBasePathExclusions() {
        // With the language check on and the code set to "en", both level 1 and the base search
        // come back empty. Turning the check off drops the language clause, and the two level-1
        // rows return.
        settings.setLocalizationCode("en");
        assertEquals("none:Tidak ada hasil;", names(repo.getPathListLevel(1)));
        assertEquals("none:Tidak ada hasil;", names(repo.searchIsdaBaseLevel("")));
        settings.setCheckDBForLanguage(false);
        assertEquals(2, repo.getPathListLevel(1).size());
        assertEquals("path:Sirkulasi;", names(repo.searchIsdaBaseLevel("sirk")));

        // Ids in the list are left out of the result, so adding 3 drops Nutrisi dan Cairan.
        assertEquals("path:Sirkulasi;path:Nutrisi dan Cairan;", names(repo.getAvailableBasePath(new ArrayList<>(Arrays.asList(1)))));
        assertEquals("path:Sirkulasi;", names(repo.getAvailableBasePath(new ArrayList<>(Arrays.asList(1, 3)))));

        // A language column found before the table's last one counts too.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("nanda.db").toString(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("CREATE TABLE coded (language TEXT, name TEXT)");
        db.close();
        assertTrue(repo.getLanguageCheck("coded"));
    }

    @Test
    public void searchAndSuggestions() {
        ArrayList<DiagnosisResult> found = repo.searchNandaDB("napas");
        assertEquals(2, found.size());
        assertEquals("Napas cepat dan dangkal", found.get(0).getItemName());
        assertEquals(1, found.get(1).getItemId());
        // An empty query gives a single placeholder with id 0 instead of an empty list.
        ArrayList<DiagnosisResult> empty = repo.searchNandaDB("");
        assertEquals(1, empty.size());
        assertEquals(0, empty.get(0).getItemId());
        assertEquals("Diagnosa tidak ditemukan", empty.get(0).getItemName());

        // Unlike the searches, a suggestion with no match returns an empty list, not a
        // placeholder.
        assertEquals(6, repo.sugestionList("a").size());
        assertEquals(Arrays.asList("Mual berulang"), repo.sugestionList("mual"));
        assertTrue(repo.sugestionList("xyz").isEmpty());
    }

    @Test
    public void firstTimeAnswers() {
        // FirstTime answers 1 when no end is stored, 2 for an end one day ahead (86400000 ms), and
        // 3 for an end just past.
        assertEquals(1, settings.FirstTime(context));
        settings.setUserSubscriptionEnd(System.currentTimeMillis() + 86400000L);
        assertEquals(2, settings.FirstTime(context));
        settings.setUserSubscriptionEnd(System.currentTimeMillis() - 1000);
        assertEquals(3, settings.FirstTime(context));
    }
}
