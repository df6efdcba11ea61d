/*
 * Tests reading pack.mcmeta into a PackMeta, whose packFormat falls back to 1 and description to
 * the empty string.
 */
package com.valratix.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class JsonUtilsTest {

    private static JsonUtils.PackMeta parse(String json) {
        return JsonUtils.parsePackMeta(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void readsFormatAndPlainOrRichTextDescriptions() {
        JsonUtils.PackMeta meta = parse("{\"pack\":{\"pack_format\":2,\"description\":\"Plain ü\"}}");
        assertEquals(2, meta.packFormat);
        assertEquals("Plain ü", meta.description);
        meta = parse("{\"pack\":{\"description\":{\"text\":\"Rich\"}}}");
        // With no pack_format the format is 1, and a description given as an object keeps its JSON
        // text.
        assertEquals(1, meta.packFormat);
        assertEquals("{\"text\":\"Rich\"}", meta.description);
    }

    @Test
    public void missingOrMalformedMetadataFallsBackToDefaults() {
        // A null stream, cut-off JSON, no pack key and a top-level array all give the defaults.
        for (JsonUtils.PackMeta meta : new JsonUtils.PackMeta[] {
            JsonUtils.parsePackMeta(null), parse("{\"pack\":{\"pack_format\":"), parse("{\"other\":{}}"), parse("[1]")
        }) {
            assertEquals(1, meta.packFormat);
            assertEquals("", meta.description);
        }
    }
}
