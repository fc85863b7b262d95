/*
 * Builds report entries from a two-step path history and picked diagnoses, then checks the JSON
 * that ReportBuilder produces and its HTML, style and plain-text renderings. The JSON carries a
 * path array of the history names in order and a diagnoses array with id, code, name, page and
 * characteristics.
 */
package com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.diagnosis.Condition;
import com.diagnosis.Diagnosis;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
public class ReportBuilderTest {
    /**
     * Only the names of these path entries reach the report, as the path array
     * ["Oksigenasi","Jalan Napas"].
     */
    private final ArrayList history = new ArrayList<>(Arrays.asList(
            new Diagnosis(0, 0, 0, 1, "Oksigenasi", "path", "", ""),
            new Diagnosis(1, 0, 1, 4, "Jalan Napas", "path", "", "")));

    @Test
    public void pickedDiagnosesAsJsonAndHtml() throws Exception {
        // Keys are put in the order 3, then 1. The output lists 00151 before 00132, so insertion
        // order is kept, not key order.
        LinkedHashMap selected = new LinkedHashMap();
        selected.put(3, new ArrayList<>(Arrays.asList(new Diagnosis(0, 0, 0, 3, "Sesak <berat>", "diagnoses", "17", "00151"))));
        selected.put(1, new ArrayList<>(Arrays.asList(new Diagnosis(0, 0, 0, 1, "Sumbatan jalan napas", "diagnoses", "12", "00132"))));
        String entry = ReportBuilder.getPosibleDianose(history, selected);

        JSONObject json = new JSONObject(entry);
        assertEquals("[\"Oksigenasi\",\"Jalan Napas\"]", json.getJSONArray("path").toString());
        // The id comes from the map key, and possible diagnoses get an empty characteristics
        // array.
        assertEquals("{\"id\":3,\"code\":\"00151\",\"name\":\"Sesak <berat>\",\"page\":\"17\",\"characteristics\":[]}",
                json.getJSONArray("diagnoses").getJSONObject(0).toString());
        // The heading is the first path entry, the path is joined with " &gt; ", and "<" and ">"
        // in names are escaped as entities.
        assertEquals("<div class=\"report\"><h2>Oksigenasi</h2><p class=\"path\">Oksigenasi &gt; Jalan Napas</p><ul>"
                + "<li>00151 - Sesak &lt;berat&gt; (Halaman : 17)</li><li>00132 - Sumbatan jalan napas (Halaman : 12)</li></ul></div>",
                ReportBuilder.getNewPossibleText(entry));
        assertTrue(ReportBuilder.getNewPossibleTextStyle(RuntimeEnvironment.getApplication()).contains("url('fonts/NotoSerif-Regular.ttf')"));
    }

    @Test
    public void checkedCharacteristicsAsJsonHtmlAndText() throws Exception {
        // The map nests diagnosis id, then diagnosis name, then conditions. The one checked
        // condition becomes the single characteristic, and code and page are empty because only
        // the name is known.
        HashMap byName = new HashMap();
        byName.put("Batuk tidak efektif", new ArrayList<>(Arrays.asList(new Condition("Dahak berlebih", 1, true))));
        HashMap newReport = new HashMap();
        newReport.put(2, byName);
        String entry = ReportBuilder.finalReportJSON(history, newReport);

        assertEquals("{\"path\":[\"Oksigenasi\",\"Jalan Napas\"],\"diagnoses\":[{\"id\":2,\"code\":\"\",\"name\":"
                + "\"Batuk tidak efektif\",\"page\":\"\",\"characteristics\":[\"Dahak berlebih\"]}]}", new JSONObject(entry).toString());
        assertTrue(ReportBuilder.getNewPossibleText(entry).contains("<li>Batuk tidak efektif<ul><li>Dahak berlebih</li></ul></li>"));
        // The plain text has a heading line and a "Jalur:" line joined with an unescaped " > ".
        // Each diagnosis is prefixed "- ", and each characteristic is indented four spaces with "*
        // ". Every line ends in a newline.
        assertEquals("Kemungkinan Diagnosa\nJalur: Oksigenasi > Jalan Napas\n- Batuk tidak efektif\n    * Dahak berlebih\n",
                ReportBuilder.getTexttoSend(RuntimeEnvironment.getApplication(), entry));
    }
}
