/*
 * Loads game images from the app's bundled assets, grouped by folder (bg, effect, charac, missile,
 * armer, accessory, lucky, source), plus one loader that reads from external storage. Each asset
 * getter takes a bare name, appends the extension, opens the file through the AssetManager taken
 * at construction, decodes it with BitmapFactory and closes the stream. The one-argument versions
 * decode at full size. The versions with a rate pass it as inSampleSize, so the bitmap is shrunk
 * while it is decoded. An asset that cannot be opened is logged and gives null rather than an
 * exception.
 */
package com.melnevik.cloudcircus.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class ImgLoad {
	/**
	 * Asset manager from the Context given to the constructor; every asset getter reads through
	 * it.
	 */
	AssetManager mAsmgrName;
	static final StaticVariable SV = new StaticVariable();
	
	/**
	 * Only the asset manager is kept, not the Context itself.
	 */
	public ImgLoad(Context context) {
		mAsmgrName = context.getResources().getAssets();

	}
	
	/**
	 * Decodes bg/<fname>.png at full size, so "sky" opens bg/sky.png; the result is null when the
	 * asset cannot be opened, and decodeStream also returns null for data it cannot decode.
	 */
	public Bitmap getBG(String fname){
		Bitmap image = null;
		InputStream is;
		try {
			fname += ".png";
			
			Log.v("getBG", "getBG: "+fname);
		
			is = mAsmgrName.open("bg/"+fname);
			image = BitmapFactory.decodeStream(is);
			is.close();
 
		} catch (IOException e) {
			Log.v("file i/o", ">>>>>>>file not existed");
		}
		
		return image;
	
	}
	
	/**
	 * Same open, decode and close steps as getBG, reading effect/<fname>.png; getCharac,
	 * getMissile, getArmer and getAcc below differ only in their folder.
	 */
	public Bitmap getEffect(String fname){
		Bitmap image = null;
		InputStream is;
		try {
			fname += ".png";
			
			Log.v("getEffect", "getEffect: "+fname);
		
			is = mAsmgrName.open("effect/"+fname);
			image = BitmapFactory.decodeStream(is);
			is.close();
 
		} catch (IOException e) {
			Log.v("file i/o", ">>>>>>>file not existed");
		}
		
		return image;
	
	}
	
	public Bitmap getCharac(String fname){
		Bitmap image = null;
		InputStream is;
		try {
			fname += ".png";
			
			Log.v("getCharac", "getCharac: "+fname);
		
			is = mAsmgrName.open("charac/"+fname);
			image = BitmapFactory.decodeStream(is);
			is.close();
 
		} catch (IOException e) {
			Log.v("file i/o", ">>>>>>>file not existed");
		}
		
		return image;
	
	}
	

	public Bitmap getMissile(String fname){
		Bitmap image = null;
		InputStream is;
		try {
			fname += ".png";
			
			Log.v("getMissile", "getMissile: "+fname);
		
			is = mAsmgrName.open("missile/"+fname);
			image = BitmapFactory.decodeStream(is);
			is.close();
 
		} catch (IOException e) {
			Log.v("file i/o", ">>>>>>>file not existed");
		}
		
		return image;
	
	}
	

	public Bitmap getArmer(String fname){
		Bitmap image = null;
		InputStream is;
		try {
			fname += ".png";
			
			Log.v("getArmer", "getArmer: "+fname);
		
			is = mAsmgrName.open("armer/"+fname);
			image = BitmapFactory.decodeStream(is);
			is.close();
 
		} catch (IOException e) {
			Log.v("file i/o", ">>>>>>>file not existed");
		}
		
		return image;
	
	}
	

	/**
	 * The folder here is accessory/, which is longer than the method's short name.
	 */
	public Bitmap getAcc(String fname){
		Bitmap image = null;
		InputStream is;
		try {
			fname += ".png";
			
			Log.v("getAcc", "getAcc: "+fname);
		
			is = mAsmgrName.open("accessory/"+fname);
			image = BitmapFactory.decodeStream(is);
			is.close();
 
		} catch (IOException e) {
			Log.v("file i/o", ">>>>>>>file not existed");
		}
		
		return image;
	
	}

	
	
	/**
	 * Decodes bg/<fname>.png with inSampleSize set to rate, so a rate of 2 gives half the width
	 * and height (a quarter of the pixels) and values of 1 or less decode at full size; the
	 * decoder rounds other values down to a power of two. The result is copied into an immutable
	 * RGB_565 bitmap, which stores 2 bytes per pixel and drops alpha.
	 */
	public Bitmap getBG(String fname,int rate){
		Bitmap image = null;
		InputStream is=null;
		BitmapFactory.Options bo = new BitmapFactory.Options();
		bo.inSampleSize = rate;
		
		try {
			fname += ".png";
			
			Log.v("getBG", "getBG: "+fname);
			
			// Opening is caught on its own so that a missing file returns null at once and never
			// reaches the copy step below.
			try{
				is = mAsmgrName.open("bg/"+fname);
			}catch(IOException e){
				Log.v("file i/o", ">>>>>>>file not existed");
				return null;
			}

			image = BitmapFactory.decodeStream(is,null,bo);
			is.close();
 
		} catch (IOException e) {
			Log.v("file i/o", ">>>>>>>file not existed");
		}
		// copy allocates a second bitmap; the decoded one is not recycled here and is left to the
		// garbage collector.
		return image.copy(Bitmap.Config.RGB_565, false);
	
	}
	
	/**
	 * Same as the sampled getBG but for bg/<fname>.jpg, with inPreferredConfig asking the decoder
	 * for RGB_565 directly; JPEG carries no alpha, so nothing is lost in that format.
	 */
	public Bitmap getBGjpg(String fname,int rate){
		Bitmap image = null;
		InputStream is=null;
		BitmapFactory.Options bo = new BitmapFactory.Options();
		bo.inSampleSize = rate;
		bo.inPreferredConfig = Bitmap.Config.RGB_565;
		
		try {
			fname += ".jpg";
			
			Log.v("getBG", "getBG: "+fname);
			
			try{
				is = mAsmgrName.open("bg/"+fname);
			}catch(IOException e){
				Log.v("file i/o", ">>>>>>>file not existed");
				return null;
			}

			image = BitmapFactory.decodeStream(is,null,bo);
			is.close();
 
		} catch (IOException e) {
			Log.v("file i/o", ">>>>>>>file not existed");
		}
		// inPreferredConfig is only a preference to the decoder, so the copy makes the RGB_565
		// format certain either way.
		return image.copy(Bitmap.Config.RGB_565, false);
	
	}
	
	/**
	 * This is getBG with sampling but without the RGB_565 copy. Like it, it returns null when the
	 * file cannot be opened.
	 */
	public Bitmap getBGMenu(String fname,int rate){
		Bitmap image = null;
		InputStream is;
		BitmapFactory.Options bo = new BitmapFactory.Options();
		bo.inSampleSize = rate;
		try {
			fname += ".png";
			
			Log.v("getBG", "getBG: "+fname);
			
			is = mAsmgrName.open("bg/"+fname);
			image = BitmapFactory.decodeStream(is,null,bo);
			is.close();
 
		} catch (IOException e) {
			Log.v("file i/o", ">>>>>>>file not existed");
		}
		
		return image;
	
	}
	
	/**
	 * Sampled loaders for effect, missile, lucky and source assets: same steps as getBGMenu, with
	 * inSampleSize set to rate and no format copy.
	 */
	public Bitmap getEffect(String fname,int rate){
		Bitmap image = null;
		InputStream is;
		BitmapFactory.Options bo = new BitmapFactory.Options();
		bo.inSampleSize = rate;
		try {
			fname += ".png";
			
			Log.v("getEffect", "getEffect: "+fname);
			
			is = mAsmgrName.open("effect/"+fname);
			image = BitmapFactory.decodeStream(is,null,bo);
			is.close();
 
		} catch (IOException e) {
			Log.v("file i/o", ">>>>>>>file not existed");
		}
		
		return image;
	
	}
	
	/**
	 * Reads missile/<fname>.png; a rate of 4 gives a quarter of the width and height.
	 */
	public Bitmap getMissile(String fname,int rate){
		Bitmap image = null;
		InputStream is;
		BitmapFactory.Options bo = new BitmapFactory.Options();
		bo.inSampleSize = rate;
		try {
			fname += ".png";
			
			Log.v("getMissile", "getMissile: "+fname);
			
			is = mAsmgrName.open("missile/"+fname);
			image = BitmapFactory.decodeStream(is,null,bo);
			is.close();
 
		} catch (IOException e) {
			Log.v("file i/o", ">>>>>>>file not existed");
		}
		
		return image;
	
	}
	
	/**
	 * Reads lucky/<fname>.png with the same sampling and null result as the loaders around it.
	 */
	public Bitmap getLucky(String fname,int rate){
		Bitmap image = null;
		InputStream is;
		BitmapFactory.Options bo = new BitmapFactory.Options();
		bo.inSampleSize = rate;
		try {
			fname += ".png";
			
			Log.v("getLucky", "getLucky: "+fname);
			
			is = mAsmgrName.open("lucky/"+fname);
			image = BitmapFactory.decodeStream(is,null,bo);
			is.close();
 
		} catch (IOException e) {
			Log.v("file i/o", ">>>>>>>file not existed");
		}
		
		return image;
	
	}
	
	/**
	 * Reads source/<fname>.png with the same sampling and null result as the loaders around it.
	 */
	public Bitmap getSource(String fname,int rate){
		Bitmap image = null;
		InputStream is;
		BitmapFactory.Options bo = new BitmapFactory.Options();
		bo.inSampleSize = rate;
		try {
			fname += ".png";
			
			Log.v("getSource", "getSource: "+fname);
			
			is = mAsmgrName.open("source/"+fname);
			image = BitmapFactory.decodeStream(is,null,bo);
			is.close();
 
		} catch (IOException e) {
			Log.v("file i/o", ">>>>>>>file not existed");
		}
		
		return image;
	
	}

	
	/**
	 * Here the Options object is built inside the try block, which has no effect on the outcome
	 * because building it cannot throw IOException.
	 */
	public Bitmap getCharac(String fname,int rate){
		Bitmap image = null;
		InputStream is;
		try {
			fname += ".png";
			
			Log.v("getCharac", "getCharac: "+fname);
			
			BitmapFactory.Options bo = new BitmapFactory.Options();
			bo.inSampleSize = rate;
			is = mAsmgrName.open("charac/"+fname);
			image = BitmapFactory.decodeStream(is,null,bo);
			is.close();
			
			
		} catch (IOException e) {
			Log.v("file i/o", ">>>>>>>file not existed");
		}
		
		return image;
	
	}

	
	public Bitmap getArmer(String fname,int rate){
		Bitmap image = null;
		InputStream is;
		try {
			fname += ".png";
			
			Log.v("getArmer", "getArmer: "+fname);
			
			BitmapFactory.Options bo = new BitmapFactory.Options();
			bo.inSampleSize = rate;
			is = mAsmgrName.open("armer/"+fname);
			image = BitmapFactory.decodeStream(is,null,bo);
			is.close();
			
			
		} catch (IOException e) {
			Log.v("file i/o", ">>>>>>>file not existed");
		}
		
		return image;
	
	}

	
	public Bitmap getAcc(String fname,int rate){
		Bitmap image = null;
		InputStream is;
		try {
			fname += ".png";
			
			Log.v("getAcc", "getAcc: "+fname);
			
			BitmapFactory.Options bo = new BitmapFactory.Options();
			bo.inSampleSize = rate;
			is = mAsmgrName.open("accessory/"+fname);
			image = BitmapFactory.decodeStream(is,null,bo);
			is.close();
			
			
		} catch (IOException e) {
			Log.v("file i/o", ">>>>>>>file not existed");
		}
		
		return image;
	
	}
	

	/**
	 * Decodes a file from the root of external storage rather than from assets, and returns null
	 * when it cannot be read.
	 */
	public Bitmap imageLoadInSD(String folder,String inputFileName){
		Bitmap bitmap=null ;
		 try{
		 	Environment.getExternalStorageState().toString();
		 	String pathOnDevice = Environment.getExternalStorageDirectory().getAbsolutePath();
		 	
		 	// No separator is added, so folder must begin and end with "/": folder "/game/" and
		 	// name "a.png" give <storage root>/game/a.png.
		 	String filename=pathOnDevice+folder+inputFileName;

		 	// decodeFile returns null instead of throwing when the file is missing or cannot be
		 	// decoded; the catch covers other exceptions.
		 	bitmap = BitmapFactory.decodeFile(filename);
		 }catch(Exception e){
			 Log.v("file i/o", ">>>>>>>file not existed");
		 }

		return bitmap ;
		 
	}
	
}
