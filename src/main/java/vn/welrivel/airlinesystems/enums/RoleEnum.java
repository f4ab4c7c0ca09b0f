/*
 * Maps numeric role IDs to named roles; the name doubles as the string form, and unknown IDs
 * resolve to None.
 */
package vn.welrivel.airlinesystems.enums;

public enum RoleEnum {
    Customer(61, "Customer"),
    None(0, "None");
    private int _roleId;
    private String _roleName;

    private RoleEnum(int roleId, String roleName) {
        this._roleId = roleId;
        this._roleName = roleName;
    }

    public int getRoleId() {
        return this._roleId;
    }

    public String getRoleName() {
        return this._roleName;
    }

    @Override
    public String toString() {
        return this._roleName;
    }

    /**
     * Linear search over the constants: 61 gives Customer, while 5 matches nothing and returns
     * None rather than null.
     */
    public static RoleEnum valueOf(int roleId) {
        for (RoleEnum re : RoleEnum.values()) {
            if (re.getRoleId() == roleId) {
                return re;
            }
        }
        return RoleEnum.None;
    }
}
