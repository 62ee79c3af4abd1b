package com.pelveno.core.security;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.pelveno.core.models.TvmKey;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Auth is responsible create the pelveno signature
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
final public class Auth {

    /**
     * All members are static. parseURL stores its results in the three fields below, and
     * getConicalrequest reads them, so within one signing call parseURL must run first.
     */
    private static final String HMAC_SHA256_ALGORITHM = "HmacSHA256";
    private static final String SHA256_ALGORITHM = "SHA-256";
    private static String conicaluri;
    private static String conicalurl;
    private static String conicalquery;
    /**
     * The names are lower-case, in alphabetical order and joined by semicolons. The header lines
     * in getConicalrequest follow the same order, and this list also goes into the Authorization
     * value, so all three must change together.
     */
    private static String signedheaders = "host;pbx-date;pbx-olp-sdkversion;pbx-systemid";

    /**
     * Hash a string with SHA-256
     *
     * @param data the data to hash
     * @return the raw hash bytes
     * @throws Exception
     */
    private static byte[] hash(String data) throws Exception {
        MessageDigest messageDigest = MessageDigest.getInstance(SHA256_ALGORITHM);
        messageDigest.update(data.getBytes(StandardCharsets.UTF_8));
        return messageDigest.digest();
    }

    /**
     * Calculate the HMAC signature
     *
     * @param data the message to hash
     * @param key  the key of the hash
     * @return the hex representation of the HMAC
     * @throws Exception
     */
    static String hmac(String data, String key) throws Exception {
        // The key is the UTF-8 bytes of the string. In the signing chain, each key is the hex text
        // of the previous HMAC, not its raw bytes.
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), HMAC_SHA256_ALGORITHM);
        Mac mac = Mac.getInstance(HMAC_SHA256_ALGORITHM);
        mac.init(secretKeySpec);
        return byteToHex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Hash a string with SHA 256
     *
     * @param data the string to hash
     * @return the hex representation of the hash
     * @throws Exception
     */
    public static String getHash(String data) throws Exception {
        return byteToHex(hash(data));
    }

    /**
     * Translate the raw bytes into an hex string
     *
     * @param hash raw bytes
     * @return an hex string representation
     */
    private static String byteToHex(byte[] hash) {
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            // For a byte, %x prints a negative value as unsigned, so each byte gives exactly two
            // lower-case digits. For example, 0x0f becomes "0f", -1 becomes "ff", and a 32-byte
            // digest becomes 64 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * Create conical url , uri and queries values
     *
     * @param url the to-split request url
     */
    private static void parseURL(String url) {
        // Group 1 is the host, taken greedily up to the last ".com". Group 2 is the path up to
        // '?'. Group 3 is the query, which is empty when there is none. A URL that does not match
        // leaves all three fields unchanged.
        Pattern pattern = Pattern.compile("^https://(.*\\.com)([^?]+)?\\??(.*)?$");
        Matcher matcher = pattern.matcher(url);
        String query;
        if (matcher.find()) {
            conicalurl = matcher.group(1);
            conicaluri = matcher.group(2);
            query = matcher.group(3);
            if ((query != null) && (!query.isEmpty())) {
                String[] queryArray = query.split("&");
                ArrayList<String> oList = new ArrayList<String>(Arrays.asList(queryArray));
                // Whole "name=value" pairs are sorted as plain strings. Nothing is decoded or
                // re-encoded, so the order follows the text as sent.
                Collections.sort(oList);
                StringBuilder sq = new StringBuilder();
                for (String t : oList) {
                    sq.append(t).append("&");
                }
                query = sq.toString();
                // Removes the trailing '&' that the loop above appends, so "a=1&b=2&" becomes
                // "a=1&b=2".
                query = query.replaceAll("&$", "");
            }
            conicalquery = query;
            System.out.format("'%s' , '%s'\n", conicalurl, conicaluri);
        }
    }

    /**
     * Build the canonical request to sign
     *
     * @param hash              the request body hash
     * @param currentTimeString the current timestamp
     * @param method            the http method
     * @param systemId          the identify for the system
     * @param sdkVersion        sdk version
     * @return the string of the canonical request
     */
    private static String getConicalrequest(String hash, String currentTimeString, String method, String systemId, String sdkVersion) {
        // The line order is fixed: method, path, sorted query, the four signed headers, the
        // signed-header list, then the body hash. Each header value must match the one sent with
        // the request.
        String canonicalRequest = method + '\n' +
                conicaluri + "\n" +
                conicalquery + "\n" +
                "host:" + conicalurl + "\n" +
                "pbx-date:" + currentTimeString + "\n" +
                "pbx-olp-sdkversion:" + sdkVersion + "\n" +
                "pbx-systemid:" + systemId + "\n" +
                signedheaders + "\n" +
                hash;

        return canonicalRequest;
    }

    /**
     * Retrieve the mandatory headers for a signed pbx request
     *
     * @param method         the http method
     * @param url            the url to call
     * @param requestbody    the body of the POST request
     * @param pbxSystemIdSet the identify for the system
     * @param sdkVersion     sdk version
     * @param time           used to retrieve the current time
     * @param tvmKey         the tvm key
     * @return  the pelvenoSigniHashMaturity headers
     * @throws Exception
     */
    public static synchronized HashMap<String, String> setPelvenoSignature(String method, String url, String requestbody, String pbxSystemIdSet, String sdkVersion, Time time, @NonNull TvmKey tvmKey) throws Exception {
        HashMap<String, String> pelvenoSigniHashMaturity = new HashMap<>();

        // The timestamp and the date come from the same instant, so the date part of Pbx-Date
        // always equals the credential date. Formatting in UTC with Locale.US makes the text
        // independent of the device's zone and locale.
        long currentTimeMillies = time.currentTimeMillis();

        Date date = new Date(currentTimeMillies);
        String timestampFormat = "yyyyMMdd'T'HHmmss'Z'";
        SimpleDateFormat sdf = new SimpleDateFormat(timestampFormat, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String currentTimeString = sdf.format(date);
        SimpleDateFormat smallSdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
        smallSdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String currentDateString = smallSdf.format(date);

        // A null body throws NullPointerException. An empty body is hashed like any other string.
        String hash = getHash(requestbody);
        pelvenoSigniHashMaturity.put("Pbx-Date", currentTimeString);
        pelvenoSigniHashMaturity.put("Pbx-Content-SHA256", hash);

        parseURL(url);
        // Each step's hex output becomes the key of the next HMAC, scoping the signing key to the
        // date, the "pops-api" service and "pbx_request".
        String kSign = "PBX" + tvmKey.getTv();
        String kDate = Auth.hmac(currentDateString, kSign);
        String kService = Auth.hmac("pops-api", kDate);
        String kSigning = Auth.hmac("pbx_request", kService);
        String conicalRequest = getConicalrequest(hash, currentTimeString, method, pbxSystemIdSet, sdkVersion);


        String hashedConicalRequest = Auth.byteToHex(Auth.hash(conicalRequest));

        String stringtosign = "PBX-HMAC-SHA256\n" +
                currentTimeString + "\n" +
                currentDateString + "/pops-api/pbx_request\n" +
                hashedConicalRequest;

        String signature = Auth.hmac(stringtosign, kSigning);

        // The host, pbx-olp-sdkversion and pbx-systemid headers are signed but not put in the
        // returned map. Only Pbx-Date, Pbx-Content-SHA256 and Authorization are returned.
        String auth = "PBX-HMAC-SHA256 Credential=" + tvmKey.getTid() + "/" + currentDateString + "/pops-api/pbx_request" +
                ",SignedHeaders=" + signedheaders +
                ",Signature=" + signature;

        pelvenoSigniHashMaturity.put("Authorization", auth);
        return pelvenoSigniHashMaturity;
    }

}
