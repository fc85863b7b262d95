/*
 * Cuts the shared history list back to a chosen index, then makes the entry left at that index
 * current through setActionBarTitle and setLastVisitId.
 */
package com.activity;

import com.diagnosis.Diagnosis;

/**
 * Drops the history entries after position; the node at position becomes current again (title
 * and last visit id). The caller has already reloaded its list.
 */
class HistoryRemover implements Runnable {
    final ScreeningActivity owner;
    final int position;

    HistoryRemover(ScreeningActivity owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        // Removing from the end keeps the earlier indices stable; example: size 5 and position 2
        // remove indices 4 and 3 and leave 3 entries. position must be below the size, or get
        // throws.
        while (owner.history.size() > position + 1) {
            owner.history.remove(owner.history.size() - 1);
        }
        Diagnosis current = (Diagnosis) owner.history.get(position);
        owner.setActionBarTitle(current.getName());
        owner.setLastVisitId(current);
    }
}
