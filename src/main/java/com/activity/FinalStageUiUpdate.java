/*
 * Wraps the menu-hiding call in a Runnable so it can be handed to code that takes one, such as
 * runOnUiThread.
 */
package com.activity;

/**
 * Hides the search and history menu items while the final report shows.
 */
class FinalStageUiUpdate implements Runnable {
    final ScreeningActivity owner;

    FinalStageUiUpdate(ScreeningActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.hideMenuItems();
    }
}
