/*
 * Shared string constants for the account screens: level names shown to the user, titles for
 * profile edits, action tokens, name-check results and result codes, and user-facing messages.
 */
package com.iflytek.elpmobile.app.talkcarefree.account.user.model;

public class UserInfoConstants {
    public static String juniorEnglish = "初中英语";
    public static String seniorEnglish = "高中英语";
    public static String level4English = "英语四级";
    public static String level6English = "英语六级";
    public static String higherLevel = "更高等级";
    
    /**
     * Tags telling which of the two levels, current or target, a level choice applies to.
     */
    public static String curLevelKey = "cur";
    public static String tarLevelKey = "tar";

    public static String modifyEmail = "修改邮箱";
    public static String modifyNickname = "修改昵称";
    public static String modifyBirthday = "修改生日";
    public static String modifySex = "修改性别";
    public static String modifyPassword = "修改密码";
    
    /**
     * Tokens matched by exact text wherever they are compared, so their spelling must not change.
     */
    public static String queryAction = "Query";
    public static String setAction = "Set";
    public static String pwdAction = "Pwd";
    public static String checkName = "CHECK_NAME";
    public static String nameNotExist = "NAME_NOT_EXIST";
    public static String nameExist = "NAME_EXIST";

    public static String passwordChangeSuccess = "密码修改成功";
    public static String passwordChangeFail = "密码修改失败";
    public static String infoLoadFail = "信息加载失败，请稍后重试";
    public static String operationFail = "操作失败，请稍后重试";
    public static String loginToModify = "请您登录后修改";
    public static String notLoggedIn = "您还没有登录";
    public static String networkUnavailable = "您的网络可能不通";
    public static String noFavorites = "您暂时还没有收藏";
    public static String nameTaken = "姓名已经存在";
    /**
     * Short result codes, unlike the messages above, which are shown text.
     */
    public static String deleteSuccess = "d_success";
    public static String deleteFail = "d_fail";
    public static String querySuccess = "q_success";
    public static String queryFail = "q_fail";
}
