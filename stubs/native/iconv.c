/* Stand-in for libiconv: CameraTestActivity calls System.loadLibrary("iconv") for the native zbar
 * library, which the zbar stand-in in stubs/java does not need. This empty library lets that call
 * succeed on the JVM. */
