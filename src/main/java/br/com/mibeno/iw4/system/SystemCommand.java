/*
 * Registers two commands on construction: the fixed "iw4" and one named by the "cmd_packages"
 * config value.
 */
package br.com.mibeno.iw4.system;

import br.com.mibeno.iw4.plugin.Plugin;
import br.com.mibeno.iw4.plugin.command.CommandIW4;
import br.com.mibeno.iw4.plugin.command.CommandPackages;

/**
 * Commands manager class.
 */
public class SystemCommand {

    public SystemCommand() {

        // Needs the config already loaded; SystemKernel.load registers configs before building
        // this.
        String cmd_packages = Plugin.getPluginConfig().getString("cmd_packages");

        new CommandIW4("iw4", "/<command>", "IW4 e-Commerce Plugin Command").register();
        new CommandPackages(cmd_packages, "/<command>", "IW4 e-Commerce Packages Command").register();
    }
}
