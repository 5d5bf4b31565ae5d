package com.braroto.sdk.gandalf;

import java.io.File;
import java.io.IOException;

/**
 * 整个上传的文件（上传类型 "0"）。
 */
public class WholeFile extends BaseFile {
    private final File file;

    private WholeFile(File file) {
        this.file = file;
    }

    /** 路径不是可读的文件时为 null（LCUploader 随后报 "can't read file"） */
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
