/*
 * Makes a hostile mob drift toward nearby light-emitting blocks, wait beside one for a random
 * time, and then move on to another. A cube scan around the mob fills a cache of lights that are
 * bright enough, visible and reachable, and the scan is repeated every 80 ticks while the goal
 * runs. A weighted random draw over that cache picks each target, favouring lights that are near,
 * bright, in view and not recently visited. On arrival the mob stops, waits, records the light in
 * a short memory and draws again, and after three stays it is forced off that light. The goal ends
 * once the mob gets an attack target, the light's chunk is not loaded, or a sight check fails
 * while the mob is not waiting at the light.
 */
package dev.gardetec.mobawareness.goals;

import dev.gardetec.mobawareness.config.ModConfig;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.RedstoneTorchBlock;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.shapes.VoxelShape;

public class AttractedToArtificialLightGoal extends Goal {

    /**
     * Any block in this tag counts as artificial before the class checks in isArtificialLightBlock
     * are reached.
     */
    private static final TagKey<Block> ARTIFICIAL_LIGHT_SOURCES = TagKey.create(
            Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("c", "artificial_light_sources")
    );

    /**
     * The scan skips dimmer blocks before any costlier test, and this value is also the floor of
     * the radius interpolation.
     */
    private static final int MIN_LIGHT_EMISSION = 7;
    /**
     * This is the attraction radius for an emission of exactly 7; brighter blocks scale up toward
     * maxSearchRadius.
     */
    private static final int MIN_DYNAMIC_RADIUS = 12;

    private static final int LIGHT_LIST_REFRESH_TICK = 80;
    private static final int LINE_OF_SIGHT_CHECK_INTERVAL = 5;
    private static final int REPATH_INTERVAL_TICK = 20;

    /**
     * Waits are drawn inclusively from this range, so 30 to 100 ticks gives 71 possible lengths.
     */
    private static final int MIN_STAY_TICK = 30;
    private static final int MAX_STAY_TICK = 100;
    /**
     * After this many completed waits on the same light, its weight is set to zero for the next
     * draw.
     */
    private static final int MAX_STAYS_BEFORE_SWITCH = 3;
    private static final int RECENT_MEMORY_SIZE = 5;

    /**
     * Both successful and failed searches in canUse are throttled to one per 40 ticks of mob age.
     */
    private static final int SEARCH_INTERVAL_TICK = 40;

    private final PathfinderMob mob;
    private final double speed;
    private final int maxSearchRadius;
    private final int verticalRadius;
    private final List<LightSource> cachedLightSources = new ArrayList<>();
    /**
     * The most recent visit is at the front, and the list is capped at five entries by
     * rememberVisited.
     */
    private final Deque<BlockPos> recentLights = new ArrayDeque<>();

    private LightSource targetLight;
    private int nextSearchTick;
    private int nextRepathTick;
    private int nextListRefreshTick;
    private int nextLineOfSightCheckTick;
    /**
     * A value of -1 means the mob has not arrived. A value of 0 or more means it is waiting, and
     * that also keeps the goal running without line of sight.
     */
    private int dwellUntilTick = -1;
    private int staysOnCurrentTarget = 0;
    private boolean hasLineOfSight = false;

    public AttractedToArtificialLightGoal(Monster mob, ModConfig config) {
        this.mob = mob;
        this.speed = config.getArtificialLightAttractionMobSpeed();
        this.maxSearchRadius = config.getArtificialLightAttractionMaxSearchRadius();
        this.verticalRadius = config.getArtificialLightAttractionVerticalRadius();
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (mob.level().isClientSide) return false;
        if (mob.getTarget() != null) return false;
        if (mob.tickCount < nextSearchTick) return false;

        // The next allowed search is set before scanning, so an empty result still waits the full
        // interval.
        nextSearchTick = mob.tickCount + SEARCH_INTERVAL_TICK;
        refreshLightCache();
        targetLight = selectNextTarget(null, false);
        return targetLight != null;
    }

    @Override
    public boolean canContinueToUse() {
        if (mob.getTarget() != null) return false;
        if (targetLight == null) return false;
        if (!mob.level().hasChunkAt(targetLight.pos())) return false;
        // Line of sight is only rechecked every 5 ticks, and between checks the goal keeps
        // running.
        if (mob.tickCount >= nextLineOfSightCheckTick) {
            nextLineOfSightCheckTick = mob.tickCount + LINE_OF_SIGHT_CHECK_INTERVAL;
            hasLineOfSight = checkLineOfSight(targetLight.pos());
            return hasLineOfSight || dwellUntilTick >= 0;
        }
        return true;
    }

    @Override
    public void start() {
        // Zeroing these makes the first approach tick repath and the next canContinueToUse recheck
        // sight at once.
        nextRepathTick = 0;
        nextLineOfSightCheckTick = 0;
        dwellUntilTick = -1;
        staysOnCurrentTarget = 0;
        hasLineOfSight = checkLineOfSight(targetLight.pos());
        moveToTarget();
    }

    @Override
    public void tick() {
        if (targetLight == null) return;
        if (mob.tickCount >= nextListRefreshTick) {
            refreshLightCache();
        }

        // Distance is measured to the top-centre of the light block. A squared limit of 5 is about
        // 2.24 blocks.
        double distSq = mob.distanceToSqr(targetLight.pos().getX() + 0.5, targetLight.pos().getY() + 1.0, targetLight.pos().getZ() + 0.5);

        if (distSq <= 5.0) {
            mob.getNavigation().stop();

            // The first tick in range only starts the wait timer.
            if (dwellUntilTick < 0) {
                dwellUntilTick = mob.tickCount + randomBetween(MIN_STAY_TICK, MAX_STAY_TICK);
                return;
            }

            if (mob.tickCount < dwellUntilTick) {
                return;
            }

            // Example: each finished wait adds one to staysOnCurrentTarget, so the count goes 1,
            // 2, 3. On the third wait forceSwitch is true and the current light cannot be drawn
            // again.
            rememberVisited(targetLight.pos());
            staysOnCurrentTarget++;
            boolean forceSwitch = staysOnCurrentTarget >= MAX_STAYS_BEFORE_SWITCH;
            LightSource next = selectNextTarget(targetLight, forceSwitch);
            if (next != null) {
                // If the same light is drawn again, the counter is kept, so repeated picks still
                // lead to a forced switch.
                if (!next.pos().equals(targetLight.pos())) {
                    targetLight = next;
                    staysOnCurrentTarget = 0;
                    hasLineOfSight = checkLineOfSight(targetLight.pos());
                }
                dwellUntilTick = -1;
                moveToTarget();
            } else {
                // If nothing can be drawn, the mob retries after 20 ticks and stays waiting in the
                // meantime.
                dwellUntilTick = mob.tickCount + REPATH_INTERVAL_TICK;
            }
            return;
        }

        // Leaving range cancels the wait, so sight becomes required again for the goal to
        // continue.
        dwellUntilTick = -1;
        if (mob.getNavigation().isDone() || mob.tickCount >= nextRepathTick) {
            nextRepathTick = mob.tickCount + REPATH_INTERVAL_TICK;
            moveToTarget();
        }
    }

    @Override
    public void stop() {
        targetLight = null;
        cachedLightSources.clear();
        recentLights.clear();
        dwellUntilTick = -1;
        staysOnCurrentTarget = 0;
        hasLineOfSight = false;
        mob.getNavigation().stop();
    }

    private void moveToTarget() {
        if (targetLight == null) return;
        // The mob aims at the centre of the block above the light, which is where it would stand
        // on or beside it.
        BlockPos movePos = targetLight.pos().above();
        mob.getNavigation().moveTo(movePos.getX() + 0.5, movePos.getY(), movePos.getZ() + 0.5, speed);
    }

    /**
     * Scans every position in a box of (2R+1)²×(2V+1) blocks. For example, R=16 and V=4 gives
     * 33×33×9 = 9801 positions. Filters run from cheapest to costliest: chunk loaded, emission,
     * block type, dynamic radius, ray march, and finally a path to the block above.
     */
    private void refreshLightCache() {
        cachedLightSources.clear();
        Level level = mob.level();
        BlockPos mobPos = mob.blockPosition();

        int minX = mobPos.getX() - maxSearchRadius;
        int maxX = mobPos.getX() + maxSearchRadius;
        int minY = mobPos.getY() - verticalRadius;
        int maxY = mobPos.getY() + verticalRadius;
        int minZ = mobPos.getZ() - maxSearchRadius;
        int maxZ = mobPos.getZ() + maxSearchRadius;

        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int y = minY; y <= maxY; y++) {
            for (int x = minX; x <= maxX; x++) {
                for (int z = minZ; z <= maxZ; z++) {
                    cursor.set(x, y, z);
                    if (!level.hasChunkAt(cursor)) continue;
                    BlockState state = level.getBlockState(cursor);
                    int lightEmission = state.getLightEmission();
                    if (lightEmission < MIN_LIGHT_EMISSION) continue;
                    if (!isArtificialLightBlock(state)) continue;

                    int dynamicRadius = calculateDynamicRadius(lightEmission);
                    double distanceSq = mobPos.distSqr(cursor);
                    // Only lights within their own brightness-scaled radius of the mob are kept.
                    if (distanceSq > (double) dynamicRadius * dynamicRadius) continue;
                    if (!checkLineOfSight(cursor)) continue;

                    Path path = mob.getNavigation().createPath(cursor.above(), 0);
                    if (path != null) {
                        // A copy is required because the cursor is mutable and reused on the next
                        // position.
                        cachedLightSources.add(new LightSource(cursor.immutable(), lightEmission, dynamicRadius));
                    }
                }
            }
        }

        nextListRefreshTick = mob.tickCount + LIGHT_LIST_REFRESH_TICK;
    }

    private int calculateDynamicRadius(int lightEmission) {
        // Example with maxSearchRadius 24: emission 7 gives 12, emission 11 gives ratio 0.5 and
        // 12+6=18, and emission 15 gives 24.
        float ratio = (lightEmission - MIN_LIGHT_EMISSION) / (float) (15 - MIN_LIGHT_EMISSION);
        ratio = Math.max(0.0F, Math.min(1.0F, ratio));
        return MIN_DYNAMIC_RADIUS + (int) (ratio * (maxSearchRadius - MIN_DYNAMIC_RADIUS));
    }

    /**
     * Marches from the mob's eyes to the top-centre of the light block, taking about two samples
     * per block. For example, 6 blocks apart gives 12 samples. Samples inside the light block or
     * the block above it are ignored.
     */
    private boolean checkLineOfSight(BlockPos lightPos) {
        Level level = mob.level();
        double mobEyeY = mob.getY() + mob.getEyeHeight();
        double dx = lightPos.getX() + 0.5 - mob.getX();
        double dy = (lightPos.getY() + 1.0) - mobEyeY;
        double dz = lightPos.getZ() + 0.5 - mob.getZ();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        int steps = (int) (distance * 2.0);
        // Below half a block apart there are no samples, so the light counts as visible.
        if (steps <= 0) return true;
        for (int i = 1; i <= steps; i++) {
            double t = (double) i / steps;
            double x = mob.getX() + dx * t;
            double y = mobEyeY + dy * t;
            double z = mob.getZ() + dz * t;
            BlockPos checkPos = BlockPos.containing(x, y, z);
            if (checkPos.equals(lightPos) || checkPos.equals(lightPos.above())) continue;
            BlockState state = level.getBlockState(checkPos);
            if (state.isAir()) continue;
            // Only solid-render blocks can block the line, and only when a sample point falls
            // inside their collision bounds.
            if (!state.isSolidRender()) continue;
            VoxelShape shape = state.getCollisionShape(level, checkPos);
            if (!shape.isEmpty() && shape.bounds().move(checkPos).contains(x, y, z)) {
                return false;
            }
        }
        return true;
    }

    private LightSource selectNextTarget(LightSource current, boolean forceSwitch) {
        if (cachedLightSources.isEmpty()) return null;
        // Each weight is 10/d² × (1 + level/15) × (3 if visible, else 0.1), then × 0.4 if recently
        // visited and × 2.5 if it is the current light and no switch is forced. Example: visible,
        // level 15, d²=25 gives 0.4 × 2 × 3 = 2.4.
        double total = 0.0;
        double[] weights = new double[cachedLightSources.size()];
        BlockPos mobPos = mob.blockPosition();
        for (int i = 0; i < cachedLightSources.size(); i++) {
            LightSource source = cachedLightSources.get(i);
            BlockPos pos = source.pos();
            if (current != null && forceSwitch && pos.equals(current.pos())) {
                weights[i] = 0.0;
                continue;
            }
            double weight = 1.0;
            double distSq = Math.max(1.0, mobPos.distSqr(pos));
            weight *= (10.0 / distSq);
            weight *= (1.0 + source.lightLevel() / 15.0);
            if (checkLineOfSight(pos)) {
                weight *= 3.0;
            } else {
                weight *= 0.1;
            }
            if (recentLights.contains(pos)) {
                weight *= 0.4;
            }
            if (current != null && pos.equals(current.pos()) && !forceSwitch) {
                weight *= 2.5;
            }
            weights[i] = weight;
            total += weight;
        }
        // Every other weight is positive, so this only happens when the forced-out current light
        // is the only cached entry. The loop then finds nothing and current is returned, which
        // tick treats as staying.
        if (total <= 0.0) {
            for (LightSource source : cachedLightSources) {
                if (checkLineOfSight(source.pos()) && (current == null || !source.pos().equals(current.pos()))) {
                    return source;
                }
            }
            return current;
        }
        // This is a roulette draw: each light's chance is its weight divided by the total.
        double r = mob.getRandom().nextDouble() * total;
        for (int i = 0; i < cachedLightSources.size(); i++) {
            r -= weights[i];
            if (r <= 0.0) {
                return cachedLightSources.get(i);
            }
        }
        // This catches rounding that leaves r just above zero after the last subtraction.
        return cachedLightSources.get(cachedLightSources.size() - 1);
    }

    private void rememberVisited(BlockPos pos) {
        if (pos == null) return;
        // Removing the position first stops duplicates and moves a revisit to the front.
        recentLights.remove(pos);
        recentLights.addFirst(pos);
        while (recentLights.size() > RECENT_MEMORY_SIZE) {
            recentLights.removeLast();
        }
    }

    private int randomBetween(int min, int max) {
        // Both ends are inclusive, and a collapsed or inverted range returns min.
        if (max <= min) return min;
        return min + mob.getRandom().nextInt(max - min + 1);
    }

    /**
     * Checks the tag first, then a list of light block classes, then excludes lava, fire, soul
     * fire and magma. Anything else that emits light passes, and the scan has already required an
     * emission of at least 7.
     */
    private boolean isArtificialLightBlock(BlockState state) {
        if (state.is(ARTIFICIAL_LIGHT_SOURCES)) return true;

        Block block = state.getBlock();

        if (block instanceof TorchBlock) return true;
        if (block instanceof LanternBlock) return true;
        if (block instanceof CandleBlock) return true;
        if (block instanceof CampfireBlock) return true;
        if (block instanceof RedstoneTorchBlock) return true;
        if (block instanceof LightBlock) return true;

        if (block == Blocks.LAVA || block == Blocks.FIRE || block == Blocks.SOUL_FIRE || block == Blocks.MAGMA_BLOCK)
            return false;

        return state.getLightEmission() > 0 && !state.isAir();
    }

    /**
     * lightLevel is the emission at scan time and feeds the selection weight.
     */
    private record LightSource(BlockPos pos, int lightLevel, int visibilityRadius) {
    }
}
