/* Stand-in for the host framework's role data, not the real one. */
package com.hlib.sdk.reslut;

public class UserRoleInfoBean {
    public String roleId;
    public String nickName;
    public String grade;
    public String serverId;
    public String serverName;
    public String createTime;
    public String roleLevelMTime;
}
