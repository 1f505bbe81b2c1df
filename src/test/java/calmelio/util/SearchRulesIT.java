/*
 * Pins down rules shared by the searches, seen through the rock helper: what a word does with and
 * without the boolean, that an empty word filters nothing, how ties are broken, what comes back on
 * no match, and which mod an undiscovered type reports.
 */
package calmelio.util;

import static calmelio.Host.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.dries007.tfc.common.blocks.rock.Rock;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import calmelio.Host;
import exampleaddon.AddonTypes;

/** The rules that every helper's block and item search follows, seen through the rock helper's. */
class SearchRulesIT {
    @BeforeAll
    static void start() throws Throwable {
        Host.start();
    }

    @Test
    void filterWordExcludesUnlessWhitelistedAndEmptyFilterIsNone() {
        // rock as an excluded word rules out every rock/ path, so ore/diamond/granite is found;
        // with true the word is required instead, and an empty word leaves the default
        // rock/raw/granite.
        assertEquals("tfc:ore/diamond/granite", id(RockRegistryHelper.getRockBlock(Rock.GRANITE, null, "rock")));
        assertEquals("tfc:rock/raw/granite", id(RockRegistryHelper.getRockBlock(Rock.GRANITE, null, "raw", true)));
        assertEquals("tfc:rock/raw/granite", id(RockRegistryHelper.getRockBlock(Rock.GRANITE, null, "")));
    }

    /** The addon registers marble_bricks, marble_b and marble_a, in that order. */
    @Test
    void shortestPathWinsAndATieGoesToTheFirstRegistered() {
        // marble_b and marble_a both have 8 characters against 13 for marble_bricks, and marble_b
        // was registered first, so it wins.
        assertEquals("calmelio_addon:marble_b", id(RockRegistryHelper.getRockBlock(AddonTypes.Rock.MARBLE, null)));
    }

    @Test
    void noMatchGivesTheCallersOwnFallbackAsGiven() {
        Block own = new Block(new Block.Properties());
        // assertSame requires the very fallback instance back.
        assertSame(own, RockRegistryHelper.getRockBlock(Rock.GRANITE, null, "granite", false, false, own));
    }

    @Test
    void typeOfNoRegisteredClassHasUnknownMod() {
        // Discovery skips ClientRock, so no entry gives SHALE a mod and unknown is reported.
        assertEquals("unknown", RockRegistryHelper.getModForRock(AddonTypes.ClientRock.SHALE));
    }
}
