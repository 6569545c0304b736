/*
 * Turns a UTF-8 byte stream into StickerPack objects with a pull-style JsonReader, one method per
 * nesting level. parse opens the reader, readStickerPacks walks the top object, readStickerPack
 * walks each pack, and readStickerFile walks each sticker. Each read method begins and ends
 * exactly one JSON object, which leaves the shared reader positioned just past it for the caller's
 * loop. Store links are collected while walking the top object and copied onto the packs at the
 * end, so their position relative to sticker_packs does not matter.
 */
package com.talteren.lovestickers.stickerapp.wastickerapps.couplelove;

import android.text.TextUtils;
import android.util.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads contents.json: the store links given to every pack, and "sticker_packs" with each pack's
 * fields and stickers. Malformed JSON surfaces as the reader's IOException; a file without what
 * the provider matches on (the packs, a pack's identifier or tray icon, a sticker's file) throws
 * IllegalStateException naming what is missing.
 */
public class StickerPackParser {

    /**
     * The try-with-resources closes the JsonReader on success and on failure, which also closes
     * the InputStreamReader and the given stream, so callers cannot read the stream afterwards.
     */
    public static List<StickerPack> parse(InputStream inputStream) throws IOException, IllegalStateException {
        try (JsonReader reader = new JsonReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            return readStickerPacks(reader);
        }
    }

    private static List<StickerPack> readStickerPacks(JsonReader reader) throws IOException {
        // Null until the key is seen, which is how a missing sticker_packs is told apart from an
        // empty one: {"sticker_packs": []} returns an empty list, while {} throws below.
        List<StickerPack> stickerPacks = null;
        String playStoreLink = null;
        String iosAppDownloadLink = null;
        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            if ("android_play_store_link".equals(key)) {
                playStoreLink = reader.nextString();
            } else if ("ios_app_store_link".equals(key)) {
                iosAppDownloadLink = reader.nextString();
            } else if ("sticker_packs".equals(key)) {
                // A repeated sticker_packs key starts a fresh list, so only the packs of its last
                // occurrence are returned.
                stickerPacks = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    stickerPacks.add(readStickerPack(reader));
                }
                reader.endArray();
            } else {
                // Unknown keys are skipped whole, nested arrays and objects included, so extra
                // fields in the file do not stop parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (stickerPacks == null) {
            throw new IllegalStateException("sticker_packs is missing");
        }
        // Runs after endObject, so a link that appears after sticker_packs still reaches every
        // pack.
        for (StickerPack stickerPack : stickerPacks) {
            stickerPack.playStoreLink = playStoreLink;
            stickerPack.iosAppDownloadLink = iosAppDownloadLink;
        }
        return stickerPacks;
    }

    /**
     * Optional fields such as name or publisher stay null when absent and are passed through
     * unchecked. Only identifier and tray_image_file are required, and TextUtils.isEmpty rejects
     * an empty string for them as well as a missing key.
     */
    private static StickerPack readStickerPack(JsonReader reader) throws IOException {
        String identifier = null;
        String name = null;
        String publisher = null;
        String trayImageFile = null;
        String publisherEmail = null;
        String publisherWebsite = null;
        String privacyPolicyWebsite = null;
        String licenseAgreementWebsite = null;
        // Created up front, so a pack without a stickers key gets an empty list rather than null.
        // A repeated stickers key appends to this same list.
        List<StickerFile> stickerFiles = new ArrayList<>();
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "identifier":
                    identifier = reader.nextString();
                    break;
                case "name":
                    name = reader.nextString();
                    break;
                case "publisher":
                    publisher = reader.nextString();
                    break;
                case "tray_image_file":
                    trayImageFile = reader.nextString();
                    break;
                case "publisher_email":
                    publisherEmail = reader.nextString();
                    break;
                case "publisher_website":
                    publisherWebsite = reader.nextString();
                    break;
                case "privacy_policy_website":
                    privacyPolicyWebsite = reader.nextString();
                    break;
                case "license_agreement_website":
                    licenseAgreementWebsite = reader.nextString();
                    break;
                case "stickers":
                    reader.beginArray();
                    while (reader.hasNext()) {
                        stickerFiles.add(readStickerFile(reader));
                    }
                    reader.endArray();
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        if (TextUtils.isEmpty(identifier)) {
            throw new IllegalStateException("a sticker pack has no identifier");
        }
        if (TextUtils.isEmpty(trayImageFile)) {
            throw new IllegalStateException("sticker pack " + identifier + " has no tray_image_file");
        }
        return new StickerPack(identifier, name, publisher, trayImageFile, publisherEmail, publisherWebsite, privacyPolicyWebsite, licenseAgreementWebsite, stickerFiles);
    }

    /**
     * Emojis keep their file order, and duplicates are kept too. A sticker without an emojis key
     * gets an empty list, and image_file goes through the same empty check as the pack fields.
     */
    private static StickerFile readStickerFile(JsonReader reader) throws IOException {
        String imageFile = null;
        List<String> emojis = new ArrayList<>();
        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            if ("image_file".equals(key)) {
                imageFile = reader.nextString();
            } else if ("emojis".equals(key)) {
                reader.beginArray();
                while (reader.hasNext()) {
                    emojis.add(reader.nextString());
                }
                reader.endArray();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        if (TextUtils.isEmpty(imageFile)) {
            throw new IllegalStateException("a sticker has no image_file");
        }
        return new StickerFile(imageFile, emojis);
    }
}
