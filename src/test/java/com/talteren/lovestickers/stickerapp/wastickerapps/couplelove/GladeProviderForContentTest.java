package com.talteren.lovestickers.stickerapp.wastickerapps.couplelove;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class GladeProviderForContentTest {
    /**
     * Must match the provider's authority, because every URI and every expected MIME type in
     * typeOfEachUri embeds it.
     */
    private static final String AUTHORITY = "com.talteren.lovestickers.stickerapp.wastickerapps.couplelove.stickercontentprovider";

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    private static Uri uri(String path) {
        return Uri.parse("content://" + AUTHORITY + "/" + path);
    }

    private static Cursor query(String path) {
        return resolver().query(uri(path), null, null, null, null);
    }

    /**
     * Reads the whole stream and closes it through try-with-resources on an existing variable.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }

    @Test
    public void allPacksInColumnOrder() {
        Cursor cursor = query("metadata");
        // The loop below reads columns by position, so this exact order is part of what is
        // checked, not only the set of names.
        assertArrayEquals(new String[]{"sticker_pack_identifier", "sticker_pack_name", "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link", "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website"}, cursor.getColumnNames());
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        String[] row = new String[cursor.getColumnCount()];
        for (int i = 0; i < row.length; i++) {
            row[i] = cursor.getString(i);
        }
        // Covers every column of pack 1, including both store links that StickerPackParser copies
        // onto each pack.
        assertArrayEquals(new String[]{"1", "Couple Love", "Couple Love Stickers", "tray_icon.png", "https://play.google.com/store/apps/details?id=com.talteren.lovestickers.stickerapp.wastickerapps.couplelove", "https://example.com/ios", "stickers@example.com", "https://example.com", "https://example.com/privacy", "https://example.com/license"}, row);
        cursor.moveToNext();
        assertEquals("2", cursor.getString(0));
    }

    @Test
    public void onePackById() {
        Cursor cursor = query("metadata/2");
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Couple Love 2", cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_name")));
        // An unknown identifier gives an empty cursor rather than null or an exception.
        assertEquals(0, query("metadata/9").getCount());
    }

    @Test
    public void stickersWithJoinedEmojis() {
        Cursor cursor = query("stickers/1");
        assertEquals(3, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("01.webp", cursor.getString(0));
        // A sticker's emojis come back as a single string, joined by commas with no spaces, in
        // file order.
        assertEquals("❤,😍", cursor.getString(1));
    }

    @Test
    public void typeOfEachUri() {
        assertEquals("vnd.android.cursor.dir/vnd." + AUTHORITY + ".metadata", resolver().getType(uri("metadata")));
        assertEquals("vnd.android.cursor.item/vnd." + AUTHORITY + ".metadata", resolver().getType(uri("metadata/1")));
        assertEquals("vnd.android.cursor.dir/vnd." + AUTHORITY + ".stickers", resolver().getType(uri("stickers/1")));
        // Asset types follow the file extension, so .webp and .png give different MIME types. A
        // path that matches no pattern throws IllegalArgumentException.
        assertEquals("image/webp", resolver().getType(uri("stickers_asset/1/01.webp")));
        assertEquals("image/png", resolver().getType(uri("stickers_asset/1/tray_icon.png")));
        assertThrows(IllegalArgumentException.class, () -> resolver().getType(uri("unknown")));
    }

    @Test
    public void opensListedAssetsOnly() throws IOException {
        AssetFileDescriptor sticker = resolver().openAssetFileDescriptor(uri("stickers_asset/1/02.webp"), "r");
        assertArrayEquals(readAll(RuntimeEnvironment.getApplication().getAssets().open("1/02.webp")), readAll(sticker.createInputStream()));
        AssetFileDescriptor tray = resolver().openAssetFileDescriptor(uri("stickers_asset/2/tray_icon.png"), "r");
        assertArrayEquals(readAll(RuntimeEnvironment.getApplication().getAssets().open("2/tray_icon.png")), readAll(tray.createInputStream()));
        // A file that is not listed for pack 1 opens to null instead of throwing.
        assertNull(resolver().openAssetFileDescriptor(uri("stickers_asset/1/04.webp"), "r"));
    }
}
