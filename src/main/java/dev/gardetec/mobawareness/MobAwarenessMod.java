package dev.gardetec.mobawareness;

import dev.gardetec.jconfiglib.ConfigLoader;
import dev.gardetec.mobawareness.config.ModConfig;

import java.util.logging.ConsoleHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class MobAwarenessMod {
    public static final String MOD_ID = "mobawareness";
    public static Logger LOGGER;
    public static ModConfig modConfig;
    public static ConfigLoader configLoader;

    public static void init() {
        initLogger();

        // LOGGER must already be set here, because the loader is handed it.
        configLoader = new ConfigLoader("config/MobAwareness.yaml", LOGGER);
        try {
            modConfig = (ModConfig) configLoader.loadConfig(ModConfig.class);
        } catch (Exception e) {
            LOGGER.info(e.toString());
            // A config that fails to load aborts init rather than leaving modConfig null and
            // carrying on.
            throw new RuntimeException(e);
        }

        LOGGER.info("Successfully loaded!");
    }

    private static void initLogger(){
        // Set before any SimpleFormatter is created, since it reads this format once. Field 1 is
        // the time, 4 the level and 5 the message.
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%1$tT] [%4$s] [MobAwareness] %5$s %n");
        // Init Logger
        LOGGER = Logger.getLogger("MobAwareness");

        // Set the level from the logLevel system property, defaulting to INFO when it is not set
        String level = System.getProperty("logLevel", "INFO");
        // An unknown level name makes Level.parse throw, which aborts init.
        LOGGER.setLevel(Level.parse(level));

        // Create and add a ConsoleHandler with the desired level
        ConsoleHandler handler = new ConsoleHandler();
        // ConsoleHandler filters at INFO by default, so this copies the logger's level to let
        // finer messages through.
        handler.setLevel(LOGGER.getLevel());
        LOGGER.addHandler(handler);

        // Disable the parent logger handlers (to avoid duplicate messages)
        LOGGER.setUseParentHandlers(false);
    }
}
