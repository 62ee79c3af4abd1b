package com.renralia.fpe.cipher;

import com.renralia.fpe.FPEValue;
import com.renralia.securedatamobile.sdw.VPException;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * FPECipher implementation for the FFX algorithm.
 *
 */
class FFX
  extends FPECipher
{
  /**
   * Every input given to the cipher is exactly one 16-byte block, so no padding is needed.
   */
  private static final String CIPHER_NAME = "AES/ECB/NoPadding";
  /**
   * doFinal consumes rounds in pairs, so this count must stay even.
   */
  private static final byte FFX_ROUNDS = 10;

  private static final Logger LOG = Logger.getLogger(FFX.class.getName());
  
  /**
   * The underlying AES/ECB/NoPadding instance used
   * for FFX operations.
   */
  private Cipher m_cipher;
  
  /**
   * The cipher's mode specifies whether the instance
   * is for Encryption or Decryption.
   */
  private int m_mode;

  /**
   * Creates a new FFX instance.  This constructor
   * attempts to locate an appropriate underlying JCE
   * cipher for handling AES/ECB/NoPadding operations.
   * 
   * @throws VPException if no valid implementation
   * of AES/ECB/NoPadding could be found.
   */
  public FFX()
    throws VPException
  {
    try
    {
      m_cipher = Cipher.getInstance(CIPHER_NAME);
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new VPException(31,
        "Unable to initialize cryptographic component for  "+CIPHER_NAME,
        e);
    }
    catch (NoSuchPaddingException e)
    {
      throw new VPException(32,
        "Unable to initialize cryptographic component with padding for  "+CIPHER_NAME,
        e);
    }
  }
  
  /**
   * Returns F as a nonnegative integer built from Bb bytes; the caller reduces it mod radix^u or
   * radix^v.
   */
  private BigInteger feistelRound(byte rd, byte[] T, BigInteger N, int u, byte[] P, int radix, int B)
		  throws VPException {
	  
	  int Bb = ((( B + 3 ) / 4 ) + 1 ) * 4; // B rounded up to a multiple of 4, plus 4
	  // Pads so the tweak, the round byte and B bytes of N fill whole 16-byte blocks for cbcmac;
	  // for example, an 8-byte tweak with B=5 gives 14, so pad is 2 and len is 16.
	  int pad = (T.length + B + 1) & 0xF;
	  if(pad > 0){
		  pad =  16 - pad;
	  }
	  
	  int len = T.length + pad + B + 1;
	  byte[] buf = new byte[len];
	  
	  //copy tweak into byte array - must be full length of passed in tweak
	  System.arraycopy(T, 0, buf, 0, T.length);
	  
	  // round number follows the zero padding
	  buf[T.length + pad] = rd;
	  
	  // Encode N into last bytes of buf
	  byte[] cArr = N.toByteArray();
	  // toByteArray adds a leading zero byte when the top bit is set; dropping it keeps N
	  // right-aligned in the buffer.
	  if(cArr[0] == 0) 	
		  System.arraycopy(cArr, 1, buf, len - cArr.length + 1, cArr.length - 1);
	  else
		  System.arraycopy(cArr, 0, buf, len - cArr.length, cArr.length);
	  
	  // P, the precomputed block, is the starting chain value of the MAC.
	  byte[] y = cbcmac(P, buf);
	 
	  byte[] Y = new byte[Bb];
	  // if Y.length < y.length, then the key output from CBC mac needs to be chopped up
	  
	  if(Y.length < y.length)
		  System.arraycopy(y, 0, Y, 0, Bb);
	  else
		  System.arraycopy(y, 0, Y, 0, y.length);
	  
	  // extend Y by encrypting the MAC output with each 16-byte block index mixed in
	  byte[] lastBlock = Arrays.copyOf(y, y.length);
	  // When Bb is 16 or less, Y is just the first Bb bytes of y. Beyond that, each further 16
	  // bytes come from encrypting y with the big-endian block number XORed into its last four
	  // bytes.
	  if(Bb > 16){
		  for(int i=0; i<Bb; i++){ 
			  // i=16 puts block number 1 into y2[15], and i=32 puts 2.
			  if(i > 0 && (i & 0xF)== 0){
				  byte[] y2 = new byte[16];
				  System.arraycopy(lastBlock, 0, y2, 0, 16);
				  // update block with block count
				  y2[15] ^= (((i >> 4) & 0xFF));
				  y2[14] ^= (((i >> 12) & 0xFF));
				  y2[13] ^= (((i >> 20) & 0xFF));
				  y2[12] ^= (((i >> 28) & 0xFF));
				  
				  // get encrypted
				  try {
					y2  = m_cipher.doFinal(y2);
				  } catch (IllegalBlockSizeException ie) {
					  throw new VPException(34,
						"Encountered an encryption error: illegal block size.",
						ie);
				  } catch (BadPaddingException be) {
					  throw new VPException(35,
						"Encountered an encryption error: bad padding.",
						be);
				  }
				  
				  if(Bb - i > 16)
					  System.arraycopy(y2, 0, Y, i, 16);
				  else
					  System.arraycopy(y2, 0, Y, i, Bb - i);
			  }
		  }
	  }
	  
	  return new BigInteger(1, Y);
  }
   
  /**
   * b.length must be a multiple of 16 or the inner loop indexes past the end; feistelRound pads to
   * guarantee this. The first 16 bytes of key start the chain.
   */
  private byte[] cbcmac(byte[] key, byte[] b)
		  throws VPException 
  {
	  byte[] macOut = new byte[16];
	  System.arraycopy(key, 0, macOut, 0, 16);
	  for(int i=0; i<b.length; i+=16){
		  //add bytes to macOut
		  for(int j=0; j<16; j++)
			  macOut[j] ^= b[i+j];
		  
		// get encrypted
		  try {
			macOut  = m_cipher.doFinal(macOut);
		  } catch (IllegalBlockSizeException ie) {
			  throw new VPException(34,
				"Encountered an encryption error: illegal block size.",
				ie);
		  } catch (BadPaddingException be) {
			  throw new VPException(35,
				"Encountered an encryption error: bad padding.",
				be);
		  }
	  }

	  return macOut;
  }
    
  //Compute B from algorithm description
  private static int computeB(int radix, int len)
  {
    int u = (len+1) / 2;
    int result = 0;
    float v = 1f;
    while(u>0)
    {
      v*=radix;
      u--;
      if(v>=256)
      {
        v/=256;
        result++;
      }
      //else, keep looping
    }
    if(v>1f)
      result++;

    return result;
  }
  
  private static void log(String s)
  {
    LOG.info(s);
  }
  
   /**
    * Packs three fixed bytes, the radix (low 24 bits), the round count, half length, length and
    * tweak length into exactly 16 bytes, then encrypts that block.
    */
   private byte[] precompF(int l, byte[] T, int N) 
		  throws VPException
   {
	  byte[] Q = { 0x01, 0x02, 0x01, 
			  	(byte)((N >> 16) & 0xFF), (byte)((N >> 8)&0xFF), (byte)(N & 0xFF), 
			  	FFX_ROUNDS,  
			  	(byte)((l/2) & 0xFF), (byte)((l >> 24)&0xFF), (byte)((l >> 16)&0xFF), (byte)((l >> 8)&0xFF), (byte)(l & 0xFF), 
			  	(byte)(T.length >> 24), (byte)(T.length >> 16), (byte)(T.length >> 8), (byte)(T.length & 0xFF)
	  		};
	  
	  try {
			Q  = m_cipher.doFinal(Q);
	  } catch (IllegalBlockSizeException ie) {
			  throw new VPException(34,
				"Encountered an encryption error: illegal block size.",
				ie);
	  } catch (BadPaddingException be) {
			  throw new VPException(35,
				"Encountered an encryption error: bad padding.",
				be);
	  }
	  
	  return Q;
	  
  }

  /**
   * Encrypts or decrypts the specified <code>FPEValue</code>. 
   * The <code>init</code> method must be called first.
   * 
   * @param data the <code>FPEValue</code> to encrypt/decrypt
   * @param tweak the tweak to use for this encryption/decryption
   * @return the transformed <code>FPEValue</code>
   * @throws VPException on any error
   */
  @Override
  public FPEValue doFinal(FPEValue data, byte[] tweak)
    throws VPException
  {
	  // The value must be below radix^length for a to fit in u digits.
	  int length = data.getDomain().getDigitCount();
	  int N = data.getDomain().getRadix();

	  BigInteger N_bi = BigInteger.valueOf(N);
	 
	  // Depends only on length, radix and tweak length, so the same block serves every round.
	  byte[] precompBytes = precompF(length, tweak, N);
	  
	  // Compute B
	  int B = FFX.computeB(N, length);
	  
	  // rounds
	  byte rd = 0;
	  
	  // u is the smaller half; length 7 gives u=3 and v=4.
	  int u = length / 2;
	  int v = length - u;
	  BigInteger radixToV = N_bi.pow(v);  
	  BigInteger radixToU = N_bi.pow(u);
	 
	  // a holds the high u digits, b the low v digits
	  BigInteger b = data.getValue().mod(radixToV);
	  BigInteger a = data.getValue().divide(radixToV);
	
	  BigInteger F;
	  BigInteger c;
	  
	  // mode 2 decrypts, any other mode encrypts
	  if (m_mode != 2){
		  rd = 0;
		  // Round rd keys on b to update a, then on a to update b, covering rounds 0 through 9.
		  while(rd < FFX_ROUNDS) 
		  // for NN encryption
		  {
			  F = feistelRound(rd++, tweak, b, v, precompBytes, N, B);
			  a = a.add(F);
			  a = a.mod(radixToU);
			  F = feistelRound(rd++, tweak, a, u, precompBytes, N, B);
			  b = b.add(F);
			  b = b.mod(radixToV);
		  }
		  
	  }
	  else
	  {
		  
		  rd = FFX_ROUNDS;  
			  // Replays rounds 9 down to 0 in reverse order, subtracting what encryption added.
			  while(rd > 0)
			  // for NN decryption
			  {
				  F = feistelRound(--rd, tweak, a, u, precompBytes, N, B);
		
				  b = b.subtract(F);
				  b = b.mod(radixToV);  // get rid of any negative signs
				
				  F = feistelRound(--rd, tweak, b, v, precompBytes, N, B);
				  a = a.subtract(F);
				  a = a.mod(radixToU);  // get rid of any negative signs
			  }

	  }
	  
	  // combine a & b
	  c = ((a.multiply(radixToV)).add(b));
	    
	  // The domain is unchanged, and c < radix^length because a < radix^u and b < radix^v.
	  return new FPEValue(data.getDomain(), c);
  }

  /**
   * Locks this FFX instance for use under a specific
   * operating mode and encryption key. The underlying
   * block cipher is always initialized for encryption.
   * 
   * @param opmode the operating mode to use for this operation
   * @param key the encryption key to use for this <code>FFX</code> instance
   * @throws VPException if the specified key is invalid
   */
  @Override
  public void init(int opmode, Key key)
    throws VPException
  {
    m_mode = opmode;
    try
    {
      // Decryption also uses forward encryption, because undoing the Feistel rounds only needs the
      // round function run forwards.
      m_cipher.init(Cipher.ENCRYPT_MODE, key);
    }
    catch (InvalidKeyException e)
    {
      throw new VPException(36,
        "Encountered an encryption error: invalid key for FFX initialization.",
        e);
    }
  }
}
