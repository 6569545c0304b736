/*
 * Pins down the parser's two kinds of failure: bad JSON syntax reaches the caller as IOException,
 * and well-formed JSON that lacks a required field raises IllegalStateException with a message
 * naming that field.
 */
package com.talteren.lovestickers.stickerapp.wastickerapps.couplelove;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class StickerPackParserTest {

    private static void parse(String json) throws IOException {
        StickerPackParser.parse(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void malformedJsonIsAnIOException() {
        // The comma before the closing brace makes the reader fail on syntax before any
        // required-field check can run.
        assertThrows(IOException.class, () -> parse("{\"sticker_packs\": [{\"identifier\": \"1\",}"));
    }

    @Test
    public void packWithoutIdentifierIsRefused() {
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> parse("{\"sticker_packs\": [{\"name\": \"a\", \"tray_image_file\": \"t.png\", \"stickers\": []}]}"));
        assertTrue(e.getMessage().contains("identifier"));
    }
}
