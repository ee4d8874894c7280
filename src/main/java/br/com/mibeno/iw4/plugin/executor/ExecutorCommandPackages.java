/*
 * Lists a player's account packages to a command sender. call() turns the "response" JSON array
 * into AccountPackage objects. An empty list gets a "no package" message; otherwise
 * sendPackageInfo prints a title, then the product name and the remaining days (or the lifetime
 * text) for each package, with a divider after each. The query field decides whether the wording
 * and colours describe the sender's own packages or another player's, and every line goes to the
 * sender passed at construction.
 */
package br.com.mibeno.iw4.plugin.executor;

import br.com.mibeno.iw4.engine.EngineExecutor;
import br.com.mibeno.iw4.plugin.Plugin;
import org.json.JSONArray;
import org.json.JSONObject;
import br.com.mibeno.iw4.plugin.object.AccountPackage;
import br.com.mibeno.iw4.plugin.object.Player;
import br.com.mibeno.iw4.plugin.object.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;

public class ExecutorCommandPackages extends EngineExecutor {
    private final CommandSender sender;
    /**
     * Null means the sender is viewing their own packages; non-null names the account being looked
     * up.
     */
    private final Player query;

    public ExecutorCommandPackages(CommandSender sender, Player query) {
        this.sender = sender;
        this.query = query;
    }

    @Override
    public void call(Object rawResponse, HashMap<Object, Object> parameters) {
        // Any result other than SUCCESS ends silently, so the sender gets no message at all.
        if(getResult() != Result.SUCCESS) {
            return;
        }

        JSONObject response = (JSONObject) rawResponse;
        JSONArray items = response.getJSONArray("response");
        
        // Convert the response into a list of packages
        List<AccountPackage> packages = this.accountPackages(items);
        // The empty-list message also depends on query: text_no_package for the sender's own
        // account, text_no_package_query for a lookup.
        if(packages.isEmpty()) {
            if(this.query == null) {
                sender.sendMessage(ChatColor.RED + Plugin.getConfig("messages").getString("text_no_package"));
            }else {
                sender.sendMessage(ChatColor.RED + Plugin.getConfig("messages").getString("text_no_package_query"));
            }

            return;
        }

        this.sendPackageInfo(packages);
    }

    private List<AccountPackage> accountPackages(JSONArray items) {
        List<AccountPackage> packages = new ArrayList<>();
        // Each getX throws if the key is missing or has the wrong type, so one malformed item
        // stops the whole listing before anything is sent.
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            AccountPackage ppackage = new AccountPackage();

            ppackage.setAccountPackageId(item.getInt("minecraft_account_package_id"));
            ppackage.setProductName(item.getString("product_name"));
            ppackage.setDaysRemaining(item.getInt("days"));
            ppackage.setProductLifetime(item.getBoolean("lifetime"));
            // The dates are kept as parameters but are not shown in any message here.
            ppackage.setParameter("date_added", item.getString("date_added"));
            ppackage.setParameter("date_updated", item.getString("date_updated"));

            packages.add(ppackage);
        }

        return packages;
    }

    /**
     * This subroutine is to generate the information of all 
     * packages and send it to the command sender.
     * 
     * If the result is a query, we send information about 
     * the packages of the searched account, otherwise we send 
     * information about the sender's own packages.
     */
    private void sendPackageInfo(final List<AccountPackage> packages) {
        // The output is header, title, divider, then per package two lines and a divider; footer
        // adds nothing.
        this.header();

        if(this.query == null) {
            String text_my_packages = Plugin.getConfig("messages").getString("text_my_packages");
                   // The count is the only format argument. For example, a template "You have %s
                   // packages" with 3 items becomes "You have 3 packages".
                   text_my_packages = this.getArguments(text_my_packages, String.valueOf(packages.size()));
            
            sender.sendMessage(this.start() + ChatColor.AQUA + text_my_packages);
            this.divisor();

            for(AccountPackage pkg : packages) {
                sender.sendMessage(this.start() + ChatColor.LIGHT_PURPLE + Plugin.getConfig("messages").getString("text_product") + ": " + ChatColor.WHITE + pkg.getProductName());
                // Lifetime packages show the text_lifetime message in place of the day count.
                if(!pkg.getProductLifetime()) {
                    sender.sendMessage(this.start() + ChatColor.GREEN + Plugin.getConfig("messages").getString("text_days_remaining") + ": " + ChatColor.WHITE + pkg.getDaysRemaining());
                }else {
                    sender.sendMessage(this.start() + ChatColor.GREEN + Plugin.getConfig("messages").getString("text_days_remaining") + ": " + ChatColor.WHITE + Plugin.getConfig("messages").getString("text_lifetime"));
                }
                
                this.divisor();
            }
        }else {
            // Falls back to the UUID string when the queried player has no known name.
            String queryname = (this.query.getName() == null) ? this.query.getUUID().toString() : this.query.getName();
            String text_query_packages = Plugin.getConfig("messages").getString("text_query_packages");
                   // Two arguments: the name wrapped in AQUA and then GREEN, so the text after it
                   // returns to green, followed by the package count.
                   text_query_packages = this.getArguments(text_query_packages, (ChatColor.AQUA + queryname + ChatColor.GREEN), String.valueOf(packages.size()));
            
            sender.sendMessage(this.start() + ChatColor.GREEN + text_query_packages);
            this.divisor();

            for(AccountPackage pkg : packages) {
                sender.sendMessage(this.start() + ChatColor.RED + Plugin.getConfig("messages").getString("text_product") + ": " + ChatColor.WHITE + pkg.getProductName());
                if(!pkg.getProductLifetime()) {
                    sender.sendMessage(this.start() + ChatColor.RED + Plugin.getConfig("messages").getString("text_days_remaining") + ": " + ChatColor.WHITE + pkg.getDaysRemaining());
                }else {
                    sender.sendMessage(this.start() + ChatColor.RED + Plugin.getConfig("messages").getString("text_days_remaining") + ": " + ChatColor.WHITE + Plugin.getConfig("messages").getString("text_lifetime"));
                }
                
                this.divisor();
            }
        }

        this.footer();
    }

    private void header() {
        sender.sendMessage(ChatColor.GRAY + "---------------------------");
    }

    /**
     * The prefix is built fresh on each call and prepended to every content line.
     */
    private String start() {
        return ChatColor.GRAY + "- ";
    }

    private void divisor() {
        sender.sendMessage(ChatColor.GRAY + "---------------------------");
    }

    /**
     * Sends nothing, so the output ends with the last divider.
     */
    private void footer() {
        
    }

    /**
     * String.format throws MissingFormatArgumentException if the template has more specifiers than
     * arguments; extra arguments are ignored.
     */
    private String getArguments(String format, Object ... arguments) {
        return String.format(format, arguments);
    }
}
