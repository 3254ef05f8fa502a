/*
 * Collects the server endpoints and page addresses the app uses. Every URL is built from the
 * single host in Ip, so changing Ip moves all of them. CommonUrl ("/interface/") prefixes the API
 * calls, webURL ("/APPWeb/") prefixes the H5 pages, and DomainUrl and pinjie give the bare host.
 * Fields in an interface are implicitly public static final; all of them except SAVE_APK_PATH are
 * constant expressions, so their values are fixed into each class that reads them.
 */
package com.solranex.ceramicofficialwebsite.base;

import android.os.Environment;

public interface BaseConstants {
    //-----接口地址-----
    String Ip = "app.ceramic.example";

    /**
     * Each API constant below is CommonUrl plus the endpoint name; for example, Login is CommonUrl
     * followed by "Login".
     */
    String CommonUrl = "http://" + Ip + "/interface/";//接口地址
    String GetNewsInfo = CommonUrl + "GetNewsInfo";//获取新闻详情
    String GetPhoneVerificationCode = CommonUrl + "GetPhoneVerificationCode";//获取短信验证码
    String CheckPhoneVerificationCode = CommonUrl + "CheckPhoneVerificationCode";//检查验证码
    String CheckUserName = CommonUrl + "CheckUserName";//检查用户名
    String Register = CommonUrl + "Register";//注册
    String Login = CommonUrl + "Login";//登录
    String ResetPassword = CommonUrl + "ResetPassword";//重置密码
    String UserAuthentification = CommonUrl + "UserAuthentification";//用户身份认证
    String GetUserInfo =  CommonUrl + "GetUserInfo";//获取用户信息
    String ChangePassword = CommonUrl + "ChangePassword";//修改密码

    String GetUserVisitors = CommonUrl + "GetUserVisitors";//足迹
    String CreateTipoff = CommonUrl + "CreateTipoff";//创建投诉
    String TipoffList = CommonUrl + "TipoffList";//投诉列表
    String RemoveTipoff = CommonUrl + "RemoveTipoff";//移除投诉
    String CreateAssess = CommonUrl + "CreateAssess";//创建评论
    String AssessRecordList = CommonUrl + "AssessRecordList";//评论记录列表
    String Praise = CommonUrl + "Praise";
    String PraiseRecordList = CommonUrl + "PraiseRecordList";

    String UserDeletedArticles = CommonUrl + "UserDeletedArticles";//删除我发布的模块

    String ReadHistoryList = CommonUrl +"ReadHistoryList";//阅读历史
    String EditPersonInfo = CommonUrl +"EditPersonInfo";//修改个人信息
    String EditEnterpriseInfo = CommonUrl +"EditEnterpriseInfo";//修改公司信息
    String DigitalVerification = CommonUrl + "DigitalVerification";//数字认证
    String UserAttention = CommonUrl + "UserAttention"; //用户关注
    String GetUserAttention = CommonUrl + "GetUserAttention"; //我关注的人
    String GetPersonalFans = CommonUrl + "GetPersonalFans"; //获取个人粉丝
    String GetPersonalInformation = CommonUrl + "GetPersonalInformation"; //获取个人信息
    String CreateFeedBack = CommonUrl + "CreateFeedBack"; //意见反馈
    String FeedBackList = CommonUrl + "FeedBackList"; //意见反馈列表
    String ProductArea = CommonUrl + "ProductArea"; //产品区域
    String CancelCollect = CommonUrl + "CancelCollect"; //取消收藏
    String CollectionList = CommonUrl + "CollectionList"; //资讯收藏列表
    String CollectionInfo = CommonUrl + "CollectionInfo"; //添加资讯收藏
    String CheckCollectionInfo = CommonUrl + "CheckCollectionInfo"; //验证资讯收藏
    String UserPublishNews = CommonUrl + "UserPublishNews"; // 用户发布新闻列表
    String GetAssessList = CommonUrl + "GetAssessList";
    String UserPublishVideo = CommonUrl + "UserPublishVideo";
    String GetAssesccAndPraiseNum = CommonUrl + "GetAssesccAndPraiseNum";//获取新闻或视频的点赞数，评论数
    String Shared = "";//分享方法
    String getJournalYears = "";//获取期刊的所有年份
    /**
     * The three Journal collection entries all sit under CommonUrl, just like the news collection
     * endpoints above them.
     */
    String JournalDateList = CommonUrl + "JournalDateList";//获取期刊列表
    String JournalList = CommonUrl + "JournalList";//获取期刊内容列表
    String CollectionJournalList = CommonUrl + "CollectionJournalList";//获取期刊收藏列表
    String getCollectStatus = "";//判断是否收藏此期刊
    String CollectionJournal = CommonUrl + "CollectionJournal";//添加期刊收藏
    String CancelCollectJournal = CommonUrl + "CancelCollectJournal";//根据期刊名取消收藏
    /**
     * Unlike CancelCollectJournal, this endpoint identifies the item by its collection number
     * rather than by the journal name.
     */
    String CancelCollectJournal2 = CommonUrl + "CancelCollectJournal2";//根据收藏编号取消收藏
    String Browse  = "";//小说报阅读;
    /**
     * aliPay and wxPay are both plain CommonUrl endpoints, like the rest.
     */
    String aliPay = CommonUrl + "aliPay";
    String wxPay = CommonUrl + "wxPay";
    //-----接口地址----- over


    //-----网址-----
    String DomainUrl = "http://" + Ip + "/";//域名
    /**
     * Same as DomainUrl but without the trailing slash, so appending a path that begins with "/"
     * gives exactly one slash.
     */
    String pinjie = "http://" + Ip;//域名拼接
    /**
     * Base address for the H5 pages below, such as Activity, About and NewsDetail.
     */
    String webURL = "http://" + Ip + "/APPWeb/";//web地址

    /**
     * Fixed image path on the same host, used as the share icon.
     */
    String LOGO_Url = "http://" + Ip + "/Images/APPWeb/b_logo.png";//分享logo图标

    /**
     * Not a constant expression: it is computed at runtime, when the interface is first
     * initialized, by joining the external storage directory with "/TCKXDownloads".
     */
    String SAVE_APK_PATH = Environment.getExternalStorageDirectory() + "/TCKXDownloads";//保存apk文件路径

    //-----网址----- over

    /*
    首页
	 */

    String Activity = webURL + "Activity";//新收集的主页地址
    String JournalBrowse = webURL + "JournalBrowse";//点击进入期刊的网页
    String JournalDownload = webURL + "JournalDownload";//点击下载期刊按钮
    String About = webURL + "About";//关于界面
    String Download = webURL + "Download";//下载地址
    String VersionLog = webURL + "VersionLog";//版本日志

    /**
     * Ends in "?mi_id=", so the caller appends the id value directly; VideoReview below works the
     * same way.
     */
    String NewsDetail = webURL + "NewsDetail?mi_id=";//新闻详情H5
    String VideoReview = webURL + "VideoReview?mi_id=";//视频详情H5
    /**
     * Unlike the two entries above, this one carries no query string.
     */
    String VideoPlay = webURL + "VideoPlay";//视频播放

    /**
     * The same endpoint serves both the channel list and the content list; the caller chooses
     * between them with the type parameter.
     */
    String Channel = CommonUrl + "Channel";//频道列表  type=0 //频道列表 type=1 //内容列表
    String MyChannel = CommonUrl + "MyChannel";//我的专栏
    String Advertisement = CommonUrl + "Advertisement";//获取首页广告图
    String RecommendSearch = CommonUrl + "RecommendSearch";//获取首页新闻推荐
    String BookChannelSave = CommonUrl + "BookChannelSave";//首页或期刊新增订阅频道
    String MyChannelSave = CommonUrl + "MyChannelSave";//取消订阅频道


    /*
    我的
     */
    String InformationList = CommonUrl + "InformationList";//获取资讯列表（我发布的）
    /**
     * Companion to InformationList, using the same CommonUrl prefix.
     */
    String VideoList = CommonUrl + "VideoList";//获取视频列表(我发布的)
    String UserSetTheTop = CommonUrl + "UserSetTheTop";//置顶我发布的模块

    //=======
    //足迹
    String RemoveReadHistory =  CommonUrl +"RemoveReadHistory";//移除足迹

    //=======
    //我的订阅
    String MyBook = CommonUrl + "MyBook";//获取我定制的列表



    ///发布+记者
    String VideoDetail = CommonUrl + "VideoDetail";

    /**
     * assessList and updateList are the last two CommonUrl endpoints.
     */
    String assessList= CommonUrl + "assessList";
    String updateList= CommonUrl + "updateList";
}
