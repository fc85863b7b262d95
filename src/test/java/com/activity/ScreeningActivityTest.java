/*
 * Robolectric tests of the screening screen: walking a base path's levels, the toolbar search, the
 * drawer and side bar, the history dialog, picking diagnoses into a final report, the command
 * bar's back, change and done buttons, and the options menu. Every test starts ScreeningActivity
 * with the extras MainActivity sends and waits until the first level is listed and the options
 * menu exists. Loading, filtering and animations run through the main looper, so checks go through
 * await, which advances the looper clock in 50 ms steps before asserting.
 */
package com.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.view.ActionMode;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.adapter.FactorAdapter;
import com.adapter.FilterableAdapter;
import com.adapter.SelectableListAdapter;
import com.adapter.SideBarAdapter;
import com.diagnosis.Condition;
import com.diagnosis.Diagnosis;
import com.nanda.education.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ScreeningActivityTest {
    /**
     * The first level of base 1 and the level under its first node, "Jalan Napas"; tests compare
     * whole lists, so order matters.
     */
    private static final List<String> OXYGEN = Arrays.asList("Jalan Napas", "Pola Pernapasan");
    private static final List<String> AIRWAY = Arrays.asList("Sumbatan jalan napas", "Batuk tidak efektif", "Sesak saat aktivitas");

    // As MainActivity.openBasePath starts it; waits for the first level and the options menu.
    private static ScreeningActivity start(int id, String name, List<String> level) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreeningActivity.class);
        intent.putExtra("base_id", id);
        intent.putExtra("base_name", name);
        ScreeningActivity a = Robolectric.buildActivity(ScreeningActivity.class, intent).setup().get();
        // Requiring searchMenuItem as well ensures the options menu was created before a test uses
        // it.
        await(() -> rows(a).equals(level) && a.searchMenuItem != null);
        return a;
    }

    // Idles the main looper (with the clock, for animations) until done, bounded.
    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // idleFor advances the looper's fake clock so delayed posts and animations run; the
            // short sleep gives background work real time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // After at most 200 rounds, about 10 seconds of fake time and 2 seconds of sleep, the
        // condition is asserted, so a stuck wait fails instead of hanging.
        assertTrue(done.getAsBoolean());
    }

    private static ListView list(ScreeningActivity a) {
        return a.findViewById(R.id.list_path_level);
    }

    private static List<String> rows(ScreeningActivity a) {
        ListView list = list(a);
        // The list may be absent while a fragment change is under way, so a missing list reads as
        // no rows.
        return list == null ? new ArrayList<>() : names(list);
    }

    private static List<String> names(AbsListView list) {
        List<String> names = new ArrayList<>();
        // Every adapter item must be a Diagnosis, including the no-result placeholder row.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add(((Diagnosis) list.getAdapter().getItem(i)).getName());
        return names;
    }

    private static List<String> visited(ScreeningActivity a) {
        List<String> names = new ArrayList<>();
        for (Object d : a.getHistory())
            names.add(((Diagnosis) d).getName());
        return names;
    }

    // The two-letter labels that the side bar beside the path list shows.
    private static List<String> sideBar(ScreeningActivity a) {
        ListView bar = a.findViewById(R.id.sidebar_list);
        List<String> labels = new ArrayList<>();
        // Reads the laid-out child views, not the adapter, so it reflects what is actually drawn.
        for (int i = 0; bar != null && i < bar.getChildCount(); i++)
            labels.add(((TextView) bar.getChildAt(i)).getText().toString());
        return labels;
    }

    private static String title(ScreeningActivity a) {
        return String.valueOf(a.getSupportActionBar().getTitle());
    }

    private static void tap(ScreeningActivity a, int position) {
        // The position is passed as the row id as well.
        list(a).performItemClick(null, position, position);
    }

    private static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets a dialog posted by the last click show before ShadowDialog returns the
        // most recent one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // Robolectric draws no frames, so the drawer's slide, which DrawerLayout steps in computeScroll, is stepped here.
    private static boolean drawerOpen(ScreeningActivity a) {
        a.drawerLayout.computeScroll();
        return a.drawerLayout.isDrawerOpen(a.leftDrawer);
    }

    // AlertDialog hands a button's click to its listener through the main looper.
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActionMode cab(ScreeningActivity a) {
        // The contextual action mode is read from the ListView's private field mChoiceActionMode,
        // because the tests need its menu to trigger the check and delete items.
        return ReflectionHelpers.getField(list(a), "mChoiceActionMode");
    }

    // The final report page's HTML, once its task has loaded it into the web view.
    private static String report(ScreeningActivity a) throws Exception {
        // Both checks are needed because the web view exists before its task has loaded the data.
        await(() -> a.findViewById(R.id.final_web_report) != null
                && shadowOf((WebView) a.findViewById(R.id.final_web_report)).getLastLoadDataWithBaseURL() != null);
        return shadowOf((WebView) a.findViewById(R.id.final_web_report)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void browseDownToDiagnosesAndBackUp() throws Exception {
        ScreeningActivity a = start(1, "Oksigenasi", OXYGEN);
        assertEquals("Oksigenasi", title(a));
        // The side bar shows one two-letter label per visited node: "Ok" for Oksigenasi.
        await(() -> sideBar(a).equals(Arrays.asList("Ok")));
        tap(a, 0);
        // Tapping a node that has children adds it to the history, so a second label "Ja" appears
        // and the title follows the node.
        await(() -> rows(a).equals(AIRWAY) && sideBar(a).equals(Arrays.asList("Ok", "Ja")));
        assertEquals("Jalan Napas", title(a));
        assertEquals(Arrays.asList("Oksigenasi", "Jalan Napas"), visited(a));
        // getLastVisitId reads 4 once Jalan Napas is shown; the drawer and history tests see 1
        // after returning to the base.
        assertEquals(4, a.getLastVisitId());
        a.onBackPressed();
        await(() -> rows(a).equals(OXYGEN) && sideBar(a).equals(Arrays.asList("Ok")));
        assertEquals("Oksigenasi", title(a));
        assertEquals(Arrays.asList("Oksigenasi"), visited(a));
        // Back on the base level, with one history entry, finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());

        // A name of a digit, any character and under five characters in all shows what follows them.
        SideBarAdapter bar = new SideBarAdapter(a, 0, new ArrayList<>(Arrays.asList(new Diagnosis(0, 0, 0, 9, "1. A", "path", "", ""))));
        assertEquals("A", ((TextView) bar.getView(0, null, list(a))).getText().toString());
    }

    @Test
    public void toolbarSearchFiltersTheLevel() throws Exception {
        ScreeningActivity a = start(1, "Oksigenasi", OXYGEN);
        // The search item stands collapsed beside the title and opens its field when tapped.
        assertFalse(a.searchMenuItem.isActionViewExpanded());
        // expandActionView returns true only when the item actually expands, which opens the
        // SearchView.
        assertTrue(a.searchMenuItem.expandActionView());
        SearchView search = (SearchView) a.searchMenuItem.getActionView();
        // With submit false the text change alone filters the level.
        search.setQuery("pola", false);
        await(() -> rows(a).equals(Arrays.asList("Pola Pernapasan")));
        search.setQuery("zzz", false);
        // With no match the level shows one placeholder row carrying the no-result text.
        await(() -> rows(a).equals(Arrays.asList(a.getString(R.string.no_result_found))));

        // On a diagnoses level the placeholder's row, which hides its box, is reused for a diagnosis.
        search.setQuery("", false);
        await(() -> rows(a).equals(OXYGEN));
        tap(a, 0);
        await(() -> rows(a).equals(AIRWAY));
        search.setQuery("zzz", false);
        await(() -> rows(a).equals(Arrays.asList(a.getString(R.string.no_result_found))));
        search.setQuery("", false);
        // Waiting for three child views, not just three items, ensures the rows were laid out
        // again after the placeholder.
        await(() -> rows(a).equals(AIRWAY) && list(a).getChildCount() == 3);
        // Each diagnosis row shows its next icon, so what the placeholder hid is restored when its
        // row is reused.
        for (int i = 0; i < 3; i++)
            assertEquals(View.VISIBLE, list(a).getChildAt(i).findViewById(R.id.isda_next_icon).getVisibility());
    }

    @Test
    public void drawerSideBarAndNavigationMenu() throws Exception {
        ScreeningActivity a = start(1, "Oksigenasi", OXYGEN);
        tap(a, 0);
        await(() -> rows(a).equals(AIRWAY));
        // Clicking the side bar opens the drawer, whose list then has three children: a first row
        // the test skips, then one per visited node.
        a.findViewById(R.id.side_bar_fragment).performClick();
        await(() -> drawerOpen(a) && a.drawerList.getChildCount() == 3);
        List<String> shown = new ArrayList<>();
        for (int i = 1; i < 3; i++)
            shown.add(((TextView) a.drawerList.getChildAt(i)).getText().toString());
        assertEquals(Arrays.asList("Oksigenasi", "Jalan Napas"), shown);
        // Clicking the drawer row for Oksigenasi trims the history back to that node, closes the
        // drawer and shrinks the side bar.
        a.drawerList.performItemClick(a.drawerList.getChildAt(1), 1, 0);
        await(() -> rows(a).equals(OXYGEN) && visited(a).size() == 1 && title(a).equals("Oksigenasi"));
        await(() -> !drawerOpen(a) && sideBar(a).equals(Arrays.asList("Ok")));
        assertEquals(1, a.getLastVisitId());

        TextView label = a.findViewById(R.id.level_label);
        label.performClick();
        // Each click on the level label switches it between the two icon glyph strings.
        assertEquals(a.getString(R.string.fa_angle_left), label.getText().toString());
        label.performClick();
        assertEquals(a.getString(R.string.fa_search), label.getText().toString());

        NavigationView nav = a.findViewById(R.id.navigation_view);
        nav.getMenu().performIdentifierAction(R.id.nav_end_screening, 0);
        // The end-screening item asks first: the negative button keeps the activity, the positive
        // one finishes it.
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(a.isFinishing());
        nav.getMenu().performIdentifierAction(R.id.nav_end_screening, 0);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
        // Home is checked only for the CLEAR_TASK bit, since other flags may be set as well.
        nav.getMenu().performIdentifierAction(R.id.nav_home, 0);
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void historyDialogGoesBackToAVisitedNode() throws Exception {
        ScreeningActivity a = start(1, "Oksigenasi", OXYGEN);
        tap(a, 0);
        await(() -> rows(a).equals(AIRWAY));
        // The spinner item opens a dialog listing the history in visit order.
        shadowOf(a).clickMenuItem(R.id.option_menu_spinner);
        ListView history = dialog().findViewById(R.id.dialog_history_list);
        assertEquals(Arrays.asList("Oksigenasi", "Jalan Napas"), names(history));
        // Choosing entry 0 returns to the base and drops every later entry.
        history.performItemClick(null, 0, 0);
        await(() -> rows(a).equals(OXYGEN) && visited(a).size() == 1 && title(a).equals("Oksigenasi"));
        assertEquals(1, a.getLastVisitId());
    }

    @Test
    public void pickDiagnosesReportShareDeleteAndBack() throws Exception {
        ScreeningActivity a = start(1, "Oksigenasi", OXYGEN);
        tap(a, 0);
        await(() -> rows(a).equals(AIRWAY));
        // On a diagnoses level a tap toggles selection in multi-choice modal mode instead of
        // navigating, so two taps check two rows.
        tap(a, 0);
        tap(a, 1);
        assertEquals(2, list(a).getCheckedItemCount());
        // The action mode's check item builds the report from the checked rows; the unchecked
        // third diagnosis must not appear in it.
        cab(a).getMenu().performIdentifierAction(R.id.cab_check, 0);
        String html = report(a);
        assertTrue(html, html.contains("Sumbatan jalan napas") && html.contains("Batuk tidak efektif"));
        assertFalse(html.contains("Sesak saat aktivitas"));
        // While the report page shows, the search item is hidden.
        assertFalse(a.searchMenuItem.isVisible());

        // The floating button shares the report as text through a chooser wrapping an ACTION_SEND
        // intent.
        a.findViewById(R.id.final_fab).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Batuk tidak efektif"));

        // Back from the report returns to the path fragment on the same level and empties the
        // final report.
        a.onBackPressed();
        await(() -> rows(a).equals(AIRWAY) && "path".equals(a.currentFragment) && sideBar(a).equals(Arrays.asList("Ok", "Ja")));
        assertEquals("Jalan Napas", title(a));
        assertEquals(0, a.getFinalReportSize());
        assertTrue(a.searchMenuItem.isVisible());
        // The list must still be in multi-choice modal mode, so a new selection starts an action
        // mode again.
        assertEquals(AbsListView.CHOICE_MODE_MULTIPLE_MODAL, list(a).getChoiceMode());
        tap(a, 2);
        SelectableListAdapter adapter = (SelectableListAdapter) list(a).getAdapter();
        // The adapter keeps its own count of picked diagnoses, which the delete item clears.
        assertEquals(1, adapter.getSelectedResultSize());
        cab(a).getMenu().performIdentifierAction(R.id.cab_delete, 0);
        assertEquals(0, adapter.getSelectedResultSize());
        // Check with nothing selected makes no report.
        cab(a).getMenu().performIdentifierAction(R.id.cab_check, 0);
        // Idling lets any fragment change posted by the check item run before the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("path", a.currentFragment);
        assertEquals(0, a.getFinalReportSize());

        // A reused row's box, set for its new item, leaves the picks of the item it showed before.
        FactorAdapter factors = new FactorAdapter(a, 0, new ArrayList<>(Arrays.asList(new Condition("Pucat", 1, false), new Condition("Menggigil", 2, false))));
        View row = factors.getView(0, null, list(a));
        ((CheckBox) row.findViewById(R.id.final_checkBox)).setChecked(true);
        // Binding position 1 into the same row must not carry the checked box across, so only the
        // first condition counts.
        factors.getView(1, row, list(a));
        assertEquals(1, factors.getTotalCheck());
    }

    @Test
    public void commandBarBackChangeAndDone() throws Exception {
        ScreeningActivity a = start(1, "Oksigenasi", OXYGEN);
        tap(a, 0);
        await(() -> rows(a).equals(AIRWAY));
        // The drawer, once opened, lists two nodes; it must follow the history as it shrinks.
        a.findViewById(R.id.side_bar_fragment).performClick();
        await(() -> drawerOpen(a) && a.drawerList.getChildCount() == 3);
        a.drawerLayout.closeDrawer(a.leftDrawer);
        await(() -> !drawerOpen(a));
        // The command bar's back button steps back one level, like the back key.
        a.findViewById(R.id.cb_back).performClick();
        await(() -> rows(a).equals(OXYGEN));
        assertEquals(Arrays.asList("Oksigenasi"), visited(a));

        a.findViewById(R.id.cb_change).performClick();
        // The change dialog lists the other base paths, without the current one.
        ListView paths = dialog().findViewById(R.id.path_change_list);
        assertEquals(Arrays.asList("Sirkulasi", "Nutrisi dan Cairan"), names(paths));
        // Filtering the paths keeps those that a later query matches again.
        FilterableAdapter available = (FilterableAdapter) paths.getAdapter();
        available.getFilter().filter("sirk");
        // Filtering runs on a background thread, so the list changes only after the wait.
        await(() -> names(paths).equals(Arrays.asList("Sirkulasi")));
        available.getFilter().filter("");
        await(() -> names(paths).equals(Arrays.asList("Sirkulasi", "Nutrisi dan Cairan")));
        // With the filter cleared, position 1 is Nutrisi dan Cairan; choosing it replaces the
        // history with that base.
        paths.performItemClick(null, 1, 1);
        await(() -> rows(a).equals(Arrays.asList("Asupan makan kurang", "Risiko kekurangan cairan", "Mual berulang")));
        assertEquals(Arrays.asList("Nutrisi dan Cairan"), visited(a));
        assertEquals("Nutrisi dan Cairan", title(a));
        await(() -> sideBar(a).equals(Arrays.asList("Nu")));
        // Changing base keeps the report of the base that was left, keyed by its name.
        assertEquals(Arrays.asList("Oksigenasi"), new ArrayList<>(a.getFinalReport().keySet()));
        // The search filters the new base's level too.
        ((SearchView) a.searchMenuItem.getActionView()).setQuery("mual", false);
        await(() -> rows(a).equals(Arrays.asList("Mual berulang")));

        a.findViewById(R.id.cb_change).performClick();
        AlertDialog change = dialog();
        // Only Sirkulasi remains, since Oksigenasi and the current base were both screened.
        assertEquals(Arrays.asList("Sirkulasi"), names((ListView) change.findViewById(R.id.path_change_list)));
        // The positive button ends the screening and shows one report with an entry per screened
        // base.
        press(change, DialogInterface.BUTTON_POSITIVE);
        String html = report(a);
        assertTrue(html, html.contains("Oksigenasi") && html.contains("Nutrisi dan Cairan"));
        assertEquals(2, a.getFinalReportSize());
        a.findViewById(R.id.final_fab).performClick();
        String text = shadowOf(a).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The share text repeats the Jalur line once per report entry.
        assertTrue(text, text.contains("Jalur: Oksigenasi") && text.contains("Jalur: Nutrisi dan Cairan"));
        // Selesai ended the screening: back from its report page closes it.
        a.onBackPressed();
        await(a::isFinishing);
    }

    @Test
    public void backBeforeTheReportOfSelesaiShowsClosesTheScreening() throws Exception {
        ScreeningActivity a = start(1, "Oksigenasi", OXYGEN);
        a.findViewById(R.id.cb_change).performClick();
        // The click's listener is only posted here; runOneTask below runs just that first task, so
        // the state is read before the report loads.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs Selesai's listener only: the history is empty and the path list still shows.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("path", a.currentFragment);
        // Back at this point finishes the activity at once instead of returning to a level.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void homeButtonDrawerAndBackWithTheDrawerOpen() throws Exception {
        ScreeningActivity a = start(1, "Oksigenasi", OXYGEN);
        // Tapping Pola Pernapasan, at position 1, opens its two diagnoses.
        tap(a, 1);
        await(() -> rows(a).equals(Arrays.asList("Sesak saat aktivitas", "Napas cepat dan dangkal")));
        // The toolbar's home button toggles the drawer.
        shadowOf(a).clickMenuItem(android.R.id.home);
        await(() -> drawerOpen(a));
        shadowOf(a).clickMenuItem(android.R.id.home);
        await(() -> !drawerOpen(a));
        // Back with the drawer open only closes it; the next back steps back a level.
        shadowOf(a).clickMenuItem(android.R.id.home);
        await(() -> drawerOpen(a));
        a.onBackPressed();
        await(() -> !drawerOpen(a));
        // The history is unchanged after the first back, so that back only closed the drawer.
        assertEquals(Arrays.asList("Oksigenasi", "Pola Pernapasan"), visited(a));
        a.onBackPressed();
        await(() -> rows(a).equals(OXYGEN));
        assertEquals(Arrays.asList("Oksigenasi"), visited(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void optionsMenuSubscriptionAndFeedback() throws Exception {
        // Starts on base 3, whose first level lists its three diagnoses.
        ScreeningActivity a = start(3, "Nutrisi dan Cairan", Arrays.asList("Asupan makan kurang", "Risiko kekurangan cairan", "Mual berulang"));
        shadowOf(a).clickMenuItem(R.id.option_subscription);
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        shadowOf(a).clickMenuItem(R.id.option_feed_back);
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The feedback item starts a market-scheme view for this package; only the recorded intent
        // is checked, so no store app has to exist.
        assertEquals("market://details?id=com.nanda.education", store.getDataString());
    }
}
