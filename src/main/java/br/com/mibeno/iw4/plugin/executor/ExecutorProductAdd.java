package br.com.mibeno.iw4.plugin.executor;

import br.com.mibeno.iw4.engine.EngineExecutor;
import br.com.mibeno.iw4.plugin.Plugin;
import br.com.mibeno.iw4.plugin.library.Functions;
import br.com.mibeno.iw4.plugin.object.Player;
import br.com.mibeno.iw4.plugin.object.Product;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is responsible for executing all the commands of a product 
 * on the server console when the product is added to a player.
 * 
 * The product data, together with the player name and uuid, is used to 
 * replace the placeholders in each command.
 */
public class ExecutorProductAdd extends EngineExecutor {
    /**
     * The player supplies the name and uuid placeholders.
     */
    private final Player player;

    public ExecutorProductAdd(Player player) {
        this.player = player;
    }

    @Override
    public void call(Object rawResponse, HashMap<Object, Object> parameters) {
        Product product = (Product) rawResponse;

        // With the Object created the user can replace any information we want, 
        // but important to note when replacing player names if they have capital letters.
        HashMap<String, Object> overwrite = (HashMap<String, Object>) product.toHashMap().clone();
               // Player and name carry the same value, so a command may use either placeholder.
               overwrite.put("player", player.getName());
               overwrite.put("name", player.getName());
               overwrite.put("uuid", player.getUUID().toString());

        // This subroutine is responsible for executing the event commands, for example, 
        // when a player receives the package: "ban player 5 days", this subroutine executes 
        // these commands.
        HashMap<Integer, String> commands = product.getCommands();
        for(Map.Entry<Integer, String> command : commands.entrySet()) {
            String cmd = command.getValue();
            
            // A leading slash is removed because console dispatch expects the command without it.
            if(cmd.startsWith("/")) {
                cmd = cmd.substring(1);
            }

            cmd = Functions.mapStringReplace(cmd, overwrite);
            
            Plugin.getPluginLogger().info("&e[!] Executing: &7" + cmd + " &e...");
            // Runs as console, so commands are not limited by the player's permissions.
            Plugin.getPlugin().getServer().dispatchCommand(Plugin.getPlugin().getServer().getConsoleSender(), cmd);
        }
    }
}
