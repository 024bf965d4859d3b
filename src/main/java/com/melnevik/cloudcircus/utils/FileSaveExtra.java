/*
 * Saves and restores up to ten character records, with FC converting between a line-per-value
 * scratch file and the caller's filename. setData fills one slot of parallel arrays, and extraSave
 * writes characNum followed by 11 lines for each slot from 0 up to characNum. extraLoad reads
 * characNum back and refills the same slots in the same order, so the write loop and the read loop
 * must change together. For example, characNum 2 gives 1 + 2×11 = 23 lines. After a successful
 * round trip the scratch file is deleted.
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

public class FileSaveExtra {

	static final StaticVariable SV = new StaticVariable();
	
	/**
	 * Sets how many slots extraSave writes and extraLoad reads; it must be at most 10, because
	 * larger values index past the arrays, and the catch blocks turn that into a false result.
	 */
	int characNum;
	
	int state[] = new int[10];
	int what[] = new int[10];
	/**
	 * skill is flattened at three entries per slot (10×3) and parts at two per slot (10×2).
	 */
	int skill[] = new int[30];
	int parts[] = new int[20];
	String name[]= new String[10];
	
	/**
	 * Returns the array itself rather than a copy, so a caller's edits change what extraSave
	 * writes.
	 */
	public int[] getLevel() {	return level;
	}

	public void setLevel(int[] level) {	this.level = level;	}

	public int[] getExp() {	return exp;	}
	
	public void setExp(int[] exp) {	this.exp = exp;	}
	public int getCharacNum() {		return characNum;	}
	public void setCharacNum(int characNum) {
		this.characNum = characNum;
	}


	public int[] getExp_max() {	return exp_max;	}
	
	public void setExp_max(int[] exp_max) {	this.exp_max = exp_max;	}

  
    
    int level[] = new int[10];
	int exp[]   = new int[10];
    int exp_max[] = new int[10];
    
	FileCoder FC;
	String createTempName;
	
	/**
	 * Zeroes state, what, skill and parts, and sets each name to an empty string, so slots never
	 * filled by setData still write valid lines; level, exp and exp_max start at Java's default of
	 * 0.
	 */
	public FileSaveExtra(){
		FC=new FileCoder();
		createTempName="tempfile1.ser";
		complete=false;
        for(int i=0; i<10; i++){
            state[i]=0;
            what[i]=0;
            for(int j=0; j<3; j++){
                // For slot i = 2 this clears skill[6..8], and the next loop clears parts[4..5].
                skill[i*3+j]=0;
            }
            for(int j=0; j<2; j++){
            	parts[i*2+j]=0;
            }           
            name[i]="";

        }	
	}
	/**
	 * num must be 0 to 9; only skill_[0..2] and parts_[0..1] are copied, so for num 1 they land in
	 * skill[3..5] and parts[2..3].
	 */
	public void setData(int num, int state_, int hp_max_, int what_,
            int skill_[], int parts_[], int speed_, int defense_, int ap_,
            String name_, int level_, int exp_, int exp_max_)
    {
    state[num]=state_;
    what[num]=what_;
    skill[num*3+0]=skill_[0];
    skill[num*3+1]=skill_[1]; 
    skill[num*3+2]=skill_[2]; 
    parts[num*2+0]=parts_[0];
    parts[num*2+1]=parts_[1];
    name[num]=name_;
    level[num]=level_;
    exp[num]=exp_;
    exp_max[num]=exp_max_;
    }
    	 
	public int[] getState() {		return state;	}
	public void setState(int[] state) {	this.state = state;	}
	public int[] getParts() {	return parts;	}
	public void setParts(int[] parts) {	this.parts = parts;	}
	public int[] getWhat() {	return what;	}
	public void setWhat(int[] what) {	this.what = what;	}
	public int[] getSkill() {	return skill;	}
	public void setSkill(int[] skill) {	this.skill = skill;	}
	public String[] getName() {	return name;	}
	public void setName(String[] name) {	this.name = name;	}    
    
  
	/**
	 * Deletes filename from the data directory if it exists; when storage is mounted but the
	 * directory is absent, it returns without doing anything.
	 */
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

	/**
	 * Returns true only if writing, closing and FC.publickeySave all succeed; each failure is
	 * logged and forces result to false.
	 */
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
			bw.write(Integer.toString(characNum)); bw.newLine();
			// Only the first characNum slots are written; later slots are not saved.
			for(int j=0; j<characNum; j++){
				bw.write(Integer.toString(state[j]));	bw.newLine();
				bw.write(Integer.toString(what[j]));	bw.newLine();
				for(int i=0; i<3; i++){
					bw.write(Integer.toString(skill[j*3+i])); bw.newLine();
				}
				for(int i=0; i<2; i++){
					bw.write(Integer.toString(parts[j*2+i])); bw.newLine();
				}				
				// A name takes exactly one line, so it must not contain a line break or
				// extraLoad's reading would shift out of step.
				bw.write(name[j]);	bw.newLine();
				bw.write(Integer.toString(level[j])); bw.newLine();
				bw.write(Integer.toString(exp[j])); bw.newLine();
				bw.write(Integer.toString(exp_max[j])); bw.newLine();				
			}
			result=true;
		} catch(IOException e){
			e.printStackTrace();
			Log.v("FSE","extraSave(), error~~~~~~~~~~~~~~~~~1");
			result=false; complete=true;
		} catch(Exception e){
			e.printStackTrace();
			Log.v("FSE","extraSave(), error~~~~~~~~~~~~~~~~~2");
			result=false; complete=true;
		}
		
		// Closing flushes the buffered lines so that FC sees the whole scratch file.
		if(bw!=null){
			try{ bw.close(); } catch(IOException e){ e.printStackTrace();
								Log.v("FSE","extraSave(), error~~~~~~~~~~~~~~~~~3");				
								result=false; complete=true;}
		}
		// Runs even after a write failure; if publickeySave throws, the scratch file is not
		// deleted.
		try {
			FC.publickeySave(filename, createTempName, SV.DATAPATH);
			deleteFile(createTempName);
		} catch (Exception e1) {
			e1.printStackTrace();
			result=false; complete=true;
		}

		// Whatever happened above, the method sets complete; it returns false if any step failed.
		complete=true;
		Log.v("save","===========FSE, save, complete: "+complete);
		return result;
	}//extraSave	


	boolean complete;
	public boolean getComplete(){
		return complete;
	}
	/**
	 * Returns false if the directory is missing, FC.publickeyLoad throws, or a line is missing or
	 * not a number; slots read before the failure keep their new values.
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
            // The count is read first because it sets how many 11-line groups follow.
            characNum=Integer.parseInt(tempstr);					
			for(int j=0; j<characNum; j++){
				tempstr = br.readLine();
				state[j]=Integer.parseInt(tempstr);				
				tempstr = br.readLine();
				what[j]=Integer.parseInt(tempstr);				
				for(int i=0; i<3; i++){
					tempstr = br.readLine();
					skill[j*3+i]=Integer.parseInt(tempstr);				
				}
				for(int i=0; i<2; i++){
					tempstr = br.readLine();
					parts[j*2+i]=Integer.parseInt(tempstr);				
				}				
				tempstr = br.readLine();
				name[j]=tempstr;     
				tempstr = br.readLine();
				level[j]=Integer.parseInt(tempstr);				
				tempstr = br.readLine();
				exp[j]=Integer.parseInt(tempstr);				
				tempstr = br.readLine();
				exp_max[j]=Integer.parseInt(tempstr);							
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
        
        // Reached only after every line parsed, so early returns leave the scratch file behind.
        deleteFile(createTempName);
        
        return result;
	}//extraLoad


}
