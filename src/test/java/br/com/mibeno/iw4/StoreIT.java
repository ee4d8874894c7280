/*
 * Integration tests against StandIn.withStore, whose replies change as Steve joins again. On the
 * first join his products are delivered, on the second they are reported expired or updated, and
 * on the third one is removed. Two tests swap out parts instead. One puts a stub in the kernel's
 * api slot to see how TaskRequest classifies replies. The other calls ExecutorPackageSet directly
 * to check that only products the store confirmed are run.
 */
package br.com.mibeno.iw4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.mibeno.iw4.engine.EngineExecutor;
import br.com.mibeno.iw4.interfaces.ProductEvent;
import br.com.mibeno.iw4.plugin.Plugin;
import br.com.mibeno.iw4.plugin.api.Api;
import br.com.mibeno.iw4.plugin.executor.ExecutorPackageSet;
import br.com.mibeno.iw4.plugin.object.Player;
import br.com.mibeno.iw4.plugin.object.Product;
import br.com.mibeno.iw4.plugin.object.Result;
import br.com.mibeno.iw4.plugin.object.Route;
import br.com.mibeno.iw4.plugin.task.TaskRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;

/**
 * Login, /iw4 reload, delivery and expiry against the store stand-in holding the README's
 * example orders.
 */
public class StoreIT {

    /**
     * Joins Steve with no permissions; CommandsIT reuses this line.
     */
    static final String STEVE = "join Steve 6f1b6a2e-3c4d-4e5f-8a9b-0c1d2e3f4a5b";

    /**
     * Limit -1 keeps trailing empty pieces, so a match at the very end counts; "a x b x" split on
     * "x" gives three pieces, hence 2.
     */
    static int count(String text, String part) {
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void refusedKeyLogsTheWarningAndReloadLogsInWithTheNewKey() throws Exception {
        StandIn standIn = StandIn.withStore("wrong-key");
        // The failed login happens during the start, so its warning is already in the first
        // output.
        assertTrue(standIn.run().contains("[info] Invalid API key."));
        // Replaces api.yml with a file holding only the new key before the reload reads it.
        standIn.write("api.yml", "api_auth_key: example-key\n");
        String out = standIn.run("iw4 reload");
        assertTrue(out, out.contains("Reloaded.") && out.contains("[info] IW4 store stand-in: logged in with 4 orders."));
    }

    @Test
    public void joinDeliversEachConfirmedProductOnce() throws Exception {
        StandIn standIn = StandIn.withStore("example-key");
        List<String> custom = new ArrayList<>();
        // Registers a handler under the event name onpet that records each product's name, so the
        // test sees which products it was handed.
        Plugin.getKernel().getInstances().put("onpet", (ProductEvent) (product, parameters) -> custom.add(product.getProductName()));
        String out = standIn.run(STEVE);
        // Each command is listed before it runs; give and say are not registered here, so both end
        // as Unknown command lines.
        assertTrue(out, out.contains("- Product: VIP\n[iw4-stable][info] - Commands:\n[iw4-stable][info] - give Steve diamond 1"));
        assertTrue(out, out.contains("Unknown command: give Steve diamond 1\n"));
        assertTrue(out, out.contains("Unknown command: say 6f1b6a2e-3c4d-4e5f-8a9b-0c1d2e3f4a5b is VIP\n"));
        // Three products take the command path and one, Pet, goes to the custom handler.
        assertEquals(3, count(out, "[event] PackageAddEvent"));
        assertTrue(out, out.contains("[event] PackageCustomEvent"));
        assertEquals(List.of("Pet"), custom);
        // Joining again executes nothing, so each product is delivered once.
        assertFalse(standIn.run(STEVE).contains("Executing"));
    }

    @Test
    public void expiredPackageFiresItsEventThenRunsItsStopCommands() throws Exception {
        StandIn standIn = StandIn.withStore("example-key");
        standIn.run(STEVE);
        // Second join: one package reported expired and three updated, with no command executed.
        String out = standIn.run(STEVE);
        assertEquals(1, count(out, "[event] ExpiredPackageEvent"));
        assertEquals(3, count(out, "[event] UpdatedPackageEvent"));
        assertFalse(out.contains("Executing"));
        // Third join: the removal event fires and the clear command runs, once.
        out = standIn.run(STEVE);
        assertTrue(out, out.contains("[event] PackageRemoveEvent"));
        assertTrue(out, out.contains("Unknown command: clear Steve iron_sword\n"));
        assertEquals(1, count(out, "Executing"));
    }

    @Test
    public void taskRequestClassifiesTheReply() throws Exception {
        StandIn standIn = new StandIn(LifecycleIT.closedUrl(), "key");
        // Pairs of reply status and expected Result; null makes the stub throw, which must give
        // ERROR as an unknown status does.
        Object[][] cases = {{"data:success", Result.SUCCESS}, {"data:error", Result.WARNING}, {"data:other", Result.ERROR}, {null, Result.ERROR}};
        for (Object[] replyAndResult : cases) {
            String status = (String) replyAndResult[0];
            // Stub in the kernel's api slot that answers with the case's status, or throws for
            // null.
            Plugin.getKernel().getInstances().put("api", new Api() {
                @Override
                public JSONObject call(HashMap<Object, Object> args, String route) throws IOException {
                    if (status == null) {
                        throw new IOException("refused");
                    }
                    return new JSONObject().put("status", status);
                }
            });
            // Ignores the response; only the Result that TaskRequest sets on it is checked.
            EngineExecutor executor = new EngineExecutor() {
                @Override
                public void call(Object response, HashMap<Object, Object> parameters) {
                }
            };
            new TaskRequest(Route.AUTH_LOGIN, new HashMap<>(), executor).run();
            assertEquals(status, replyAndResult[1], executor.getResult());
        }
        // The throwing case runs last, so its failure line ends the output.
        assertTrue(standIn.run().endsWith("TaskRequest API Call - Failed\n"));
    }

    @Test
    public void onlyQueuedProductsTheStoreConfirmedRun() throws Exception {
        StandIn standIn = new StandIn(LifecycleIT.closedUrl(), "key");
        standIn.run();
        // Queue of P1 and P2 under keys 0 and 1, each with one say command using two placeholders.
        HashMap<Object, Product> queue = new HashMap<>();
        for (int id = 1; id <= 2; id++) {
            Product product = new Product();
            product.setProductId(id);
            product.setProductName("P" + id);
            product.setEvent("onstart");
            HashMap<Integer, String> commands = new HashMap<>();
            commands.put(0, "say {product_name} for {player}");
            product.setCommands(commands);
            queue.put(id - 1, product);
        }
        HashMap<Object, Object> parameters = new HashMap<>();
        // Keys starting with __ are the plug-in's own and Api.call leaves them out of the form it
        // sends.
        parameters.put("__queue", queue);
        ExecutorPackageSet set = new ExecutorPackageSet(new Player(UUID.randomUUID(), "Steve"));
        // Set by hand, as a successful reply would be classified before the executor is called.
        set.setResult(Result.SUCCESS);
        // The store confirms P2 and P3, but P1 is unconfirmed and P3 was never queued, so only
        // P2's command may run, filled with its name and the player's.
        set.call(new JSONObject("{\"response\": [{\"product_id\": 2, \"product_name\": \"P2\", \"event\": \"onstart\"},"
                + " {\"product_id\": 3, \"product_name\": \"P3\", \"event\": \"onstart\"}]}"), parameters);
        String out = standIn.run();
        assertTrue(out, out.contains("Unknown command: say P2 for Steve"));
        // A single unknown-command line proves neither P1 nor P3 ran.
        assertEquals(1, count(out, "Unknown command"));
    }
}
