package com.braroto.sdk.gandalf;

/**
 * The file LCUploader sends: its name and its length in bytes.
 */
public abstract class BaseFile {
    public abstract String Name();

    public abstract long Length();
}
