// Stand-in for Android's legacy Apache HTTP classes (the platform's org.apache.http.legacy library,
// not in Robolectric's android-all): declarations only, for the legacy HttpStack types Volley names.
// Volley runs on HurlStack; nothing here is called.
package org.apache.http;

public class ProtocolVersion {}
