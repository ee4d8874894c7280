/*
 * Lets a sender list a player's packages by sending a GET_PLAYER_PACKAGES request with that
 * player's UUID and this server's code. Plain players can only query themselves. Senders with
 * iw4.* or iw4.cmd.packages.admin may instead name an online player or give a UUID, with or
 * without dashes. The request runs through TaskRequest, and its answer goes to an
 * ExecutorCommandPackages holding the sender and, for targeted lookups, the target Player.
 */
package br.com.mibeno.iw4.plugin.command;

import br.com.mibeno.iw4.plugin.Plugin;
import br.com.mibeno.iw4.plugin.executor.ExecutorCommandPackages;
import br.com.mibeno.iw4.plugin.library.AbstractCommand;
import br.com.mibeno.iw4.plugin.library.Functions;
import br.com.mibeno.iw4.plugin.object.PermissionLevel;
import br.com.mibeno.iw4.plugin.object.Route;
import br.com.mibeno.iw4.plugin.task.TaskRequest;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandPackages extends AbstractCommand {

    /**
     * Usage lines are built once with the command name and shown on each rejected call for the
     * matching permission level.
     */
    private final String usage_admin;
    private final String usage_player;

    public CommandPackages(String command, String usage, String description) {
        super(command, usage, description);
        this.usage_admin = ChatColor.RED + "Try: /" + command + " <Player/UUID>";
        this.usage_player = ChatColor.RED + "Try: /" + command;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!sender.hasPermission("iw4.*") && !sender.hasPermission("iw4.cmd.packages")) {
            sender.sendMessage(ChatColor.RED + "You don't have permission to do that.");
            return false;
        }
        // iw4.* outranks the admin node. For example, a sender with iw4.cmd.packages and
        // iw4.cmd.packages.admin is ADMIN, and one with only iw4.cmd.packages is PLAYER. The admin
        // node alone does not pass the check above.
        PermissionLevel permission = sender.hasPermission("iw4.*") ? PermissionLevel.OP : (sender.hasPermission("iw4.cmd.packages.admin") ? PermissionLevel.ADMIN : PermissionLevel.PLAYER);
        switch (permission) {
            case OP:
            // OP and ADMIN share this block and behave the same.
            case ADMIN: {
                if (args.length > 1) {
                    sender.sendMessage(usage_admin);
                    return false;
                }
                // Only a player has a UUID of its own; any other sender must name a target.
                if (args.length == 0 && !(sender instanceof Player)) {
                    sender.sendMessage(usage_admin);
                    return false;
                }
                if (args.length == 0) {
                    // Safe cast: every other sender returned above, so the sender is a Player.
                    UUID uuid = ((Player) sender).getUniqueId();
                    this.getPackages(sender, uuid);
                }
                if (args.length == 1) {
                    UUID uuid = null;
                    br.com.mibeno.iw4.plugin.object.Player player = null;
                    String md5uuid = args[0];
                    // Dashes are stripped, so a UUID written in its usual dashed form reaches
                    // Functions.isValidMD5 as the same text as an undashed one.
                    if (md5uuid.contains("-")) {
                        md5uuid = md5uuid.replace("-", "");
                    }
                    if (Functions.isValidMD5(md5uuid)) {
                        uuid = Functions.UUIDFromString(md5uuid);
                        // Accepted text is used directly: the Player gets no name, and no server
                        // lookup is made, so the target need not be online.
                        player = new br.com.mibeno.iw4.plugin.object.Player(uuid, null);
                    } else {
                        // Anything the check rejects is treated as a player name.
                        player = this.getPlayer(args[0]);
                        if (player == null) {
                            sender.sendMessage(ChatColor.RED + "Player not found! " + usage_admin);
                            return false;
                        }
                        uuid = player.getUUID();
                    }
                    // The target Player goes to the response executor; self lookups pass null
                    // instead.
                    this.getPackages(sender, uuid, player);
                }
            }
            break;
            // Plain players may only list their own packages.
            case PLAYER:
                // Any argument, or a sender that is not a player and so has no UUID of its own, is
                // rejected.
                if (args.length != 0 || !(sender instanceof Player)) {
                    sender.sendMessage(usage_player);
                    return false;
                }
                this.getPackages(sender, ((Player) sender).getUniqueId());
                break;
            default:
                sender.sendMessage("&cYou don't have permission to do that");
                return false;
        }
        return false;
    }

    private void getPackages(CommandSender sender, UUID uuid) {
        this.getPackages(sender, uuid, null);
    }

    /**
     * Request keys are uuid, in UUID.toString's dashed form, and server, taken from the servercode
     * entry of the main config.
     */
    private void getPackages(CommandSender sender, UUID uuid, br.com.mibeno.iw4.plugin.object.Player query) {
        HashMap<Object, Object> request = new HashMap<>();
        request.put("uuid", uuid.toString());
        request.put("server", Plugin.getPluginConfig().getString("servercode"));
        new TaskRequest(Route.GET_PLAYER_PACKAGES, request, new ExecutorCommandPackages(sender, query)).runTask(Plugin.getPlugin());
    }

    private br.com.mibeno.iw4.plugin.object.Player getPlayer(String playername) {
        // getPlayerExact searches only online players, so an offline player cannot be found by
        // name here.
        Player player = Plugin.getPlugin().getServer().getPlayerExact(playername);
        if (player == null) {
            return null;
        } else {
            return new br.com.mibeno.iw4.plugin.object.Player(player.getUniqueId(), player.getName());
        }
    }
}
