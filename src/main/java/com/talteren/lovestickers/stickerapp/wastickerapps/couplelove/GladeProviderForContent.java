/*
 * Serves sticker pack data, parsed from the contents.json asset, to other apps through a content
 * provider. onCreate checks the authority against the package name, then registers URI patterns in
 * the shared matcher: fixed ones for pack metadata and sticker lists, and one per tray icon and
 * sticker file listed in the parsed packs. query turns metadata and sticker URIs into
 * MatrixCursors, getType maps each pattern to a MIME type, and openAssetFile opens asset files
 * stored under a folder named by the pack identifier. The pack list is parsed once and reused;
 * insert, update and delete are unsupported.
 */
package com.talteren.lovestickers.stickerapp.wastickerapps.couplelove;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;


public class GladeProviderForContent extends ContentProvider {
    /**
     * Content URI of the metadata listing for all packs, built on the same authority the matcher
     * registers in onCreate.
     */
    public static Uri contentUri = new Uri.Builder().scheme("content").authority("com.talteren.lovestickers.stickerapp.wastickerapps.couplelove.stickercontentprovider").appendPath("metadata").build();
    /**
     * With NO_MATCH as the root's code, an unregistered URI falls to the default branch of each
     * switch.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Parsed packs; null until getStickerPacks first loads them, which onCreate does while
     * registering the per-file URIs.
     */
    private List<StickerPack> stickerPacks;

    /**
     * Opens assets/<identifier>/<fileName>; for identifier 1 and tray.png that is 1/tray.png. An
     * IOException is logged and becomes a null descriptor instead of propagating.
     */
    private AssetFileDescriptor openStickerAsset(Uri uri, AssetManager assetManager, String fileName, String identifier) {
        try {
            return assetManager.openFd(identifier + "/" + fileName);
        } catch (IOException e) {
            Log.e(getContext().getPackageName(), "IOException when getting asset file, uri:" + uri, e);
            return null;
        }
    }

    /**
     * One row per pack, with values added in the same order as the column names; an empty list
     * gives a cursor with columns but no rows. The notification URI ties the cursor to the
     * requested URI for change observers.
     */
    private Cursor buildMetadataCursor(Uri uri, List<StickerPack> packs) {
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"sticker_pack_identifier", "sticker_pack_name", "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link", "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website"});
        for (StickerPack stickerPack : packs) {
            matrixCursor.newRow().add(stickerPack.identifier).add(stickerPack.name).add(stickerPack.publisher).add(stickerPack.trayIconFile).add(stickerPack.playStoreLink).add(stickerPack.iosAppDownloadLink).add(stickerPack.publisherEmail).add(stickerPack.publisherWebsite).add(stickerPack.privacyPolicyWebsite).add(stickerPack.licenseAgreementWebsite);
        }
        matrixCursor.setNotificationUri(getContext().getContentResolver(), uri);
        return matrixCursor;
    }

    /**
     * Read or parse failures become a RuntimeException, so a malformed contents.json fails the
     * provider rather than yielding an empty list.
     */
    private synchronized void loadStickerPacks(Context context) {
        try (InputStream open = context.getAssets().open("contents.json")) {
            this.stickerPacks = StickerPackParser.parse(open);
        } catch (IOException | IllegalStateException e) {
            throw new RuntimeException("contents.json file has some issues: " + e.getMessage(), e);
        }
    }

    /**
     * Handles metadata/<id>: the last path segment is the identifier, and the cursor holds the
     * first pack whose identifier equals it, or no rows if none does.
     */
    private Cursor queryPackById(Uri uri) {
        String lastPathSegment = uri.getLastPathSegment();
        List<StickerPack> matchingPacks = new ArrayList<>();
        Iterator<StickerPack> it = getStickerPacks().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            StickerPack stickerPack = it.next();
            if (lastPathSegment.equals(stickerPack.identifier)) {
                matchingPacks = Collections.singletonList(stickerPack);
                break;
            }
        }
        return buildMetadataCursor(uri, matchingPacks);
    }

    private Cursor queryAllPacks(Uri uri) {
        return buildMetadataCursor(uri, getStickerPacks());
    }

    /**
     * Resolves a stickers_asset URI to an asset file, but only when the identifier names a parsed
     * pack and the file name is that pack's tray icon or one of its sticker files.
     */
    private AssetFileDescriptor openStickerFile(Uri uri) {
        AssetManager assets = getContext().getAssets();
        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments.size() != 3) {
            throw new IllegalArgumentException("path segments should be 3, uri is: " + uri);
        }
        String fileName = pathSegments.get(pathSegments.size() - 1);
        String identifier = pathSegments.get(pathSegments.size() - 2);
        if (TextUtils.isEmpty(identifier)) {
            throw new IllegalArgumentException("identifier is empty, uri: " + uri);
        } else if (!TextUtils.isEmpty(fileName)) {
            for (StickerPack stickerPack : getStickerPacks()) {
                if (identifier.equals(stickerPack.identifier)) {
                    if (fileName.equals(stickerPack.trayIconFile)) {
                        return openStickerAsset(uri, assets, fileName, identifier);
                    }
                    for (StickerFile stickerFile : stickerPack.getStickerFiles()) {
                        if (fileName.equals(stickerFile.fileName)) {
                            return openStickerAsset(uri, assets, fileName, identifier);
                        }
                    }
                }
            }
            // Reached when no pack lists this identifier and file name pair; the caller receives
            // no descriptor.
            return null;
        } else {
            throw new IllegalArgumentException("file name is empty, uri: " + uri);
        }
    }

    /**
     * Handles stickers/<id>: one row per sticker of the matching pack, its emojis joined by
     * commas, so emojis a and b become a,b; an unknown identifier yields an empty cursor.
     */
    private Cursor queryStickerFiles(Uri uri) {
        String lastPathSegment = uri.getLastPathSegment();
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
        for (StickerPack stickerPack : getStickerPacks()) {
            if (lastPathSegment.equals(stickerPack.identifier)) {
                for (StickerFile stickerFile : stickerPack.getStickerFiles()) {
                    matrixCursor.addRow(new Object[]{stickerFile.fileName, TextUtils.join(",", stickerFile.emojis)});
                }
            }
        }
        matrixCursor.setNotificationUri(getContext().getContentResolver(), uri);
        return matrixCursor;
    }

    /**
     * Loads the packs on the first call and returns the same list afterwards.
     */
    public List<StickerPack> getStickerPacks() {
        if (this.stickerPacks == null) {
            loadStickerPacks(getContext());
        }
        return this.stickerPacks;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public String getType(Uri uri) {
        // Codes 1 to 3 are cursor types for the metadata list, one pack's metadata and a pack's
        // sticker list; 4 is a sticker file served as WebP and 5 a tray icon served as PNG.
        switch (uriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/vnd.com.talteren.lovestickers.stickerapp.wastickerapps.couplelove.stickercontentprovider.metadata";
            case 2:
                return "vnd.android.cursor.item/vnd.com.talteren.lovestickers.stickerapp.wastickerapps.couplelove.stickercontentprovider.metadata";
            case 3:
                return "vnd.android.cursor.dir/vnd.com.talteren.lovestickers.stickerapp.wastickerapps.couplelove.stickercontentprovider.stickers";
            case 4:
                return "image/webp";
            case 5:
                return "image/png";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public boolean onCreate() {
        // The authority must begin with this app's package name; otherwise the provider throws
        // instead of registering any URIs.
        if ("com.talteren.lovestickers.stickerapp.wastickerapps.couplelove.stickercontentprovider".startsWith(getContext().getPackageName())) {
            uriMatcher.addURI("com.talteren.lovestickers.stickerapp.wastickerapps.couplelove.stickercontentprovider", "metadata", 1);
            uriMatcher.addURI("com.talteren.lovestickers.stickerapp.wastickerapps.couplelove.stickercontentprovider", "metadata/*", 2);
            uriMatcher.addURI("com.talteren.lovestickers.stickerapp.wastickerapps.couplelove.stickercontentprovider", "stickers/*", 3);
            // File URIs are registered one by one from the parsed packs, so a file name absent
            // from contents.json never matches code 4 or 5.
            for (StickerPack stickerPack : getStickerPacks()) {
                uriMatcher.addURI("com.talteren.lovestickers.stickerapp.wastickerapps.couplelove.stickercontentprovider", "stickers_asset/" + stickerPack.identifier + "/" + stickerPack.trayIconFile, 5);
                for (StickerFile stickerFile : stickerPack.getStickerFiles()) {
                    uriMatcher.addURI("com.talteren.lovestickers.stickerapp.wastickerapps.couplelove.stickercontentprovider", "stickers_asset/" + stickerPack.identifier + "/" + stickerFile.fileName, 4);
                }
            }
            return true;
        }
        throw new IllegalStateException("your authority (com.talteren.lovestickers.stickerapp.wastickerapps.couplelove.stickercontentprovider) for the content provider should start with your package name: " + getContext().getPackageName());
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) {
        // Only the file codes open assets; every other URI, including an unknown one, gets null
        // rather than an exception.
        switch (uriMatcher.match(uri)) {
            case 4:
            case 5:
                return openStickerFile(uri);
            default:
                return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Unlike openAssetFile, any unmatched URI here throws, and file URIs are not served as
        // cursors.
        switch (uriMatcher.match(uri)) {
            case 1:
                return queryAllPacks(uri);
            case 2:
                return queryPackById(uri);
            case 3:
                return queryStickerFiles(uri);
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
