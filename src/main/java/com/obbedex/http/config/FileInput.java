/*
 * Holder for one multipart file part. HttpUtility's upload overload reads key, filename and file
 * directly.
 */
package com.obbedex.http.config;

import java.io.File;

/**
 * multipart 上传的一个文件：表单字段名、文件名、文件。
 */
public class FileInput {
    public String key;
    public String filename;
    public File file;

    public FileInput(String key, String filename, File file) {
        this.key = key;
        this.filename = filename;
        this.file = file;
    }
}
