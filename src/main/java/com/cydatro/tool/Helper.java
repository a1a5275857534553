/*
 * Connects a game-facing set of static String methods to optional platform modules for payment,
 * sharing, ads, statistics and image picking. A Helper subclass is registered through setInstance;
 * each static method reads that instance and forwards to a module when its setter has run,
 * otherwise returning a fixed fallback string. Results are strings, mostly "1"/"0" flags, with
 * "nil" or null where no value is produced. Activity lifecycle, result and permission callbacks
 * are passed on to the modules and then to the subclass hooks. Most static methods dereference
 * instance directly, so setInstance must run before they are called.
 */
package com.cydatro.tool;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.cydatro.adapter.FtLogo;

public abstract class Helper {
    public Activity activity;
    /**
     * Each module field stays null until its setter runs; the static methods test for null and
     * fall back to defaults.
     */
    public Pay ftPay;
    public Share ftShare;
    public AD ftAD;
    public Count ftCount;
    public ImagePicker ftImagePicker;

    /**
     * Set only by setInstance; the constructor does not register itself.
     */
    private static Helper instance;
    public static Helper getInstance() {
        return instance;
    }
    public static void setInstance(Helper i) {
        instance = i;
    }

    public Helper(Activity activity) {
        // Util.init receives the activity and this helper before the activity field is assigned.
        Util.init(activity, this);
        this.activity = activity;
    }

    public abstract void initSdk();
    public void init() {
        this.initSdk();
    }

    /**
     * Each setter hands the module the activity before calling its init, so init can rely on it.
     */
    public void setPay(Pay p) {
        ftPay = p;
        ftPay.activity = activity;
        ftPay.init();
    }

    public void setShare(Share s) {
        ftShare = s;
        ftShare.activity = activity;
        ftShare.init();
    }

    public void setAD(AD a) {
        ftAD = a;
        ftAD.activity = activity;
        ftAD.init();
    }
    /**
     * getSourceId reads through the static instance; if none is registered yet, the lookup fails
     * inside its try and the source id falls back to "100".
     */
    public void setCount(Count s) {
        ftCount = s;
        ftCount.activity = activity;
        ftCount.sourceId = getSourceId();
        ftCount.init();
    }

    /**
     * The image picker receives the activity as an init argument rather than through a field.
     */
    public void setUploadImage(ImagePicker p) {
        ftImagePicker = p;
        ftImagePicker.init(activity);
    }


    public void onResume() {
        // Forwarding happens only once Util.isAgreement is true; before that neither the
        // statistics module nor the subclass's resume runs. onPause follows the same rule.
        if(Util.isAgreement == true){
            if(this.ftCount != null){
                this.ftCount.resume();
            }
            this.resume();
        }
    }

    public abstract void resume();

    public void onPause() {
        if(Util.isAgreement == true){
            if(this.ftCount != null){
                this.ftCount.pause();
            }
            this.pause();
        }
    }

    public abstract void pause();

    public abstract void finish();

    /**
     * The image picker sees each activity result first, then the subclass hook activityResult,
     * which is empty by default.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ftImagePicker != null){
            ftImagePicker.onActivityResult(requestCode, resultCode, data);
        }
        activityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Goes to the static ImagePicker handler even when no picker module is set.
        ImagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        requestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void activityResult(int requestCode, int resultCode, Intent data) {

    }

    public void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)  {

    }

    /**
     * Declared native; calling them requires a loaded native library that provides them.
     */
    public native static void notifyShare(int type);
    public native static void notifyPay(int success, int type, String msg);
    public native static String encodeAccount(String account, String password);

    public static String agreement() {
        return Util.agreement();
    }

    /**
     * Copies the order fields onto the payment module, with cpPayType stored as js_name, and
     * starts payment for the numeric product id; js_pid must parse as an int or
     * NumberFormatException is thrown. Without a payment module it returns "0".
     */
    public static String pay(String js_pid,String js_order,String js_sid,String js_host,String js_attach,
                             String js_price,String cpPayType) {
        if (instance.ftPay != null){
            instance.ftPay.js_order = js_order;
            instance.ftPay.js_sid = js_sid;
            instance.ftPay.js_host = js_host;
            instance.ftPay.js_attach = js_attach;
            instance.ftPay.js_price = js_price;
            instance.ftPay.js_name = cpPayType;
            return instance.ftPay.pay(Integer.parseInt(js_pid));
        }
        return "0";
    }

    public static String readPayData(){
        return Util.readPayData();
    }

    public static String getProductPrices() {
        if (instance.ftPay != null) {
            return instance.ftPay.payPrices;
        }
        return "";
    }

    /**
     * These stubs ignore their arguments and return fixed values.
     */
    public static String uploadRole(String dataJson) {return  "";}

    public static String registerType(String accountType) {return  "";}

    public static String isForceLogin() {
        return "1";
    }

    public static String writePayData(String  productId, String cpUserId, String cpTransactionId, String cpPayType){
        return Util.writePayData(productId, cpUserId, cpTransactionId, cpPayType);
    }

    public static String cleanPayData(String gameRoleId){
        return Util.cleanPayData(gameRoleId);
    }


    public static String getZone() {
        return "0";
    }

    public static String getAreaCode() {
        return "0";
    }

    public static String getName2() {
        // Presence is checked on the instance's module, but the value comes from static Pay
        // methods.
        if(instance.ftPay != null){
            return Pay.getName2();
        }
       return  "";
    }

    public static String updateLevel(String level) {
        return "";
    }

    public static String getSubChannel(){
        return "";
    }

    public static String isSwitchLogin() {
        if(instance.ftPay != null){
            return Pay.isSwitchLogin();
        }
       return  "0";
    }

    /**
     * Returns null whether or not a payment module is present; the login methods below follow the
     * same pattern.
     */
    public static String exit() {
        if (instance.ftPay != null) {
            instance.ftPay.exit();
        }
        return null;
    }

    public static String isExit(){
        return "0";
    }

    public static String isLogin(){
        return "0";
    }

    public static String isLoginWX(){
        return "0";
    }

    public static String isLoginQQ(){
        return "0";
    }

    public static String isLoginQQWX(){
        return "0";
    }

    public static String isLoginFacebook(){
        return "0";
    }

    public static String isLoginGooglePlay(){
        return "0";
    }

    public static String isLoginAppleID(){
        return "0";
    }

    public static String login() {
        if (instance.ftPay != null) {
            instance.ftPay.login();
        }
        return null;
    }

    public static String loginWX() {
        if (instance.ftPay != null) {
            instance.ftPay.loginWX();
        }
       return  null;
    }

    public static String loginQQ() {
        if (instance.ftPay != null) {
            instance.ftPay.loginQQ();
        }
       return  null;
    }

    public static String loginGooglePlay() {
        if (instance.ftPay != null) {
            instance.ftPay.loginGooglePlay();
        }
         return  null;
    }

    public static String loginFacebook() {
        if (instance.ftPay != null) {
            instance.ftPay.loginFacebook();
        }
         return  null;
    }

    /**
     * Returns the module's thirdAge value as it stands, or "-1" when no payment module exists.
     */
    public static String getVerifiedInfo() {
        if (instance.ftPay != null) {
            return  instance.ftPay.thirdAge;
        }
       return  "-1";
    }

    public static String disableMenu() {
        return  "0";
    }

    public static String openVerified() {
        if (instance.ftPay != null) {
            instance.ftPay.openVerified();
        }
        return  "0";
    }

    public static String isOpenVerified() {
        return  "0";
    }

    public static String isCloseVerifiedPay() {
        return "0";
    }

    public static String isCloseVerifiedTime(){
        return "0";
    }

    /**
     * Ad calls that have no result return the marker "nil".
     */
    public static String showBanner(String type) {
        if (instance.ftAD != null) {
            instance.ftAD.showBanner(type);
        }
        return "nil";
    }

    public static String hideBanner() {
        if (instance.ftAD != null) {
            instance.ftAD.hideBanner();
        }
        return "nil";
    }


    public static String requestFull(){
        if (instance.ftAD != null) {
            instance.ftAD.requestFull();
        }
        return "nil";
    }

    /**
     * Without an ad module the full-screen state reads as "1".
     */
    public static String getFullAdState(){
        if (instance.ftAD != null) {
            return instance.ftAD.isShowfullAdSte;
        }
        return "1";
    }

    public static String showFull(String lattice) {
        if (instance.ftAD != null) {
            return instance.ftAD.showFull(lattice);
        }
        return "0";
    }

    public static String openAd() {
        return "0";
    }

    public static String openFullAd() {
        if (instance.ftAD != null) {
            return  "1";
        }
        return "0";

    }

    /**
     * Read-and-clear: the stored end state is returned once and reset to "0", so a second call
     * with no new event gives "0".
     */
    public static String getFullAdEndSte(){
        if (instance.ftAD != null) {
            String fullAdSte = instance.ftAD.fullAdSte;
            instance.ftAD.fullAdSte = "0";
            return fullAdSte;
        }
        return "0";
    }

    public static String openUnionAd(){
        if (instance.ftAD != null) {
            return  instance.ftAD.showUnionFull();
        }
        return "0";
    }

    public static String getUnionAdState(){
        if (instance.ftAD != null) {
            return instance.ftAD.isUnionStateAdSte;
        }
        return "1";
    }

    /**
     * Same read-and-clear pattern as getFullAdEndSte, for the union ad.
     */
    public static String getUnionAdEndState(){
        if (instance.ftAD != null) {
            String unionAdEndSte = instance.ftAD.unionAdEndSte;
            instance.ftAD.unionAdEndSte = "0";
            return unionAdEndSte;
        }
        return "0";
    }

    public static String isOpenUnionAd(){
        return "0";
    }

    public static String showShare(String shareTitle, String shareDesc) {
        if (instance.ftShare != null) {
            instance.ftShare.setShareText(shareTitle, shareDesc);
        }
        return "0";
    }

    public static String openInvite(String sid) {
        if (instance.ftShare != null) {
            instance.ftShare.setInviteSid(sid);
        }
        return null;
    }

    public static String isOpenInvite(){
        return "0";
    }

    public static String navigateToMiniProgram(String path) {
        if (instance.ftShare != null) {
            instance.ftShare.setNavigateToMiniProgram(path);
        }
        return null;
    }

    public static String isNavigateToMiniProgram(){
        return "0";
    }

    public static String isShowForum(){
        return  "0";
    }

    public static String showForum() {
        if (instance.ftShare != null) {
            instance.ftShare.forum();
        }
        return "0";
    }

    public static String showQQGroup() {
        if (instance.ftShare != null) {
            instance.ftShare.qqGroup();
        }
        return "0";
    }

    public static String showWXAccount() {
        if (instance.ftShare != null) {
            instance.ftShare.wxAccount();
        }
        return "0";
    }

    /**
     * "1" only when a share module has been set.
     */
    public static String openShare() {
        return (instance.ftShare != null) ? "1" : "0";
    }

    /**
     * Passes the manifest source id, or its "100" fallback, to Util.openMarket.
     */
    public static String openMarket() {
        return Util.openMarket(getSourceId());
    }

    public static String isFileExit(String fileName){
        return Util.isFileExit(fileName);
    }

    public static String download(String downloadUrl){
        return Util.download(downloadUrl);
    }

    /**
     * Returns "1" whatever the deletion does.
     */
    public static String deleteLaunchImage() {
        FtLogo.deleteLaunchImage();
        return  "1";
    }

    public static String getRt() {
        return Util.isRoot() ? "1" : "0";
    }

    public static String setClipboardData(String text){
        return Util.setClipboardData(text);
    }

    public static String getLanguage() {
        return Util.getLanguage();
    }

    /**
     * Falls back to "1.0.0" when the package lookup fails; getBuild likewise falls back to "0".
     */
    public static String getVersion() {
        try {
            return instance.activity.getPackageManager().getPackageInfo(instance.activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "1.0.0";
    }

    public static String getBuild() {
        try {
            return instance.activity.getPackageManager().getPackageInfo(instance.activity.getPackageName(), 0).versionCode + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    public static String getDevice() {
        return Device.getID(instance.activity);
    }


    /**
     * Reads the integer meta-data FT_SOURCEID and returns it as text; a missing metaData bundle or
     * any lookup error gives "100", while a bundle lacking that key gives 0 from getInt, so "0".
     */
    public static String getSourceId() {
        try {
            ApplicationInfo info = instance.activity.getPackageManager().getApplicationInfo(instance.activity.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData.getInt("FT_SOURCEID") + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "100";
    }

    public static String showBrowser(String url){
        return Util.showBrowser(url);
    }

    /**
     * The upload URL goes into a static ImagePicker field before the photo dialog opens; "1" is
     * returned even when no picker is set.
     */
    public static String showPhotoDialog(String uploadImageUrl){
        if (instance.ftImagePicker != null) {
            ImagePicker.uploadImageUrl = uploadImageUrl;
            instance.ftImagePicker.showPhoto();
        }
        return "1";
    }

    /**
     * Read-and-clear: the picked image URL is returned once and then reset to "-1", the same value
     * returned when no picker is set.
     */
    public static String getPhotoImageUrl(){
        if (instance.ftImagePicker != null) {
            String imageUrl = instance.ftImagePicker.imageUrl;
            instance.ftImagePicker.imageUrl = "-1";
            return imageUrl;
        }
        return "-1";
    }


    /**
     * Formats as "progress,total", e.g. 8192 of 20000 bytes gives "8192,20000"; before any
     * download both are 0, giving "0,0".
     */
    public static String getDownloadProgress(){
        return DownloadHelp.downloadProgress + "," + DownloadHelp.downloadTotal;
    }


    /**
     * Turns the Wi-Fi check into "1" or "0".
     */
    public static String isWifi(Activity activity){
        return DownloadHelp.isWifi(activity) ? "1" : "0";
    }



}
