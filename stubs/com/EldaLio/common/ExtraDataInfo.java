// Stand-in for the Lgame channel SDK, which is not rebuilt here: the role data that Lgame.setExtraData reports.
package com.EldaLio.common;

public class ExtraDataInfo extends RoleInfo {
    String scene_Id, processId, roleTime, power;

    public void setScene_Id(String scene_Id) {
        this.scene_Id = scene_Id;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setRoleTime(String roleTime) {
        this.roleTime = roleTime;
    }

    public void setPower(String power) {
        this.power = power;
    }
}
