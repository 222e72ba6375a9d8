/*
 * Holds the settings for three mob behaviours: attraction to artificial light, tracking of
 * player-made sounds and base raids. Each setting is a field with a default, marked with
 * @ConfigField and a descriptive comment. Numeric getters clamp the stored value to a lower bound,
 * so negative or zero input never reaches a caller. Each of the three per-mob checks first
 * consults its global toggle, then scans its own disable list, comparing trimmed, lower-cased ids.
 */
package dev.gardetec.mobawareness.config;

import dev.gardetec.jconfiglib.ConfigField;

import java.util.List;
import java.util.Locale;

public class ModConfig {

    @ConfigField(comment = "Global toggle for monster attraction to player-placed/artificial light sources.")
    private boolean artificialLightAttractionEnabled = true;

    /**
     * Returned as stored. isArtificialLightAttractionEnabledForMob checks this first, so turning
     * it off overrides every list entry.
     */
    public boolean isArtificialLightAttractionEnabled() {
        return this.artificialLightAttractionEnabled;
    }

    /**
     * Entries are normalized only when compared, so " Minecraft:Creeper " in the list still
     * matches "minecraft:creeper".
     */
    @ConfigField(comment = "Per-mob disable list for artificial light attraction.\n" +
            "Example: [\"minecraft:zombie\", \"minecraft:skeleton\"]\n" +
            "If a mob id is listed here, that mob will NOT use the light attraction behaviour.")
    private List<String> artificialLightAttractionDisabledMobs = List.of("minecraft:creeper");
    /**
     * Example: with the global flag on and the default list, "MINECRAFT:CREEPER" normalizes to
     * "minecraft:creeper", matches, and yields false, while "minecraft:zombie" matches nothing and
     * yields true.
     */
    public boolean isArtificialLightAttractionEnabledForMob(String mobId) {
        if (!this.isArtificialLightAttractionEnabled()) {
            return false;
        }
        // A null or blank id counts as unlisted, so the behaviour stays on whenever the global
        // toggle is on.
        if (mobId == null || mobId.isBlank()) {
            return true;
        }

        String normalized = normalizeId(mobId);
        // Linear scan that re-normalizes each entry on every call. A null entry normalizes to "",
        // which never equals a non-blank normalized id.
        for (String blocked : this.artificialLightAttractionDisabledMobs) {
            if (normalized.equals(normalizeId(blocked))) {
                return false; // blocked
            }
        }
        return true;
    }
    @ConfigField(comment = "Goal priority used when injecting AttractedToArtificialLightGoal.")
    private int artificialLightAttractionGoalPriority = 8;
    public int getArtificialLightAttractionGoalPriority() {
        // Negative priorities become 0, for example -3 gives 0. Zero itself is allowed.
        return Math.max(0, this.artificialLightAttractionGoalPriority);
    }

    @ConfigField(comment = "Mob Speed towards artificial light.")
    private double artificialLightAttractionMobSpeed = 0.8;
    public double getArtificialLightAttractionMobSpeed() {
        // The int 0 is widened to double, so -0.5 gives 0.0.
        return Math.max(0, this.artificialLightAttractionMobSpeed);
    }

    @ConfigField(comment = "Horizontal search radius (blocks) for finding artificial light targets.")
    private int artificialLightAttractionMaxSearchRadius = 32;
    public int getArtificialLightAttractionMaxSearchRadius() {
        // The floor here is 1, not 0, so a configured 0 or -5 both give 1.
        return Math.max(1, this.artificialLightAttractionMaxSearchRadius);
    }

    @ConfigField(comment = "Vertical search radius (blocks) for finding artificial light targets.")
    private int artificialLightAttractionVerticalRadius = 12;
    public int getArtificialLightAttractionVerticalRadius() {
        // Same floor of 1 as the horizontal light radius.
        return Math.max(1, this.artificialLightAttractionVerticalRadius);
    }

    @ConfigField(comment = "Master toggle for recording player-made sounds.")
    private boolean playerSoundTrackingEnabled = true;
    public boolean isPlayerSoundTrackingEnabled() {
        return this.playerSoundTrackingEnabled;
    }

    @ConfigField(comment = "Per-mob disable list for player-made sound attraction.\n" +
            "Example: [\"minecraft:zombie\", \"minecraft:skeleton\"]\n" +
            "If a mob id is listed here, that mob will NOT use the sound attraction behaviour.")
    private List<String> playerSoundTrackingDisabledMobs = List.of("minecraft:creeper");
    /**
     * Same steps as the light check, but gated by playerSoundTrackingEnabled and its own disable
     * list.
     */
    public boolean isPlayerSoundTrackingEnabledForMob(String mobId) {
        if (!this.isPlayerSoundTrackingEnabled()) {
            return false;
        }
        if (mobId == null || mobId.isBlank()) {
            return true;
        }

        // Both sides go through normalizeId, so case and surrounding spaces in either the id or
        // the list entry do not matter.
        String normalized = normalizeId(mobId);
        for (String blocked : this.playerSoundTrackingDisabledMobs) {
            if (normalized.equals(normalizeId(blocked))) {
                return false;
            }
        }
        return true;
    }

    @ConfigField(comment = "Allow mining actions to generate sound pings.")
    private boolean playerSoundMiningEnabled = true;
    /**
     * This and the other per-action flags below are returned as stored; this class does not
     * combine them with isPlayerSoundTrackingEnabled.
     */
    public boolean isPlayerSoundMiningEnabled() {
        return this.playerSoundMiningEnabled;
    }

    @ConfigField(comment = "Allow block placing actions to generate sound pings.")
    private boolean playerSoundBlockPlacingEnabled = true;
    public boolean isPlayerSoundBlockPlacingEnabled() {
        return this.playerSoundBlockPlacingEnabled;
    }

    @ConfigField(comment = "Allow eating actions to generate sound pings.")
    private boolean playerSoundEatingEnabled = true;
    public boolean isPlayerSoundEatingEnabled() {
        return this.playerSoundEatingEnabled;
    }

    @ConfigField(comment = "Allow sprinting to generate sound pings.")
    private boolean playerSoundSprintingEnabled = true;
    public boolean isPlayerSoundSprintingEnabled() {
        return this.playerSoundSprintingEnabled;
    }

    @ConfigField(comment = "Allow falling to generate sound pings.")
    private boolean playerSoundFallingEnabled = true;
    public boolean isPlayerSoundFallingEnabled() {
        return this.playerSoundFallingEnabled;
    }

    @ConfigField(comment = "Allow combat hits to generate sound pings.")
    private boolean playerSoundCombatEnabled = true;
    public boolean isPlayerSoundCombatEnabled() {
        return this.playerSoundCombatEnabled;
    }

    @ConfigField(comment = "Goal priority used when injecting AttractedToPlayerSoundGoal.")
    private int playerSoundAttractionGoalPriority = 7;
    public int getPlayerSoundAttractionGoalPriority() {
        // Clamped like the light goal priority: a negative value gives 0.
        return Math.max(0, this.playerSoundAttractionGoalPriority);
    }

    @ConfigField(comment = "Mob Speed towards player-made sounds.")
    private double playerSoundAttractionMobSpeed = 1.0;
    public double getPlayerSoundAttractionMobSpeed() {
        // A negative speed gives 0.0.
        return Math.max(0.0, this.playerSoundAttractionMobSpeed);
    }

    @ConfigField(comment = "Horizontal search radius (blocks) for player-made sounds.")
    private double playerSoundAttractionHorizontalRadius = 22.0;
    public double getPlayerSoundAttractionHorizontalRadius() {
        // Unlike the light radii, the sound radii may be 0.0, because their floor is 0.0 rather
        // than 1.
        return Math.max(0.0, this.playerSoundAttractionHorizontalRadius);
    }

    @ConfigField(comment = "Vertical search radius (blocks) for player-made sounds.")
    private double playerSoundAttractionVerticalRadius = 8.0;
    public double getPlayerSoundAttractionVerticalRadius() {
        // Same 0.0 floor as the horizontal sound radius, so -2.0 gives 0.0.
        return Math.max(0.0, this.playerSoundAttractionVerticalRadius);
    }

    @ConfigField(comment = "Maximum age (ticks) of a player-made sound that mobs will investigate.")
    private int playerSoundAttractionMaxSoundAgeTicks = 80;
    public int getPlayerSoundAttractionMaxSoundAgeTicks() {
        // The floor of 1 tick keeps the age limit positive, so 0 gives 1.
        return Math.max(1, this.playerSoundAttractionMaxSoundAgeTicks);
    }

    @ConfigField(comment = "Loudness weight applied to mining and block placing sounds.")
    private double playerMiningLoudness = 1.25;
    public double getPlayerMiningLoudness() {
        // Per the field comment, this single weight covers both mining and block placing. A
        // negative value gives 0.0.
        return Math.max(0.0, this.playerMiningLoudness);
    }

    @ConfigField(comment = "Loudness weight applied to sprinting, falling and eating sounds.")
    private double playerSoundLoudness = 0.85;
    public double getPlayerSoundLoudness() {
        // Shared by sprinting, falling and eating, according to the field comment.
        return Math.max(0.0, this.playerSoundLoudness);
    }

    @ConfigField(comment = "Loudness weight applied to combat sounds.")
    private double playerCombatLoudness = 1.75;
    public double getPlayerCombatLoudness() {
        // Combat weight, floored at 0.0 like the other loudness weights.
        return Math.max(0.0, this.playerCombatLoudness);
    }

    @ConfigField(comment = "Minimum loudness retained for any recorded sound.")
    private double playerSoundTrackerMinLoudness = 0.1;
    public double getPlayerSoundTrackerMinLoudness() {
        // The floor is 0.01 rather than 0, so the minimum stays strictly positive: 0 or -1 both
        // give 0.01.
        return Math.max(0.01, this.playerSoundTrackerMinLoudness);
    }

    @ConfigField(comment = "Maximum ticks to retain recorded player sounds.")
    private int playerSoundTrackerMaxAgeTicks = 160;
    public int getPlayerSoundTrackerMaxAgeTicks() {
        // Retention limit floored at 1 tick, separate from the investigation age limit in
        // getPlayerSoundAttractionMaxSoundAgeTicks.
        return Math.max(1, this.playerSoundTrackerMaxAgeTicks);
    }

    @ConfigField(comment = "Maximum recorded sounds kept per dimension.")
    private int playerSoundTrackerMaxEntriesPerDimension = 128;
    public int getPlayerSoundTrackerMaxEntriesPerDimension() {
        // The floor of 8 means a configured 3 still yields 8 entries per dimension.
        return Math.max(8, this.playerSoundTrackerMaxEntriesPerDimension);
    }

    @ConfigField(comment = "Whether mobs are attracted to player bases/spawn points on nights when players are there")
    private boolean baseRaidEnabled = true;
    public boolean isBaseRaidEnabled() {
        return this.baseRaidEnabled;
    }

    @ConfigField(comment = "Per-mob disable list for player base raiding.\n" +
            "Example: [\"minecraft:zombie\", \"minecraft:skeleton\"]\n" +
            "If a mob id is listed here, that mob will NOT use the base raid behaviour.")
    private List<String> baseRaidDisabledMobs = List.of("minecraft:creeper");
    /**
     * Same normalization and null or blank handling as the other two per-mob checks, gated by
     * baseRaidEnabled.
     */
    public boolean isBaseRaidEnabledForMob(String mobId) {
        if (!this.isBaseRaidEnabled()) {
            return false;
        }
        if (mobId == null || mobId.isBlank()) {
            return true;
        }

        String normalized = normalizeId(mobId);
        for (String blocked : this.baseRaidDisabledMobs) {
            if (normalized.equals(normalizeId(blocked))) {
                return false; // blocked
            }
        }
        return true;
    }

    @ConfigField(comment = "Priority of base raid goal (lower number = higher priority)")
    private int baseRaidGoalPriority = 4;
    public int getBaseRaidGoalPriority() {
        // The argument order differs from the other getters, but the result is the same: negative
        // values give 0.
        return Math.max(this.baseRaidGoalPriority, 0);
    }

    @ConfigField(comment = "Mob Speed towards player base during base raid goal.")
    private double baseRaidMobSpeed = 0.8;
    public double getBaseRaidMobSpeed() {
        return Math.max(0.0, this.baseRaidMobSpeed);
    }

    @ConfigField(comment = "Maximum distance (in blocks) from base for mobs to be attracted")
    private double baseRaidMaxDistance = 64.0;
    public double getBaseRaidMaxDistance() {
        // Clamped independently of the minimum distance below. Each is only forced to be
        // non-negative.
        return Math.max(this.baseRaidMaxDistance, 0.0);
    }

    @ConfigField(comment = "Minimum distance from base to start moving toward it")
    private double baseRaidMinDistance = 32.0;
    public double getBaseRaidMinDistance() {
        // Example: -10.0 gives 0.0, and the default stays at 32.0.
        return Math.max(this.baseRaidMinDistance, 0.0);
    }

    @ConfigField(comment = "Time in ticks mobs will continue toward base after losing interest")
    private int baseRaidCooldownTicks = 200;
    public int getBaseRaidCooldownTicks() {
        // A cooldown of 0 ticks is allowed. Only negative values are raised to 0.
        return Math.max(this.baseRaidCooldownTicks, 0);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * A null id maps to "", which no trimmed, non-blank id can equal. Locale.ROOT keeps
     * lower-casing the same regardless of the default locale, for example for the Turkish dotted
     * and dotless i.
     */
    private static String normalizeId(String id) {
        return id == null ? "" : id.trim().toLowerCase(Locale.ROOT);
    }
}
