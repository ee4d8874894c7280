/*
 * Integration tests that type console lines into StandIn to drive the /iw4 and /packages commands.
 * Players come in through "join" lines, and each line lists the permissions that player holds.
 * Every test builds a fresh StandIn.withStore with the example key, then compares the printed
 * text. A line a player caused is prefixed with that player's bracketed name. The tests cover who
 * may reload, how lookups accept a plain UUID, a dashed UUID or an online name, and which senders
 * must name a target.
 */
package br.com.mibeno.iw4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.command.CommandSender;
import org.junit.Test;

/**
 * /iw4 permission and help, /packages lookups and own packages, against the store stand-in
 * holding the README's example orders: Steve's four packages, none for Alex.
 */
public class CommandsIT {

    /**
     * Steve's dashed UUID; removing the dashes gives the 32-character form tried first below.
     */
    static final String STEVE_UUID = "6f1b6a2e-3c4d-4e5f-8a9b-0c1d2e3f4a5b";
    /**
     * Join line for Alex without permissions; the trailing space lets a test append the
     * permissions Alex should hold.
     */
    static final String ALEX = "join Alex 11111111-2222-3333-4444-555555555555 ";

    @Test
    public void iw4RefusesWithoutPermissionAndShowsHelpForOtherArguments() throws Exception {
        StandIn standIn = StandIn.withStore("example-key");
        // Alex holds only iw4.cmd.packages, so the reload must be refused and must not happen.
        String out = standIn.run(ALEX + "iw4.cmd.packages", "as Alex iw4 reload");
        assertTrue(out, out.contains("[Alex] You don't have permission to do that."));
        assertFalse(out, out.contains("Reloaded."));
        // Both no argument and two arguments fall back to the help listing.
        assertTrue(standIn.run("iw4").contains("| /iw4 reload - Reload plugin"));
        assertTrue(standIn.run("iw4 a b").contains("| /iw4 reload - Reload plugin"));
    }

    @Test
    public void consoleListsPackagesByUuidDashedUuidOrOnlineName() throws Exception {
        StandIn standIn = StandIn.withStore("example-key");
        // Both players join so the name lookups below find them online.
        standIn.run(StoreIT.STEVE, ALEX);
        String out = standIn.run("packages " + STEVE_UUID.replace("-", ""));
        assertTrue(out, out.contains("- Packages of " + STEVE_UUID + ": 4\n"));
        // One package shows Lifetime and another 0 days, so both kinds of remaining time are
        // printed.
        assertTrue(out, out.contains("- Product: Rank\n- Days remaining: Lifetime\n"));
        assertTrue(out, out.contains("- Product: Kit\n- Days remaining: 0\n"));
        assertTrue(standIn.run("packages " + STEVE_UUID).contains("- Packages of " + STEVE_UUID + ": 4\n"));
        // The lower-case name is still expected to find Steve.
        assertTrue(standIn.run("packages steve").contains("- Packages of Steve: 4\n"));
        assertTrue(standIn.run("packages Alex").contains("This account has no packages."));
        assertTrue(standIn.run("packages Nobody").contains("Player not found! Try: /packages <Player/UUID>"));
        // Exact match: a console without a target gets these two lines and nothing else.
        assertEquals("Try: /packages <Player/UUID>\n/packages\n", standIn.run("packages"));
        // A command block is neither the console nor a player: it too must name a target.
        StringBuilder said = new StringBuilder();
        // A sender that is neither the console nor a player, receiving every message into said.
        standIn.server.dispatchCommand(new CommandSender() {
            public void sendMessage(String message) {
                // Drops each section sign and the character after it, the colour codes, so the
                // lines compare as plain text.
                said.append(message.replaceAll("\u00a7.", "")).append('\n');
            }

            // Grants every permission, so a refusal cannot account for the usage reply.
            public boolean hasPermission(String name) {
                return true;
            }
        }, "packages");
        assertEquals("Try: /packages <Player/UUID>\n/packages\n", said.toString());
    }

    @Test
    public void playersListOwnPackagesAndOnlyAdminsLookUpOthers() throws Exception {
        StandIn standIn = StandIn.withStore("example-key");
        // Steve may list only his own packages, Alex also holds the admin permission, Op holds the
        // wildcard iw4.*, and Bob holds nothing.
        standIn.run(StoreIT.STEVE + " iw4.cmd.packages", ALEX + "iw4.cmd.packages iw4.cmd.packages.admin",
                "join Op 11111111-2222-3333-4444-666666666666 iw4.*", "join Bob 11111111-2222-3333-4444-777777777777");
        assertTrue(standIn.run("as Steve packages").contains("[Steve] - Your packages: 4\n"));
        // Without the admin permission, naming another player yields only the usage, not the
        // packages.
        assertEquals("[Steve] Try: /packages\n[Steve] /packages\n", standIn.run("as Steve packages Alex"));
        assertTrue(standIn.run("as Alex packages").contains("[Alex] You have no packages."));
        assertTrue(standIn.run("as Alex packages Steve").contains("[Alex] - Packages of Steve: 4\n"));
        // The wildcard grants what the admin permission does.
        assertTrue(standIn.run("as Op packages Steve").contains("[Op] - Packages of Steve: 4\n"));
        // Lacking iw4.cmd.packages refuses even the own listing.
        assertTrue(standIn.run("as Bob packages").contains("[Bob] You don't have permission to do that."));
    }
}
