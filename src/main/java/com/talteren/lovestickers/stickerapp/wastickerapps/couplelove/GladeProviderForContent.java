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


/**
 * Serves sticker pack metadata as cursors and sticker images as asset files. Pack data comes from
 * contents.json in the assets and is parsed on first use.
 */
public class GladeProviderForContent extends ContentProvider {
    public static Uri contentUri = new Uri.Builder().scheme("content").authority("com.talteren.lovestickers.stickerapp.wastickerapps.couplelove.stickercontentprovider").appendPath("metadata").build();
    /**
     * With -1 as the no-match code, an unregistered URI falls to the default branch of each
     * switch.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(-1);
    private List<StickerPack> stickerPacks;

    /**
     * Opens "<identifier>/<fileName>" from the assets; identifier "1" with file "01.webp" opens
     * "1/01.webp". An IOException is logged and yields null.
     */
    private AssetFileDescriptor openStickerAsset(Uri uri, AssetManager assetManager, String str, String str2) {
        try {
            return assetManager.openFd(str2 + "/" + str);
        } catch (IOException e2) {
            String packageName = getContext().getPackageName();
            Log.e(packageName, "IOException when getting asset file, uri:" + uri, e2);
            return null;
        }
    }

    private Cursor buildMetadataCursor(Uri uri, List<StickerPack> list) {
        // The column names must stay in the same order as the values added to each row below.
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"sticker_pack_identifier", "sticker_pack_name", "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link", "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website"});
        for (StickerPack next : list) {
            matrixCursor.newRow().add(next.identifier).add(next.name).add(next.publisher).add(next.trayIconFile).add(next.playStoreLink).add(next.iosAppDownloadLink).add(next.publisherEmail).add(next.publisherWebsite).add(next.privacyPolicyWebsite).add(next.licenseAgreementWebsite);
        }
        matrixCursor.setNotificationUri(getContext().getContentResolver(), uri);
        return matrixCursor;
    }

    /**
     * A parse failure is rethrown unchecked with the parser's message, so a broken contents.json
     * stops the caller instead of leaving the list null.
     */
    private synchronized void loadStickerPacks(Context context) {
        try (InputStream open = context.getAssets().open("contents.json")) {
            this.stickerPacks = StickerPackParser.parse(open);
        } catch (IOException | IllegalStateException e2) {
            throw new RuntimeException("contents.json file has some issues: " + e2.getMessage(), e2);
        }
    }

    /**
     * Returns at most one row. If no pack has this identifier, the cursor is empty rather than an
     * error.
     */
    private Cursor queryPackById(Uri uri) {
        String lastPathSegment = uri.getLastPathSegment();
        List<StickerPack> arrayList = new ArrayList<>();
        Iterator<StickerPack> it = getStickerPacks().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            StickerPack next = it.next();
            if (lastPathSegment.equals(next.identifier)) {
                arrayList = Collections.singletonList(next);
                break;
            }
        }
        return buildMetadataCursor(uri, arrayList);
    }

    private Cursor queryAllPacks(Uri uri) {
        return buildMetadataCursor(uri, getStickerPacks());
    }

    /**
     * The path must have exactly three segments: "stickers_asset", the pack identifier and the
     * file name. Only that pack's tray icon or one of its listed sticker files is opened; any
     * other name returns null.
     */
    private AssetFileDescriptor openStickerFile(Uri uri) {
        AssetManager assets = getContext().getAssets();
        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments.size() != 3) {
            throw new IllegalArgumentException("path segments should be 3, uri is: " + uri);
        }
        String str = pathSegments.get(pathSegments.size() - 1);
        String str2 = pathSegments.get(pathSegments.size() - 2);
        if (TextUtils.isEmpty(str2)) {
            throw new IllegalArgumentException("identifier is empty, uri: " + uri);
        } else if (!TextUtils.isEmpty(str)) {
            for (StickerPack next : getStickerPacks()) {
                if (str2.equals(next.identifier)) {
                    if (str.equals(next.trayIconFile)) {
                        return openStickerAsset(uri, assets, str, str2);
                    }
                    for (StickerFile stickerFile : next.getStickerFiles()) {
                        if (str.equals(stickerFile.fileName)) {
                            return openStickerAsset(uri, assets, str, str2);
                        }
                    }
                }
            }
            return null;
        } else {
            throw new IllegalArgumentException("file name is empty, uri: " + uri);
        }
    }

    /**
     * Emojis are joined with commas, so two emojis give "e1,e2". An unknown identifier yields a
     * cursor with no rows.
     */
    private Cursor queryStickerFiles(Uri uri) {
        String lastPathSegment = uri.getLastPathSegment();
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
        for (StickerPack next : getStickerPacks()) {
            if (lastPathSegment.equals(next.identifier)) {
                for (StickerFile next2 : next.getStickerFiles()) {
                    matrixCursor.addRow(new Object[]{next2.fileName, TextUtils.join(",", next2.emojis)});
                }
            }
        }
        matrixCursor.setNotificationUri(getContext().getContentResolver(), uri);
        return matrixCursor;
    }

    /**
     * The parsed list is cached after the first load; later calls reuse it.
     */
    public List<StickerPack> getStickerPacks() {
        if (this.stickerPacks == null) {
            loadStickerPacks(getContext());
        }
        return this.stickerPacks;
    }

    @Override
    public int delete(Uri uri, String str, String[] strArr) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public String getType(Uri uri) {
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
        // The provider refuses to start unless its authority begins with the app's package name.
        if ("com.talteren.lovestickers.stickerapp.wastickerapps.couplelove.stickercontentprovider".startsWith(getContext().getPackageName())) {
            uriMatcher.addURI("com.talteren.lovestickers.stickerapp.wastickerapps.couplelove.stickercontentprovider", "metadata", 1);
            uriMatcher.addURI("com.talteren.lovestickers.stickerapp.wastickerapps.couplelove.stickercontentprovider", "metadata/*", 2);
            uriMatcher.addURI("com.talteren.lovestickers.stickerapp.wastickerapps.couplelove.stickercontentprovider", "stickers/*", 3);
            // Asset routes are registered per file at startup, so only files named in
            // contents.json can ever match. This loop also parses contents.json eagerly, so a
            // broken file fails when the provider is created.
            for (StickerPack next : getStickerPacks()) {
                // Tray icons get code 5 (image/png) and sticker files get code 4 (image/webp).
                uriMatcher.addURI("com.talteren.lovestickers.stickerapp.wastickerapps.couplelove.stickercontentprovider", "stickers_asset/" + next.identifier + "/" + next.trayIconFile, 5);
                for (StickerFile stickerFile : next.getStickerFiles()) {
                    uriMatcher.addURI("com.talteren.lovestickers.stickerapp.wastickerapps.couplelove.stickercontentprovider", "stickers_asset/" + next.identifier + "/" + stickerFile.fileName, 4);
                }
            }
            return true;
        }
        throw new IllegalStateException("your authority (com.talteren.lovestickers.stickerapp.wastickerapps.couplelove.stickercontentprovider) for the content provider should start with your package name: " + getContext().getPackageName());
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String str) {
        // URIs that are not sticker assets get null here, not an exception.
        switch (uriMatcher.match(uri)) {
            case 4:
            case 5:
                return openStickerFile(uri);
            default:
                return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        // Only codes 1 to 3 are cursor queries; asset URIs and unknown URIs both throw here.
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
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        throw new UnsupportedOperationException("Not supported");
    }
}
