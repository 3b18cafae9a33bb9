/*
 * Keeps an id, name and psw together as a LitePalSupport subclass. The mask constructor fills in
 * defaults for arguments that are left out. With both extra constructors the strings end up empty,
 * not null, which matters to code that calls string methods on them.
 */
package root.qidiap.router.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.litepal.crud.LitePalSupport;

public final class PasswordInfo extends LitePalSupport {
    private long id;
    private String name;
    private String psw;

    public PasswordInfo( long id, String name, String psw) {
        this.id = id;
        this.name = name;
        this.psw = psw;
    }

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getPsw() {
        return this.psw;
    }

    public final void setPsw(String psw) {
        this.psw = psw;
    }

    // Bits of mask select which arguments fall back to their defaults
    public PasswordInfo(long id, String name, String psw, int mask, DefaultConstructorMarker marker) {
        // Bit 1 resets id to 0, bit 2 sets name to empty and bit 4 sets psw to empty; for example,
        // mask 5 keeps only name.
        this((mask & 1) != 0 ? 0L : id, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? "" : psw);
    }

    public PasswordInfo() {
        // Mask 7 sets all three bits, giving id 0 and two empty strings in place of the nulls
        // passed.
        this(0L, null, null, 7,  null);
    }
}
