/*
 * Robolectric tests of the main screen: base-path listing and filtering, diagnosis search with
 * stored history and suggestions, and the database update dialogs against StubServer. Each test
 * starts the stub with its own arguments before building MainActivity, because starting the
 * activity already checks for updates, and the @After method stops the stub after every test.
 * Helpers read the main list, tap rows, type into the search field and collect shown fragments by
 * class; clicks, adapter changes and dialog callbacks land only once the main looper is idled.
 */
package com.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.ListView;

import com.api.StubServer;
import com.belnotec.DialogFactorEducation;
import com.belnotec.DialogUpdate;
import com.belnotec.DialogWebFactor;
import com.database.NandaHistoryDbHelper;
import com.database.NandaRepository;
import com.diagnosis.Diagnosis;
import com.diagnosis.DiagnosisResult;
import com.nanda.education.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void stopStub() throws Exception {
        StubServer.stop();
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> rows(MainActivity a) {
        ListView list = a.findViewById(R.id.main_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            // The list holds either Diagnosis or DiagnosisResult items; any other type fails the
            // cast.
            names.add(o instanceof Diagnosis ? ((Diagnosis) o).getName() : ((DiagnosisResult) o).getItemName());
        }
        return names;
    }

    /**
     * Passes no view, so only the position and id reach the list's click listener.
     */
    private static void tap(MainActivity a, int position) {
        ((ListView) a.findViewById(R.id.main_list)).performItemClick(null, position, 0);
        idle();
    }

    private static void type(MainActivity a, String word, boolean submit) {
        AutoCompleteTextView field = a.findViewById(R.id.main_search);
        field.setText(word);
        // Without submit only the text changes, which drives filtering as the user types; submit
        // sends IME_ACTION_SEARCH as the keyboard's search key would.
        if (submit)
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static <T extends Fragment> List<T> shown(MainActivity a, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Fragment f : a.getFragmentManager().getFragments())
            if (type.isInstance(f))
                found.add(type.cast(f));
        return found;
    }

    /** Idles the main looper while the HTTP answer arrives (a refused connection is retried for
     *  several seconds by the client), until a DialogUpdate of this type shows. */
    private static DialogUpdate awaitUpdate(MainActivity a, int dialogType) throws Exception {
        // Real time has to pass for the answer, so the loop sleeps 20 ms between idles; only a
        // dialog that is actually showing counts.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            for (DialogUpdate d : shown(a, DialogUpdate.class))
                if (d.getArguments().getInt("dialog_type") == dialogType && d.getDialog().isShowing())
                    return d;
        }
        throw new AssertionError("no DialogUpdate " + dialogType);
    }

    private static void press(DialogUpdate d, int button) {
        ((AlertDialog) d.getDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void basePathsListedFilteredAndOpened() throws Exception {
        StubServer.start("--db-version", "1");
        MainActivity a = start();
        assertEquals(Arrays.asList("Oksigenasi", "Sirkulasi", "Nutrisi dan Cairan"), rows(a));
        tap(a, 0);
        Intent first = shadowOf(a).getNextStartedActivity();
        assertEquals(ScreeningActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(1, first.getIntExtra("base_id", -1));
        assertEquals("Oksigenasi", first.getStringExtra("base_name"));

        // Filtering ignores case and matches inside a name: "KULA" matches "Sirkulasi".
        type(a, "KULA", false);
        assertEquals(Arrays.asList("Sirkulasi"), rows(a));
        // Position 0 now maps to the filtered row, so the intent names base 2, not base 1.
        tap(a, 0);
        Intent second = shadowOf(a).getNextStartedActivity();
        assertEquals(2, second.getIntExtra("base_id", -1));
        assertEquals("Sirkulasi", second.getStringExtra("base_name"));

        type(a, "zzz", false);
        // With no match a single placeholder row remains, and tapping it starts nothing.
        assertEquals(Arrays.asList(a.getString(R.string.no_result_found)), rows(a));
        tap(a, 0);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void diagnosisSearchKeepsHistorySuggestsAndOpensDetail() throws Exception {
        StubServer.start("--db-version", "1");
        MainActivity a = start();
        // Submitting an empty query shows the no-result row and is not stored, as the history
        // count of two below confirms.
        type(a, "", true);
        assertEquals(Arrays.asList(a.getString(R.string.noresult)), rows(a));
        tap(a, 0);
        assertTrue(shown(a, DialogWebFactor.class).isEmpty() && shown(a, DialogFactorEducation.class).isEmpty());

        type(a, "mual", true);
        assertEquals(Arrays.asList("Mual berulang"), rows(a));
        type(a, "napas", true);
        assertEquals(Arrays.asList("Napas cepat dan dangkal", "Sumbatan jalan napas"), rows(a));
        tap(a, 0);
        DialogWebFactor web = shown(a, DialogWebFactor.class).get(0);
        // item_posi is 4 although the tapped row is at list position 0, so it is not the list
        // position.
        assertEquals(4, web.getArguments().getInt("item_posi"));
        assertEquals("Napas cepat dan dangkal", web.getArguments().getString("item_name"));
        // With no active network the next tapped hit opens DialogFactorEducation instead of
        // DialogWebFactor.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(a, 1);
        assertEquals(1, shown(a, DialogFactorEducation.class).get(0).getArguments().getInt("item_posi"));

        // history: the two words are stored (not the empty one) and suggested on a later visit
        Cursor history = new NandaHistoryDbHelper(a).getReadableDatabase().rawQuery("SELECT content FROM search_history", null);
        assertEquals(2, history.getCount());
        history.close();
        // A second activity reads the same history table, so the stored words come back as
        // suggestions.
        MainActivity later = start();
        type(later, "nap", false);
        CursorAdapter suggestions = (CursorAdapter) ((AutoCompleteTextView) later.findViewById(R.id.main_search)).getAdapter();
        List<String> suggested = new ArrayList<>();
        // The suggestion filter runs on a background thread, so the loop polls for up to 5 seconds
        // until three suggestions appear.
        for (long end = System.currentTimeMillis() + 5000; suggested.size() < 3 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            suggested.clear();
            for (int i = 0; i < suggestions.getCount(); i++)
                suggested.add(suggestions.convertToString((Cursor) suggestions.getItem(i)).toString());
        }
        // Two diagnosis names come first, then the stored word "napas"; "mual" is absent because
        // it does not contain "nap".
        assertEquals(Arrays.asList("Sumbatan jalan napas", "Napas cepat dan dangkal", "napas"), suggested);
    }

    @Test
    public void updateFoundDownloadedAndRestarted() throws Exception {
        StubServer.start();
        MainActivity a = start();
        // Confirming dialog type 3 starts the download; type 4 shows once it is installed.
        press(awaitUpdate(a, 3), DialogInterface.BUTTON_POSITIVE);
        DialogUpdate done = awaitUpdate(a, 4);
        assertEquals("2", new NandaRepository(a).getVersion().get("version"));
        // Both a fresh repository and the activity's own queryDB report version 2, so the running
        // activity sees the new database too.
        assertEquals("2", a.queryDB.getVersion().get("version"));
        press(done, DialogInterface.BUTTON_POSITIVE);
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), restart.getComponent().getClassName());
        // The restart goes through SplashScreen with NEW_TASK and CLEAR_TASK, and the current
        // activity finishes.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertTrue(a.isFinishing());
    }

    @Test
    public void updateCheckRules() throws Exception {
        // up to date at start: nothing is shown
        StubServer.start("--db-version", "1");
        MainActivity a = start();
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(20))
            idle();
        assertTrue(shown(a, DialogUpdate.class).isEmpty());

        // server down -> retry dialog; retry finds none newer and says so
        StubServer.stop();
        // An on-demand check with the stub stopped must end in dialog type 1.
        a.updateNotif(true, false);
        DialogUpdate failed = awaitUpdate(a, 1);
        // The stub is back up before the retry button is pressed, so the retry reaches it and ends
        // in type 2.
        StubServer.start("--db-version", "1");
        press(failed, DialogInterface.BUTTON_POSITIVE);
        awaitUpdate(a, 2);

        // app older than the server's lowest version code: store dialog, ahead of the newer database
        StubServer.start("--min-version-code", "11");
        a.updateNotif(false, false);
        awaitUpdate(a, 5);

        // a failed download leaves the installed database alone
        StubServer.stop();
        a.Download("");
        awaitUpdate(a, 1);
        assertEquals("1", new NandaRepository(a).getVersion().get("version"));
        // The temporary .download file beside the database must be gone too, so a failed download
        // leaves no partial file.
        assertFalse(new File(a.getDatabasePath("nanda.db").getPath() + ".download").exists());
    }
}
