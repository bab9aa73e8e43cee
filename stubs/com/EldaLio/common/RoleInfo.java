// Stand-in for the Lgame channel SDK, which is not rebuilt here: the role fields that ExtraDataInfo and PaymentInfo share.
package com.EldaLio.common;

abstract class RoleInfo {
    String roleId, roleName, level, serverId, serverName, balance, vip, currency, userCode;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
