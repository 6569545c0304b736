/*
 * Holds what the parser read for one sticker; both fields are fixed at construction, and the emoji
 * list is kept as the same instance it was given.
 */
package com.talteren.lovestickers.stickerapp.wastickerapps.couplelove;

import java.util.List;

/**
 * One sticker of a pack: its file in the pack's asset folder and the emojis it stands for.
 */
public class StickerFile {
    public final String fileName;
    public final List<String> emojis;

    public StickerFile(String fileName, List<String> emojis) {
        this.fileName = fileName;
        this.emojis = emojis;
    }
}
