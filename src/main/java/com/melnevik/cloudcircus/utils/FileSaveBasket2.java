/*
 * Saves and restores a pay count, a date string, 15 integers and 15 flags as one value per line in
 * a scratch file under the external-storage data directory. FC handles the step between that
 * scratch file and the caller's filename. extraSave writes and closes the scratch file, calls
 * FC.publickeySave, then deletes it. extraLoad calls FC.publickeyLoad, parses the scratch file
 * back into the same fields and deletes it. Both methods depend on the same 32-line order: paynum,
 * date, the 15 extra values, then the 15 guide flags.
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

public class FileSaveBasket2 {

	static final StaticVariable SV = new StaticVariable();
	int paynum;
	FileCoder FC;
	/**
	 * Fixed scratch file name inside the data directory; each save overwrites it, and each
	 * successful save or load deletes it.
	 */
	String createTempName;

	String date;
	public void setData(int paynum_){
		paynum=paynum_;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
	}
	public int getPaynum() {	return paynum;	}
	public void setPaynum(int paynum) {		this.paynum = paynum;	}


	/**
	 * Both arrays hold 15 entries, matching the hard-coded 15 in the save and load loops.
	 */
	boolean guide[]=new boolean[15];
	int extra[]=new int[15];
	
	public FileSaveBasket2(){
		FC=new FileCoder();
		paynum=0;
		date=" ";
		createTempName="tempfile.ser";
		complete=false;
	}
	/**
	 * Resolves filename against the external root plus SV.DATAPATH and deletes it if it exists;
	 * when storage is mounted but the directory is absent, it returns without doing anything.
	 */
	public void deleteFile(String filename){
    	String path = Environment.getExternalStorageDirectory().getAbsolutePath() + SV.DATAPATH;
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
	 * Returns true only if writing, closing and FC.publickeySave all succeed; each failure is
	 * logged and sets result back to false.
	 */
	public boolean extraSave(String filename){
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
		try {
			t = save_path + "/" + createTempName;
			bw = new BufferedWriter(new FileWriter(t));			
			Log.v("FileSaveBasket2","save, paynum: "+paynum);
			// With paynum 3 and the constructor's date, the first two lines are "3" and a single
			// space.
			bw.write(Integer.toString(paynum));			bw.newLine();
			bw.write(date);															bw.newLine();
			for(int i=0; i<15; i++){				
				bw.write(Integer.toString(extra[i])); bw.newLine();
			}			
			for(int i=0; i<15; i++){
				if(guide[i]){
					bw.write("true");					
				}else{
					bw.write("false");
				}
				bw.newLine();
			}
			result=true;
		} catch(IOException e){
			e.printStackTrace();						
			result=false; complete=true;
			Log.v("FSE","extraSave(), error~~~~~~~~~~~~~~~~~1");			
		} catch(Exception e){
			e.printStackTrace();			
			result=false; complete=true;
			Log.v("FSE","extraSave(), error~~~~~~~~~~~~~~~~~2");
		}					
		// Closing flushes the BufferedWriter, so the scratch file is complete on disk before FC
		// reads it.
		if(bw!=null){
			try{ bw.close(); }catch(IOException e){ e.printStackTrace();				
							result=false; complete=true;
							Log.v("FSE","extraSave(), error~~~~~~~~~~~~~~~~~3");}
		}
		// Runs even if writing failed; if publickeySave throws, deleteFile is skipped and the
		// scratch file stays.
		try {
			FC.publickeySave(filename, createTempName, SV.DATAPATH);
			deleteFile(createTempName);
		} catch (Exception e1) {
			e1.printStackTrace();
			result=false; complete=true;
		}

		// Every path reaches here and sets complete; result stays false if any step failed.
		complete=true;
		Log.v("save","===========FSB, save, complete: "+complete);
		return result;
}
	boolean complete;
	
	public boolean getComplete(){
		return complete;
	}
	
	/**
	 * Returns false if the data directory is missing, FC.publickeyLoad throws, or any line is
	 * absent or unparsable; fields read before the failure keep their new values.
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
            tempstr = br.readLine();
            paynum=Integer.parseInt(tempstr);
            Log.v("FileSaveBasket2","load, paynum: "+paynum);      						
                        
            tempstr = br.readLine();
            date=tempstr; 
            
            for(int i=0; i<15; i++){			
				tempstr = br.readLine();
				extra[i]=Integer.parseInt(tempstr);
			}	
            
            for(int i=0; i<15; i++){			
				tempstr = br.readLine();
				// Only the exact text "true" sets a flag; any other line clears it, and a missing
				// line (null) throws, which the catch turns into false.
				if(tempstr.equals("true")){
					guide[i]=true;					
				}else{					
					guide[i]=false;
				}			
			}
	        
    	}
    	catch(IOException e){
    		e.printStackTrace();
    		result=false;
    		return result;
    	}catch(Exception e){
    		e.printStackTrace();
    		result=false;
    		return result;
    	}

        if(br != null)      try{ br.close(); }catch(IOException e){ e.printStackTrace(); result=false; return result;}
        
        // The scratch file is removed only on the success path; every early return leaves it in
        // place.
        deleteFile(createTempName);
        
        return result;
	}
	
}
