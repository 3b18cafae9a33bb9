/*
 * Holds a name and desc pair with getters and setters. The extra constructors swap arguments for
 * empty strings according to a bit mask.
 */
package root.qidiap.router.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HardwareInfo {
    private String name;
    private String desc;

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public HardwareInfo(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    // Bits of mask select which arguments fall back to ""
    public HardwareInfo(String name, String desc, int mask, DefaultConstructorMarker marker) {
        // Bit 1 replaces name and bit 2 replaces desc; mask 3 replaces both.
        this((mask & 1) != 0 ? "" : name, (mask & 2) != 0 ? "" : desc);
    }

    public HardwareInfo() {
        // Passes mask 3, so both fields become empty strings rather than null.
        this(null, null, 3,  null);
    }
}
