/*
 * Wires the game's platform services. Constructing it shows the launch logo with no extra logo,
 * and initSdk installs the pay, share and upload-image adapters. The lifecycle hooks are empty,
 * and each static feature query returns "1".
 */
package com.cydatro.adapter;

import android.app.Activity;

import com.cydatro.tool.Helper;

public class Manager extends Helper {

	public Manager(Activity mainActivity) {
		super(mainActivity);
		FtLogo.showLogo(mainActivity, com.cydatro.games.R.drawable.loadingbg, 0);
	}

	@Override
	public void initSdk(){
		setPay(new FtPay());
		setShare(new FtShare());
		setUploadImage(new FtUploadImage());
	}

	@Override
    public void resume() {
    }
	
	@Override
    public void pause() {
    }
	
	@Override
    public void finish() {
    }
	
    public static String isLogin() {
        return "1";
    }

    public static String isExit() {
        return "1";
    }
    
    public static String isNavigateToMiniProgram() {
        return "1";
    }
    
    public static String isOpenInvite() {
        return "1";
    }
}
