/*
 * Carries one pack's metadata from StickerPackParser to the code that reads it. Every field except
 * the two store links is final and set once in the constructor. The sticker list is stored and
 * handed back by getStickerFiles as the same instance, so a change made through either reference
 * shows in both.
 */
package com.talteren.lovestickers.stickerapp.wastickerapps.couplelove;

import java.util.List;

/**
 * One sticker pack of contents.json. The store links are given once for all packs, so the parser
 * sets them after the pack is read.
 */
public class StickerPack {
    public final String identifier;
    public final String name;
    public final String publisher;
    public final String trayIconFile;
    public final String publisherEmail;
    public final String publisherWebsite;
    public final String privacyPolicyWebsite;
    public final String licenseAgreementWebsite;
    /**
     * Not final because StickerPackParser assigns both links only after the whole top-level object
     * is read. Either link stays null on every pack when contents.json lacks its key.
     */
    public String playStoreLink;
    public String iosAppDownloadLink;
    private final List<StickerFile> stickerFiles;

    public StickerPack(String identifier, String name, String publisher, String trayIconFile, String publisherEmail, String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite, List<StickerFile> stickerFiles) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayIconFile = trayIconFile;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.stickerFiles = stickerFiles;
    }

    public List<StickerFile> getStickerFiles() {
        return stickerFiles;
    }
}
