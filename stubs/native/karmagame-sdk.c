/* Stand-in for the native library libkarmagame-sdk: empty, so System.loadLibrary succeeds.
   Its Java side is com.jaltevia.core.JniInterface in stubs/src. */
