/*
 * Mutable value object describing a game character for reporting. Every attribute except gender
 * and event is held as a String with a placeholder default, either "0" or "无", so an object from
 * the no-arg constructor has no null fields. Setters return this so calls can be chained, and
 * toString renders every field in a fixed order.
 */
package com.welvolor.android.bean;

public class BRSdkRole {

    /**
     * Reason a role record is sent; each constant carries an integer code from 1 to 7 in
     * declaration order, read through value() rather than ordinal(), which starts at 0.
     */
    public enum Event {
        unknown(1),//未知类型
        online(2),
        create(3),//创建角色
        levelUp(4),//角色升级
        toParty(5),//角色加入Party或公会
        offline(6),
        other(7);//其他一些角色相关数据变更，例如角色转生，改变性别，改变职业
        int value;

        Event(int value) {
            this.value = value;
        }

        /**
         * Returns the stored code, e.g. create yields 3 whereas create.ordinal() would yield 2.
         */
        public int value() {
            return value;
        }
    }

    /**
     * Character sex with codes 0 to 2; unlike Event, its unknown constant maps to 0, so each
     * Gender code equals its ordinal().
     */
    public enum Gender {
        unknown(0),//未知
        male(1),//男性
        female(2);//女性

        int value;

        Gender(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * 角色ID
     */
    private String roleId = "0";

    /**
     * 角色名
     */
    private String roleName = "无";

    /**
     * 角色等级
     */
    private String roleLevel = "0";

    /**
     * VIP等级
     */
    private String vipLevel = "0";

    /**
     * 区服ID
     */
    private String serverId = "0";

    /**
     * 区服
     */
    private String serverName = "无";

    /**
     * 账号货币余额
     */
    private String balance = "0";

    /**
     * 战斗力
     */
    private String rolePower = "0";

    /**
     * 战会ID
     */
    private String partyId = "0";

    /**
     * 战会名称
     */
    private String partyName = "无";

    /**
     * 角色转生次数
     */
    private String reincarnation = "0";

    /**
     * 角色职业
     */
    private String profession = "无";

    /**
     * 角色性别
     */
    private Gender gender = Gender.unknown;

    /**
     * 创建角色时间
     */
    private String createTime = "0";

    /**
     * 数据变更原因
     */
    private Event roleEvent = Event.levelUp;


    /**
     * Leaves every field at its declared default; roleEvent starts as levelUp, not unknown, so
     * callers reporting another event must set it explicitly.
     */
    public BRSdkRole() {

    }

    public String getRoleId() {
        return roleId;
    }

    /**
     * Each setter stores the argument as given, including null, and returns this, allowing e.g.
     * new BRSdkRole().setRoleId("1").setRoleLevel("10").
     */
    public BRSdkRole setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public BRSdkRole setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public BRSdkRole setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public BRSdkRole setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public BRSdkRole setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public String getBalance() {
        return balance;
    }

    public BRSdkRole setBalance(String balance) {
        this.balance = balance;
        return this;
    }

    public String getCreateTime() {
        return createTime;
    }

    public BRSdkRole setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public String getPartyId() {
        return partyId;
    }

    public BRSdkRole setPartyId(String partyId) {
        this.partyId = partyId;
        return this;
    }

    public String getPartyName() {
        return partyName;
    }

    public BRSdkRole setPartyName(String partyName) {
        this.partyName = partyName;
        return this;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public BRSdkRole setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    public String getRolePower() {
        return rolePower;
    }

    public BRSdkRole setRolePower(String rolePower) {
        this.rolePower = rolePower;
        return this;
    }

    public Event getRoleEvent() {
        return roleEvent;
    }

    /**
     * Null is stored as given; toString then prints roleEvent=null.
     */
    public BRSdkRole setRoleEvent(Event roleEvent) {
        this.roleEvent = roleEvent;
        return this;
    }

    public String getReincarnation() {
        return reincarnation;
    }

    public BRSdkRole setReincarnation(String reincarnation) {
        this.reincarnation = reincarnation;
        return this;
    }

    public String getProfession() {
        return profession;
    }

    public BRSdkRole setProfession(String profession) {
        this.profession = profession;
        return this;
    }

    public Gender getGender() {
        return gender;
    }

    /**
     * Gender is kept as the enum; toString prints the constant name, such as male, not its code.
     */
    public BRSdkRole setGender(Gender gender) {
        this.gender = gender;
        return this;
    }

    @Override
    public String toString() {

        // Builds one line in field order, quoting each String value and the gender name but
        // leaving roleEvent unquoted, e.g. BRSdkRole{roleId='0', ..., roleEvent=levelUp}.
        return new StringBuilder("BRSdkRole{").append("roleId='").append(roleId).append("', ").append("roleName='").append(roleName).append("', ").append("roleLevel='").append(roleLevel).append("', ").append("vipLevel='").append(vipLevel).append("', ").append("serverId='").append(serverId).append("', ").append("serverName='").append(serverName).append("', ").append("balance='").append(balance).append("', ").append("rolePower='").append(rolePower).append("', ").append("partyId='").append(partyId).append("', ").append("partyName='").append(partyName).append("', ").append("reincarnation='").append(reincarnation).append("', ").append("profession='").append(profession).append("', ").append("gender='").append(gender).append("', ").append("createTime='").append(createTime).append("', ").append("roleEvent=").append(roleEvent).append("}").toString();
    }
}
