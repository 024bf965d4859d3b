/*
 * Keeps one player's saved game state in plain fields and moves it to and from external storage.
 * reset fills defaults, setData overwrites the state from caller-supplied lists and arrays, and
 * the getters and setters read or change single values. Each save method writes chosen fields as
 * one decimal value per line into a temp file, passes that file to FC.publickeySave with the
 * target filename and then deletes it. Each load method runs FC.publickeyLoad to recreate the temp
 * file, parses it in the same line order and deletes it. extraSave/extraLoad carry the main state,
 * the S pair only stageClear, and the Id pair only playerId_t.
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
import java.util.ArrayList;

public class FileSaveBasket {

	/**
	 * One shared StaticVariable instance supplies the sizes and defaults read below (STAGE_NUM,
	 * ENERGY_MAX, MATERIAL, MATCH_POSSIBLE, WAR_POSSIBLE, DATAPATH, TEMP); it is static, so it
	 * exists before any instance field initializer runs.
	 */
	final static StaticVariable SV = new StaticVariable();

	//입력할 데이터들
	int stage=1;
	int point=5000;
	int roobi=0;
	int material=SV.MATERIAL;
	/**
	 * Fixed 80 slots; reset and setData fill every slot with -1 before anything else is stored,
	 * and extraSave/extraLoad always write and read all 80 lines.
	 */
	int [] item=new int[80];
	/**
	 * waitItem and waitItemTime are parallel arrays of 5, handled by the same index in every loop,
	 * so a value at index i in one goes with index i in the other.
	 */
	int [] waitItem=new int[5];
	long [] waitItemTime=new long[5];
	int ship_level=1;
	int ship_weapon_level=1;
	/**
	 * Its length comes from SV.STAGE_NUM, and extraSaveS/extraLoadS write and read exactly that
	 * many lines, so changing the constant changes the file layout for that pair.
	 */
	int [] stageClear=new int [SV.STAGE_NUM];
	int energy=SV.ENERGY_MAX;
	long energyTime=0;
	long materialTime=0;
	int potion=0;
	int supply=0;
	int shield=0;
	int change=0;
	int shipShield=0;
	int shipKai=0;
	int powerUp=0;
	int defenseUp=0;
	/**
	 * Stored as 0 or 1 rather than boolean so it can be written and parsed as an integer line like
	 * every other field; getAuto and setAuto convert.
	 */
	int auto=0;
	FileCoder FC=new FileCoder();
	/**
	 * All six save and load methods reuse this one temp name in their directory, so they must not
	 * run at the same time against the same directory, or one call's temp file overwrites or
	 * deletes another's.
	 */
	String createTempName ="tempfile.ser";
	
	//MatchMode
	int [] victory_match={0,0,0,0};  //피씨 승, 무, 패, 점수
	int [] total_victory_match={0,0,0,0}; //피씨총 승, 무, 패,점수
	/**
	 * Only the first two entries start nonzero; reset restores the same pattern.
	 */
	int [] can_match={SV.MATCH_POSSIBLE,SV.WAR_POSSIBLE,0,0}; //맞대결, 전투, 세력전, 모험
	long [] time_match={0,0,0,0}; 
	int [] reward_match={0,0,0,0}; // 보상 획득 여부(경과 값, 빨리감기)-사용자 변동값
	int page=0;
	int [] blueprint={0,0,0,0,0};
	/**
	 * playerId travels with the main state in extraSave/extraLoad, while playerId_t is saved and
	 * loaded only by the Id pair, in the SV.TEMP directory.
	 */
	long playerId=0;
	long playerId_t=0;
	
	/**
	 * complete is set by extraSave and complete1 by extraSaveS and extraSaveId, so a caller
	 * polling one flag learns nothing about the other group.
	 */
	boolean complete=false; //getter 있음
	boolean complete1=false; //getter 있음
	
	/**
	 * The field initializers already set most defaults, but reset is also what fills item,
	 * waitItem, waitItemTime and blueprint with -1.
	 */
	public FileSaveBasket(){
		reset();
	}
	
	/**
	 * Restores the defaults of a new game; change is the one numeric field it leaves as it was.
	 */
	public void reset(){
		stage=1;
		ship_level=1;
		ship_weapon_level=1;
		energy=SV.ENERGY_MAX;
		point=5000;
		roobi=0;
		material=SV.MATERIAL;
		energyTime=0;
		materialTime=0;
	
		for(int i=0; i<80; i++)
			item[i]=-1;
		for(int i=0; i<5; i++)
			waitItem[i]=-1;
		for(int i=0; i<5; i++)
			waitItemTime[i]=-1;
		for(int i=0; i<SV.STAGE_NUM; i++)
			stageClear[i]=0;
		for(int i=0; i<5; i++)
			blueprint[i]=-1;
			
		// After the zero-fill loop this leaves index 0 as the only nonzero stageClear entry, so a
		// reset state always has stageClear[0] equal to 1.
		stageClear[0]=1;
		potion=0;
		supply=0;
		shield=0;
		shipShield=0;
		shipKai=0;
		
		powerUp=0;
		defenseUp=0;
		auto=0;
		
		// All four match arrays have 4 entries, so one loop zeroes them together before can_match
		// gets its two nonzero defaults back.
		for(int i=0; i<4; i++){
			victory_match[i]=0;  //피씨 승, 무, 패, 점수
			total_victory_match[i]=0; //피씨총 승, 무, 패,점수
			time_match[i]=0;
			reward_match[i]=0; // 보상 획득 여부(경과 값, 빨리감기)-사용자 변동값
			can_match[i]=0; //맞대결, 전투, 세력전, 모험
		}
		can_match[0]=SV.MATCH_POSSIBLE;
		can_match[1]=SV.WAR_POSSIBLE;
		page=0;
		playerId=0;
		playerId_t=0;
	}
	
	/**
	 * Replaces the state in one call; playerId and playerId_t are left untouched.
	 */
	public void setData(int stage_, int point_, int roobi_, ArrayList<Integer> item_, 
			ArrayList<Integer> waitItem_, ArrayList<Long> waitItemTime_,
			int ship_level_, int ship_weapon_level_, int [] stageClear_, int energy_, long energyTime_, 
			int potion_, int supply_, int shield_, int change_, int shipShield_, int shipKai_, int powerUp_, int defenseUp_,
			boolean auto_, int [] victory_match_, int [] total_victory_match_, int [] can_match_, long [] time_match_, int page_, 
			int [] reward_match_, int material_, long materialTime_, int [] blueprint_){
		// Clearing first means list entries past the end of a short list stay -1; for example a
		// 3-element item_ fills item[0..2] and leaves item[3..79] at -1.
		for(int i=0; i<80; i++)
			item[i]=-1;
		for(int i=0; i<5; i++)
			waitItem[i]=-1;
		for(int i=0; i<5; i++)
			waitItemTime[i]=-1;
		// stageClear_ is read at indices 0 to STAGE_NUM-1, so a shorter array throws
		// ArrayIndexOutOfBoundsException partway through this method.
		for(int i=0; i<SV.STAGE_NUM; i++)
			stageClear[i]=stageClear_[i];
		
		stage=stage_;
		point=point_;
		roobi=roobi_;
		material=material_;
		ship_level=ship_level_;
		ship_weapon_level=ship_weapon_level_;
		energy=energy_;
		energyTime=energyTime_;
		materialTime=materialTime_;

		potion=potion_;
		supply=supply_;
		shield=shield_;
		change=change_;
		shipShield=shipShield_;
		shipKai=shipKai_;
		powerUp=powerUp_;
		defenseUp=defenseUp_;
		
		if(!auto_)
			this.auto=0;
		else
			this.auto=1;
		
		// These arrays are stored by reference, so later index setters write into the caller's
		// arrays, and extraSave expects each of them to hold at least 4 entries.
		this.victory_match=victory_match_;
		this.total_victory_match=total_victory_match_;
		this.can_match=can_match_;
		this.time_match=time_match_;
		this.page=page_;
		this.reward_match=reward_match_;
		
		// A list longer than the target array (80, 5 or 5 entries) throws
		// ArrayIndexOutOfBoundsException after earlier entries were already copied.
		for(int i=0; i<item_.size(); i++)
			item[i]=item_.get(i);
		for(int i=0; i<waitItem_.size(); i++)
			waitItem[i]=waitItem_.get(i);
		for(int i=0; i<waitItemTime_.size(); i++)
			waitItemTime[i]=waitItemTime_.get(i);
		// Also stored by reference; extraSave writes 5 entries and extraLoad reads 5 into it, so a
		// shorter array fails there.
		blueprint=blueprint_;		
	}
	
	/**
	 * Any nonzero value counts as true, although setAuto and setData only ever store 0 or 1.
	 */
	public boolean getAuto(){
		boolean state;
		if(auto==0)
			state=false;
		else
			state=true;
		return state;
	}
	public void setAuto(boolean b){
		int state;
		if(!b)
			state=0;
		else
			state=1;	
		this.auto=state;
	}	
	
	public long getMaterialTime() {
		return materialTime;
	}

	public void setMaterialTime(long materialTime) {
		this.materialTime = materialTime;
	}

	/**
	 * The array getters return the live field, so a caller that changes an element changes the
	 * state that the next save writes.
	 */
	public int[] getItem() {
		return item;
	}

	public void setItem(int[] item) {
		this.item = item;
	}

	public int [] getBlueprint() {
		return blueprint;
	}

	public void setBlueprint(int [] blueprint) {
		this.blueprint = blueprint;
	}

	public int[] getWaitItem() {
		return waitItem;
	}

	public void setWaitItem(int[] waitItem) {
		this.waitItem = waitItem;
	}

	public long[] getWaitItemTime() {
		return waitItemTime;
	}

	public void setWaitItemTime(long[] waitItemTime) {
		this.waitItemTime = waitItemTime;
	}

	public int getStage() {
		return stage;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public int getShip_level() {
		return ship_level;
	}

	public void setShip_level(int ship_level) {
		this.ship_level = ship_level;
	}

	public int[] getStageClear() {
		return stageClear;
	}

	public void setStageClear(int[] stageClear) {
		this.stageClear = stageClear;
	}

	public int getEnergy() {
		return energy;
	}

	public void setEnergy(int energy) {
		this.energy = energy;
	}

	public int getRoobi() {
		return roobi;
	}

	public void setRoobi(int roobi) {
		this.roobi = roobi;
	}

	public int getMaterial() {
		return material;
	}

	public void setMaterial(int material) {
		this.material = material;
	}

	public long getEnergyTime() {
		return energyTime;
	}

	public void setEnergyTime(long energyTime) {
		this.energyTime = energyTime;
	}

	public int getShip_weapon_level() {
		return ship_weapon_level;
	}

	public void setShip_weapon_level(int ship_weapon_level) {
		this.ship_weapon_level = ship_weapon_level;
	}

	public int getPotion() {
		return potion;
	}

	public void setPotion(int potion) {
		this.potion = potion;
	}

	public int getSupply() {
		return supply;
	}

	public void setSupply(int supply) {
		this.supply = supply;
	}

	public int getShipShield() {
		return shipShield;
	}

	public void setShipShield(int shipShield) {
		this.shipShield = shipShield;
	}

	public int getShipKai() {
		return shipKai;
	}

	public void setShipKai(int shipKai) {
		this.shipKai = shipKai;
	}

	public int getPowerUp() {
		return powerUp;
	}

	public void setPowerUp(int powerUp) {
		this.powerUp = powerUp;
	}

	public int getDefenseUp() {
		return defenseUp;
	}

	public void setDefenseUp(int defenseUp) {
		this.defenseUp = defenseUp;
	}
	
	/**
	 * The index setters and getters address the 4-entry match arrays directly; an index outside 0
	 * to 3 throws ArrayIndexOutOfBoundsException.
	 */
	public int getVictory_match(int index) {
		return victory_match[index];
	}

	public void setVictory_match(int index, int victory_match) {
		this.victory_match[index] = victory_match;
	}

	public int getTotal_victory_match(int index) {
		return total_victory_match[index];
	}

	public void setTotal_victory_match(int index, int total_victory_match) {
		this.total_victory_match[index] = total_victory_match;
	}

	public int getCan_match(int index) {
		return can_match[index];
	}

	public void setCan_match(int index, int can_match) {
		this.can_match[index] = can_match;
	}

	public long getTime_match(int index) {
		return time_match[index];
	}

	/**
	 * Takes an int even though time_match holds longs, so only values in int range can be set this
	 * way; extraLoad can still restore full long values.
	 */
	public void setTime_match(int index, int time_match) {
		this.time_match[index] = time_match;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getReward_match(int index) {
		return reward_match[index];
	}

	public void setReward_match(int index, int reward_match) {
		this.reward_match[index] = reward_match;
	}

	public long getPlayerId() {
		return playerId;
	}

	public void setPlayerId(long playerId) {
		this.playerId = playerId;
	}
	
	public long getPlayerId_t() {
		return playerId_t;
	}

	public void setPlayerId_t(long playerId_t) {
		this.playerId_t = playerId_t;
	}

	/**
	 * Reports whether filename exists under external storage plus dir; a missing directory answers
	 * false without checking the file.
	 */
	public boolean findFile(String filename, String dir){
		boolean state=false;
		File save_path = null;
		// dir is appended with no separator added, so it has to begin with one.
		String path=Environment.getExternalStorageDirectory().getAbsolutePath()+dir;
		String state_m = Environment.getExternalStorageState();
		if (state_m.equals(Environment.MEDIA_MOUNTED))
		{
			save_path = new File(path);
			if ( !save_path.isDirectory()){
				return false;
			}
		}
		// When storage is not mounted save_path is still null, and java.io.File then treats
		// filename as a path on its own rather than inside dir.
		File file=new File(save_path, filename);
		if(file.exists()){
			state=true;
		}
		return state;
	}

	public int getShield() {
		return shield;
	}

	public void setShield(int shield) {
		this.shield = shield;
	}

	public int getChange() {
		return change;
	}

	public void setChange(int change) {
		this.change = change;
	}
	
	/**
	 * Same path rules as findFile: a missing directory returns quietly, and an unmounted volume
	 * makes filename resolve on its own.
	 */
	public void deleteFile(String filename, String dir){
		File save_path = null;
		String path=Environment.getExternalStorageDirectory().getAbsolutePath()+dir;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED))
		{
			save_path = new File(path);
			if ( !save_path.isDirectory()) {return;}
		}
		File file=new File(save_path, filename);
		if(file.exists()){
			file.delete();
		}
	}
	
	/**
	 * Writes 135 lines in this order: stage, point, 80 item, 5 waitItem, 5 waitItemTime, ten
	 * single values from ship_level to defenseUp, auto, page, 5 blueprint, material, materialTime,
	 * 20 match values, playerId. extraLoad reads the same order, so any change here must be made
	 * there too.
	 */
	public boolean extraSave(String filename){
		boolean ok=true;
		
		File save_path = null;
		// The directory is created when missing, unlike the load methods, which give up in that
		// case.
		String path=Environment.getExternalStorageDirectory().getAbsolutePath()+SV.DATAPATH;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED))
		{
			save_path = new File(path);
			if ( !save_path.isDirectory()) 
				save_path.mkdirs();
		}
		BufferedWriter bw=null;
		try{
			String t =save_path + "/"+ createTempName; 
			bw = new BufferedWriter(new FileWriter(t));
			bw.write(Integer.toString(this.stage));
			bw.newLine();
			bw.write(Integer.toString(this.point));
			bw.newLine();
			for(int i=0; i<80; i++) {
				bw.write(Integer.toString(this.item[i]));
				bw.newLine();
			}
			for(int i=0; i<5; i++) {
				bw.write(Integer.toString(this.waitItem[i]));
				bw.newLine();
			}
			for(int i=0; i<5; i++) {
				bw.write(Long.toString(this.waitItemTime[i]));
				bw.newLine();
			}
			bw.write(Integer.toString(this.ship_level));
			bw.newLine();
			bw.write(Integer.toString(this.roobi));
			bw.newLine();
			bw.write(Integer.toString(this.energy));
			bw.newLine();
			bw.write(Long.toString(this.energyTime));
			bw.newLine();
			
			bw.write(Integer.toString(this.ship_weapon_level));
			bw.newLine();
			
			bw.write(Integer.toString(this.potion));
			bw.newLine();
			bw.write(Integer.toString(this.supply));
			bw.newLine();
			bw.write(Integer.toString(this.shield));
			bw.newLine();
			bw.write(Integer.toString(this.change));
			bw.newLine();
			bw.write(Integer.toString(this.shipShield));
			bw.newLine();
			bw.write(Integer.toString(this.shipKai));
			bw.newLine();
			
			bw.write(Integer.toString(this.powerUp));
			bw.newLine();
			bw.write(Integer.toString(this.defenseUp));
			bw.newLine();
			
			bw.write(Integer.toString(this.auto));
			bw.newLine();
			// page has no newline of its own; the loop writes the newline before each blueprint
			// value, so every value still ends up on its own line.
			bw.write(Integer.toString(this.page));
			for(int i=0; i<5; i++) {
				bw.newLine();
				bw.write(Integer.toString(this.blueprint[i]));
			}			
			bw.newLine();
			bw.write(Integer.toString(this.material));
			bw.newLine();
			bw.write(Long.toString(this.materialTime));
			bw.newLine();			
			
			// Interleaved per index: for i=0 the lines are victory_match[0],
			// total_victory_match[0], can_match[0], time_match[0], reward_match[0], then the same
			// five for i=1, and so on.
			for(int i=0; i<4; i++){
				bw.write(Integer.toString(this.victory_match[i]));
				bw.newLine();
				bw.write(Integer.toString(this.total_victory_match[i]));
				bw.newLine();
				bw.write(Integer.toString(this.can_match[i]));
				bw.newLine();
				bw.write(Long.toString(this.time_match[i]));
				bw.newLine();
				bw.write(Integer.toString(this.reward_match[i]));
				bw.newLine();
			}
			//playerId 저장
			bw.write(Long.toString(this.playerId));
			bw.newLine();			
			
		}catch(IOException e ){e.printStackTrace(); 
		// Any write failure clears ok, which later skips publickeySave, so the named save file is
		// not replaced from a partly written temp file.
		complete=true; ok=false;
		Log.v("FSB", "extraSave(), error~~~~~~~~~~~~~~~~~1");}
		catch(Exception e){e.printStackTrace(); 
		complete=true; ok=false;
		Log.v("FSB", "extraSave(), error~~~~~~~~~~~~~~~~~2");
		}
		// Closing flushes the buffered lines; it has to finish before publickeySave reads the temp
		// file, and a close failure also cancels the save.
		if(bw != null){
			try{
				bw.close();
			}catch(IOException e){e.printStackTrace(); complete=true; ok=false;
			Log.v("FSB", "extraSave(), error~~~~~~~~~~~~~~~~~3");
			}
		}
		// The temp file is deleted whether or not publickeySave ran, so a failed save leaves no
		// plain copy in the directory.
		try {
			if(ok)
				FC.publickeySave(filename, createTempName, SV.DATAPATH);
			deleteFile(createTempName, SV.DATAPATH);
		} catch (Exception e) {
			e.printStackTrace();
			ok=false;
			complete=true;
		}
		// complete is set true on every path, success or failure, so it only tells a caller that
		// the save attempt finished; the return value tells whether the save succeeded.
		complete=true;
		Log.v("save", "===========FSB, save, complete: "+complete);
		return ok;
	}
	
	/**
	 * Same flow as extraSave, but ok starts false and is set only after all STAGE_NUM lines are
	 * written, and the progress flag is complete1.
	 */
	public boolean extraSaveS(String filename){
		boolean ok=false;
		
		File save_path = null;
		String path=Environment.getExternalStorageDirectory().getAbsolutePath()+SV.DATAPATH;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED))
		{
			save_path = new File(path);
			if ( !save_path.isDirectory()) 
				save_path.mkdirs();
		}
		BufferedWriter bw=null;
		try{
			String t =save_path + "/"+ createTempName; 
			bw = new BufferedWriter(new FileWriter(t));
			for(int i=0; i<SV.STAGE_NUM; i++) {
				bw.write(Integer.toString(this.stageClear[i]));
				bw.newLine();
			}
			ok=true;
		}catch(IOException e ){e.printStackTrace(); 
		complete1=true;
		Log.v("FSB", "extraSave(), error~~~~~~~~~~~~~~~~~1");}
		catch(Exception e){e.printStackTrace(); 
		complete1=true;
		Log.v("FSB", "extraSave(), error~~~~~~~~~~~~~~~~~2");
		}
		if(bw != null){
			try{
				bw.close();
			}catch(IOException e){e.printStackTrace(); 
			complete1=true; ok=false;
			Log.v("FSB", "extraSave(), error~~~~~~~~~~~~~~~~~3");
			}
		}
		try {
			if(ok)
				FC.publickeySave(filename, createTempName, SV.DATAPATH);
			deleteFile(createTempName, SV.DATAPATH);
		} catch (Exception e) {
			e.printStackTrace();
			ok=false;
			complete1=true;
		}
		complete1=true;
		Log.v("save", "===========FSB, save, complete1: "+complete1);
		return ok;
	}
	
	public boolean getComplete() {
		return complete;
	}
	public boolean getComplete1() {
		return complete1;
	}
	
	/**
	 * Returns false if the directory is missing or publickeyLoad throws, true whenever the decoded
	 * temp file exists afterwards.
	 */
	public boolean extraLoad(String filename){
		
		Log.v("setData", "==========extraLoad");
		
		File save_path = null;
		String path=Environment.getExternalStorageDirectory().getAbsolutePath()+SV.DATAPATH;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED))
		{
			save_path = new File(path);
			if ( !save_path.isDirectory()) { return false;}
		}
		try {
			// The load relies on this call producing createTempName in the same directory; if it
			// does not, file.exists() below fails and the method returns false.
			FC.publickeyLoad(filename, createTempName, SV.DATAPATH);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		File file=new File(save_path, createTempName);
		if(file.exists()){
			BufferedReader br=null;
			try{
				FileReader fr=new FileReader(file);
				br=new BufferedReader(fr);
				String tempstr;
				// readLine returns null once the file runs out, and parsing null throws
				// NumberFormatException, which the generic catch below takes. Fields assigned
				// before that point keep their new values, and the method still returns true.
				tempstr=br.readLine();
				this.stage=Integer.parseInt(tempstr);
				this.point=Integer.parseInt(br.readLine());
				for(int i=0; i<80; i++) {
					tempstr=br.readLine();
					this.item[i]=Integer.parseInt(tempstr);
				}
				for(int i=0; i<5; i++) {
					tempstr=br.readLine();
					this.waitItem[i]=Integer.parseInt(tempstr);
				}
				for(int i=0; i<5; i++) {
					tempstr=br.readLine();
					this.waitItemTime[i]=Long.parseLong(tempstr);
				}
				this.ship_level=Integer.parseInt(br.readLine());
				this.roobi=Integer.parseInt(br.readLine());
				this.energy=Integer.parseInt(br.readLine());
				
				this.energyTime=Long.parseLong(br.readLine());
				
				this.ship_weapon_level=Integer.parseInt(br.readLine());
				
				this.potion=Integer.parseInt(br.readLine());
				this.supply=Integer.parseInt(br.readLine());
				this.shield=Integer.parseInt(br.readLine());
				this.change=Integer.parseInt(br.readLine());
				this.shipShield=Integer.parseInt(br.readLine());
				this.shipKai =Integer.parseInt(br.readLine());
				
				this.powerUp=Integer.parseInt(br.readLine());
				this.defenseUp=Integer.parseInt(br.readLine());
				
				this.auto=Integer.parseInt(br.readLine());
				this.page=Integer.parseInt(br.readLine());
				for(int i=0; i<5; i++){
					tempstr=br.readLine();
					this.blueprint[i]=Integer.parseInt(tempstr);
				}
				this.material=Integer.parseInt(br.readLine());
				this.materialTime=Long.parseLong(br.readLine());	
				// Must mirror the interleaved five-values-per-index order used by extraSave.
				for(int i=0; i<4; i++){
					tempstr=br.readLine();
					this.victory_match[i]=Integer.parseInt(tempstr);
					tempstr=br.readLine();
					this.total_victory_match[i]=Integer.parseInt(tempstr);
					tempstr=br.readLine();
					this.can_match[i]=Integer.parseInt(tempstr);
					tempstr=br.readLine();
					this.time_match[i]=Long.parseLong(tempstr);
					tempstr=br.readLine();
					this.reward_match[i]=Integer.parseInt(tempstr);
				}
				//playerId 불러오기
				this.playerId = Long.parseLong(br.readLine());
			}catch(IOException e){e.printStackTrace();}
			catch(Exception e){e.printStackTrace();}
			if(br!= null){
				try{br.close();
				}catch(IOException e){e.printStackTrace();}
			}
			// The temp file is removed after reading on both the success and the parse-failure
			// path.
			deleteFile(createTempName, SV.DATAPATH);
			return true;
		}
		return false;
	} 
	
	/**
	 * Reads back the STAGE_NUM lines written by extraSaveS into stageClear, with the same return
	 * rules as extraLoad.
	 */
	public boolean extraLoadS(String filename){
		
		Log.v("setData", "==========extraLoad");
		
		File save_path = null;
		String path=Environment.getExternalStorageDirectory().getAbsolutePath()+SV.DATAPATH;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED))
		{
			save_path = new File(path);
			if ( !save_path.isDirectory()) { return false;}
		}
		try {
			FC.publickeyLoad(filename, createTempName, SV.DATAPATH);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		File file=new File(save_path, createTempName);
		if(file.exists()){
			BufferedReader br=null;
			try{
				FileReader fr=new FileReader(file);
				br=new BufferedReader(fr);
				String tempstr;
				for(int i=0; i<SV.STAGE_NUM; i++){
					tempstr=br.readLine();
					this.stageClear[i]=Integer.parseInt(tempstr);
				}
			}catch(IOException e){e.printStackTrace();}
			catch(Exception e){e.printStackTrace();}
			if(br!= null){
				try{br.close();
				}catch(IOException e){e.printStackTrace();}
			}
			deleteFile(createTempName, SV.DATAPATH);
			return true;
		}
		return false;
	} 
	
	/**
	 * Like extraSaveS but uses the SV.TEMP directory and writes the single playerId_t line; it
	 * sets complete1, the same flag extraSaveS uses.
	 */
	public boolean extraSaveId(String filename){
		boolean ok=false;
		
		File save_path = null;
		String path=Environment.getExternalStorageDirectory().getAbsolutePath()+SV.TEMP;
		
		
		String state = Environment.getExternalStorageState();
		
		
		if(state.equals(Environment.MEDIA_MOUNTED)){
			save_path = new File(path);
			if ( !save_path.isDirectory()) 
				save_path.mkdirs();
		}
		
		
		BufferedWriter bw=null;
		try{
			String t =save_path + "/"+ createTempName; 
			bw = new BufferedWriter(new FileWriter(t));
			//playerId 저장
			bw.write(Long.toString(this.playerId_t));
			bw.newLine();			
			ok=true;
			
		}catch(IOException e ){e.printStackTrace(); 
		complete1=true;
		Log.v("FSB", "extraSave(), error~~~~~~~~~~~~~~~~~1");}
		catch(Exception e){e.printStackTrace(); 
		complete1=true;
		Log.v("FSB", "extraSave(), error~~~~~~~~~~~~~~~~~2");
		}
		if(bw != null){
			try{
				bw.close();
			}catch(IOException e){e.printStackTrace(); complete1=true; ok=false;
			Log.v("FSB", "extraSave(), error~~~~~~~~~~~~~~~~~3");
			}
		}
		try {
			if(ok)
				FC.publickeySave(filename, createTempName, SV.TEMP);
			deleteFile(createTempName, SV.TEMP);
		} catch (Exception e) {
			e.printStackTrace();
			ok=false;
			complete1=true;
		}
		complete1=true;
		Log.v("save", "===========FSB, id save, complete1: "+complete1);
		return ok;
	}	
	/**
	 * Counterpart of extraSaveId: decodes from SV.TEMP and reads one line into playerId_t, leaving
	 * playerId unchanged.
	 */
	public boolean extraLoadId(String filename){
		
		Log.v("setData", "==========extraLoad");
		
		File save_path = null;
		String path=Environment.getExternalStorageDirectory().getAbsolutePath()+SV.TEMP;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED))
		{
			save_path = new File(path);
			if ( !save_path.isDirectory()) { return false;}
		}
		try {
			FC.publickeyLoad(filename, createTempName, SV.TEMP);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		File file=new File(save_path, createTempName);
		if(file.exists()){
			BufferedReader br=null;
			try{
				FileReader fr=new FileReader(file);
				br=new BufferedReader(fr);
				String tempstr;
				tempstr=br.readLine();
				this.playerId_t=Long.parseLong(tempstr);
				
			}catch(IOException e){e.printStackTrace();}
			catch(Exception e){e.printStackTrace();}
			if(br!= null){
				try{br.close();
				}catch(IOException e){e.printStackTrace();}
			}
			// Deleted with the same SV.TEMP directory that was used for decoding, matching
			// extraSaveId.
			deleteFile(createTempName, SV.TEMP);
			return true;
		}
		return false;
	}	
	
	
}
