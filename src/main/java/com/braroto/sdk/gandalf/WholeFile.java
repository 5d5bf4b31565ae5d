package com.braroto.sdk.gandalf;

import java.io.File;
import java.io.IOException;

/**
 * A file uploaded whole (upload type "0").
 */
public class WholeFile extends BaseFile {
    private final File file;

    private WholeFile(File file) {
        this.file = file;
    }

    /** Null when the path is no readable file (LCUploader then reports "can't read file"). */
    public static WholeFile createFile(String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.isFile() || !file.canRead()) {
            return null;
        }
        return new WholeFile(file);
    }

    @Override
    public String Name() {
        return file.getName();
    }

    @Override
    public long Length() {
        return file.length();
    }
}
