/*
 * Carries the player and role details that JsbCaller parses from the kwin_submitRoleInfo JSON and
 * hands to each handler's submitPlayer. Every detail is held as text except type, whose meaning is
 * given by the TYPE_ constants. Nothing here checks or converts values, so handlers receive
 * exactly what the parser produced.
 */
package com.velsatec.model;

public class PlayerModel {
    /**
     * Codes for the type field. Nothing in this class checks them, so type can hold any int, and
     * an unset type stays 0, which matches no constant.
     */
    public static final int TYPE_ENTER_GAME = 1;

    public static final int TYPE_CREATE_ROLE = 2;

    public static final int TYPE_ROLE_INFO = 3;

    public static final int TYPE_LEVEL_UP = 4;

    public static final int TYPE_EXIT = 5;

    /**
     * Numeric-looking values such as level, balance, power and ids are kept as strings, so no
     * parsing or range check happens in this model.
     */
    private String serverID;
    private String serverName;
    private String gameRoleName;
    private String gameRoleID;
    private String gameRoleBalance;
    private String vipLevel;//VIP等级
    private String gameRoleLevel;
    private String partyName;
    /**
     * The format of the creation time is not fixed here; it is whatever text the JSON supplied.
     */
    private String roleCreateTime;//创角时间
    private String partyId;//帮派id
    private String gameRoleGender;//角色性别;
    private String gameRolePower;//角色战力
    private String partyRoleId;//角色所属公会ID
    private String partyRoleName;//角色所属公会名称
    private String professionId;//角色职业ID
    private String profession;//角色职业名
    /**
     * Friend relations are held as one string rather than a list, so any structure inside it is
     * left to the reader.
     */
    private String friendlist;//好友关系
    /**
     * An int defaulting to 0 when the JSON omits it; compare it with the TYPE_ constants.
     */
    private int type;

    /**
     * The accessors below store and return values as given, with no trimming, defaulting or null
     * check.
     */
    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getGameRoleName() {
        return gameRoleName;
    }

    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    public String getGameRoleID() {
        return gameRoleID;
    }

    public void setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
    }

    public String getGameRoleBalance() {
        return gameRoleBalance;
    }

    public void setGameRoleBalance(String gameRoleBalance) {
        this.gameRoleBalance = gameRoleBalance;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getGameRoleLevel() {
        return gameRoleLevel;
    }

    public void setGameRoleLevel(String gameRoleLevel) {
        this.gameRoleLevel = gameRoleLevel;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getGameRoleGender() {
        return gameRoleGender;
    }

    public void setGameRoleGender(String gameRoleGender) {
        this.gameRoleGender = gameRoleGender;
    }

    public String getGameRolePower() {
        return gameRolePower;
    }

    public void setGameRolePower(String gameRolePower) {
        this.gameRolePower = gameRolePower;
    }

    public String getPartyRoleId() {
        return partyRoleId;
    }

    public void setPartyRoleId(String partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getFriendlist() {
        return friendlist;
    }

    public void setFriendlist(String friendlist) {
        this.friendlist = friendlist;
    }

    /**
     * Returns the raw code, which may be 0 or any value outside the constants.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
