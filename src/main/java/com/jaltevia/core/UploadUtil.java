package com.jaltevia.core;

/**
 * Upload helper a channel may hold; the channels in this app hold none.
 */
public class UploadUtil {
}
