package com.melnevik.cloudcircus;

import android.content.Context;
import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.object.ObjectMissile;
import com.melnevik.cloudcircus.utils.StaticVariable;

import java.util.ArrayList;

public class ImgControl {
	static final StaticVariable SV = new StaticVariable();
	
	int time = 1;
	int wait = SV.WAIT_READY_PRE;
	int wait_count = 0;
	
	/** - キャラクターリスト（自分と味方） - */
	ArrayList<ObjectCharac> characList = new ArrayList<ObjectCharac>();		
	/** - 敵リスト -  */
	ArrayList<ObjectCharac> enemyList = new ArrayList<ObjectCharac>();
	
	/** - ボタン関連のフラグ - */
	boolean dragon = false;
	boolean drawOn = true;
	
	/** - フラグ - */
	boolean critical = false;
	
	/** - スキルID保持 - */
	int[] skill = new int[30];
	
	// Multiplay
	/** - データ受信のフラグ変数 - */
	boolean received = false;
	boolean received2 = false;
	boolean received3 = false;
	/** - 受信して格納する変数 - */
	/** - 敵キャラの情報格納用 - */
	int enemy_drag = SV.NONE;
	int[] enemy_id = new int[30];
	float[] enemy_posX = new float[30];
	float[] enemy_posY = new float[30];
	float[] enemy_posDX  = new float[30];
	float[] enemy_posDY = new float[30];
	int[] enemy_hp = new int[30];
	float[] enemy_degree = new float[30];
	/** - 敵キャラのダッシュ状態・スキル格納用 - */
	int[] enemyDashing = new int[30];
	int[] enemyInitDash = new int[30];
	int[] enemySkill = new int[30];
	
	/** - ミサイルの情報格納用 - */
	int[] missile_id = new int[100];
	int[] missile_timemax = new int[100];
	float[] missile_posX = new float[100];
	float[] missile_posY = new float[100];
	float[] missile_posDX  = new float[100];
	float[] missile_posDY = new float[100];
	float[] missile_degree = new float[100];
	boolean[] missile_critical = new boolean[100];
	int[] missile_howdie = new int[100];
	
	/** - マルチプレイ用フレーム変数 - */
	int multiTime = 0;
	int last_multiTime = 0;
	int multiTime1 = 0;
	int last_multiTime1 = 0;
	
	/** - 初回のみ　通信確立フラグ - */
	boolean multi_stop = true;
	
	/** - ミサイルの数保持 - */
	int total_mnum = 0;
	

	/** - ドッグファイト用敵人数保持 - */
	int multi_enemy_num = 0;
	
	long multiplayRecieveTime = System.currentTimeMillis() / 1000;
	Context context;
	
	float pixel_size;
	
	/**
	 * マルチプレイ送信１（敵味方の情報）
	 */
	public void multiplay_send1(boolean must){
		// 6秒以上受信がなければ切断とみなす
		if(System.currentTimeMillis()/1000 - multiplayRecieveTime >= 6 && enemyList.size() > 0){
			enemyList.get(0).setHp(0);	
		}
		
		int drag = SV.NONE;
		// 255 is sent in every state except WAIT_READY_PRE, where the wait counter is sent
		// instead. The receiver treats any value of 235 or less as a sign that the peer is live.
		int co = 255;
		int i = SV.NONE;
		int i1 = SV.NONE;
		
		int charac_num = characList.size();
		
		multiTime++;
		int time = multiTime;
		
		
		// データをまとめる
		if(dragon){
			drag = SV.MOVE;
		}

		// 準備待機中は待ちカウントを送信
		if(wait == SV.WAIT_READY_PRE){
			co = wait_count;
		}
		
		// Header of six fields: R/frame/wait/drag/count/0. The receiver reads character data from
		// field 6, so the order and count of these fields must not change.
		String str = "R/" + time + "/" + co + "/" + drag + "/" + charac_num + "/" + 0;
		
		for(int i2=0; i2<characList.size(); i2++){
			// 識別用
			int id;				// キャラクターのID
			float x;			// 位置X
			float y;			// 位置Y
			float dx;			// 目的地X
			float dy;			// 目的地Y
			int hp;				// HP
			float direct;		// 角度
			int dashing;		// ダッシュ状態
			dashing = SV.NONE;
			int init_dash;		// ダッシュキャンセルするか否か
			init_dash = SV.NONE;
			int skill;			// スキルをクリックしたことを送信(クリックした番号）未クリックは-1

			
			id = characList.get(i2).getId();
			// Positions are divided by pixel_size so that devices with different screen densities
			// share one scale. The receiver multiplies by its own pixel_size, so a local x of 300
			// with pixel_size 1.5 is sent as 200.0.
			x = characList.get(i2).getX() / pixel_size;
			y = characList.get(i2).getY() / pixel_size;
			dx = characList.get(i2).getDest_x() / pixel_size;
			dy = characList.get(i2).getDest_y() / pixel_size;
			hp = characList.get(i2).getHp();
			direct = characList.get(i2).getDirect();
			if(characList.get(i2).isDashing()){dashing = SV.DASH;}
			if(characList.get(i2).getInitDash()){init_dash = SV.DASH;}
			skill = characList.get(i2).getClick_skill_for_multiplay();
			// The clicked skill is cleared once it is packed, so each click is sent in one packet
			// only. -1 means no click.
			characList.get(i2).setClick_skill_for_multiplay(-1);
			
			// Exactly 10 fields per character. This must match the i*10 stride in multiplayData.
			str = str+"/"+id+"/"+String.format("%.1f", x)+"/"+String.format("%.1f", y)+"/"+String.format("%.1f", dx)+"/"+String.format("%.1f", dy)+"/"+hp+"/"+String.format("%.1f", direct)+"/"+dashing+"/"+init_dash+"/"+skill;
		}
		// ";F" closes the message.
		byte[] own_point_byte = (str+";"+"F").getBytes();
		
		// データを送信
		((DirContactActivity) context).broadcastScore(must, own_point_byte);
	}
	
	/**
	 * マルチプレイ送信2（ミサイルの情報）
	 */
	public void multiplay_send2(boolean must){		
		multiTime1++;		// フレーム
		String str = "M/" + multiTime1;
		
		int total_num = 0;
		// ミサイル
		for(int i=0; i<characList.size(); i++){
			int m_num = characList.get(i).getMissile().size();
			total_num += m_num;
			
			for(int j=0; j<m_num; j++){
				int id;					// ミサイルの識別ID
				float x;				// 位置X
				float y;				// 位置Y
				float dx; 				// 目的地X
				float dy; 				// 目的地Y
				float direct;			// 向き(degree)
				int time_max;			// ミサイルの寿命フレーム
				// Reset for each missile, so one critical missile does not mark the missiles after
				// it.
				int critical = 0;		// クリティカルヒットが出るか否か
				int howdie;				// 死ぬときにどうするか

				id = ((ObjectMissile) characList.get(i).getMissile().get(j)).getId();
				x = ((ObjectMissile) characList.get(i).getMissile().get(j)).getX() / pixel_size;
				y = ((ObjectMissile) characList.get(i).getMissile().get(j)).getY() / pixel_size;
				dx = ((ObjectMissile) characList.get(i).getMissile().get(j)).getDest_x() / pixel_size;
				dy = ((ObjectMissile) characList.get(i).getMissile().get(j)).getDest_y() / pixel_size;
				direct = ((ObjectMissile) characList.get(i).getMissile().get(j)).getDegree();
				time_max = ((ObjectMissile) characList.get(i).getMissile().get(j)).getTime_max();
				if(((ObjectMissile) characList.get(i).getMissile().get(j)).isCritical()){critical = 1;}
				howdie = ((ObjectMissile) characList.get(i).getMissile().get(j)).getHowDie();

				// Exactly 9 fields per missile, which matches w in multiplayData.
				str = str + "/" + id + "/" + String.format("%.1f", x) + "/" + String.format("%.1f", y) + "/" + String.format("%.1f", dx) + "/" + String.format("%.1f", dy) + "/" + String.format("%.1f", direct) + "/" + time_max + "/" + critical + "/" + howdie;
			}
		}
		// Nothing is sent when there are no missiles. The peer then keeps the missile data it
		// received last.
		if(total_num != 0){
			byte[] own_point_byte = (str+";"+"F").getBytes();
			// データを送信
			((DirContactActivity) context).broadcastScore(must, own_point_byte);
		
		}
	}
	
	/**
	 * マルチプレイデータ受信
	 */
	public boolean multiplayData(String[] mMsg){
		// Cleared on every message, including "R" messages. Missile data is therefore applied only
		// until the next message of either type arrives.
		total_mnum = 0; 	// 初期化
		
		if(mMsg[0].equals("R")){
			multiplayRecieveTime = System.currentTimeMillis() / 1000;
			int time = Integer.parseInt(mMsg[1]);
			// フレームの新しいデータのみ位置を反映する
			int your_wait = Integer.parseInt(mMsg[2]);
			int n = Integer.parseInt(mMsg[4]);
			// Clamps the declared count both to the fields actually present and to the array size
			// of 30. For example, 26 fields give (26-6)/10 = 2 characters, even if the header
			// claims 5.
			n = Math.max(0, Math.min(n, Math.min(enemy_id.length, (mMsg.length - 6) / 10)));
			multi_enemy_num = n ;
			
			// Only clears multi_stop, never sets it. Once a peer has shown a live wait value, the
			// stop is lifted for good.
			if(your_wait <= 235){multi_stop = false;} // 初回のみ
			
			enemy_drag = Integer.parseInt(mMsg[3]);
			// Positions and HP from older frames are dropped, so packets that arrive out of order
			// cannot move characters backwards. Equal frame numbers are still accepted.
			if(last_multiTime <= time){
				last_multiTime = time;
				
				for(int i=0; i<n; i++){
					enemy_id[i] = Integer.parseInt(mMsg[i*10+6]);
					enemy_posX[i] = Float.parseFloat(mMsg[i*10+7]);
					enemy_posY[i] = Float.parseFloat(mMsg[i*10+8]);
					enemy_posDX[i] = Float.parseFloat(mMsg[i*10+9]);
					enemy_posDY[i] = Float.parseFloat(mMsg[i*10+10]);
					enemy_hp[i] = Integer.parseInt(mMsg[i*10+11]);
					enemy_degree[i] = Float.parseFloat(mMsg[i*10+12]);
				}
			}
			// Dash state and skill are read even from stale frames, so a click is not lost when
			// its packet arrives late.
			for(int i=0; i<n; i++){
				enemyDashing[i] = enemyInitDash[i] = SV.NONE;
				enemyDashing[i] = Integer.parseInt(mMsg[i*10+13]);
				enemyInitDash[i] = Integer.parseInt(mMsg[i*10+14]);
				int temp = Integer.parseInt(mMsg[i*10+15]);
				// A -1 from the peer leaves a pending skill in place until multiplay_set_button
				// uses it.
				if(temp == -1){
					if(enemySkill[i] != -1){}
				}
				else{
					enemySkill[i] = temp;
				}
				int a = i*10+15;
				a++;
			}			
			received2 = true;
			received = true;
		}
		if(mMsg[0].equals("M")){
			int time = Integer.parseInt(mMsg[1]);
			if(last_multiTime1 <= time){
				last_multiTime1 = time;
				int w = 9; 		// ミサイル1つ分の項目数
				// After "M/frame", each missile takes 9 fields. For example, 20 fields give
				// (20-2)/9 = 2 missiles, capped at 100.
				total_mnum = Math.max(0, Math.min(missile_id.length, (mMsg.length - 2) / w));
	
				for(int i=0; i<total_mnum; i++){
					missile_id[i] = Integer.parseInt(mMsg[i*w+2]);
					missile_posX[i] = Float.parseFloat(mMsg[i*w+2+1]);
					missile_posY[i] = Float.parseFloat(mMsg[i*w+2+2]);
					missile_posDX[i] = Float.parseFloat(mMsg[i*w+2+3]);
					missile_posDY[i] = Float.parseFloat(mMsg[i*w+2+4]);
					missile_degree[i] = Float.parseFloat(mMsg[i*w+2+5]);
					missile_timemax[i] = Integer.parseInt(mMsg[i*w+2+6]);
					if(Integer.parseInt(mMsg[i*w+2 + 7]) == 1){
						missile_critical[i] = true;
					}else{
						missile_critical[i] = false;
					}
					missile_howdie[i] = Integer.parseInt(mMsg[i*w+2+8]);
				}
			}
			
			received3 = true;
		}
		
		// The return value depends only on drawOn, not on what was parsed.
		return drawOn;
	}
	
	
	/**
	 * マルチプレイ敵味方のボタンの設定。Drawの前に。
	 */
	public void multiplay_set_button(){
		// Call after multiplayData. Matches local enemies to received entries by ID, not by
		// position in the list.
		int n = enemyList.size();
		
		for(int i=0; i<n; i++){		// リスト内のすべてのキャラ
			for(int j=0; j<multi_enemy_num; j++){	// リスト内のすべての敵キャラ分
				if(enemyList.get(i).getId() == enemy_id[j]){
					if(enemyDashing[j] == SV.DASH){
						enemyList.get(i).setDashing(true);
						enemyList.get(i).setAction(SV.DASH);
					}else{
						enemyList.get(i).setDashing(false);
						enemyList.get(i).setAction(SV.MOVE);
					}
					if(enemyInitDash[j] == SV.DASH){
						enemyList.get(i).setInitDash(true);
					}else{
						enemyList.get(i).setInitDash(false);
					}
					if(enemySkill[j] != -1){
						int temp = enemySkill[j];
						enemyList.get(i).setClick_skill(temp);
						// Setting the skill back to -1 makes sure a received click fires only
						// once.
						enemySkill[j] = -1;
					}
				}
			}
		}
	}
	
	/**
	 * マルチプレイ敵味方の情報取得。Drawの前に。
	 */
	public void multiplay_set_status(){
		if(received){
			int n = enemyList.size();
			
			for(int i=0; i<n; i++){
				// Every enemy starts as unconnected, and only those found in the received data are
				// marked connected again.
				enemyList.get(i).setMulti_connect(false);
			}
			
			for(int i=0; i<n; i++){		// リスト内のすべてのキャラ
				for(int j=0; j<multi_enemy_num; j++){	// リスト内のすべての敵キャラ分
					if(enemyList.get(i).getId() == enemy_id[j]){
						// Turns the shared scale back into local pixels, the inverse of the
						// division in multiplay_send1.
						enemyList.get(i).setX(enemy_posX[j]* pixel_size);
						enemyList.get(i).setY(enemy_posY[j]* pixel_size);
						enemyList.get(i).setDest_x(enemy_posDX[j]* pixel_size);
				 		enemyList.get(i).setDest_y(enemy_posDY[j]* pixel_size);
				 		enemyList.get(i).setHp(enemy_hp[j]);
				 		enemyList.get(i).setDirect(enemy_degree[j]);
				 		enemyList.get(i).setMulti_connect(true);
					}
				}
			}			
			received = false;	// フラグを戻す
		}
		
		// 受信データにない敵キャラはHPを0にする
		for(int i=0; i<enemyList.size(); i++){
			if(enemyList.get(i).getMulti_connect() == false){
				enemyList.get(i).setHp(0);
			}
		}
	}
	
	/**
	 * マルチプレイ敵味方のHP取得。
	 */
	public void multiplay_set_hp(){
		// Only HP is copied here. Position and direction are handled by multiplay_set_status.
		if(received2){
			int n = enemyList.size();
			
			for(int i=0; i<n; i++){		// リスト内のすべてのキャラ
				for(int j=0; j<multi_enemy_num; j++){	// リスト内のすべての敵キャラ分
					if(enemyList.get(i).getId() == enemy_id[j]){
						enemyList.get(i).setHp(enemy_hp[j]);
					}
				}
			}
			received2 = false;	// フラグを戻す
		}
	}
	
	/**
	 * マルチプレイミサイルの情報反映
	 */
	public void multiplay_set_missile(){
		if(received3){
			int n = enemyList.size();
			boolean flag;
			
			for(int i=0; i<n; i++){
	 			//　ミサイルの対応付け
				for(int k=enemyList.get(i).getMissile().size()-1; k>=0; k--){
					flag = false;
					for(int j=0; j<total_mnum; j++){
						if((((ObjectMissile) enemyList.get(i).getMissile().get(k)).getId()) == missile_id[j]){
							((ObjectMissile) enemyList.get(i).getMissile().get(k)).setX(missile_posX[j]* pixel_size);
							((ObjectMissile) enemyList.get(i).getMissile().get(k)).setY(missile_posY[j]* pixel_size);
							((ObjectMissile) enemyList.get(i).getMissile().get(k)).setDest_x(missile_posDX[j]* pixel_size);
							((ObjectMissile) enemyList.get(i).getMissile().get(k)).setDest_y(missile_posDY[j]* pixel_size);
							((ObjectMissile) enemyList.get(i).getMissile().get(k)).setDegree(missile_degree[j]);
							((ObjectMissile) enemyList.get(i).getMissile().get(k)).setTime_max(missile_timemax[j]);
							((ObjectMissile) enemyList.get(i).getMissile().get(k)).setCritical(missile_critical[j]);
							((ObjectMissile) enemyList.get(i).getMissile().get(k)).setHowDie(missile_howdie[j]);
							flag = true;
						}
					}
				}
			}
			received3 = false;	// フラグを戻す
		}
	}
}
