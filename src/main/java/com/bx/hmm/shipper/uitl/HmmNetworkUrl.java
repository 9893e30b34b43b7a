/*
 * Central table of the server addresses and media types the shipper client uses. HmmUrl is read
 * from the "hmm.url" system property and falls back to a built-in default when that property is
 * unset. HmmServiceUrl appends the service script to HmmUrl. Every endpoint string is
 * HmmServiceUrl plus a query of the form ?m=service&c=<controller>&a=<action>, so all endpoints
 * share one host. All values are computed once by the static initializer, so the property must be
 * set before this class is first loaded, and reassigning HmmUrl later does not change the derived
 * URLs.
 */
package com.bx.hmm.shipper.uitl;

import com.squareup.okhttp.MediaType;

/**
 * 接口地址管理类
 */
public class HmmNetworkUrl {

    /**
     * OkHttp media types for form-encoded UTF-8 text bodies and for PNG image bodies.
     * MediaType.parse returns null for a malformed string, so these literals must stay
     * well-formed.
     */
    public static final MediaType TextFrom = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    public static final MediaType ImageFrom = MediaType.parse("image/png");

    /**
     * This field is not final. VehicleOwnerListView.dataSyn reads it on every call, so a runtime
     * reassignment takes effect on the next request.
     */
    public static String AppKey = "YOUR_APP_KEY";
    public static String HmmUrl = System.getProperty("hmm.url", "https://freight.example");//网站网址
    public static String HmmServiceUrl = HmmUrl + "/service.php";//接口服务

    /**
     * This address is standalone and is not built from HmmUrl, so the hmm.url property has no
     * effect on it.
     */
    public static String BaiduSeUrl = "https://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&mcode=YOUR_MCODE;com.bx.hmm.shipper&callback=renderOption&output=json";//百度地图搜索地址

    public static String SoftwareUpdateUrl = HmmServiceUrl + "?m=service&c=software&a=update";//系统更新

    public static String ShipperLoginUrl = HmmServiceUrl + "?m=service&c=shipper&a=login";//货主登录请求地址

    public static String ShipperInfoUrl = HmmServiceUrl + "?m=service&c=shipper&a=memberInfo";//获取会员信息

    public static String ShipperRegisterUrl = HmmServiceUrl + "?m=service&c=shipper&a=register";//注册

    public static String ShipperSmsAuthCodeUrl = HmmServiceUrl + "?m=service&c=BaseInfo&a=smsAuthCode";//获取短信验证码

    public static String ShipperForgetUrl = HmmServiceUrl + "?m=service&c=shipper&a=forget";//忘记密码

    public static String ShipperPersonalUrl = HmmServiceUrl + "?m=service&c=shipper&a=mifinfo";//完善个人信息

    public static String VehicleLengthUrl = HmmServiceUrl + "?m=service&c=BaseInfo&a=vehicleLengthList";//获取车长列表

    public static String VehicleWeightUrl = HmmServiceUrl + "?m=service&c=BaseInfo&a=vehicleWeightList";//获取载重列表

    public static String VehicleCategoryUrl = HmmServiceUrl + "?m=service&c=BaseInfo&a=vehicleCategoryList";//获取车型列表

    public static String GoodsCategoryUrl = HmmServiceUrl + "?m=service&c=BaseInfo&a=goodsCategoryList";//获取货品列表

    public static String DeliveryGoodsUrl = HmmServiceUrl + "?m=service&c=Goods&a=delivery";//发布货源

    public static String GoodsListUrl = HmmServiceUrl + "?m=service&c=Goods&a=goodsList";//获取货品列表

    public static String OrderListUrl = HmmServiceUrl + "?m=service&c=Goods&a=orderList";//获取订单列表

    public static String MessageListUrl = HmmServiceUrl + "?m=service&c=BaseInfo&a=messageList";//获取消息

    public static String HistoryOrderListUrl = HmmServiceUrl + "?m=service&c=Goods&a=historyOrderList";//获取货品的历史列表

    public static String OwnerListUrl = HmmServiceUrl + "?m=service&c=Shipper&a=ownerList";//获取车主列表

    public static String ReceivingListUrl = HmmServiceUrl + "?m=service&c=Shipper&a=receivingList";//获取接货单列表

    public static String PersonageHeadUrl = HmmServiceUrl + "?m=service&c=Shipper&a=personageHead";//更新个人头像

    public static String PersonageAuthUrl = HmmServiceUrl + "?m=service&c=ShipperAuth&a=personageAuth";//个人信息认证

    public static String PersonageInfoUrl = HmmServiceUrl + "?m=service&c=ShipperAuth&a=personageInfo";//获取个人信息

    public static String CompanyAuthUrl = HmmServiceUrl + "?m=service&c=ShipperAuth&a=companyAuth";//公司信息认证

    public static String CompanyInfoUrl = HmmServiceUrl + "?m=service&c=ShipperAuth&a=companyInfo";//获取公司信息

    public static String OnlineServiceUrl = HmmServiceUrl + "?m=service&c=BaseInfo&a=onlineServiceList";//获取在线客服列表

    public static String GoodsCancleReceivingUrl = HmmServiceUrl + "?m=service&c=Goods&a=cancleGoodsOwner";//解除货品与车主的关系

}
