// Stand-in for TFC's sand colours. Its constants have bodies, so the enum is not final.
package net.dries007.tfc.common.blocks.soil;

import java.util.Locale;

public enum SandBlockType {
    YELLOW {},
    RED {},
    BLACK {};

    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
