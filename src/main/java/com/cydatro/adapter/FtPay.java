/*
 * Sets the payment adapter's app name and game id; getPayId returns null.
 */
package com.cydatro.adapter;

public class FtPay extends PayAdapter {


    public FtPay(){
        appName="合金机兵";
        appId=0;
    }



    @Override
    public String getPayId() {
        return null;
    }

}
