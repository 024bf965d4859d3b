/*
 * Saves and restores guideNumber boolean flags, one "true" or "false" line each, through a scratch
 * file that FC converts to and from the caller's filename. extraSave writes, closes, hands the
 * file to FC.publickeySave and deletes it; extraLoad reverses those steps with FC.publickeyLoad.
 * complete becomes true once extraSave reaches its end.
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

public class FileSaveGuide {

	static final StaticVariable SV = new StaticVariable();
	
	/**
	 * guide is sized from this value at construction; every loop also uses it, so any array stored
	 * in guide needs at least this many entries.
	 */
	int guideNumber=11;
	boolean guide[] = new boolean[guideNumber];	

	FileCoder FC;
	String createTempName;
	
	public FileSaveGuide(){
		FC=new FileCoder();
		createTempName="tempfile3.ser";
		complete=false;
        for(int i=0; i<guideNumber; i++){
            guide[i]=false;
        }	
	}
	/**
	 * Copies the first guideNumber (11) entries; a shorter guideTemp throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setData(boolean guideTemp[]){
		for(int i=0; i<guideNumber; i++){
			guide[i]=guideTemp[i];
		}
	}
	public int getGuideNumber() {
		return guideNumber;
	}	
	/**
	 * num must be 0 to guideNumber − 1.
	 */
	public void setGuide(int num,boolean guide_){
		guide[num]=guide_;
	}
	public boolean getGuide(int num){
		return guide[num];
	}
	/**
	 * Returns the live array, not a copy.
	 */
	public boolean[] getGuide(){
		return guide;
	}
	/**
	 * Stores the caller's array by reference; with fewer than guideNumber entries, save and load
	 * index past its end.
	 */
	public void setGuide(boolean guide[]) {
		this.guide = guide;
	}    
  
	public void deleteFile(String filename){
    	String path = Environment.getExternalStorageDirectory().getAbsolutePath()+SV.DATAPATH;
    	File save_path = null;
    	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
    		save_path = new File(path);
    		if(!save_path.isDirectory()) return;
    	}
    	File file = new File(save_path, filename);
    	if(file.exists()){	file.delete();	}
	}

	public boolean extraSave(String filename){
		BufferedWriter bw = null;		
		String t;
		boolean result=false;
    	File save_path = null;    	
    	String path = Environment.getExternalStorageDirectory().getAbsolutePath()+SV.DATAPATH;   
    	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
    		save_path = new File(path);
    		if(!save_path.isDirectory()) save_path.mkdirs();
    	}
		
		try {
			t = save_path + "/" + createTempName;
			bw = new BufferedWriter(new FileWriter(t));			
			
			for(int j=0; j<guideNumber; j++){
				// Concatenating with an empty string produces "true" or "false", which extraLoad
				// matches.
				bw.write(guide[j]+"");
				bw.newLine();							
			}
			result=true;
		} catch(IOException e){
			e.printStackTrace();
			Log.v("FSG","extraSave(), error~~~~~~~~~~~~~~~~~1");
			result=false; complete=true;
		} catch(Exception e){
			e.printStackTrace();
			Log.v("FSG","extraSave(), error~~~~~~~~~~~~~~~~~2");
			result=false; complete=true;
		}
		
		if(bw!=null){
			try{ bw.close(); } catch(IOException e){ e.printStackTrace();
								Log.v("FSG","extraSave(), error~~~~~~~~~~~~~~~~~3");				
								result=false; complete=true;}
		}
		// Runs even if writing failed; a throw here skips deleting the scratch file.
		try {
			FC.publickeySave(filename, createTempName, SV.DATAPATH);
			deleteFile(createTempName);
		} catch (Exception e1) {
			e1.printStackTrace();
			result=false; complete=true;
		}

		// Failures are logged and reported through the return value.
		complete=true;
		Log.v("save","===========FSG), save, complete: "+complete);
		return result;
	}//extraSave	


	boolean complete;
	public boolean getComplete(){
		return complete;
	}	
	/**
	 * Returns false if the directory is missing, FC.publickeyLoad throws, or a line is missing;
	 * earlier flags stay updated.
	 */
	public boolean extraLoad(String filename){		
    	File save_path = null;
    	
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
    	File file = new File(save_path, createTempName);
    	BufferedReader br = null;
    	try{
    		String tempstr;
        	FileReader fr = new FileReader(file);
            br = new BufferedReader(fr);
			for(int i=0; i<guideNumber; i++){
				tempstr = br.readLine();
				// Only the exact text "true" sets a flag; a null line throws and the method
				// returns false.
				if(tempstr.equals("true")){
					guide[i]=true;					
				}else{					
					guide[i]=false;
				}			
			}			
		}catch(IOException e){
			e.printStackTrace();
			result=false;
			return result;
		}catch(Exception e){
			e.printStackTrace();
			result=false;
			return result;
		}

        if(br != null)      try{ br.close(); }catch(IOException e){ e.printStackTrace(); result=false; return result;}
        
        deleteFile(createTempName);
        
        return result;
	}//extraLoad


}
