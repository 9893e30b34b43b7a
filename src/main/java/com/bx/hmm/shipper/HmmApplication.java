/*
 * Application class that builds the app's global state once, in onCreate. It creates empty member
 * and config objects, installs the crash handler, initialises the Baidu map SDK, builds a
 * DataServiceCenter, restores the saved config from its shared cache and registers the table
 * statements. Other code reaches this state through get(context), which returns the data center,
 * net service, member and config. It also keeps a list of activities that register and unregister
 * themselves, so that all of them, or all but the first, can be finished together.
 */
package com.bx.hmm.shipper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.bx.hmm.service.DataServiceCenter;
import com.bx.hmm.service.cache.DatabaseCache;
import com.bx.hmm.service.cache.GlobalDataCache;
import com.bx.hmm.service.net.INetService;
import com.bx.hmm.service.net.NetType;
import com.bx.hmm.shipper.entity.ConfigEntity;
import com.bx.hmm.shipper.entity.HmmEntityConstructor;
import com.bx.hmm.shipper.entity.MemberEntity;
import com.bx.hmm.shipper.uitl.HmmCrashHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局应用类：存放和处理全局数据
 */
public class HmmApplication extends Application {

    /**
     * Null until initialization runs from onCreate; the cache and net getters check for that and
     * return null.
     */
    private DataServiceCenter dataServiceCenter;

    private ConfigEntity config;
    private MemberEntity member;

    private boolean isNetConnection;

    @Override
    public void onCreate() {
        super.onCreate();

        // 初始化程序数据
        initialization();
    }

    /**
     * 提供获取本类的静态方法
     *
     * @param context
     * @return
     */
    public static HmmApplication get(Context context) {
        // Throws ClassCastException if the application context is not an HmmApplication.
        return (HmmApplication) context.getApplicationContext();
    }

    /**
     * 初始化程序数据、缓存数据等
     */
    private void initialization() {
        member = new MemberEntity();
        config = new ConfigEntity();

        // Created here rather than at its declaration, so addActivity and the finish methods rely
        // on onCreate having run.
        activities = new ArrayList<>();

        HmmCrashHandler hmmCrashHandler = HmmCrashHandler.getInstance();
        hmmCrashHandler.init(getApplicationContext());
        // The handler gets the context before it is installed, so an uncaught exception on any
        // thread without its own handler reaches an initialised handler.
        Thread.setDefaultUncaughtExceptionHandler(hmmCrashHandler);

        SDKInitializer.initialize(HmmApplication.this);

        // 创建数据服务
        dataServiceCenter = new DataServiceCenter(this, new HmmEntityConstructor());
        dataServiceCenter.setCacheName("shipper");
        dataServiceCenter.setNetType(NetType.OkHttp);
        // getDataCache() is used only after this call, for the saved config and the table list
        // below.
        dataServiceCenter.initialization();
        // 读回上次退出时保存的配置
        config.deSerialization(dataServiceCenter.getDataCache().getSharedCache().getString("config", null));

        // 登记需要创建的数据表
        DatabaseCache databaseCache = dataServiceCenter.getDataCache().getDatabaseCache();
        databaseCache.addCeateTable("create table vehiclelength(id int,name varchar(128),sort int,length float)");
        databaseCache.addCeateTable("create table vehicleweight(id int,name varchar(128),sort int,weight flaot)");
        databaseCache.addCeateTable("create table vehiclecategory(id int,name varchar(128),sort int,category varchar(255))");
        databaseCache.addCeateTable("create table goodscategory(id int,name varchar(128),sort int,description varchar(255))");
        databaseCache.addCeateTable("create table advertising(id int,title varchar(255),adImageUrl varchar(255),url varchar(255),content varchar(255),sort int)");
        databaseCache.addCeateTable("create table onlineservice(id int,serviceName varchar(128),servicePhone varchar(128))");
        databaseCache.addCeateTable("create table member(id int,lid int,username varchar(128),nickename varchar(128),sex varchar(32),age varchar(12),phone varchar(32),scores float,level float,comment float,orderQuantity int,headPortraits varchar(255),email varchar(128),province varchar(32), city varchar(32),district varchar(64),address varchar(255),latitude float,longitude float)");
    }

    /**
     * 获取当前数据服务中心
     *
     * @return
     */
    public DataServiceCenter getDataServiceCenter() {
        return dataServiceCenter;
    }

    /**
     * 获取全局数据服务管理中心
     *
     * @return
     */
    public GlobalDataCache getGlobalDataCache() {
        return dataServiceCenter != null ? dataServiceCenter.getDataCache() : null;
    }

    /**
     * 获取网络管理服务
     *
     * @return
     */
    public INetService getNetService() {
        return dataServiceCenter != null ? dataServiceCenter.getNetService() : null;
    }

    /**
     * 当前网络是否连接
     *
     * @return
     */
    public boolean isNetConnection() {
        return getNetService().isNetConnection();
    }

    /**
     * 设置当前网络连接状态
     *
     * @param isNetConnection
     */
    public void setIsNetConnection(boolean isNetConnection) {
        this.isNetConnection = isNetConnection;
    }

    /**
     * 是否登录
     *
     * @return
     */
    public boolean isLogin() {
        // Logged in means a member exists whose id is not -1.
        return member != null && member.getId() != -1;
    }

    /**
     * 获取会员数据
     *
     * @return
     */
    public MemberEntity getMember() {
        return member;
    }

    /**
     * 设置会员对象数据
     *
     * @param member
     */
    public void setMember(MemberEntity member) {
        // A null member is ignored and the current one is kept; passing the same instance changes
        // nothing.
        if (member != null) {
            if (member != this.member) {
                this.member = member;
            }
        }
    }

    /**
     * 获取全局配置
     *
     * @return
     */
    public ConfigEntity getConfig() {
        return config;
    }

    /**
     * 设置全局配置
     *
     * @param config
     */
    public void setConfig(ConfigEntity config) {
        // Unlike setMember, null is accepted here, and getConfig then returns null.
        this.config = config;
    }

    /**
     * Kept in registration order, so index 0 is the first activity added and still present.
     */
    private List<Activity> activities;

    /**
     * 添加一个Activity至集合中
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        if (activity != null) {
            if (!activities.contains(activity)) {
                // An activity that is already finishing is not added.
                if (!activity.isFinishing()) {
                    activities.add(activity);
                }
            }
        }
    }

    /**
     * 从集合中移除指定的Activity
     *
     * @param activity
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            if (activities.contains(activity)) {
                activities.remove(activity);
            }
        }
    }

    /**
     * 清除所有集合中的Activity，集合也会被清空
     */
    public void finishAllActivity() {
        synchronized (activities) {
            Activity activity;
            // Walks from the newest entry to the oldest, finishing each one that is not already
            // finishing.
            for (int index = activities.size() - 1; index >= 0; index--) {
                activity = activities.get(index);
                if (activity != null) {
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }

            // Emptied after the loop, so no finished activity stays in the list.
            activities.clear();
        }
    }

    /**
     * 清除除第一个之外的Activity
     */
    public void exitActivity() {
        synchronized (activities) {
            Activity activity;
            // Stops at index 1, so the first activity keeps running: with A, B, C registered, C
            // and B are finished and A is left. The list is not cleared here.
            for (int index = activities.size() - 1; index >= 1; index--) {
                activity = activities.get(index);
                if (activity != null) {
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        }
    }
}
