/*
 * Holds the id, name and code of one search hit; HomeItemClickListener treats id 0 as a row that
 * opens nothing, and the code has no getter.
 */
package com.diagnosis;

/**
 * One row of the home screen's diagnosis search.
 */
public class DiagnosisResult {
    private int itemId;
    private String itemName;
    private String itemCode;

    public DiagnosisResult(int itemId, String itemName, String itemCode) {
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemCode = itemCode;
    }

    public int getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }
}
