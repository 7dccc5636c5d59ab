/*
 * Collects the relative paths of the server API and web pages, and works out at run time where
 * they live. getServerUrl() reads its setting on every call and makes sure the base ends with '/'.
 * The page, shop and shop-API bases are all built from that same base. KEY, in contrast, is
 * resolved only once. All of these settings go through setting(), where a non-blank system
 * property wins over the string resource, and the resource can be read only once UIUtil has a
 * context. The OSS getters read system properties with built-in defaults and never look at
 * resources.
 */
package com.obtato.live.util;

import android.content.Context;

import com.obtato.live.R;

/**
 * Server addresses and request constants. Every URL_* is relative to getServerUrl(). The server
 * base comes from the string resource server_url, or from the system property server.url when set;
 * the request key likewise from api_key or api.key.
 */
public class ApiUtil {

    /**
     * Evaluated once, when ApiUtil is first loaded, not on each use. If api.key is unset and
     * UIUtil has no context at that moment, KEY stays "" even after a context appears, so this
     * class must not be touched before the context is available. Being non-final, it can still be
     * assigned later.
     */
    public static String KEY = setting("api.key", R.string.api_key, "");

    /**
     * Written by welcomeActivity from URL_TAG_GET_PATH (2 when the server answers "Y", else 3).
     * There is one server here, so it does not change any address.
     */
    public static int envType = 2;

    // ---- common ----
    public static final String URL_SECRET = "api/Common/GetSecret?code=YOUR_SECRET_CODE";
    /**
     * Like every path here, this has no leading slash. It is meant to follow getServerUrl(), whose
     * trailing '/' makes base + path join with exactly one slash; a new path written with a
     * leading '/' would give a double slash.
     */
    public static final String URL_TAG_GET_PATH = "api/Common/GetPath";
    public static final String URL_COMMON_PROMOTTION = "api/Common/GetHomePromotion";
    public static final String URL_GET_FIRST_PROJECT_TYPE_LIST = "api/Common/GetFirstProjectTypeList";
    public static final String URL_WEATHER = "api/Common/QueryWeather";
    /**
     * Has no trailing '?', unlike URL_PROVINCE_AREA, so anything a caller appends here must bring
     * its own '?'.
     */
    public static final String URL_PROVINCE_CITY = "api/Common/GetCityList";
    // Callers append "cityId=…&provinceId=…", so this one ends with '?'.
    public static final String URL_PROVINCE_AREA = "api/Common/GetAreaList?";
    public static final String URL_GET_SHARE = "api/Common/GetShare";
    public static final String URL_JOB_SORT = "api/Project/GetSortList";
    public static final String URL_JOB_SCREEN = "api/Project/GetScreenList";
    // Callers append "?id=0&type=…".
    public static final String URL_JOB_TYPE = "api/Project/GetProjectTypeList";
    public static final String URL_PROJECT_POSITION_LIST = "api/Recruitment/ConstructionPositionList";
    public static final String URL_PROJECT_POSITION = "api/Recruitment/ConstructionPosition";
    public static final String URL_PROJECT_DISPATCH = "api/Recruitment/GetDispatchList";
    public static final String URL_PROJECT_AWARD = "api/Recruitment/GetProjectAwardList";
    public static final String URL_PROJECT_FTPFILE = "api/User/FtpFileUpload";

    // ---- login / register / password ----
    public static final String URL_LOGIN = "api/Login/Login";
    /**
     * The text after "api/" is Folder/Action and is sent exactly as written, so it must be kept
     * character for character.
     */
    public static final String URL_LOGIN_MSG = "api/Login/GetLoginMsg";
    public static final String URL_LOGIN_WITH_MSG = "api/Login/LoginWithMsg";
    public static final String URL_CHK_USER_PHONE = "api/Login/ChkUserPhone";
    public static final String URL_REGISTER_CODE = "api/Login/GetRegisterMsg";
    public static final String URL_REGISTER = "api/Login/Register";
    public static final String URL_CHANGE_CODE = "api/Login/GetUpdatePwdMsg";
    /**
     * A relative path in the same form as the URL_ constants, despite the missing prefix.
     */
    public static final String LOGIN_CHKUPDATEPWD = "api/Login/ChkUpdatePwd";
    public static final String URL_CHANGE_PWD = "api/Login/UpdatePwd";

    // ---- user ----
    public static final String URL_GET_USERINFO = "api/User/GetUserInfo";
    public static final String URL_UPDATE_USER_INFO = "api/User/UpdateUserInfo";
    public static final String URL_UPDATE_USER_HEAD_IMAGE = "api/User/UpdateUserHeadImage";
    public static final String URL_CHANGE_USER_PWD = "api/User/UpdateUserPwd";
    public static final String URL_CHANGE_PHONE_CODE = "api/User/GetUpdatePhoneMsg";
    public static final String URL_CHANGE_PHONE = "api/User/UpdatePhone";
    public static final String URL_UPDATE_USER_ROLE = "api/User/UpdateUserRole";
    public static final String URL_ADD_GESTURE_CODE = "api/User/AddGestureCode";
    public static final String URL_UPDATE_GESTURE_CODE = "api/User/UpdateGestureCode";
    public static final String URL_GET_UPDETE_GESTURE_CODE_MSG = "api/User/GetUpdateGestureCodeMsg";
    public static final String URL_RESET_GESTURE_CODE = "api/User/ResetGestureCode";
    public static final String URL_ADD_USER_BANK_CARD = "api/User/AddUserBankCard";
    public static final String URL_GET_USER_BANK_CARD_LIST = "api/User/GetUserBankCardList";
    public static final String URL_DEL_USER_BANK_CARD = "api/User/DelUserBankCard";
    public static final String URL_USER_AREA = "api/User/GetUserAreas";
    public static final String URL_USER_SAVE_AREA = "api/User/SaveUserAreas";
    public static final String URL_USER_STATE = "api/User/GetUserStatus";
    public static final String URL_SAVE_FEED_BACK = "api/User/SaveFeedbackInfo";
    public static final String URL_GET_USER_RECOMMENDER_LOG = "api/User/GetUserRecommenderLog";
    /**
     * Differs from URL_GET_USER_RECOMMENDER_LOG above by one letter in its name but points at the
     * ...ForTeam endpoint, so the two are not interchangeable.
     */
    public static final String URL_GET_USER_RECOMMEMDER_LOG = "api/User/GetUserRecommenderLogForTeam";
    public static final String URL_USER_PHONE = "api/User/GetUserInfoByPhone";
    public static final String URL_GET_USER_INFO_BYiD = "api/User/GetUserInfoById";
    public static final String URL_GET_USER_AUTHENTICATION_STATUS = "api/User/GetUserAuthenticationStatus";

    // ---- authentication ----
    public static final String URL_GET_USER_ID_CARD_INFO = "api/Authentication/GetUserIDCardInfo";
    public static final String URL_UP_LOAD_USERID_CARD = "api/Authentication/UpLoadUserIDCard";
    public static final String URL_AUTHENTICATION_EMAIL = "api/Authentication/SendCkEmail";
    public static final String URL_GET_USER_CARD_LIST = "api/Authentication/GetUserCardList";
    public static final String URL_UPLOAD_USER_CARD = "api/Authentication/UpLoadUserCard";
    public static final String URL_GET_CONSTRUCTION = "api/Authentication/GetConstructionAuthenticationList";
    public static final String URL_UP_LOAD_CONSTRUCTION = "api/Authentication/UpLoadConstructionAuthentication";
    public static final String URL_GET_COMPANY = "api/Authentication/GetCompanyAuthenticationList";
    public static final String URL_UPLOAD_COMPANY = "api/Authentication/UpLoadCompanyAuthentication";
    public static final String URL_GET_PRODUCT = "api/Authentication/GetProductAuthenticationList";
    public static final String URL_UP_LOAD_PRODUCT = "api/Authentication/UpLoadProductAuthentication";
    public static final String URL_UPLOAD_SAFE = "api/Authentication/UpLoadInsurance";
    public static final String URL_GET_INSURANCE_LIST = "api/Authentication/GetInsuranceList";
    public static final String URL_UP_LOAD_WE_CHAT_LOGIN = "api/Authentication/UpLoadWeChatLogin";
    /**
     * Mixed-case name, but the same relative form as the others; its path must stay exactly as
     * written.
     */
    public static final String Get_Alipay_Information = "api/Authentication/GetAlipayiInformation";
    public static final String URL_GET_ALIPAY = "api/Authentication/GetAlipay";

    // ---- messages ----
    public static final String URL_MSG_LIST = "api/Message/GetMessageList";
    public static final String URL_MSG_USER_INFO = "api/Message/GetMessageUserInfo";
    public static final String URL_MSG_READ = "api/Message/ReadMessage";

    // ---- teams ----
    public static final String URL_TEAM_CKUSER_TEAM = "api/UserTeam/CkUserTeam";
    public static final String URL_CK_USER_TEAM_NAME = "api/UserTeam/CkUserTeamName";
    public static final String URL_ADD_USER_TEAM = "api/UserTeam/AddUserTeam";
    public static final String URL_USER_TEAM = "api/UserTeam/CreateUserTeam";
    public static final String URL_INVITATION_USER_TEAM_WITH_WITH_OUT_APPLY = "api/UserTeam/InvitationUserTeamWithOutApply";
    public static final String URL_USER_JOIN_SELF = "api/UserTeam/UserJoinSelf";
    public static final String URL_USER_TEAM_LIST = "api/UserTeam/GetUserTeamMemberList";
    /**
     * A separate endpoint from URL_USER_TEAM_LIST. Moving a caller from one to the other changes
     * which server action answers.
     */
    public static final String URL_USER_TEAM_LIST_V2 = "api/UserTeam/GetUserTeamMemberListV2";
    public static final String URL_USER_TEAM_MINE = "api/UserTeam/GetMineUserTeamList";
    public static final String URL_USER_TEAM_JOIN = "api/UserTeam/GetJoinUserTeamList";
    public static final String URL_USER_TEAM_SEARCH = "api/UserTeam/SearchUserTeam";
    public static final String URL_USER_TEAM_DETAIL = "api/UserTeam/GetUserTeamDetail";
    public static final String URL_USER_JOIN_TEAM = "api/UserTeam/ApplyJoinUserTeam";
    public static final String URL_TEAM_JOIN_USER = "api/UserTeam/TeamJoinUser";
    public static final String URL_TEAM_INVITE_USER = "api/UserTeam/AgreeInvite";
    public static final String URL_TEAM_INVITE_USER_REFUSE = "api/UserTeam/RefuseInvite";
    public static final String URL_TEAM_JOIN_USER_TEAM = "api/UserTeam/AgreeJoin";
    public static final String URL_TEAM_JOIN_USER_REFUSE_TEAM = "api/UserTeam/RefuseJoin";
    public static final String URL_TEAM_DROP = "api/UserTeam/ApplyLeave";
    public static final String URL_TEAM_CANCEL_DROP = "api/UserTeam/CancelLeave";
    public static final String URL_TEAM_DISMISS = "api/UserTeam/ApplyDissolution";
    public static final String URL_TEAM_CANCEL_DISSOUT = "api/UserTeam/CancelDissolution";
    public static final String URL_TEAM_UPDATE = "api/UserTeam/UpdateUserTeam";
    public static final String URL_CK_REMOVE_USER_TEAM = "api/UserTeam/CkRemoveUserTeam";
    public static final String URL_USER_REMOVE_USER = "api/UserTeam/RemoveUser";

    // ---- projects / recruitment / enrolment ----
    public static final String URL_PROJECT = "api/Project/GetProjecList";
    public static final String URL_JOB_PROJECT = "api/Project/GetMineProjecList";
    public static final String URL_HOME_PROJECT_NEWS = "api/Project/GetProjectNews";
    public static final String URL_PROJECT_RECRUITMENT = "api/Recruitment/GetReleaseProjectList";
    public static final String URL_PROJECT_RELASE = "api/Recruitment/ReleaseProject";
    public static final String URL_PROJECT_FAMILY = "api/Recruitment/GetReleaseFamilyProject";
    public static final String URL_PROJECT_RELASE_DETAILS = "api/Recruitment/GetReleaseProjectDetails";
    public static final String URL_PROJECT_FILED = "api/Project/GetProjectFiled";
    public static final String URL_PROJECT_SIGN_UP = "api/Project/SignUp";
    public static final String URL_PROJECT_CANCEL_SIGN_UP = "api/Project/CancelSignUp";
    public static final String URL_PROJECT_ENROLL = "api/Project/GetProjectEnrollList";
    public static final String URL_PROJECT_ENROLL_INFO_LIST = "api/Project/GetProjectEnrollInfoList";
    public static final String URL_PROJECT_PREEMPLOY = "api/Project/Preemploy";
    public static final String URL_PROJECT_PREEMPLOY_FAMILY = "api/Project/PreemployFamily";
    public static final String URL_PAYMENT_VOUCHER = "api/Project/GetPaymentVoucher";
    public static final String URL_EMPLOYMENT_INFORMATION = "api/Project/GetEmploymentInformation";
    public static final String URL_CK_EMPLOYMENT = "api/Project/ChkEmployment";
    public static final String URL_PLATFORM_ACCOUNT_INFORMATION = "api/Project/GetPlatformAccountInformation";
    public static final String URL_PROJECT_PAYMENT = "api/Project/Payment";
    public static final String URL_OFFLINE_PAYMENT = "api/Project/OfflinePayment";
    public static final String URL_PROJECT_FREE_USER = "api/Project/GetFreeUserList";
    public static final String URL_PROJECT_INVITE = "api/Project/InviteUser";
    public static final String URL_PROJECT_ADD_USER = "api/Project/AddUser";

    // ---- evaluation ----
    public static final String URL_EVALUATE_TEMPLATE = "api/Evaluate/GetScoringTemplate";
    public static final String URL_EVALUATE_TO_USET = "api/Evaluate/EvaluateToUser";
    public static final String URL_EVALUATE_TO_TEAM = "api/Evaluate/EvaluateToTeam";
    public static final String URL_EVALUATE_TO_COMPANY = "api/Evaluate/EvaluateToCompany";
    public static final String URL_EVALUATE_BY_USET = "api/Evaluate/EvaluateByUser";
    public static final String URL_EVALUATE_BY_USET_TEAM = "api/Evaluate/EvaluateByUserTeam";
    public static final String URL_EVALUATE_BY_COMPANY = "api/Evaluate/EvaluateByCompany";
    public static final String URL_GET_EVALUATE_TO_USET = "api/Evaluate/GetEvaluateToUser";
    public static final String URL_GET_EVALUATE_TO_TEAM = "api/Evaluate/GetEvaluateToTeam";
    public static final String URL_GET_EVALUATE_TO_COMPANY = "api/Evaluate/GetEvaluateToCompany";
    public static final String URL_PROJECT_EVALUATE_DETAIL = "api/Evaluate/GetProjectEvaluateInfo";
    public static final String URL_EVALUATE_DETAIL = "api/Evaluate/GetScoringInfoByProjectScore";

    // ---- test screens only ----
    public static final String WEATHER_AREA = "api/Weather/Area";
    /**
     * Weather paths under api/Weather, distinct from URL_WEATHER in the common block.
     */
    public static final String WEATHER_GPS = "api/Weather/Gps";

    // ---- web pages, relative to getSmallProgramUrl(); callers append the user id ----
    public static final String URL_ABOUT_YN = "h5/about";
    /**
     * Ends with "systemuserid=", so the id a caller appends becomes that query parameter's value.
     * The base from getSmallProgramUrl() already ends with '/', so "h5/..." follows it directly.
     */
    public static final String URL_INVITE = "h5/invite?systemuserid=";
    public static final String URL_FIND_PERSON_LIST = "h5/findperson?systemuserid=";
    public static final String URL_FIND_ADDRESS = "h5/findaddress?systemuserid=";

    /**
     * The server base, ending with '/'. The system property server.url wins over the resource.
     */
    public static String getServerUrl() {
        // The fallback is null, so with no property and no context the result is null and the
        // check below throws instead of returning a relative address.
        String url = setting("server.url", R.string.server_url, null);
        // An empty resource string also fails here. Only a property value is trimmed in setting(),
        // so a resource made only of spaces passes this check.
        if (url == null || url.isEmpty()) {
            throw new IllegalStateException("server_url is not set");
        }
        // Normalises the trailing slash: a base "b" becomes "b/", so base + "api/Login/Login"
        // reads "b/api/Login/Login". A base already ending in '/' is returned unchanged.
        return url.endsWith("/") ? url : url + "/";
    }

    /** Base of the web pages (about, invite, find people, find sites). */
    public static String getSmallProgramUrl() {
        // The web-page base is the API base itself, so the h5 paths resolve on the same server and
        // fail the same way when server_url is unset.
        return getServerUrl();
    }

    /**
     * type does not take part in the result; this overload returns the same base as the
     * no-argument one.
     */
    public static String getSmallProgramUrl(int type) {
        return getServerUrl();
    }

    /** Shop pages; callers append "/prodecuDetail?…", "/Vendor.html?…" or "/prodectList?…". */
    public static String getShowUrl() {
        // There is no slash after "shop", so callers' suffixes start with '/' to form base +
        // "shop/...".
        return getServerUrl() + "shop";
    }

    /** The "找材料" shop start page; callers append the user id. */
    public static String getShow() {
        // Ends with "systemuserid=", so the user id a caller appends becomes that query value.
        return getServerUrl() + "shop/index?systemuserid=";
    }

    /** DIY home pages; callers append "/information", "/prodecuDetail?…" and so on. */
    public static String getDiyShow() {
        // Same shape as getShowUrl(): no trailing slash, so suffixes start with '/'.
        return getServerUrl() + "diy";
    }

    /** Retrofit base of the shop calls: the same server's api folder. */
    public static String getDiyShowApi() {
        // Ends with '/', as Retrofit requires of a base URL, so relative service paths resolve
        // inside the api folder.
        return getServerUrl() + "api/";
    }

    public static String getOSS_ID() {
        // Read from the system property on each call, with a built-in default. Unlike setting(),
        // no string resource is consulted and the value is not trimmed.
        return System.getProperty("oss.id", "local-oss-id");
    }

    public static String getOSS_SECRET() {
        return System.getProperty("oss.secret", "local-oss-secret");
    }

    public static String getOSS_NAME() {
        // Same pattern as the two getters above: the property, or the built-in default.
        return System.getProperty("oss.bucket", "obtato-live");
    }

    /**
     * The system property when set, else the string resource, else fallback when there is no
     * application context yet.
     */
    private static String setting(String property, int resId, String fallback) {
        // The property comes first. A non-blank value wins and is returned trimmed, so " x "
        // yields "x"; a value of only spaces counts as unset and falls through to the resource.
        String value = System.getProperty(property);
        if (value != null && !value.trim().isEmpty()) {
            return value.trim();
        }
        // With no context the fallback is returned. The resource string comes back untrimmed and
        // may be empty.
        Context context = UIUtil.getContext();
        return context == null ? fallback : context.getString(resId);
    }
}
