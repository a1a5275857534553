/*
 * Hosts the game: on create it builds a Manager for this activity and registers it through
 * Helper.setInstance. It then forwards each lifecycle step, activity result and permission result
 * to that Manager. The Manager sees resume after super, and pause and destroy before super.
 */
package com.cydatro.games;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cydatro.adapter.Manager;
import com.cydatro.tool.Helper;

public class MainActivity extends Activity {
    private Manager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // manager is set only here, so every later callback depends on onCreate having run first.
        manager = new Manager(this);
        Helper.setInstance(manager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        manager.onResume();
    }

    @Override
    protected void onPause() {
        manager.onPause();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        manager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        manager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        manager.finish();
        super.onDestroy();
    }
}
