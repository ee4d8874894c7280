/*
 * Drives the plugin lifecycle: load, unload and reload each wrap the kernel's matching step
 * between an Async event fired first and a plain event fired last. load also creates the Updater,
 * registers the listener and logs in, in that order after the kernel loads.
 */
package br.com.mibeno.iw4.system;

import br.com.mibeno.iw4.interfaces.Kernel;
import br.com.mibeno.iw4.plugin.Plugin;
import br.com.mibeno.iw4.plugin.api.events.AsyncPluginLoadEvent;
import br.com.mibeno.iw4.plugin.api.events.AsyncPluginReloadEvent;
import br.com.mibeno.iw4.plugin.api.events.AsyncPluginUnloadEvent;
import br.com.mibeno.iw4.plugin.api.events.PluginLoadEvent;
import br.com.mibeno.iw4.plugin.api.events.PluginReloadEvent;
import br.com.mibeno.iw4.plugin.api.events.PluginUnloadEvent;
import br.com.mibeno.iw4.plugin.executor.ExecutorAuth;
import br.com.mibeno.iw4.plugin.library.Updater;

/**
 * Plugin manager class.
 */
public class SystemClass implements br.com.mibeno.iw4.interfaces.System {

    private final Kernel kernel;

    public SystemClass(Kernel kernel) {

        this.kernel = kernel;
    }

    @Override
    public void load() {

        Plugin.callPluginEvent(new AsyncPluginLoadEvent());

        new Updater(Plugin.getPlugin(), 97672, Plugin.getPluginFile(), Updater.UpdateType.DEFAULT, false);

        // Kernel configs and instances are built here, before the listener registration and login
        // that follow.
        this.kernel.load();

        Plugin.getPlugin().getServer().getPluginManager().registerEvents(Plugin.getListener(), Plugin.getPlugin());

        new ExecutorAuth().login();

        Plugin.callPluginEvent(new PluginLoadEvent());
    }

    @Override
    public void unload() {

        Plugin.callPluginEvent(new AsyncPluginUnloadEvent());

        // Clears every kernel config and instance; no login follows.
        this.kernel.unload();

        Plugin.callPluginEvent(new PluginUnloadEvent());
    }

    @Override
    public void reload() {

        Plugin.callPluginEvent(new AsyncPluginReloadEvent());

        this.kernel.reload();

        // Login repeats after configs are re-read, but the listener is not registered again and
        // the kernel keeps its instances.
        new ExecutorAuth().login();

        Plugin.callPluginEvent(new PluginReloadEvent());
    }
}
