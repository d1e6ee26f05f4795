// Stand-in for RxTool's RxFileTool (the library is served by no registry): only what the app calls.
package com.vondear.rxtool;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class RxFileTool {

    /**
     * The file's bytes as one Base64 string without line breaks; "" when it cannot be read.
     */
    public static String file2Base64(String filePath) {
        try {
            return Base64.encodeToString(Files.readAllBytes(new File(filePath).toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }
}
