/*
 * Encrypts strings with AES/CBC/PKCS5PADDING using one fixed key and IV. The ciphertext is wrapped
 * twice: first as Base64, then as an uppercase hex string of those Base64 characters. encrypt and
 * hexStr2Str are the matching pair; decrypt on its own expects the Base64 form, not hex.
 */
package com.obtato.live.util;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES算法
 */
public class AES {
	/**
	 * Both are converted to bytes with UTF-8. AES accepts only 16, 24 or 32 byte keys, and CBC
	 * needs a 16 byte IV; any other length makes init throw, and the methods return null.
	 */
	private static String AES_KEY = "YOUR_AES_KEY_16B";
	private static String IV = "YOUR_AES_IV_16B_";
	
	@RequiresApi(api = Build.VERSION_CODES.O)
	public static String encrypt(String dataStr){
		try{
			IvParameterSpec zeroIv = new IvParameterSpec(IV.getBytes("UTF-8"));
			SecretKeySpec key = new SecretKeySpec(AES_KEY.getBytes("UTF-8"), "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
			cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
			// getBytes() uses the platform default charset. decrypt rebuilds the text with new
			// String in that same default charset.
			byte[] encryptedData = cipher.doFinal(dataStr.getBytes());
			String encryptedStr =Base64.encodeToString(encryptedData,Base64.NO_WRAP);
			// Hex doubles the length; for example, the Base64 text "AB" becomes "4142".
			encryptedStr = str2HexStr(encryptedStr);
			return encryptedStr;
		}catch (Exception e){
			e.printStackTrace();
		}
		// Every failure is only printed and reported to the caller as null.
		return null;
	}
	
	@RequiresApi(api = Build.VERSION_CODES.O)
	public static String decrypt(String dataStr){
		try{
			IvParameterSpec zeroIv = new IvParameterSpec(IV.getBytes("UTF-8"));
			SecretKeySpec key = new SecretKeySpec(AES_KEY.getBytes("UTF-8"), "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
			cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
			byte[] asByte = Base64.decode(dataStr.getBytes(),Base64.NO_WRAP);
			byte[] asDecrypt = cipher.doFinal(asByte);
			String encryptedStr = new String(asDecrypt);
			return encryptedStr;
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}

	/***
	 * 字符串转十六进制
	 */
	public static String str2HexStr(String str) {
		char []chars = "0123456789ABCDEF".toCharArray();
		StringBuilder sb = new StringBuilder("");
		byte[] bs = str.getBytes();
		for (int i = 0; i < bs.length; i++) {
			// Each byte gives two hex digits, high nibble first. Masking before the shift drops
			// the sign of negative bytes; for example, byte 0xC3 gives (0xC0>>4)=12, so 'C', then
			// 3, so 'C3'.
			sb.append(chars[(bs[i] & 0xF0) >> 4]);
			sb.append(chars[bs[i] & 0x0F]);
		}
		return sb.toString().trim();
	}
	
	@RequiresApi(api = Build.VERSION_CODES.O)
	public static String hexStr2Str(String hexStr) throws UnsupportedEncodingException {
		char[] hexs = hexStr.toCharArray();
		// Two hex characters make one byte. An odd trailing character is dropped because length/2
		// rounds down. A non-hex pair throws NumberFormatException to the caller.
		byte[] bytes = new byte[hexStr.length() / 2];
		int n;
		for(int i = 0;i<bytes.length;i++){
			n = i*2;
			bytes[i] = (byte)(Integer.parseInt(hexStr.substring(n, n + 2),16)& 0xff);
		}
		// The decoded bytes are the Base64 text that encrypt produced; decrypt then decodes it and
		// deciphers it.
		return decrypt(new String(bytes,"UTF-8"));
	}
	
}
