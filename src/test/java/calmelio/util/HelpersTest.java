/*
 * Checks Helpers' id builders, name normalising and whole-word matching on fixed strings.
 */
package calmelio.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class HelpersTest {
    @Test
    void makesIdsAndNames() {
        // A bare path goes into the calmelio namespace; 'tfc:rock/raw/granite' splits at the colon
        // into tfc and rock/raw/granite, equal to the two-argument form.
        assertEquals("calmelio:soil_block", Helpers.identifier("soil_block").toString());
        ResourceLocation parsed = Helpers.resourceLocation("tfc:rock/raw/granite");
        assertEquals("tfc", parsed.getNamespace());
        assertEquals("rock/raw/granite", parsed.getPath());
        assertEquals(parsed, Helpers.resourceLocation("tfc", "rock/raw/granite"));
        assertEquals("sandy_loam", Helpers.getSerializedName("SANDY_LOAM"));
    }

    @Test
    void matchesWholeWordsOnly() {
        // A word counts when underscores, slashes or the string's ends bound it, so ore is found
        // in rich_ore and ore/x but not in core_block.
        assertTrue(Helpers.containsWholeWord("rich_ore", "ore"));
        assertTrue(Helpers.containsWholeWord("ore/x", "ore"));
        assertFalse(Helpers.containsWholeWord("core_block", "ore"));
        // The dot is taken literally, so a.b misses axb; a null or empty word matches any string.
        assertFalse(Helpers.containsWholeWord("axb", "a.b"));
        assertTrue(Helpers.containsWholeWord("a.b_block", "a.b"));
        assertTrue(Helpers.containsWholeWord("anything", null));
        assertTrue(Helpers.containsWholeWord("anything", ""));
    }
}
