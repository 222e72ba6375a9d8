/*
 * Drives the whole mod from the outside. start writes a YAML config and calls Console.loadMods,
 * and world runs commands on a fresh Console. Each test then checks one of these: settings on the
 * shared static modConfig, the goals a mob holds, where mobs ended up, or the sounds
 * PlayerSoundTracker keeps. The @BeforeEach step writes an empty config first, so a test that
 * needs other settings calls start again before it builds its world. Nested classes group the
 * tests by feature.
 */
package dev.gardetec.mobawareness;

import static dev.gardetec.mobawareness.MobAwarenessMod.modConfig;
import static org.junit.jupiter.api.Assertions.*;

import dev.gardetec.mobawareness.sound.PlayerSoundTracker;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import standin.Console;

// Each test starts the mod as the host does and plays a world through the stand-in's console.
// The sound tracker outlives a world, so each sound test makes its sounds in a place of its own.
class MobAwarenessTest {
    /**
     * A relative path, so it resolves against the working directory the tests run in; every start
     * overwrites it.
     */
    static final Path CONFIG = Path.of("config/MobAwareness.yaml");

    /**
     * The file must be written before loadMods, since that load is what reads it; the empty text
     * used before each test sets no keys.
     */
    static void start(String yaml) throws Exception {
        // Without the folder, writeString fails on a first run; createDirectories does nothing
        // when the folder already exists.
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, yaml);
        Console.loadMods();
    }

    static Console world(String... commands) {
        // Command output goes to a null stream, so tests see results only through the returned
        // Console's fields.
        Console console = new Console(new PrintStream(OutputStream.nullOutputStream()));
        for (String command : commands) console.run(command);
        return console;
    }

    static PlayerSoundTracker.PlayerSound soundAt(Level level, int x, int y, int z) {
        // Gives null instead of an empty Optional so tests can use assertNull; the filter accepts
        // every sound.
        return PlayerSoundTracker.get().findSound(level, new BlockPos(x, y, z), 0.5, 0.5, 1000, sound -> true).orElse(null);
    }

    @BeforeEach
    void defaults() throws Exception {
        start("");
    }

    @Nested
    class Start {
        @Test
        void firstStartWritesEverySettingWithItsComment() throws Exception {
            // Removes the file the @BeforeEach step wrote, so this load finds none and must write
            // the defaults itself.
            Files.delete(CONFIG);
            Console.loadMods();
            String yaml = Files.readString(CONFIG);
            assertTrue(yaml.contains("# If a mob id is listed here, that mob will NOT use the base raid behaviour.\nbaseRaidDisabledMobs:\n- minecraft:creeper\n"));
            // Only setting lines match: comment lines start with # and list items with -, so the
            // 32 matching lines are 32 keys.
            assertEquals(32, Files.readAllLines(CONFIG).stream().filter(line -> line.matches("\\w+:.*")).count());
            assertEquals(32, modConfig.getArtificialLightAttractionMaxSearchRadius());
        }

        @Test
        void editedValuesAreRead() throws Exception {
            // Keys left out keep their defaults, and a list given here replaces the default list
            // instead of adding to it.
            start("artificialLightAttractionMaxSearchRadius: 20\nbaseRaidDisabledMobs: [minecraft:zombie]\nplayerSoundAttractionMobSpeed: 2\n");
            assertEquals(20, modConfig.getArtificialLightAttractionMaxSearchRadius());
            assertFalse(modConfig.isBaseRaidEnabledForMob("minecraft:zombie"));
            // Creeper is in the default disabled list, so this passing shows that list was
            // replaced.
            assertTrue(modConfig.isBaseRaidEnabledForMob("minecraft:creeper"));
            assertEquals(2.0, modConfig.getPlayerSoundAttractionMobSpeed());
        }

        @Test
        void valueOfTheWrongTypeStopsTheStart() {
            // The failure arrives wrapped in InvocationTargetException, so the key name is looked
            // for in its cause's message.
            Exception e = assertThrows(InvocationTargetException.class, () -> start("baseRaidEnabled: maybe\n"));
            assertTrue(e.getCause().getMessage().contains("baseRaidEnabled"));
        }
    }

    @Nested
    class Goals {
        Set<String> goals(Mob mob) {
            // Builds a set of priority-plus-class-name strings, so goal order is ignored and two
            // equal entries count once.
            return mob.getGoalSelector().getAvailableGoals().stream()
                    .map(goal -> goal.getPriority() + " " + goal.getGoal().getClass().getSimpleName()).collect(Collectors.toSet());
        }

        @Test
        void monstersGetTheGoalsAtTheirPriorities() {
            Console c = world("summon zombie 0 64 0", "summon creeper 0 64 0", "summon pig 0 64 0");
            assertEquals(Set.of("8 AttractedToArtificialLightGoal", "7 AttractedToPlayerSoundGoal", "4 BaseRaidGoal"), goals(c.mobs.get(0)));
            assertEquals(Set.of(), goals(c.mobs.get(1)));
            assertEquals(Set.of(), goals(c.mobs.get(2)));
        }

        @Test
        void settingsLeaveGoalsOutAndMovePriorities() throws Exception {
            // Turning sound tracking off drops the sound goal, and listing a mob as light-disabled
            // removes only that goal.
            start("playerSoundTrackingEnabled: false\nbaseRaidGoalPriority: 2\nartificialLightAttractionDisabledMobs: [minecraft:skeleton]\n");
            Console c = world("summon zombie 0 64 0", "summon skeleton 0 64 0");
            assertEquals(Set.of("8 AttractedToArtificialLightGoal", "2 BaseRaidGoal"), goals(c.mobs.get(0)));
            assertEquals(Set.of("2 BaseRaidGoal"), goals(c.mobs.get(1)));
        }
    }

    @Nested
    class ArtificialLight {
        @Test
        void walksToATorchAndStays() {
            // distanceToSqr of at most 5 means the zombie ends within about 2.24 blocks of the
            // point above the torch's block centre.
            Console c = world("time night", "setblock -92 64 0 torch", "summon zombie -100 64 0", "tick 200");
            assertTrue(c.mobs.get(0).distanceToSqr(-91.5, 65, 0.5) <= 5.0);
        }

        @Test
        void ignoresLavaFireAndMagmaAndTorchesBehindAWall() {
            // Lava, fire, soul fire and magma sit near the zombie, and the only torch is behind a
            // three-high stone wall at x = -96, so none of them may draw it.
            Console c = world("setblock -100 64 5 lava", "setblock -105 64 0 fire", "setblock -104 64 4 magma_block", "setblock -100 64 -5 soul_fire",
                    "setblock -92 64 0 torch", "setblock -96 64 0 stone", "setblock -96 65 0 stone", "setblock -96 66 0 stone",
                    "summon zombie -100 64 0", "tick 100");
            assertEquals(-100, c.mobs.get(0).getX());
            assertEquals(0, c.mobs.get(0).getZ());
        }

        @Test
        void givesUpWithATarget() {
            // attack steve 0 gives mob 0 steve as its target, since Player.attack sets it.
            Console c = world("setblock -80 64 0 torch", "summon zombie -100 64 0", "player steve -100 64 -30", "tick 20", "attack steve 0", "tick 1");
            double x = c.mobs.get(0).getX();
            c.run("tick 40");
            // The zombie must lie between its start and the torch, having moved but not arrived,
            // and must then stand still for 40 ticks.
            assertTrue(x > -99 && x < -81);
            assertEquals(x, c.mobs.get(0).getX());
        }
    }

    @Nested
    class PlayerSounds {
        @Test
        void eachActionLeavesASoundAsLoudAsItsSetting() {
            // Steve steps one block east before each action, so sprint, fall, eating, mining,
            // placing and attacking leave their sounds at x = 100 to 105.
            Console c = world("player steve 100 64 0", "sprint steve on", "player steve 101 64 0", "fall steve 3", "player steve 102 64 0", "eat steve bread",
                    "setblock 103 64 0 stone", "mine steve 103 64 0", "place steve 104 64 0 stone", "summon zombie 105 64 9", "player steve 105 64 0", "attack steve 0");
            // Index i is the sound at x = 100 + i: sprint, fall and eating give 0.85, mining and
            // placing 1.25, attacking 1.75.
            double[] loudness = {0.85, 0.85, 0.85, 1.25, 1.25, 1.75};
            for (int i = 0; i < loudness.length; i++) {
                assertEquals(loudness[i], soundAt(c.level, 100 + i, 64, 0).loudness());
            }
        }

        @Test
        void togglesAndQuietActionsRecordNothing() throws Exception {
            // Tracking is off while the world is built, so the sprint at x = 200 records nothing.
            start("playerSoundTrackingEnabled: false\n");
            Console c = world("player steve 200 64 0", "sprint steve on");
            // Reloading mid-world restores tracking but turns mining sounds off, and the same
            // Console keeps running.
            start("playerSoundMiningEnabled: false\n");
            // Mining with its toggle off, a one-block fall and a potion, which has no food
            // component, must all stay silent.
            Stream.of("setblock 201 64 0 stone", "mine steve 201 64 0", "player steve 202 64 0", "sprint steve on", "fall steve 1", "eat steve potion").forEach(c::run);
            for (int x = 200; x <= 202; x++) {
                assertNull(soundAt(c.level, x, 64, 0));
            }
        }

        @Test
        void keepsTheNewestSoundsOfEachDimensionOnly() throws Exception {
            start("playerSoundTrackerMaxEntriesPerDimension: 8\nplayerSoundTrackerMaxAgeTicks: 20\n");
            Console c = world("player steve 300 64 0");
            // Ten placements at x = 300 to 309 with room for 8 drop the two oldest, at 300 and
            // 301.
            for (int x = 300; x < 310; x++) c.run("place steve " + x + " 64 5 stone");
            assertNull(soundAt(c.level, 301, 64, 5));
            assertNotNull(soundAt(c.level, 302, 64, 5));
            ServerLevel nether = c.server.getLevel(Level.NETHER);
            // A second player, in the Nether, sprints through a direct setSprinting call instead
            // of a console command.
            ServerPlayer alex = new ServerPlayer(nether);
            nether.addFreshEntity(alex);
            alex.setPos(309, 64, 0);
            alex.setSprinting(true);
            // The Nether sound neither evicts an Overworld entry nor shows up in the Overworld at
            // the same x and z.
            assertNotNull(soundAt(c.level, 309, 64, 5));
            assertNull(soundAt(c.level, 309, 64, 0));
            assertNotNull(soundAt(nether, 309, 64, 0));
            // 21 ticks is past the 20-tick age limit, so even the newest sound is gone.
            c.run("tick 21");
            assertNull(soundAt(c.level, 309, 64, 5));
        }
    }

    @Nested
    class SoundAttraction {
        @Test
        void zombieGoesToAMinedBlock() {
            // The zombie starts 14 blocks from the mined block along z.
            Console c = world("player steve 500 64 0", "setblock 500 64 1 stone", "summon zombie 500 64 15", "mine steve 500 64 1", "tick 80");
            assertTrue(c.mobs.get(0).distanceToSqr(500.5, 64, 1.5) <= 2.0);
            assertTrue(c.mobs.get(0).getZ() > 2.5, "it stops on reaching the sound and doesn't go back to it");
        }

        @Test
        void soundsTooHighOrTooOldOrATargetDrawNothing() {
            // Here the sound is 10 blocks above the zombie.
            Console high = world("player steve 600 74 0", "setblock 600 74 1 stone", "summon zombie 600 64 10", "mine steve 600 74 1", "tick 40");
            // Here 81 ticks pass between the sound and the zombie being summoned.
            Console old = world("player steve 700 64 0", "setblock 700 64 1 stone", "mine steve 700 64 1", "tick 81", "summon zombie 700 64 10", "tick 40");
            // Here the zombie already has steve as its target when the block is mined.
            Console targeted = world("player steve 800 64 0", "setblock 800 64 1 stone", "summon zombie 800 64 10", "attack steve 0", "mine steve 800 64 1", "tick 40");
            for (Console c : new Console[] {high, old, targeted}) {
                assertEquals(10, c.mobs.get(0).getZ());
            }
        }
    }

    @Nested
    class BaseRaid {
        @Test
        void zombieWalksToAPlayersBaseAtNight() {
            // The zombie starts 50 blocks from the spawnpoint at night, so 60 ticks must bring it
            // more than 10 blocks closer.
            Console c = world("time night", "player steve 0 64 0", "spawnpoint steve 0 64 0", "summon zombie 50 64 0", "tick 60");
            assertTrue(c.mobs.get(0).getX() < 40);
        }

        @Test
        void noRaidByDayWithThePlayerAwayOrTooClose() {
            // Each world differs from the raid case in one thing: daytime, steve 100 blocks from
            // his spawnpoint, or the zombie only 20 blocks from it.
            Console day = world("player steve 0 64 0", "spawnpoint steve 0 64 0", "summon zombie 50 64 0", "tick 60");
            Console away = world("time night", "player steve 0 64 100", "spawnpoint steve 0 64 0", "summon zombie 50 64 0", "tick 60");
            Console close = world("time night", "player steve 0 64 0", "spawnpoint steve 0 64 0", "summon zombie 20 64 0", "tick 60");
            assertEquals(50, day.mobs.get(0).getX());
            assertEquals(50, away.mobs.get(0).getX());
            assertEquals(20, close.mobs.get(0).getX());
        }
    }
}
