/*
 * Unit tests of the Functions helpers that need no server: the MD5 form check, rebuilding a UUID
 * from 32 characters, placeholder filling and keying a JSON array by position.
 */
package br.com.mibeno.iw4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.mibeno.iw4.plugin.library.Functions;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.junit.Test;

public class FunctionsTest {

    @Test
    public void md5FormIs32HexCharacters() {
        // Mixed case passes; the failing cases are 31 characters long, contain the non-hex letter
        // g, or are a player name.
        assertTrue(Functions.isValidMD5("0123456789abcdefABCDEF0123456789"));
        assertFalse(Functions.isValidMD5("0123456789abcdef0123456789abcde"));
        assertFalse(Functions.isValidMD5("0123456789abcdef0123456789abcdeg"));
        assertFalse(Functions.isValidMD5("Steve"));
    }

    @Test
    public void uuidFrom32HexCharacters() {
        UUID uuid = UUID.randomUUID();
        // Round trip: a random UUID stripped of its dashes must rebuild to the same value.
        assertEquals(uuid, Functions.UUIDFromString(uuid.toString().replace("-", "")));
    }

    @Test
    public void placeholdersAreFilledFromTheMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("player", "Steve");
        map.put("product_quantity", 3);
        // The number 3 is filled through String.valueOf, and {other}, absent from the map, stays
        // as written.
        assertEquals("give Steve diamond 3 {other}", Functions.mapStringReplace("give {player} diamond {product_quantity} {other}", map));
    }

    @Test
    public void arrayIsKeyedByPosition() {
        HashMap<Integer, String> map = Functions.jArrayToHashMap(new JSONArray("[\"a\", \"b\"]"));
        assertEquals(2, map.size());
        assertEquals("a", map.get(0));
        assertEquals("b", map.get(1));
    }
}
