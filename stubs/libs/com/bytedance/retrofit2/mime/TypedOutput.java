// Stand-in for the in-house Retrofit fork (com.bytedance.retrofit2), which cannot be had.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.OutputStream;

public interface TypedOutput {
    String fileName();

    String mimeType();

    long length();

    void writeTo(OutputStream out) throws IOException;

    String md5Stub();
}
