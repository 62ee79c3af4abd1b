package com.pelveno.internal.internal;

import android.os.AsyncTask;

import com.dynatrace.android.callback.Callback;
import com.renralia.securedatamobile.sdw.VPException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Logger;

/**
 * <p>This class provides settings download as well as encryption/hashing APIs for
 * use with the PIE Server.</p>
 * <p>It only requires the hostname of the PIE Server and the merchant ID.</p>
 * <p>It downloads the PIE settings from the PIE Server and uses them to perform the encryption/hashing operation.</p>
 * <p>The input data can be checked beforehand through the {@link #isValidInput(String)} method.</p>
 */
public class VPProtectClient {

	private static String VERSION = "1.2.0";
	
	

	
	// code mode of operation
	static int MODE_TOKENIZE;
	/**
	 * MODE_TOKENIZE has no initializer, so it holds 0.
	 */
	static int MODE_ENCRYPT = 1;
	static int MODE_HASH = 2;
	
	
	/**
	 * -1 matches none of the modes, so dispatchResult does nothing while mode is in this reset
	 * state.
	 */
	private int mode = -1;  // tokenize = 0, encrypt = 1, hash = 2
	
	
	
	// holder for hash inputs
	private String inputC = null;
	private String inputD = null;	
	
	private PieCipher crypto = null;
	private VPException error = null;
	
	
	private ProtectionListener callback = null;
	
	
	private String host;
	private String merchantId;
	
	
	private PieSettings settings = null;
	private boolean keepSettings = false;
	private int timeoutMs = 0;
	
	

	private final static Logger LOGGER = Logger.getLogger(VPProtectClient.class.getName());

	
	
	/**
	 * Creates an instance of the VPProtectClient class.
	 * 
	 * @param host Host of the PIE Server.
	 * @param merchantId Merchant id to use for the session.
	 */
	public VPProtectClient(String host, String merchantId) {
		
		this.host = host;
		this.merchantId = merchantId;
		
		crypto = new PieCipher();
	}
	
	
	// internal method - reset instance-level variables to be reused for next call
	private void reset() {
		// Called before every listener notification, so a new request started from inside the
		// callback keeps its own state.
		this.mode = -1;
		this.error = null;

		// clear the sensitive inputs of the previous call
		this.inputA = null;
		this.inputB = null;	
		this.inputC = null;
		this.inputD = null;
		
		// Cached settings are dropped unless keepSettings is true, and then the next call
		// downloads them again.
		if (!keepSettings) {
			this.settings = null;
		}
	}
	
	
	// private methods to dispatch an asynchronous call and retrieve the PIE settings
	int counter = 0;
	/**
	 * With no cached settings, this downloads on an AsyncTask and continues in onPostExecute. With
	 * cached settings it handles them synchronously, so the listener can fire before encryptAsync
	 * or hashAsync returns the request id.
	 */
	private void fetchSettings(final int requestId) {
		
		// create the settings URL
		if (this.settings == null) {
			
			String zurl = "https://<url>/pie/v1/<merchant>/getkey.js";		
			// The host is substituted first and the merchant ID second. The log line therefore
			// still shows the merchant placeholder.
			zurl = zurl.replace("<url>", host);
			LOGGER.info(zurl);
			String url = zurl;
			String url2 = url.replace("<merchant>", merchantId);
			
			// launch the task to download the settings (asynch operation)
			SettingsDownloadTask task = new SettingsDownloadTask();
			// updating timeout
			if (timeoutMs > 0) {
				task.setTimeout(timeoutMs);
			}
			task.setRequestId(requestId);
			task.execute(url2);
			
	
		} else {
			handleSettings(this.settings, requestId);
		}
		

		
	}
	
	// returns a unique integer for a call - 32 bit integer may wrap
	private synchronized int nextRequestId() {
		// The first id is 0, and after Integer.MAX_VALUE the counter wraps to Integer.MIN_VALUE.
		// synchronized keeps concurrent callers from getting the same id.
		return counter++;
	}

	/**
	 * Clears the cached PIE settings from the VPProtectClient. The next call to encryptAsync/hashAsync will trigger a download of the settings from the PIE Server again.
	 */
	public void clearCachedSettings() {
		keepSettings = false;
		settings = null;	
	}	

	
	/**
	 * Returns the version of this client.
	 * 
	 * @return current version of the VPProtectClient.
	 */
	public String getVersion() {
		return VERSION;
	}
	
	/**
	 * <p>Helper method to verify if the fields passed as inputs to encryptAsync or hashAsync are valid.</p>
	 * <p>It returns true if the input is non-empty and has a valid format, false otherwise.</p>
	 * @param value field to be checked.
	 * @return true if field passed has a valid format.
	 */
	public boolean isValidInput(String value) {
		
		// null and empty input are rejected before PieCipher is called. Any other value is valid
		// only when validate returns 0.
		if ((value == null) || (value.length() == 0)) {
			return false;
		}
		
		byte[] input = PieCipher.toBytes(value);
		int ret = PieCipher.validate(input);
		
		return (ret == 0);
	}
		
	
	
	// holder for encrypt/tokenize inputs	
	private String inputA = null;
	private String inputB = null;
		
	/**
	 * Initiates an asynchronous PIE encryption.
	 * After the operation concludes (either successfully or due to an error), the supplied ProtectionListener will be notified.
	 * 
	 * @param pan field containing the PAN data to be encrypted.
	 * @param pie field containing the PIE data to be encrypted.
	 * @param callback ProtectionListener implementation that will receive notification of the completed or failed operation.
	 * 
	 * @return an identifier assigned to the requested operation. This value will be passed to the subsequent callback methods.
	 */
	public int encryptAsync(String pan, String pie, ProtectionListener callback) {
		
			 
		 // Mode, inputs and callback are shared instance fields, so a second call before this one
		 // finishes replaces them. The request id only tells the results apart.
		 mode = MODE_ENCRYPT;
		 this.inputA = pan;
		 this.inputB = pie;
		 this.callback = callback;


		 // identifier assigned for that request
		 int requestId = nextRequestId();
		 
		 
		 // creates the request for the PIE settings based on the host passed in
		 fetchSettings(requestId);

		 return requestId;
	}
	
	
	/**
	 * Initiates an asynchronous hash operation.
	 * After the operation concludes (either successfully or due to an error), the supplied ProtectionListener will be notified.
	 * 
	 * @param pan field containing the PAN data allowed for hashing.
	 * @param pie field containing the PIE data allowed for hashing.
	 * @param callback ProtectionListener implementation that will receive notification of the completed or failed operation.
	 * 
	 * @return an identifier assigned to the requested operation. This value will be passed to the subsequent callback methods.
	 * 
	 */
	public int hashAsync(String pan, String pie, ProtectionListener callback) {
		
					 
		 mode = MODE_HASH;
		 this.inputC = pan;
		 this.inputD = pie;
		 this.callback = callback;
		 
		 // identifier assigned for that request
		 int requestId = nextRequestId();
		 
		 
		 // creates the request for the PIE settings based on the host passed in
		 fetchSettings(requestId);
		 
		 return requestId;		

	}
	
	

	
	/**
	 * Asynchronous task to download PIE settings.
	 */
	class SettingsDownloadTask extends AsyncTask<String, Void, PieSettings> {

		// timeout 
		int timeoutMs = 0;
		int requestId = 0;
		
	     @Override
	     protected PieSettings doInBackground(String... url) {
	    	 // Runs on the AsyncTask worker thread and always returns a PieSettings, carrying an
	    	 // error if one occurred.
	    	 return downloadAndParse(url);
	     }

	     protected PieSettings downloadAndParse(String... url) {
	    	 
	    	 VPException error = null;
				        
	         HttpURLConnection urlConnection = null;
	         BufferedReader buffer = null;
	 	     PieSettings settingsDetails = new PieSettings();

	         
	         try {
				 URL turl = new URL(url[0]);
				 URLConnection connection = turl.openConnection();
				 Callback.openConnection(connection);
				 urlConnection = (HttpURLConnection) connection;
				 if (timeoutMs > 0) {
				     // Only positive timeouts are applied, to both connecting and reading.
				     urlConnection.setReadTimeout(timeoutMs);
				     urlConnection.setConnectTimeout(timeoutMs);				     
				 }
				 
				 
				 urlConnection.setRequestMethod("GET");
				 Callback.connect(urlConnection);				 
				 InputStream inputStream = Callback.getInputStream(urlConnection);

				 InputStreamReader streamReader = new InputStreamReader(inputStream);
				 buffer = new BufferedReader(streamReader);
	        	 
	        	 // Each setting is found by substring, and the first matching branch wins. A line
	        	 // containing both "PIE.L" and "phase" is read as the L value.
	        	 String line = buffer.readLine();
				 
	        	 while (line != null) {
	        		 
	        		 // load the L parameter
	        		 if (line.indexOf("PIE.L") >= 0) {
	        			 // A line with no "=" or ";" or a non-numeric value throws inside
	        			 // parseIntValue. The generic catch below turns that into error code 0.
	        			 int lvalue = parseIntValue(line);
	        			 settingsDetails.setLValue(lvalue);
	        		 }
	        		 // load the E parameter
	        		 else if (line.indexOf("PIE.E") >= 0) {
	        			 int evalue = parseIntValue(line);
	        			 settingsDetails.setEValue(evalue);
	        		 }
	        		 // load the phase
	        		 else if (line.indexOf("phase") >= 0) {
	        			 int pvalue = parseIntValue(line);
	        			 settingsDetails.setPhase(pvalue);
	        		 }
	        		 
	        		 // load the key id
	        		 else if (line.indexOf("key_id") >= 0) {
	        			 // assuming value is in HEX format
	        			 String keyId = extractQuoted(line);
	        			 try {
	        				 // A bad key id records error 0 but parsing goes on. The
	        				 // missing-settings check after the loop may replace it.
	        				 long keyval = Long.parseLong(keyId, 16);
	        				 settingsDetails.setKeyId(keyval);
	        			 } catch(NumberFormatException ne) {
	        				 error = new VPException(0,
	        						 "The PIE settings retrieved from the PIE Front End Server (FES) "
	        						 + "are not the expected format: the key ID contains invalid characters.");
	        			 }
	        		 }
	        		 
	        		 // load the key
	        		 else if (line.indexOf("PIE.K") >= 0) {
	        				 
	        			 String key = extractQuoted(line);
	           			 // The key must be exactly 32 hex characters, two per byte of the 16-byte
	           			 // key. The early return still runs the finally block, which attaches the
	           			 // error.
	           			 if(key.length() != 32){
	           				error = new VPException(1,
	           						 "The PIE settings retrieved from the PIE Front End Server (FES) "
	           						 + "are not the expected format: the encryption key contains invalid characters.");
	           				return settingsDetails;
	           			 }

	           			 
	           			 // byte-based key
	           			 byte k[] = new byte[16];
	           			 
	           			 for (int i = 0; i < k.length; i++) {
	           				 
	           				 // Byte i comes from characters 2i and 2i+1. For example, "ff" parses
	           				 // to 255 and is stored as byte -1.
	           				 String octet = key.substring((i*2), (i*2)+2);
	           				 
	           				 try {
	           					 // MSB ordered bytes
	           					 k[i] = (byte) Integer.parseInt(octet, 16);	           					 
	           				 } catch( NumberFormatException ne) {
	           					 error = new VPException(1,
	           							 "The PIE settings retrieved from the PIE Front End Server (FES) "
	           							 + "are not the expected format: the encryption key contains invalid characters.");
	           					 return settingsDetails;
	           				 }
	           			 }
	           			 
	           			 settingsDetails.setKey(k);

	        		 }
	        		
	   
	        		line = buffer.readLine();
	        		
	        	 }
	        	 
				 // check if any of the required settings is missing - if so, report back
				 if ((settingsDetails.getLValue() == -1) ||
					 (settingsDetails.getEValue() == -1) ||
					 (settingsDetails.getKey() == null) ||
					 (settingsDetails.getKeyId() == -1) ||
					 (settingsDetails.getPhase() == -1)) 
				 {
 		            // Runs after the whole response is read. It overwrites any earlier key-id
 		            // error with code 2.
 		            error = new VPException(2,
		            						"The PIE settings retrieved from the PIE Front End Server (FES) are not the expected format: "
		            						+ "some required settings are unavailable or malformed.");
	            }

				 		        
	         } catch (MalformedURLException e) {
	        	// Error codes: 3 for a bad URL, 4 for I/O failure, 0 for anything else.
	        	error = new VPException(3, 
	        							"Unable to build valid URL for the PIE Front End Server.");
			 } catch (IOException e) {
			   error = new VPException(4, 
					   				   "Unable to download PIE settings. Possible network issue.");
			 } catch (Exception g) {
			   error = new VPException(0, g.getMessage());
			 }

	 				 
	         finally {
	        	if (buffer != null) {
	        		try {
	        			buffer.close();
	        		} catch (IOException e) {
	        			// nothing more to release if closing fails
	        		}
	        	}
	        	if (urlConnection != null) {
	        		urlConnection.disconnect();
	        	}

	        	// The error is attached here on every exit path, including the early returns
	        	// inside the key parsing.
	        	if (error != null) {
	        		
	        		settingsDetails.setError(error);

	        	}
	         }

	         return settingsDetails;
	     }


	     protected int parseIntValue(String line) {

	  			// Takes the trimmed text between the first "=" and the first ";". For example,
	  			// "PIE.E = 4;" gives 4.
	  			int end = line.indexOf(";");
	  			String value = line.substring((line.indexOf("=")+1), end);
	 			value = value.trim();
	  			int ivalue = Integer.parseInt(value);
	  			return ivalue;

	     }
	     
	     protected String extractQuoted(String line) {

	    	 // Takes the text between the first two double quotes. With no quote the substring
	    	 // throws, and the generic catch handles it.
	    	 int start = line.indexOf("\"") + 1;
	    	 int end = line.indexOf("\"", start);
	    	 String value = line.substring(start, end);

	    	 return value;
    	 
	     }
	     
	     
	     protected void setRequestId(int requestId) {
	    	 this.requestId = requestId;
	     }
	     
	     protected void setTimeout(int timeoutMs) {
	    	 this.timeoutMs = timeoutMs;
	     }
	     

	     protected void onSettingsLoaded(PieSettings result) {
	    	 

	    	 // pass the downloaded settings/error to be handled
	    	 handleSettings(result, requestId);
	    	 
			
	     }
	     
	     @Override
	     protected void onPostExecute(PieSettings result) {
	    	 
	    	 // onPostExecute runs on the main thread, so handleSettings and the listener run there
	    	 // as well.
	    	 onSettingsLoaded(result);
	     }
	     
	 }
	
	/*
	 * supply the PIE settings onto the encryption library, then dispatch the appropriate request depending on what mode is in use
	 */
	
	protected void handleSettings(PieSettings sd, int requestId) {

		// Stored before the error check; a failed result is dropped below so the next call
		// downloads the settings again.
		this.settings = sd;
		
		// notify client with error encountered as part of the settings download
		if (sd.getError() != null) {
			reset();
			this.settings = null;
			callback.onError(sd.getError(), requestId);
			return;
		}
		

		// The cipher must have the settings before dispatchResult calls protect or hash.
		crypto.setSettings(sd);

		// continue with the actual encryption/hashing next
		try {
			dispatchResult(sd, requestId);
		} catch (VPException e) {
				
        	// notify client right away about the failed operation
			reset();
    		callback.onError(e, requestId);
			return;
		}
	}
	
	
	// we create the result here, callback is correlated to the right invocation via requestID
	public void dispatchResult(PieSettings sd, int requestId) throws VPException {

		
		if (mode == MODE_ENCRYPT) {
				
			// true selects encryption and false selects tokenization in the same protect call.
			ProtectedFields res = crypto.protect(inputA, inputB, true);						 
			
			EncryptionResult result = new EncryptionResult();
			
			// populate the result
			result.setEncryptedPan(res.getEncryptedPan());
			result.setEncryptedPie(res.getEncryptedPie());
			result.setIntegrityCheck(res.getIntegrityCheck());
			// Phase and key id are taken from the settings that produced this result.
			result.setPhase(sd.getPhase());
			result.setKeyId(sd.getKeyId());
			
			reset();
	    	callback.onEncrypted(result, requestId);
	    					
		} else if(mode == MODE_TOKENIZE) {
			
			TokenizationResult result = new TokenizationResult();

			sb5Free:
			{
			}
			ProtectedFields res = crypto.protect(inputA, 
											  inputB, false);
			
			result.setEncryptedPan(res.getEncryptedPan());
			result.setEncryptedPie(res.getEncryptedPie());
			result.setIntegrityCheck(res.getIntegrityCheck());

			reset();
	    	callback.onTokenized(result, requestId);

		} else if (mode == MODE_HASH) {
			
			HashResult result = new HashResult();
			
			// hashing
			String s = crypto.hash(inputC,
											   inputD);
							
			result.setPhase(sd.getPhase());
			result.setKeyId(sd.getKeyId());
			result.setPhase(sd.getPhase());
			result.setHash(s);
			
			reset();
	    	callback.onHashed(result, requestId);
			
				
		} 
	}	

}
