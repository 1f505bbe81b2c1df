package calmelio;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.loading.StandInLauncher;

import org.junit.jupiter.api.function.Executable;

/** Starts the stand-in host once for all the integration tests, and keeps what the start logged. */
public final class Host {
    private static String startLog;

    public static synchronized String start() throws Throwable {
        if (startLog == null) {
            startLog = log(StandInLauncher::launch);
        }
        return startLog;
    }

    /** What the action logs: the host's slf4j logger writes to System.err. */
    public static String log(Executable action) throws Throwable {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            action.execute();
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }

    public static String id(Block block) {
        return String.valueOf(BuiltInRegistries.BLOCK.getKey(block));
    }

    public static String id(Item item) {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(item));
    }
}
