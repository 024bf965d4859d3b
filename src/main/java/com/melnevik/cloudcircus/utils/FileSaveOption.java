/*
 * Saves and restores six option values, two floats followed by four flags, one per line, through a
 * scratch file that FC converts to and from the caller's filename. extraSave writes, closes, calls
 * FC.publickeySave and deletes the scratch file; extraLoad calls FC.publickeyLoad, parses the six
 * lines back in the same order and deletes it. Until a load succeeds, the fields keep the defaults
 * set in the declarations and again in the constructor. complete becomes true once extraSave
 * reaches its end.
 */
package com.melnevik.cloudcircus.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileSaveOption {	
	
	
	static final StaticVariable SV = new StaticVariable();
	
	/**
	 * Both floats round-trip as text: 0.5f is written by Float.toString as "0.5" and read back by
	 * Float.parseFloat.
	 */
	float effect = 1.0f;
	float bgm = 1.0f;
	boolean particleOn = true;
	boolean blackRectOn = false;
	boolean smogOn = true;	
	boolean controlerMoveOn = true;
	
	FileCoder FC;
	String createTempName;

    /**
     * Sets the same defaults as the field initializers, so a fresh instance writes 1.0, 1.0, true,
     * false, true, true.
     */
    public FileSaveOption(){	
        FC=new FileCoder();
        createTempName="tempfile2.ser";
        complete=false;
        effect = 1.0f;
    	bgm = 1.0f;
    	particleOn = true;
    	blackRectOn = false;
    	smogOn = true;	
    	controlerMoveOn = true;
    }
    
	/**
	 * Replaces all six values at once, without range checks on the two floats.
	 */
	public void setData(float effect_, float bgm_, boolean particleOn_, boolean blackRectOn_,
    		boolean smogOn_, boolean controlerMoveOn_){
    	effect = effect_;
    	bgm = bgm_;
    	particleOn = particleOn_;
    	blackRectOn = blackRectOn_;
    	smogOn = smogOn_;	
    	controlerMoveOn = controlerMoveOn_;
    }

	public float getEffect() {
		return effect;
	}

	public void setEffect(float effect) {
		this.effect = effect;
	}

	public float getBgm() {
		return bgm;
	}

	public void setBgm(float bgm) {
		this.bgm = bgm;
	}

	public boolean isParticleOn() {
		return particleOn;
	}

	public void setParticleOn(boolean particleOn) {
		this.particleOn = particleOn;
	}

	public boolean isBlackRectOn() {
		return blackRectOn;
	}

	public void setBlackRectOn(boolean blackRectOn) {
		this.blackRectOn = blackRectOn;
	}

	public boolean isSmogOn() {
		return smogOn;
	}

	public void setSmogOn(boolean smogOn) {
		this.smogOn = smogOn;
	}

	public boolean isControlerMoveOn() {
		return controlerMoveOn;
	}

	public void setControlerMoveOn(boolean controlerMoveOn) {
		this.controlerMoveOn = controlerMoveOn;
	}
	
	/**
	 * Deletes filename from the data directory if it exists; when storage is mounted but the
	 * directory is absent, it returns without doing anything.
	 */
	public void deleteFile(String filename) {
    	String path = Environment.getExternalStorageDirectory().getAbsolutePath()+SV.DATAPATH;    	
    	File save_path = null;    	
    	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
    	{
    		save_path = new File(path);
    		if(!save_path.isDirectory()) return;    		
    	}    	
    	File file = new File(save_path, filename);
    	if(file.exists()){	file.delete();	}
	}
    
    /**
     * Returns true only if writing, closing and FC.publickeySave all succeed; any failure is
     * logged and forces result to false.
     */
    public boolean extraSave(String filename)
    {
        BufferedWriter bw = null;        
        String t;
        boolean result=false;                	    	
    	File save_path = null;    	
    	String path = Environment.getExternalStorageDirectory().getAbsolutePath()+SV.DATAPATH;    	
    	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
    	{
    		save_path = new File(path);
    		if(!save_path.isDirectory()) save_path.mkdirs();
    	}    	
    	
        try
        {
            t = save_path + "/" + createTempName;       
            bw = new BufferedWriter(new FileWriter(t));
            // With defaults, the first two lines are "1.0" and "1.0".
            bw.write(Float.toString(effect));     bw.newLine();
            bw.write(Float.toString(bgm));	bw.newLine();
            // Concatenating a boolean with an empty string writes "true" or "false", the exact
            // text extraLoad compares against.
            bw.write(particleOn + ""); bw.newLine();
            bw.write(blackRectOn + ""); bw.newLine();
            bw.write(smogOn + ""); bw.newLine();
            bw.write(controlerMoveOn + ""); bw.newLine();  
            result=true;
        }catch(IOException e)
        {
            e.printStackTrace();
            Log.v("FSO","extraSave(), error~~~~~~~~~~~~~~~~~1");
            result=false; complete=true;
        }catch(Exception e)
        {
            e.printStackTrace();
            Log.v("FSO","extraSave(), error~~~~~~~~~~~~~~~~~2");
            result=false; complete=true;
        }             
        // Closing flushes the BufferedWriter so the six lines are on disk before FC reads the
        // file.
        if(bw!=null) try{ bw.close(); }catch(IOException e){ e.printStackTrace();
        												    Log.v("FSO","extraSave(), error~~~~~~~~~~~~~~~~~3");
        												    result=false; complete=true;}        

        // Runs even after a write failure; if publickeySave throws, the scratch file remains.
        try {
			FC.publickeySave(filename, createTempName, SV.DATAPATH);
			deleteFile(createTempName);
		} catch (Exception e1) {
			e1.printStackTrace();
			result=false; complete=true;
		}       
        
        // Marks complete on every path; result stays false if any step above failed.
        complete=true;
        Log.v("save","===========FS), save, complete: "+complete);
        return result;
    }

    boolean complete;
    public boolean getComplete(){
    	return complete;
    }
    
    /**
     * Returns false if the directory is missing, FC.publickeyLoad throws, or a line is missing or
     * a float is unparsable; values read before the failure stay changed.
     */
    public boolean extraLoad(String filename)
    {
        String tempstr;
        File save_path = null;
        
        BufferedReader br = null;
        File file;

    	boolean result=true;
    	String path = Environment.getExternalStorageDirectory().getAbsolutePath()+SV.DATAPATH;
    	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
    	{
    		save_path = new File(path);
    		if(!save_path.isDirectory()) return false;  		
    	}

		try {
			FC.publickeyLoad(filename, createTempName, SV.DATAPATH);
		} catch (Exception e1) {
			e1.printStackTrace();
			result=false;			
			return result;
		}
		
		file = new File(save_path, createTempName);
        try
        {                                                                             
            FileReader fr = new FileReader(file);
            br = new BufferedReader(fr);
            
            tempstr = br.readLine();
            // Text that is not a number throws NumberFormatException, which the generic catch
            // turns into false.
            effect=Float.parseFloat(tempstr);            
            tempstr = br.readLine();
            bgm=Float.parseFloat(tempstr);            
            tempstr = br.readLine();
            // Any text other than exactly "true" turns the flag off; a missing line is null, so
            // equals throws and the load fails.
            if(tempstr.equals("true")){
            	particleOn=true;
            }else{
            	particleOn=false;            	
            }
            tempstr = br.readLine();
            if(tempstr.equals("true")){
            	blackRectOn=true;
            }else{
            	blackRectOn=false;            	
            }
            tempstr = br.readLine();
            if(tempstr.equals("true")){
            	smogOn=true;
            }else{
            	smogOn=false;            	
            }
            tempstr = br.readLine();
            if(tempstr.equals("true")){
            	controlerMoveOn=true;
            }else{
            	controlerMoveOn=false;            	
            }

        }catch(IOException e)
        {
            e.printStackTrace();
            result=false;
            return result;
        }catch(Exception e)
        {
            e.printStackTrace();
            result=false;
            return result;
        }

        if(br != null)      try{ br.close(); }catch(IOException e){ e.printStackTrace(); result=false; return result;}   

        // The scratch file is deleted only after all six values parsed.
        deleteFile(createTempName);
        return result;
    }

	
}
