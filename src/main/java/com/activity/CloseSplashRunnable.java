/*
 * Leaves the splash screen for the home screen: MainActivity is started first, then the splash
 * finishes so Back does not return to it.
 */
package com.activity;

import android.content.Intent;

class CloseSplashRunnable implements Runnable {
    final SplashScreen owner;

    CloseSplashRunnable(SplashScreen owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.startActivity(new Intent(owner, MainActivity.class));
        owner.finish();
    }
}
