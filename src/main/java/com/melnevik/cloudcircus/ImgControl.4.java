package com.melnevik.cloudcircus;
import android.graphics.Paint;

import com.melnevik.cloudcircus.draw.DrawCharac;
import com.melnevik.cloudcircus.draw.DrawItem;
import com.melnevik.cloudcircus.guide.DrawStartGuide1;
import com.melnevik.cloudcircus.guide.DrawStartGuide3;
import com.melnevik.cloudcircus.missile.MissileMove;
import com.melnevik.cloudcircus.myinfo.ArmerInfo;
import com.melnevik.cloudcircus.myinfo.MyBasket;
import com.melnevik.cloudcircus.myinfo.StageEnemyPlan;
import com.melnevik.cloudcircus.object.ObjectBomb;
import com.melnevik.cloudcircus.object.ObjectCharac;
import com.melnevik.cloudcircus.utils.MoveObject;
import com.melnevik.cloudcircus.utils.SoundEffect;
import com.melnevik.cloudcircus.utils.StaticVariable;

import java.util.ArrayList;

/**
 * Manages the per-frame state of a play screen: wait phases, particles,
 * the play timer, win/lose checks, level-ups, and enemy spawning.
 */
public class ImgControl {

	static final StaticVariable SV = new StaticVariable();
	MyBasket MB ;
	SoundEffect SE ;
	MoveObject MO ;
	DrawCharac DC ;
	DrawItem DI ;
	StageEnemyPlan SEP ;
	MissileMove MM ;
	DrawStartGuide1 DSG1 ;
	DrawStartGuide3 DSG3 ;
	DrawStartGuide3 DSG4 ;
	DrawStartGuide3 DSG5 ;
	DrawStartGuide3 DSG7 ;
	DrawStartGuide3 DSG8 ;
	DrawStartGuide3 DSG9 ;
	DrawStartGuide3 DSG10 ;
	DrawStartGuide3 DSG11 ;

	int width ;
	int height ;
	float pixel_size ;

	int bgRoll = SV.BG_ROLL ; 	// 背景の種類（スクロールの動作を決める）
	float cameraPos_x ; // カメラの位置
	float cameraPos_y ; // カメラの位置
	int levelup_count = 0 ;
	int levelup_who = 0 ;

	int wait = SV.WAIT_READY_PRE ;

	int wait_count = 0 ;  // 演出などで使うカウンタ

	// ステージの全キャラクタのリスト
	ArrayList<ObjectCharac> characList = new ArrayList<ObjectCharac>() ;
		ArrayList<ObjectCharac> characDieList = new ArrayList<ObjectCharac>() ;
	ArrayList<ObjectCharac> enemyTotalList = new ArrayList<ObjectCharac>() ;
	ArrayList<ObjectCharac> enemyList = new ArrayList<ObjectCharac>() ;

	/**
	 * The game start, current, spawn and multiplayer wait times are whole seconds from
	 * millis/1000, so a one-second check can fire anywhere from just over 0 to just under 2 real
	 * seconds after the previous one.
	 */
	long gameStartTime = System.currentTimeMillis()/1000 ; // ゲーム開始時間
	long currentTime = System.currentTimeMillis()/1000 ; // 現在時間
	long enemyCreateTime = System.currentTimeMillis()/1000 ; // 敵送り出し間隔時間
	long waitMultiTime = System.currentTimeMillis()/1000 ;

	int playTime = 150 ; // 試合の残り時間
	int minute ;
	int second ;

	Paint waitFadePaint = new Paint() ; // 半透明のカーテン
	Paint particlePnt = new Paint() ; // 爆発パーティクル用
	boolean particleOn = true ;

	int transportNum = 0 ; // 画面端に到着した輸送船の数
	int transportWin = 7 ; // 勝ちに必要な輸送船の数

	String point = "0 P" ;
	boolean multiplay = false ;
	boolean multi_stop = true ;

	public void count_bombParticle(){

		int alpha ;
		float gravity = 20 * pixel_size ;

		for(int i=0; i<MM.getBombPoint().size(); i++){
			// 爆発のパーティクル処理
			if(particleOn){
				if( ((ObjectBomb) MM.getBombPoint().get(i)).isParticleOn() ){
					// The particle fades out as the bomb time grows: alpha reaches 255 at time ≥
					// 12.15, e.g. time 5 gives 105, so the paint alpha is 150.
					alpha = (int)(((ObjectBomb) MM.getBombPoint().get(i)).getTime()*21 );
					if(alpha > 255){
						alpha = 255;
					}
					particlePnt.setAlpha(255-alpha);
					// Slots 0-1 move right and slots 3-4 move left; slot 2 is never updated. Each
					// velocity goes down by 1 per frame to a floor of 0, after which only gravity
					// moves the particle.
					for(int j=0; j<2; j++){
						((ObjectBomb) MM.getBombPoint().get(i)).getParticleX()[j] += (((ObjectBomb) MM.getBombPoint().get(i)).getRand()[j] *pixel_size *3);
						((ObjectBomb) MM.getBombPoint().get(i)).getParticleY()[j] += gravity -(((ObjectBomb) MM.getBombPoint().get(i)).getRand()[j] *pixel_size *2);

						((ObjectBomb) MM.getBombPoint().get(i)).getRand()[j] --;
						if(((ObjectBomb) MM.getBombPoint().get(i)).getRand()[j] < 0 ){
							((ObjectBomb) MM.getBombPoint().get(i)).getRand()[j] = 0;

						}
					}
					for(int j=0; j<2; j++){
						((ObjectBomb) MM.getBombPoint().get(i)).getParticleX()[j+3] -= (((ObjectBomb) MM.getBombPoint().get(i)).getRand()[j+3] *pixel_size *3);
						((ObjectBomb) MM.getBombPoint().get(i)).getParticleY()[j+3] += gravity -(((ObjectBomb) MM.getBombPoint().get(i)).getRand()[j+3] *pixel_size *2);

						((ObjectBomb) MM.getBombPoint().get(i)).getRand()[j+3] --;
						if(((ObjectBomb) MM.getBombPoint().get(i)).getRand()[j+3] < 0 ){
							((ObjectBomb) MM.getBombPoint().get(i)).getRand()[j+3] = 0;

						}
					}
				}
			}
		}


	}
	public void pre_proc(){

		// ゲームの各処理の前処理(進行）への移行
		if(wait == SV.WAIT_READY){
			// 始まるときのウェイト(色々準備してる）
			wait_count -= 8 ;

		}else if(wait == SV.WAIT_READY_PRE){
			// 始まるときのウェイト(フェード）
			wait_count -= 20 ;

			// マルチプレイで待っている状態がタイムアウトしたら終わり
			if(multiplay && multi_stop && wait_count < 235){
				// While a multiplayer game waits for the opponent, the fade is held at 235 instead
				// of reaching 0, and the game turns into a loss once 10 or more seconds have
				// passed since waitMultiTime.
				wait_count = 235 ;
				long curTime = System.currentTimeMillis()/1000 ;
				if(curTime - waitMultiTime >= 10){
					wait = SV.WAIT_LOSE_PRE ;
					// Setting this to -1 makes the next pass clamp it to 0 at once, so the lose
					// fade moves on to WAIT_LOSE in the following frame.
					wait_count = -1 ;
				}
			}

		}else if(wait == SV.WAIT_START){
			// 始まるときのウェイト(色々準備してる）
			wait_count -= 8 ;
		}else if(wait == SV.WAIT_PAUSE){
			// ポーズのウェイト
			wait_count -= 6 ;
		}else if(wait == SV.WAIT_LOSE){
			// 負けのウェイト(表示を続ける）
			wait_count -= 2 ;
		}else if(wait == SV.WAIT_LOSE_PRE){
			// 負けのウェイト(フェード）
			wait_count -= 6 ;
		}else if(wait == SV.WAIT_WIN){
			// 勝ちのウェイト(表示を続ける）
			wait_count -= 4 ;
		}else if(wait == SV.WAIT_WIN_PRE){
			// 勝ちのウェイト(フェード）
			wait_count -= 6 ;

		}else if(wait == SV.WAIT_CREATE){
			// 新しく出てきたキャラに焦点を当てるためのカメラ移動中
			wait_count -= 10 ;

		}
		// When the count drops below zero the phase moves on: READY_PRE goes to READY, READY to
		// START, and START, and likewise CREATE, to PLAY. WIN_PRE goes to WIN and LOSE_PRE to
		// LOSE. WIN and LOSE stay where they are, holding at 0.
		if(wait_count < 0){
			wait_count = 0 ;
			if(wait == SV.WAIT_READY){
				// 始まるときのウェイトが終わり
				enemyCreateTime = System.currentTimeMillis()/100 ;
				initWait(SV.WAIT_START) ;

			}else if(wait == SV.WAIT_READY_PRE){
				initWait(SV.WAIT_READY) ;

			}else if(wait == SV.WAIT_START){
				// 始まるときのウェイトが終わり
				initWait(SV.WAIT_PLAY) ;

			}else if(wait == SV.WAIT_LOSE_PRE){
				// 負けのウエイトへ移行
				initWait(SV.WAIT_LOSE) ;
			}else if(wait == SV.WAIT_LOSE){
			}else if(wait == SV.WAIT_WIN_PRE){
				// 勝ちのウエイトへ移行
				initWait(SV.WAIT_WIN);
			}else if(wait == SV.WAIT_WIN){
			}else if(wait == SV.WAIT_CREATE){
				// 敵が出てきたウェイトが終わり
				initWait(SV.WAIT_PLAY);

			}
		}
		if(wait == SV.WAIT_CREATE){
			// 敵が出現したときの焦点あて
			if(wait_count < 150 && characList.size() > 0){
				float x = characList.get(0).getX() - cameraPos_x ;
				float y = characList.get(0).getY() - cameraPos_y ;
				int w = characList.get(0).getCharac_w() ;
				int h = characList.get(0).getCharac_h() ;
				if(-w < x && x < width && -h < y && y < height){
					// 先頭のキャラが画面内に入ったら元に戻る
					initWait(SV.WAIT_PLAY);
				}

			}
		}

		if(wait == SV.WAIT_READY  || wait == SV.WAIT_START || wait == SV.WAIT_PAUSE || wait == SV.WAIT_WIN || wait == SV.WAIT_LOSE){
			// wait_count is used directly as the alpha of the curtain, so it has to stay between 0
			// and 255; each phase starts it at 255 and counts it down to 0.
			waitFadePaint.setAlpha(wait_count) ;
		}

//----------------------------------------------------------------------------------
// ストーリー用の会話ステージの処理

		if(MB.getStage() == 1){
			// While a story dialogue is still running, proc() returns false and the fade is pinned
			// at 255, which keeps the play phases from moving on until the dialogue is over.
			if(! DSG1.proc()){
				wait_count = 255 ;
			}
		}

		if(MB.getStage() == SV.SUB_STAGE_NUMBER*1+2){
			if(! DSG3.proc()){
				wait_count = 255 ;
			}
		}

		if(MB.getStage() == SV.SUB_STAGE_NUMBER*1+3){
			if(! DSG4.proc()){
				wait_count = 255 ;
			}
		}

		if(MB.getStage() == SV.SUB_STAGE_NUMBER*5+2){
			if(! DSG5.proc()){
				wait_count = 255 ;
			}
		}

		if(MB.getStage() == SV.SUB_STAGE_NUMBER*14+2){
			if(! DSG7.proc()){
				wait_count = 255 ;
			}
		}

		if(MB.getStage() == SV.SUB_STAGE_NUMBER*22+1){
			if(! DSG8.proc()){
				wait_count = 255 ;
			}
		}

		if(MB.getStage() == SV.SUB_STAGE_NUMBER*26+1){
			if(! DSG9.proc()){
				wait_count = 255 ;
			}
		}

		if(MB.getStage() == SV.SUB_STAGE_NUMBER*2+4){
			if(! DSG11.proc()){
				wait_count = 255 ;
			}
		}

		if(MB.getStage() == SV.STAGE_OPENING){
			if(! DSG10.proc()){
				wait_count = 255 ;
			}
		}
	}


	public void count_playTime(){
		//---------------------------------------------------------
		// 残り時間計測用

		boolean sub = false ;
		currentTime = System.currentTimeMillis()/1000 ;
		// playTime drops by at most 1 per call, whatever the gap; a long pause between calls costs
		// only one second.
		if(currentTime - gameStartTime >= 1){
			sub = true ;
			gameStartTime = currentTime ;
		}

		if(sub){
			playTime -= 1 ;
		}

		// 残り時間計測用：分秒をわける
		second = playTime ;
		minute = 0 ;
		if(second >= 60){
			minute = second/60 ;
			second %= 60 ;
		}

		// Time is up only once playTime goes below 0, so the last second is shown as 0:00 before
		// the game is lost. This sets wait directly without initWait.
		if(second < 0){
			second = 0 ;
			wait = SV.WAIT_LOSE_PRE ;
		}

	}


	public void checkWinLose(){


		//-----------------------------------------------------------------
		// 味方キャラが死んだら、敵キャラがいなくなったら、ゲーム終了
		// ついでにゲームオーバーになってたらそのキャラは削除

		int enemyState = 0 ;

		boolean isChange = false ;

		// Both lists are walked backwards so that remove(i) does not shift elements that are still
		// to be checked.
		for(int i=characList.size()-1; i>=0; i--){
			boolean isDie = false ;
			if(characList.get(i).isRemove() ){
				characDieList.add(characList.remove(i));
			} else {
				if (MB.getStage() == SV.STAGE_MATCH || MB.getStage() == SV.STAGE_WAR) {
					// 対戦モード、侵略モードではマッチカウントで判定
					if (characList.get(i).getMatch_count() <= 0) {
						isDie = true;
					}
				}else{
					if (characList.get(i).getHp() <= 0) {
						isDie = true;
					}
				}
				if (isDie) {
					// Index 0 is taken to be the player's lead character, so its death is a loss;
					// any other ally just goes into characDieList.
					if (i == 0) {
						// 先頭のキャラが死んだら負け
						wait = SV.WAIT_LOSE_PRE;
						isChange = true;
					}
					characDieList.add(characList.remove(i));
					SE.explosionCharac();  // 爆発の効果音

				}
			}
		}

		int num1 = enemyList.size() ;
		for(int i=num1-1; i>=0; i--){
			boolean isDie = false ;
			if(enemyList.get(i).isRemove() ){
				enemyList.remove(i);
			} else {
				if (MB.getStage() == SV.STAGE_MATCH || MB.getStage() == SV.STAGE_WAR) {
					// 対戦モード、侵略モードではマッチカウントで判定
					if (enemyList.get(i).getMatch_count() <= 0) {
						isDie = true;
					}
				}else{
					if (enemyList.get(i).getHp() <= 0) {
						isDie = true;
						if (MB.getStage() != SV.STAGE_PVP) {
							// 経験値もうけ
							int[] getExpPoint = SEP.returnExp(enemyList.get(i).getName());
							// returnExp gives [0] = experience for the level-up and [1] = points
							// for the score and the coin value.
							int point = getExpPoint[1];
							plusPoint(point, enemyList.get(i).getX(), enemyList.get(i).getY());
							levelUP(getExpPoint[0]);  // 0にはEXPが入っている

							// コインを出すか否か
							if (enemyList.size() > 1 || enemyTotalList.size() > 0) {
								// 他に敵が残っているときのみコインを出す
								DI.createCoin(enemyList.get(i), getExpPoint[1]);
							}
						}
					}
				}
				if (isDie) {
					// Only the state of the last enemy killed this frame is kept;
					// CLEAR_REMOVE_SHIP wins only when that enemy is a boss.
					enemyState = enemyList.get(i).getState();
					enemyList.remove(i);
					SE.explosionCharac(); // 爆発の効果音
					// Resetting the spawn clock on every kill makes enemies that come in groups
					// appear with a gap after each death instead of all at once.
					enemyCreateTime = System.currentTimeMillis()/100 ;  // 複数出てくる敵のときは、間隔時間がはいるように100ミリ秒単位で計測
				}
			}
		}

		int otherWinLose = SEP.stageBossClear(MB.getStage()) ;
		if(otherWinLose == SV.CLEAR_PROTECT_FRIEND){
			// 特定の味方が死んだら負け
			if(characDieList.size() > 0){
				for(int i=0; i<characDieList.size(); i++){
					if(characDieList.get(i).getState() == SV.CHARAC_STATE_OUR_SHIP){
						wait = SV.WAIT_LOSE_PRE ;
						isChange = true ;
					}
				}
			}
		}else if(otherWinLose == SV.CLEAR_REMOVE_SHIP){
			// 特定のボスを倒したら終わり
			if(enemyState == SV.CHARAC_STATE_BOSS){
				wait = SV.WAIT_WIN_PRE ;
				isChange = true ;
			}
		}else if(otherWinLose == SV.CLEAR_ANTI_SHIP){
			// 特定のボスが進軍してきたら負け
			for(int i=enemyList.size()-1; i>=0; i--){
				if(enemyList.get(i).getState() == SV.CHARAC_STATE_BOSS){
					if(enemyList.get(i).getX() < 0){
						if(MO.limitAttach(enemyList.get(i).getX(), enemyList.get(i).getY(), enemyList.get(i).getCharac_w(), enemyList.get(i).getCharac_h()) ){
							wait = SV.WAIT_LOSE_PRE ;
							isChange = true ;
						}
					}
				}
			}
		}else if(otherWinLose == SV.CLEAR_GO_SHIP){

			// 味方の船が死んだら、負け
			if(characDieList.size() > 0){
				for(int i=0; i<characDieList.size(); i++){
					if(characDieList.get(i).getState() == SV.CHARAC_STATE_OUR_SHIP){
						wait = SV.WAIT_LOSE_PRE ;
						isChange = true ;
					}
				}
			}

			// ユウウツ丸やバリアボレーが画面端に到着したら終了
			int num = characList.size()-1 ;
			for(int i=num; i>=0; i--){
				if(characList.get(i).getState() == SV.CHARAC_STATE_OUR_SHIP ){
					if(characList.get(i).getX() > 0 ){
						if(MO.limitAttach2(characList.get(i).getX(), characList.get(i).getY(), characList.get(i).getCharac_w(), characList.get(i).getCharac_h()) ){
							wait = SV.WAIT_WIN_PRE ;
							isChange = true ;
						}
					}
				}
			}


		}else if(otherWinLose == SV.CLEAR_GO_TRANSPORT){

			// 輸送船が画面端に到着したら数える
			int num = characList.size() ;
			for(int i=0; i<num; i++){
				if(characList.get(i).getWhat() == SV.CHARAC_BURNSHIP || characList.get(i).getWhat() == SV.CHARAC_BURNSHIP2 ){
					if(characList.get(i).getX() > 0 ){
						if(MO.limitAttach2(characList.get(i).getX(), characList.get(i).getY(), characList.get(i).getCharac_w(), characList.get(i).getCharac_h()) ){
							// Ships that arrive are flagged for removal, so each one is counted
							// only once; the next call moves it into characDieList with the other
							// removed characters.
							characList.get(i).setRemove(true);
							// 焼き討ち数をカウント
							transportNum ++ ;
							if(transportNum >= transportWin){
								// 全部きたら勝ち
								wait = SV.WAIT_WIN_PRE ;
								isChange = true ;
							}
						}
					}
				}
			}

			// 味方の船が死んだら、負け
			if(characDieList.size() > 0){
				for(int i=0; i<characDieList.size(); i++){
					if(characDieList.get(i).getState() == SV.CHARAC_STATE_OUR_SHIP){
						wait = SV.WAIT_LOSE_PRE ;
						isChange = true ;
					}
				}
			}
		}

		// 特定のステージは背景スクロールによって敵出現
		if(bgRoll == SV.BG_NORMAL || bgRoll == SV.BG_NORMAL2){
			// 普通のステージ
			if(createEnemy()){
				wait = SV.WAIT_CREATE ;
				wait_count = 255 ;
			}

			// 敵の全滅チェック
			if(enemyList.size() == 0){
				wait = SV.WAIT_WIN_PRE ;
				isChange = true ;
			}
		} else if(bgRoll == SV.BG_ROLL){
			// 転がるステージ
			createEnemyInRoll() ;

			// 敵の全滅チェック
			if(enemyList.size() == 0 && enemyTotalList.size() == 0){
				wait = SV.WAIT_WIN_PRE ;
				isChange = true ;
			}
		} else if(bgRoll == SV.BG_FIND){
			// 隠れているのを見つけるステージ
			createEnemyInFind();
			// 敵の全滅チェック
			if(enemyList.size() == 0 && enemyTotalList.size() == 0){
				wait = SV.WAIT_WIN_PRE ;
				isChange = true ;
			}
		} else if(bgRoll == SV.BG_ROLL2){
			// 転がるステージ
			if(createEnemyInRoll2()){
				wait = SV.WAIT_CREATE ;
				wait_count = 255 ;
			}
			// 敵の全滅チェック
			if(enemyList.size() == 0){
				wait = SV.WAIT_WIN_PRE ;
				isChange = true ;
			}
		} else if(bgRoll == SV.BG_RACE){
			// マラソンステージ
			if(createEnemyInRace()){
				wait = SV.WAIT_WIN_PRE ;
				isChange = true ;
			}
		} else if(bgRoll == SV.BG_WAR){
			// 戦争ステージ
			if(createEnemyInWar()){
				wait = SV.WAIT_WIN_PRE ;
				isChange = true ;
			}
		} else if(bgRoll == SV.BG_INBATTLESHIP){
			// 戦艦の中ステージ
			createEnemy() ;

			// 敵の全滅チェック
			if(enemyList.size() == 0 && enemyTotalList.size() == 0){
				wait = SV.WAIT_WIN_PRE ;
				isChange = true ;
			}
		}


		// メインの初期化へ移行
		if(isChange){
			// Every win or loss found in this pass goes through initWait with the last wait state
			// set; whichever condition was checked last takes priority.
			initWait(wait) ;
			isChange = false ;
		}

	}


	public void levelUP(int exp){

		int expOfOne = exp ;
		if(characList.size() > 0){
			// レベルアップ処理(メイン、サブキャラに経験値がはいる)
			for(int i=0; i<characList.size(); i++) {
				if( (characList.get(i).getState() == SV.CHARAC_STATE_MAIN) || (characList.get(i).getState() == SV.CHARAC_STATE_SUB) ){
					// 経験値上限のあるキャラのみ
					if( characList.get(i).getExp_max() > 0 ) {
						characList.get(i).setExp(characList.get(i).getExp() + expOfOne);
						// レべルアップ処理
						if (characList.get(i).getExp() >= characList.get(i).getExp_max() && characList.get(i).getLevel() < SV.LEVEL_MAX) {
							characList.get(i).setLevel(characList.get(i).getLevel() + 1);
							characList.get(i).setExp(0);
							characList.get(i).setHp(characList.get(i).getHp_max2());  // レべルアップしたら体力全快

							// レベルアップ演出
							levelup_count = 60;
							levelup_who = i;
							SE.levelUp();
						}
					}
				}
			}
		}
	}


	int tempPlayTime = 0 ;
	public void damageBySun(){

		// 特定ステージでの継続ダメージ（1秒ごとに体力を減らす）
		if(MB.getStage() >= SV.SUB_STAGE_NUMBER*22+1 && MB.getStage() <= SV.SUB_STAGE_NUMBER*25+4){
			boolean isCheck = false ;
			// playTime counts down, so this fires once for each second of play that passes.
			// tempPlayTime starts at 0, so the first drain comes only after one reset; e.g. 150
			// minus 0 is not at least 1 again until tempPlayTime has been set to 150.
			if( tempPlayTime - playTime >= 1){
				tempPlayTime = playTime ;
				isCheck = true ;
			}

			if(isCheck){
				for(int i=0; i<characList.size(); i++){
					// Each tick takes 0.5% of the current HP, truncated; e.g. 1000 becomes 995,
					// and HP under 200 drops by at least 1 because of the cast.
					characList.get(i).setHp((int)(characList.get(i).getHp()*0.995));
				}
				for(int i=0; i<enemyList.size(); i++){
					enemyList.get(i).setHp((int)(enemyList.get(i).getHp()*0.995));
				}
			}
		}
	}

	ArmerInfo AI = new ArmerInfo() ;
	int tempPlayTime2 = 0 ;
	public void plusHpByArmor(){
		// 鎧の回復効果

		for(int i=characList.size()-1; i>=0; i--){

			int effect_kind = characList.get(i).getParts()[0]  ;

			if(AI.armerEffectKind(effect_kind, SV.ARMOR_EFFECT_HEAL3) || AI.armerEffectKind(effect_kind, SV.ARMOR_EFFECT_HEAL5)) {

				boolean isCheck = false;
				// This shared timer is used by every character in the loop, so within one second
				// only the first character with a healing armour, taken from the end of the list,
				// actually heals.
				if (tempPlayTime2 - playTime >= 1) {
					tempPlayTime2 = playTime;
					isCheck = true;
				}

				if (isCheck) {
					// 1秒に1回、
					if (characList.get(i).getHp() > 0) {
						// 生きてるときのみ
						int hp = characList.get(i).getHp();
						if (AI.armerEffectKind(effect_kind, SV.ARMOR_EFFECT_HEAL3)) {
							hp = characList.get(i).getHp() + (int) (characList.get(i).getHp_max2() * 0.003) ;
						}
						if (AI.armerEffectKind(effect_kind, SV.ARMOR_EFFECT_HEAL5)) {
							// If both effects match, the 0.5% heal replaces the 0.3% one rather
							// than adding to it; e.g. with a maximum of 2000 it gives +10, not
							// +16.
							hp = characList.get(i).getHp() + (int) (characList.get(i).getHp_max2() * 0.005) ;
						}
						if(hp >= characList.get(i).getHp_max2() ){
							hp = characList.get(i).getHp_max2() ;
						}
						characList.get(i).setHp(hp);
					}
				}
			}
		}
	}


	// 各種カウント
	float roll = 0 ;
	public	void pre_count(){

		// 中ボス戦などで、背景がスライドするとき
		if(bgRoll == SV.BG_ROLL || bgRoll == SV.BG_ROLL2 || bgRoll == SV.BG_INBATTLESHIP){
			roll -= 35*pixel_size ;
			// ステージ26以降はスクロールを遅くする
			if(MB.getStage() >= 26) {
				// From stage 26 on, the net scroll is 5*pixel_size per frame instead of 35.
				roll += (30 * pixel_size);
			}
		}else if(bgRoll == SV.BG_RACE || bgRoll == SV.BG_WAR){
			roll -= 15*pixel_size ;
		}

		// 各キャラクタの種類別の移動処理
		DC.countCharac() ;
	}

}
