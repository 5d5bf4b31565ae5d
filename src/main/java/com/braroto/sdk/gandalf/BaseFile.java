package com.braroto.sdk.gandalf;

/**
 * LCUploader 发送的文件：文件名和字节数。
 */
public abstract class BaseFile {
    public abstract String Name();

    public abstract long Length();
}
