// Stand-in for a NeoForge server: constructs the @Mod class as NeoForge does, then runs a world from typed commands.
package standin;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.neoforged.fml.common.Mod;

public class Console {
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = server.overworld();
    public final Map<String, ServerPlayer> players = new HashMap<>();
    public final List<Mob> mobs = new ArrayList<>();
    private final PrintStream out;

    public Console(PrintStream out) { this.out = out; }

    public static void main(String[] args) throws Exception {
        loadMods();
        Console console = new Console(System.out);
        try (BufferedReader in = new BufferedReader(args.length > 0 ? new FileReader(args[0]) : new InputStreamReader(System.in))) {
            in.lines().forEach(console::run);
        }
    }

    // A mod is a class path entry holding META-INF/neoforge.mods.toml; its classes marked @Mod are constructed.
    public static void loadMods() throws Exception {
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            URI uri = url.toURI();
            if (uri.getScheme().equals("jar")) FileSystems.newFileSystem(uri, Map.of());
            Path root = Path.of(uri).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    if (!new String(Files.readAllBytes(file), "ISO-8859-1").contains("Lnet/neoforged/fml/common/Mod;")) continue;
                    Class<?> type = Class.forName(root.relativize(file).toString().replace(".class", "").replace(file.getFileSystem().getSeparator(), "."));
                    // Only no-argument constructors are used; NeoForge can also pass the mod's
                    // event bus, container and dist.
                    if (type.isAnnotationPresent(Mod.class)) type.getConstructor().newInstance();
                }
            }
        }
    }

    public void run(String line) {
        String[] a = line.replaceAll("#.*", "").trim().split("\\s+");
        if (a[0].isEmpty()) return;
        out.println("> " + String.join(" ", a));
        try {
            ServerPlayer player = players.get(a.length > 1 ? a[1] : "");
            switch (a[0]) {
                // Anything but night sets 1000; the game's /time set also knows noon and midnight.
                case "time" -> level.setDayTime(a[1].equals("night") ? 13000 : 1000);
                case "setblock" -> level.setBlock(pos(a, 1), ((Block) constant(Blocks.class, a[4])).defaultBlockState(), 3);
                case "summon" -> {
                    Mob mob = (Mob) ((EntityType<?>) constant(EntityType.class, a[1])).create(level);
                    setPos(mob, a, 2);
                    level.addFreshEntity(mob);
                    mobs.add(mob);
                    describe(mob);
                }
                case "player" -> {
                    if (player == null) level.addFreshEntity(player = new ServerPlayer(level));
                    players.put(a[1], player);
                    setPos(player, a, 2);
                }
                case "spawnpoint" -> player.setRespawnPosition(new ServerPlayer.RespawnConfig(Level.OVERWORLD, pos(a, 2), 0.0F, false), false);
                case "sprint" -> player.setSprinting(a[2].equals("on"));
                case "fall" -> {
                    player.fallDistance = Double.parseDouble(a[2]);
                    player.checkFallDamage(0.0, true, level.getBlockState(player.blockPosition().below()), player.blockPosition().below());
                }
                case "eat" -> {
                    player.startUsingItem(new ItemStack((Item) constant(Items.class, a[2])));
                    player.completeUsingItem();
                }
                case "mine" -> out.println("mined: " + player.gameMode.destroyBlock(pos(a, 2)));
                case "place" -> out.println(new BlockItem((Block) constant(Blocks.class, a[5]), new Item.Properties()).place(new BlockPlaceContext(player, pos(a, 2))));
                case "attack" -> player.attack(mobs.get(Integer.parseInt(a[2])));
                case "tick" -> {
                    for (int i = Integer.parseInt(a[1]); i > 0; i--) server.tickServer();
                    mobs.forEach(this::describe);
                }
                default -> throw new IllegalArgumentException("unknown command");
            }
        } catch (Exception e) {
            out.println("cannot run it: " + e);
        }
    }

    private void describe(Mob mob) {
        out.printf(Locale.ROOT, "mob %d %s at %.1f %.1f %.1f target: %s goals: %s%n", mobs.indexOf(mob), BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()),
                mob.getX(), mob.getY(), mob.getZ(), mob.getTarget() == null ? "none" : BuiltInRegistries.ENTITY_TYPE.getKey(mob.getTarget().getType()),
                mob.getGoalSelector().getAvailableGoals().stream().map(g -> g.getPriority() + " " + g.getGoal().getClass().getSimpleName() + (g.isRunning() ? " (running)" : ""))
                        .collect(Collectors.joining(", ")));
    }

    private static void setPos(Entity entity, String[] a, int from) { entity.setPos(Double.parseDouble(a[from]), Double.parseDouble(a[from + 1]), Double.parseDouble(a[from + 2])); }

    private static BlockPos pos(String[] a, int from) { return new BlockPos(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2])); }

    private static Object constant(Class<?> holder, String name) throws ReflectiveOperationException { return holder.getField(name.toUpperCase(Locale.ROOT)).get(null); }
}
