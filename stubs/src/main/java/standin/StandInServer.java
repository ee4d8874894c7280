package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.jar.JarFile;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Stand-in for a game server, not a game server: it loads one plug-in jar into the given folder,
 * and one thread runs, in order, the scheduled tasks and the console lines.
 * Console lines: a command (as the console, which holds every permission), "join name uuid
 * [permission ...]", "as name command", "stop". Output is plain text, colour codes stripped.
 */
public class StandInServer implements Server, PluginManager, BukkitScheduler {

    private final File folder;
    private final PrintStream out;
    // Named as on real servers: plug-ins reach it by reflection to register their commands.
    private final CommandMap commandMap = new StandInCommandMap();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final List<Registration> handlers = new ArrayList<>();
    private final Map<String, Player> players = new HashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };
    private JavaPlugin plugin;

    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
    }

    /**
     * java -jar iw4-stubs.jar plugin.jar, then console lines on standard input.
     */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), System.out);
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        do {
            line = in.readLine();
        } while (server.line(line == null ? "stop" : line));
        System.exit(0);
    }

    /**
     * Reads plugin.yml from the jar, loads its main class, enables it and runs the tasks it
     * scheduled.
     */
    public JavaPlugin load(File jar) throws Exception {
        PluginDescriptionFile description;
        try (JarFile jarFile = new JarFile(jar)) {
            description = new PluginDescriptionFile(jarFile.getInputStream(jarFile.getEntry("plugin.yml")));
        }
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, this.getClass().getClassLoader());
        this.plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + description.getName() + "] " + record.getMessage() + (record.getThrown() == null ? "" : ": " + record.getThrown()));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        this.plugin.init(this, description, new File(this.folder, "plugins/" + description.getName()), jar, logger);
        print("Enabling " + description.getName() + " v" + description.getVersion());
        this.plugin.onEnable();
        this.runTasks();
        return this.plugin;
    }

    /**
     * Handles one console line, then runs every task scheduled meanwhile; false after stop.
     */
    public boolean line(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (words[0].equals("stop")) {
                print("Disabling the plug-in");
                this.plugin.onDisable();
                return false;
            } else if (words[0].equals("join") && words.length >= 3) {
                UUID uuid = UUID.fromString(words[2]);
                // The event runs here on the console thread before the player is added, whereas
                // Bukkit fires it off the main thread; no handler can refuse the join.
                this.callEvent(new AsyncPlayerPreLoginEvent(words[1], InetAddress.getLoopbackAddress(), uuid));
                this.players.put(words[1].toLowerCase(), new StandInPlayer(words[1], uuid, new HashSet<>(Arrays.asList(words).subList(3, words.length))));
                print(words[1] + " joined");
            } else if (words[0].equals("as") && words.length >= 3) {
                Player player = this.getPlayerExact(words[1]);
                if (player == null) {
                    print("No player online named " + words[1]);
                } else {
                    this.dispatchCommand(player, line.trim().split("\\s+", 3)[2]);
                }
            } else if (!words[0].isEmpty()) {
                this.dispatchCommand(this.console, line);
            }
        } catch (RuntimeException e) {
            print("Error: " + e);
        }
        this.runTasks();
        return true;
    }

    private void runTasks() {
        for (Runnable task; (task = this.tasks.poll()) != null;) {
            try {
                task.run();
            } catch (RuntimeException e) {
                print("Task failed: " + e);
            }
        }
    }

    private void print(String text) {
        this.out.println(text.replaceAll("\u00a7.", ""));
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return this.console;
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (this.commandMap.dispatch(sender, commandLine)) {
            return true;
        }
        sender.sendMessage("Unknown command: " + commandLine);
        return false;
    }

    @Override
    public Player getPlayerExact(String name) {
        return this.players.get(name.toLowerCase());
    }

    @Override
    public File getUpdateFolderFile() {
        // A fixed path, where Bukkit takes the update folder's name from its settings.
        return new File(this.folder, "plugins/update");
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // getMethods finds public handlers only, while Bukkit also registers non-public declared
        // ones.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null && method.getParameterCount() == 1) {
                this.handlers.add(new Registration(listener, method, handler.priority()));
            }
        }
        this.handlers.sort(Comparator.comparing(Registration::priority));
    }

    /**
     * Prints the event's name, then calls each handler whose parameter takes it.
     */
    @Override
    public void callEvent(Event event) {
        print("[event] " + event.getEventName());
        for (Registration registration : new ArrayList<>(this.handlers)) {
            if (registration.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    registration.method().invoke(registration.listener(), event);
                } catch (ReflectiveOperationException e) {
                    print("Could not pass " + event.getEventName() + ": " + (e.getCause() == null ? e : e.getCause()));
                }
            }
        }
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        // The task runs when the current load or console line finishes, not on Bukkit's next tick.
        this.tasks.add(task);
        return new BukkitTask() {
        };
    }

    private record Registration(Listener listener, Method method, EventPriority priority) {
    }

    private class StandInPlayer implements Player {

        private final String name;
        private final UUID uuid;
        private final Set<String> permissions;

        StandInPlayer(String name, UUID uuid, Set<String> permissions) {
            this.name = name;
            this.uuid = uuid;
            this.permissions = permissions;
        }

        @Override
        public void sendMessage(String message) {
            print("[" + this.name + "] " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            return this.permissions.contains(name);
        }

        @Override
        public UUID getUniqueId() {
            return this.uuid;
        }

        @Override
        public String getName() {
            return this.name;
        }
    }

    private static class StandInCommandMap implements CommandMap {

        private final Map<String, Command> commands = new HashMap<>();

        @Override
        public boolean register(String fallbackPrefix, Command command) {
            this.commands.put(fallbackPrefix + ":" + command.getName().toLowerCase(), command);
            // Aliases are never registered, unlike Bukkit's command map, since the stub Command
            // drops them.
            return this.commands.putIfAbsent(command.getName().toLowerCase(), command) == null;
        }

        @Override
        public boolean dispatch(CommandSender sender, String commandLine) {
            String[] words = commandLine.trim().replaceFirst("^/", "").split("\\s+");
            Command command = this.commands.get(words[0].toLowerCase());
            if (command == null) {
                return false;
            }
            // An exception from execute propagates unwrapped, whereas Bukkit wraps it in a
            // CommandException.
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
            return true;
        }
    }
}
