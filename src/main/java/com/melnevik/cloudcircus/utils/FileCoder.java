/*
 * Encrypts and decrypts files with a symmetric cipher whose transformation and key algorithm names
 * come from the shared SV object. publickeySave and publickeyLoad resolve a directory under
 * external storage and derive a fixed 16-byte key by passing a 32-digit string through toBytes.
 * They then hand a FileCoder built with that key to encrypt or decrypt between a temp file and a
 * named file. crypt loads the whole source into memory and writes it through a CipherOutputStream.
 * The inner FileCoder2 decrypts a file into a growing in-memory byte buffer.
 */
package com.melnevik.cloudcircus.utils;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

public class FileCoder {
    /**
     * Shared by every instance and by the inner class; its transformation and algorithm fields
     * decide both the Cipher instance and the SecretKeySpec type.
     */
    static final StaticVariable SV = new StaticVariable();
	String filename;
	String sdcard_state;
	String path;
	File save_path;
	File save_path1;
	String sdcard_state1;
	String path1;
	String filename1;
	int connect =0;
	int disconnect =0;
	String createTempName ="tempfile.ser";
	String createName ="initdate1.ser";
	
	/**
	 * Stays null when the no-argument constructor is used, so encrypt and decrypt need an instance
	 * built with the Key constructor.
	 */
	private Key key;
	public FileCoder() {
	}
	public FileCoder(Key key) {
		this.key=key;
	}
	public void setNum(int connect,int disconnect){
		this.connect=connect;
		this.disconnect=disconnect;
	}
	public void encrypt(File src, File dst) throws Exception {
		crypt(Cipher.ENCRYPT_MODE, src, dst);
	}
	public void decrypt(File src, File dst) throws Exception {
		crypt(Cipher.DECRYPT_MODE, src, dst);
	}
	
	/**
	 * A new Cipher is created per call, so instances share no cipher state. The input buffer is
	 * sized from available() and filled by a single read, so the file is handled entirely in
	 * memory.
	 */
	private void crypt(int mode, File src, File dst) throws Exception{
	
		Cipher cipher = Cipher.getInstance(SV.transformation);
		cipher.init(mode, this.key);
		
		InputStream in = null;
		OutputStream out = null; 
		try{
			in = new BufferedInputStream(new FileInputStream(src));
			out = new BufferedOutputStream(new FileOutputStream(dst));			
			int dataInputSize;
			dataInputSize=in.available();
			byte[] data = new byte[dataInputSize];
			in.read(data);
			CipherOutputStream cipherOut = new CipherOutputStream(out, cipher);
			cipherOut.write(data, 0, data.length);
			// Closing the CipherOutputStream finishes the cipher, writing any final block, and
			// also closes out, so the close in finally is a second close.
			cipherOut.close();
		} finally{
			if(out != null){
				try {
					out.close();
				} catch (IOException e) {}
			}
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {}
			}
		}
	}
	
	/**
	 * Parses fixed-width digit groups: two characters per byte in base 16, three in base 10 or 8.
	 * For example, "0a0b" in base 16 gives {10, 11}, and "255" in base 10 gives one byte that the
	 * cast turns into -1. Null input returns null.
	 */
	public static byte[] toBytes(String data, int nbase)
	        throws IllegalArgumentException, NumberFormatException {
	    if (data == null) {
	        return null;
	    }
	 
	    if (nbase != 16 && nbase != 10 && nbase != 8) {
	        throw new IllegalArgumentException("For input radix: \"" + nbase + "\"");
	    }
	 
	    int divLen = (nbase == 16) ? 2 : 3;
	    int length = data.length();
	 
	    // Only a remainder of 1 is rejected; with three-character groups a remainder of 2 passes,
	    // and the integer division below drops those last two characters.
	    if ((length % divLen) == 1) {
	        throw new IllegalArgumentException("For input string: \"" + data + "\"");
	    }
	 
	    length /= divLen;
	    byte[] retbuf = new byte[length];
	    for (int i = 0; i < length; ++i) {
	        int currentInt = i * divLen;
	        short number = Short.parseShort(data.substring(currentInt, currentInt + divLen), nbase);
	        retbuf[i] = (byte) number;
	    }
	    return retbuf;
	}
	
	//암호화된 파일 생성 (SD카드에 있는 임시 파일을 암호화해 파일생성) 
	public void publickeySave(String filename,String createTempName,String path) throws Exception{
		
		
			// path is appended directly to the storage root, so it needs a leading separator.
			String sdcard_state= Environment.getExternalStorageDirectory().getAbsolutePath()+path; //sdcard 경로
			File save_path=null;
			// When storage is not mounted, save_path stays null, and new File(null, name) then
			// resolves names against the working directory.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			save_path=new File(sdcard_state);
			if(!save_path.isDirectory()){
				save_path.mkdirs();
				
				}
			}
			final StringBuffer buff = new StringBuffer();
			// Builds a 32-digit string that toBytes reads as hex into a 16-byte key; publickeyLoad
			// repeats this loop, so both methods derive the same key.
			for (int i = 0; i < 32; i++) {
				buff.append((i + 1) % 10);
			}
			String sKey = buff.toString();
			
			Key key = new SecretKeySpec(FileCoder.toBytes(sKey, 16), SV.algorithm);
			File tempfile2 = new File(save_path,createTempName);
			FileCoder coder = new FileCoder(key);
			 // Reads the plaintext temp file and writes its encrypted form under filename in the
			 // same directory.
			 coder.encrypt(tempfile2, new File(save_path,filename));
			 
	}
//암호화된 파일을 복호화해 임시 파일로 저장
	public void publickeyLoad(String filename,String createTempName,String path) throws Exception{
		
		
		String sdcard_state= Environment.getExternalStorageDirectory().getAbsolutePath()+path; //sdcard 경로
		File save_path=null;
		
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
		save_path=new File(sdcard_state);
		if(!save_path.isDirectory()){
			save_path.mkdirs();
			}
		}
		final StringBuffer buff = new StringBuffer();
		for (int i = 0; i < 32; i++) {
			buff.append((i + 1) % 10);
		}
		String sKey = buff.toString();
		
		Key key = new SecretKeySpec(FileCoder.toBytes(sKey, 16), SV.algorithm);
		File tempfile2 = new File(save_path,createTempName);
		FileCoder coder = new FileCoder(key);
		 // The reverse of publickeySave: decrypts filename into the temp file, replacing its
		 // contents.
		 coder.decrypt(new File(save_path,filename), tempfile2);
	}
		
		/**
		 * As a non-static inner class, it can only be created through an enclosing FileCoder
		 * instance.
		 */
		public class FileCoder2{
			private Key key;
			
			public FileCoder2(Key key){
				this.key = key;
			}
			
			public void decrypt(File src) throws Exception {
				crypt(Cipher.DECRYPT_MODE, src);
	
			}
			
			private void crypt(int mode, File src) throws Exception{
			
				Cipher cipher = Cipher.getInstance(SV.transformation);
				cipher.init(mode, this.key);
				
				InputStream in = null;
				try{
					
					in = new BufferedInputStream(new FileInputStream(src));
					
					int dataInputSize;
					dataInputSize=1000;
					byte[] data = new byte[dataInputSize];
					int tad;
					int i;
					CipherInputStream cipherIn = new CipherInputStream(in, cipher);
					// Reads one decrypted byte per call until -1. The buffer starts at 1000 bytes
					// and doubles when i reaches its length, growing to 2000 at byte 1000.
					for(i=0;true;i++)
					{
						tad=cipherIn.read();
						if(tad==-1){
							break;
						}
						
						if(i==data.length){
							data=Arrays.copyOf(data, data.length*2);
						}
						data[i]=(byte) tad;
								
					}
					String bb=new String(data);
				} finally{
					
					if(in != null){
						try {
							in.close();
						} catch (IOException e) {}
					}
				}
			}
	
		}
	
}
