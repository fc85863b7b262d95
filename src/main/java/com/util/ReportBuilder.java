/*
 * Turns a screening's history and chosen diagnoses into one JSON string, and renders such strings
 * back as HTML or share text. Both builders end in report(), which maps the history to its names
 * and pairs them with an array of objects made by diagnosis(). The renderers read through parse()
 * and array(), so a malformed or partial entry yields empty sections instead of an exception.
 * diagnosisLine formats each diagnosis identically for HTML and text.
 */
package com.util;

import android.content.Context;
import android.text.TextUtils;

import com.diagnosis.Condition;
import com.diagnosis.Diagnosis;
import com.nanda.education.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Builds one final report entry as JSON, {"path": [names of the history], "diagnoses": [{"id",
 * "code", "name", "page", "characteristics": [names]}]}, and renders it as HTML or plain text.
 */
public class ReportBuilder {

    /**
     * From the diagnoses picked on a leaf: selected maps a Diagnosis id to a one-element list
     * holding that Diagnosis.
     */
    public static String getPosibleDianose(ArrayList history, LinkedHashMap selected) {
        // Each picked diagnosis keeps its code and page, and gets an empty characteristics array,
        // so the renderers print no sub-list for it.
        JSONArray diagnoses = new JSONArray();
        for (Object picked : selected.values()) {
            // The unchecked cast requires lists of Diagnosis; any other element throws
            // ClassCastException here.
            for (Diagnosis diag : (ArrayList<Diagnosis>) picked)
                diagnoses.put(diagnosis(diag.getId(), diag.getCode(), diag.getName(), diag.getPage(), new JSONArray()));
        }
        return report(history, diagnoses);
    }

    /**
     * From the characteristics checked per diagnosis: newReport maps a diagnosis id to a map of
     * its name to the list of checked Conditions.
     */
    public static String finalReportJSON(ArrayList history, HashMap newReport) {
        JSONArray diagnoses = new JSONArray();
        // Diagnoses appear in the map's own iteration order, not sorted by id.
        for (Object id : newReport.keySet()) {
            HashMap byName = (HashMap) newReport.get(id);
            for (Object name : byName.keySet()) {
                JSONArray characteristics = new JSONArray();
                for (Condition condition : (ArrayList<Condition>) byName.get(name)) {
                    // Only checked conditions are listed; a name whose conditions are all
                    // unchecked still appears, with an empty characteristics array.
                    if (condition.getCheck())
                        characteristics.put(condition.getName());
                }
                // Code and page are blank here, so diagnosisLine shows only the name.
                diagnoses.put(diagnosis((Integer) id, "", (String) name, "", characteristics));
            }
        }
        return report(history, diagnoses);
    }

    /**
     * One entry as an HTML fragment: the base path as heading, the path taken, then each
     * diagnosis with its characteristics.
     */
    public static String getNewPossibleText(String entry) {
        JSONObject report = parse(entry);
        JSONArray path = array(report, "path");
        JSONArray diagnoses = array(report, "diagnoses");
        // Every text value is HTML-encoded before insertion, so a name containing < or & cannot
        // break the markup.
        StringBuilder html = new StringBuilder("<div class=\"report\"><h2>");
        // The first path element, the base path, is the heading; optString on an empty path gives
        // an empty heading.
        html.append(TextUtils.htmlEncode(path.optString(0))).append("</h2><p class=\"path\">");
        html.append(TextUtils.htmlEncode(joinPath(path))).append("</p><ul>");
        for (int i = 0; i < diagnoses.length(); i++) {
            JSONObject diag = diagnoses.optJSONObject(i);
            html.append("<li>").append(TextUtils.htmlEncode(diagnosisLine(diag)));
            JSONArray characteristics = array(diag, "characteristics");
            // The nested list is emitted only when there is at least one characteristic, so no
            // empty ul is written.
            if (characteristics.length() > 0) {
                html.append("<ul>");
                for (int c = 0; c < characteristics.length(); c++)
                    html.append("<li>").append(TextUtils.htmlEncode(characteristics.optString(c))).append("</li>");
                html.append("</ul>");
            }
            html.append("</li>");
        }
        return html.append("</ul></div>").toString();
    }

    /**
     * The report page's CSS, in the app's font (resolved against the asset base URL) and primary
     * colour.
     */
    public static String getNewPossibleTextStyle(Context context) {
        // getColor returns ARGB; masking with 0xFFFFFF drops the alpha, so 0xFF112233 becomes
        // "#112233".
        String primary = String.format("#%06X", 0xFFFFFF & context.getResources().getColor(R.color.primary));
        return "@font-face{font-family:'NotoSerif';src:url('" + FontLoader.defaultFontName + "');}"
                + "body{font-family:'NotoSerif',serif;margin:12px;color:#212121;}"
                + "h2{color:" + primary + ";font-size:1.2em;margin:16px 0 4px;}"
                + ".path{color:#5A5A5A;font-style:italic;margin:0 0 8px;}"
                + "ul{padding-left:20px;}li{margin:4px 0;}";
    }

    /**
     * One entry as plain text for sharing.
     */
    public static String getTexttoSend(Context context, String entry) {
        JSONObject report = parse(entry);
        JSONArray diagnoses = array(report, "diagnoses");
        // Starts with the localized heading, then the joined path, then one dash line per
        // diagnosis with its characteristics indented beneath it.
        StringBuilder text = new StringBuilder(context.getString(R.string.possible_diagnose)).append("\n");
        text.append("Jalur: ").append(joinPath(array(report, "path"))).append("\n");
        for (int i = 0; i < diagnoses.length(); i++) {
            JSONObject diag = diagnoses.optJSONObject(i);
            text.append("- ").append(diagnosisLine(diag)).append("\n");
            JSONArray characteristics = array(diag, "characteristics");
            for (int c = 0; c < characteristics.length(); c++)
                text.append("    * ").append(characteristics.optString(c)).append("\n");
        }
        return text.toString();
    }

    private static String report(ArrayList history, JSONArray diagnoses) {
        JSONArray path = new JSONArray();
        // Every history element must be a Diagnosis; its name becomes one path entry, in history
        // order.
        for (Object node : history)
            path.put(((Diagnosis) node).getName());
        try {
            return new JSONObject().put("path", path).put("diagnoses", diagnoses).toString();
        } catch (JSONException e) {
            // put throws only for a null key or a non-finite number, neither of which occurs here,
            // so the checked exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject diagnosis(int id, String code, String name, String page, JSONArray characteristics) {
        try {
            return new JSONObject().put("id", id).put("code", code).put("name", name).put("page", page)
                    .put("characteristics", characteristics);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // An entry that is not a report reads as an empty one.
    private static JSONObject parse(String entry) {
        try {
            return new JSONObject(entry);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static JSONArray array(JSONObject object, String key) {
        JSONArray array = object.optJSONArray(key);
        // A missing key or a non-array value becomes an empty array, so callers loop without null
        // checks.
        return array != null ? array : new JSONArray();
    }

    private static String joinPath(JSONArray path) {
        StringBuilder joined = new StringBuilder();
        // Example: names A, B and C join as "A > B > C"; an empty path gives an empty string.
        for (int i = 0; i < path.length(); i++)
            joined.append(i > 0 ? " > " : "").append(path.optString(i));
        return joined.toString();
    }

    // "00132 - Name (Halaman : 12)"; a code or page that is empty or "0" is left out.
    private static String diagnosisLine(JSONObject diag) {
        // optString gives an empty string for a missing key, so an absent code or page is dropped
        // like an empty one.
        String code = diag.optString("code");
        String page = diag.optString("page");
        String line = (code.isEmpty() || code.equals("0") ? "" : code + " - ") + diag.optString("name");
        // Example: code "0", name "X" and page "12" give "X (Halaman : 12)".
        return page.isEmpty() || page.equals("0") ? line : line + " (Halaman : " + page + ")";
    }
}
