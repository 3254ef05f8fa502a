/*
 * Sets up process-wide state when the app starts and holds the logged-in user's details in public
 * static fields. onCreate stores the singleton, opens two private preference files with one shared
 * editor each, and starts xUtils, Timber logging, the Dagger component, the WeChat API and the
 * image loader. The session lives both in the "UserInfo" preferences and in the statics:
 * GetUserInfo copies the file into the statics at startup, SetUserInfo writes both, and logout
 * clears part of both. Activities passed to addActivity are finished together by exit, which then
 * ends the process.
 */
package com.solranex.ceramicofficialwebsite.base;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.solranex.ceramicofficialwebsite.beans.UserInfo;
import com.solranex.ceramicofficialwebsite.component.ApplicationComponent;
import com.solranex.ceramicofficialwebsite.component.DaggerApplicationComponent;
import com.solranex.ceramicofficialwebsite.module.ApplicationModule;
import com.solranex.ceramicofficialwebsite.utils.Timber;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;

import org.xutils.x;

public class BaseApplication extends Application {
    public static BaseApplication instance;
    public static SharedPreferences sp;
    /**
     * Shared editor for sp; SetUserInfo and logout queue their changes on it and then commit them.
     */
    public static SharedPreferences.Editor editer;
    /**
     * Second preferences file, "Name_PW"; this class only opens it and its editor.
     */
    public static SharedPreferences sp_jizhumima;
    public static SharedPreferences.Editor editer_jizhumima;
    public ApplicationComponent component;
    /*===================
     *常量
     *===================*/
    public static int PageSize = 10;
    /**
     * Empty until onCreate fills it from the package info.
     */
    public static String VersionName = "";
    /*===================
     *用户信息
     *===================*/
    public static String session;
    public static int UserId, sourse = 1, VersionCode = 0;
    /**
     * Set to true by GetUserInfo, when the stored "islogin" flag is present, or by SetUserInfo;
     * logout sets it back to false.
     */
    public static boolean isLogin = false, paySuccess;
    public static String UserName = "", logo = "", password = "";
    public static int userType;
    public static int RzState = 0;
    public static int RzType = 0;
    public static String RzName="",RzJianJie="";
    public static int guanzhuNum = 0;  //关注人数
    public static int fensiNum = 0;    //粉丝人数
    public static int fangke = 0;      //访客人数

    public static int model;
    public static int type;
    /*===================
     *ACache中的参数
     *===================*/
    public static int acachetag = 0;
    /**
     * Only this class touches the list: addActivity appends to it and exit finishes every entry.
     */
    private List<Activity> activityList = new LinkedList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        // The singleton is assigned first because createWXAPI below is passed
        // BaseApplication.instance rather than this.
        instance = this;
        VersionName = getVersionName();
        // sp has to be opened before GetUserInfo runs a few steps later, because GetUserInfo reads
        // from it.
        sp = this.getSharedPreferences("UserInfo", MODE_PRIVATE);
        editer = sp.edit();
        sp_jizhumima = this.getSharedPreferences("Name_PW", MODE_PRIVATE);
        editer_jizhumima = sp_jizhumima.edit();
        x.Ext.init(this);
        Timber.plant(new Timber.DebugTree());
        // Runs before the Dagger component is built, so the static user fields are already filled
        // when injection happens.
        GetUserInfo();
        component = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        component.inject(this);
        IWXAPI api;
        // The same app ID string is passed to both createWXAPI and registerApp.
        api = WXAPIFactory.createWXAPI(BaseApplication.instance, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        initImageLoader();
    }

    public ApplicationComponent component() {
        return component;
    }

    private void initImageLoader() {
        // NONE keeps images at their original size, and ARGB_8888 uses 4 bytes per pixel, so a
        // 1000x1000 image takes about 4 MB in the memory cache.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheInMemory(true).cacheOnDisc(true).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }

    public void GetUserInfo() {
        // Reads stored fields only when "islogin" is true; otherwise every static keeps its
        // default. A key that is missing falls back to 0 or "".
        if (sp.getBoolean("islogin", false)) {
            isLogin = true;
            UserId = sp.getInt("id", 0);
            UserName = sp.getString("name", "");
            userType = sp.getInt("userType", 0);
            logo = sp.getString("headimage", "");
            password = sp.getString("password", "");
            RzState = sp.getInt("RzState", 0);
            RzType = sp.getInt("RzType", 0);
            RzName  = sp.getString("RzName", "");
            RzJianJie  = sp.getString("RzJianJie", "");
            guanzhuNum = sp.getInt("guanzhuNum", 0);
            fensiNum = sp.getInt("fensiNum", 0);
            fangke = sp.getInt("fangke", 0);
        }
    }


    public void SetUserInfo(UserInfo.DataBean obj) {
        // Keys must match the ones GetUserInfo reads, so that the next start restores the same
        // values; the "id" key holds getI_ui_identifier().
        editer.putBoolean("islogin", true);
        editer.putInt("id", obj.getI_ui_identifier());
        editer.putString("name", obj.getName());
        editer.putInt("userType", obj.getUserType());
        editer.putString("password", obj.getPassword());
        editer.putString("headimage",obj.getHead_image());
        editer.putInt("RzState",obj.getRzState());
        editer.putInt("RzType",obj.getRzType());
        editer.putString("RzName",obj.getRzName());
        editer.putString("RzJianJie",obj.getRzJianJie());
        editer.putInt("guanzhuNum",obj.getGuanzhuNum());
        editer.putInt("fensiNum",obj.getFensiNum());
        editer.putInt("fangke",obj.getFangke());
        // commit writes synchronously, so the file is updated before the in-memory statics change.
        editer.commit();
        isLogin = true;
        UserId = obj.getI_ui_identifier();
        UserName = obj.getName();
        userType = obj.getUserType();
        password = obj.getPassword();
        logo = obj.getHead_image();
        RzState = obj.getRzState();
        RzType = obj.getRzType();
        RzName = obj.getRzName();
        RzJianJie = obj.getRzJianJie();
        guanzhuNum = obj.getGuanzhuNum();
        fensiNum = obj.getFensiNum();
        fangke = obj.getFangke();
    }


    /**
     * 获取当前程序版本名
     */
    public String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = null;
        try {
            // Flag 0 asks for the basic package info only, which includes versionName.
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionName;
    }

    public void logout() {
        // Removes only "islogin", "id" and "UserRcode". Because "islogin" is gone, the next
        // GetUserInfo skips every other stored key. UserName and the other statics keep their
        // values in memory.
        editer.remove("islogin");
        editer.remove("id");
        editer.remove("UserRcode");
        isLogin = false;
        UserId = 0;
        password = "";
        editer.commit();
    }


    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 关闭list中所有的Activity
     */
    public void exit() {
        // Finishes the activities in the order they were added, then System.exit(0) stops the
        // whole process.
        for (Activity activity : activityList) {
            activity.finish();
        }
        System.exit(0);
    }
}
