/*
 * Runs the title screen as a SurfaceView. Construction loads the option, guide, basket, character
 * and stage saves, then settles a player id that is kept both in the basket save and in a
 * ".tempCC" temp file. inputSize must run before anything is drawn: it builds TIC at a fixed
 * buffer size, applies the loaded data through setting and setting2, and only then sets start.
 * RestartGame starts MainThread, which calls Proc and Draw about every 43 ms while isLoop holds.
 * When TIC reports MENU_PLAY, Proc spends energy, saves every file through destroy and hands
 * control to the activity; touches are rescaled into buffer coordinates and passed to TIC.
 */
package com.melnevik.cloudcircus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melnevik.cloudcircus.utils.FileSaveBasket;
import com.melnevik.cloudcircus.utils.FileSaveBasket2;
import com.melnevik.cloudcircus.utils.FileSaveExtra;
import com.melnevik.cloudcircus.utils.FileSaveGuide;
import com.melnevik.cloudcircus.utils.FileSaveOption;
import com.melnevik.cloudcircus.utils.StaticVariable;

public class TitleSurfaceview extends SurfaceView implements SurfaceHolder.Callback {
    static final StaticVariable SV = new StaticVariable();
    int DURATION=10;
    boolean isLoop=false;
    boolean isWait=false;
    boolean start= false;
    /**
     * Drawing scale: the smaller of height/720 and width/1280, computed after the buffer is
     * widened in inputSize.
     */
    float pixel_size=1;
    /**
     * width and height are the surface buffer size, which may be enlarged; the _ori values keep
     * the view's real size.
     */
    int width, width_ori;
    int height, height_ori;
    float Touch_posX1=0 , Touch_posY1=0;
    float Touch_posX2=0 , Touch_posY2=0;
    float temp_X=0;
    float temp_Y=0;
    float startTouchX;
    float startTouchY;
    float[] smoothX=new float[8];
    float[] smoothY=new float[8];
    float[] smoothY2=new float[8];
    boolean touched=false; //터치되었는지 확인용
    int touchMode=DRAG;
    static final int NONE=0;
    static final int DRAG=1;
    static final int ZOOM=2;
    float torelance;
    Context context;
    Paint pnt1;
    int state;
    Paint fadePnt=new Paint();
    int resume;
    int test_count;
    /**
     * The flags hold the extraLoad results from fileload and initAdd; init may also clear fsbFlag,
     * which makes setting skip the basket data.
     */
    float bgm=1; long playerId=0; boolean fsbFlag=false, fsbSFlag=false, fsoFlag=false, fsgFlag=false;
    /**
     * Factor that maps view touch coordinates into buffer coordinates: buffer width divided by
     * view width.
     */
    float pixel_size_touch=1;
    SurfaceHolder holder;
    MediaPlayer myPlayer=new MediaPlayer();
    /**
     * Set once destroy has written the saves, so a second destroy call does not save again.
     */
    MainThread mThread; boolean fileFlag=false;
    TitleImgControl TIC;
    //파일 저장 관련
    FileSaveExtra FSE; FileSaveBasket FSB; FileSaveOption FSO;    FileSaveGuide FSG;
    FileSaveBasket2 FSB2;
    boolean fseFlag;//로드 성공 = true, 초기화 = false
    //음악 재생 포지션
    int play_position=0;
    NoticeCheck NC;

    /**
     * Each constructor only delegates to init, so every inflation path loads the saves and
     * registers the holder callback the same way.
     */
    public TitleSurfaceview(Context context) {
        super(context);
        init(context);
    }
    public TitleSurfaceview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public TitleSurfaceview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    /**
     * fileload has to run first because the id logic below reads fsbFlag, which comes from loading
     * data1.txt.
     */
    public void init(Context context_){
        context=context_;
        FSE = new FileSaveExtra();
        FSB = new FileSaveBasket();
        FSO= new FileSaveOption();
        FSG= new FileSaveGuide();
        FSB2= new FileSaveBasket2();
        fileload();
        if(!fsbFlag){//최초 실행이면 플레이어 아이디 값을 현재 시간을 이용해서 만듬
            if(FSB.findFile(".tempCC", SV.TEMP)) {//임시 파일이 있다면?
                FSB.extraLoadId(".tempCC");
                playerId=FSB.getPlayerId_t();
                FSB.setPlayerId(playerId);
            }else{
                // The id is the current time in whole seconds, e.g. 1234567890 ms gives 1234567.
                playerId=System.currentTimeMillis()/1000;
                FSB.setPlayerId_t(playerId);
                FSB.setPlayerId(playerId);
                FSB.extraSaveId(".tempCC");
            }
        } else {
            // With a basic save present, an id in the temp file still takes priority over the
            // saved one.
            if(FSB.findFile(".tempCC", SV.TEMP)) {//임시 파일이 있다면?
                FSB.extraLoadId(".tempCC");
                playerId=FSB.getPlayerId_t();
                // If the two ids differ, fsbFlag is cleared so setting() will not copy the loaded
                // basket values into TIC.MB.
                if(FSB.getPlayerId()!=playerId) {
                    fsbFlag=false;
                    FSB.setPlayerId(playerId);
                }
            }else{
                // With no temp file the saved id is used, a new one is made only when it is 0, and
                // the temp file is rewritten so both copies agree.
                playerId=FSB.getPlayerId();//아이디 없다면 생성
                if(playerId==0){
                    playerId=System.currentTimeMillis()/1000;
                    FSB.setPlayerId(playerId);
                }
                FSB.setPlayerId_t(playerId);
                FSB.extraSaveId(".tempCC");
            }
        }
        Log.v("테스트", "테스트--------------------------------------id: "+playerId);

        // The render thread is not created here; it stays null until RestartGame.
        holder=getHolder();
        holder.addCallback(this);
        mThread = null;
    }

    /**
     * The data2 and data3 results are kept as flags, while the data4 result is ignored; data4
     * still loads before initAdd because initAdd reads FSB2's date.
     */
    public void fileload(){
        fsoFlag=FSO.extraLoad("data2.txt");
        fsgFlag=FSG.extraLoad("data3.txt");
        FSB2.extraLoad("data4.txt");
        initAdd("data.txt","data1.txt","datas.txt");
    }
    /**
     * Every call creates a fresh NoticeCheck from FSB2's date and starts it, so loadData's call
     * does this again.
     */
    public void initAdd(String characFile, String basicFile, String stageFile){//파일 이름 정함
        fseFlag=FSE.extraLoad(characFile);
        fsbFlag=FSB.extraLoad(basicFile);
        fsbSFlag=FSB.extraLoadS(stageFile);
        Log.v("initAdd", "==========initAdd, fsbFlag: "+fsbFlag+" , fsbSFlag: "+fsbSFlag);

        NC= new NoticeCheck(context, FSB2.getDate());
        NC.noticeStart();
    }
    /**
     * Copies the date held by NC into FSB2; no file is written here.
     */
    public void setNoticeDate(){
        FSB2.setDate(NC.getDate());
    }
    /**
     * Example: a 1280x800 view is narrower than 1700, so height becomes 800*1700/1280 = 1062 and
     * width 1700. pixel_size_touch is then 1.328, and pixel_size is min(1062/720 = 1.475,
     * 1700/1280 = 1.328) = 1.328.
     */
    public void inputSize(int width_, int height_){
        width=width_; width_ori=width_;
        height=height_; height_ori=height_;
        if(width<1700){
            height=height*1700/width;
            width=1700;
        }
        pixel_size_touch=(float)width/width_ori;
        fadePnt.setColor(Color.rgb(138,197,217));
        pixel_size=(float)height/720f;
        float temp_pix=(float)width/1280f;
        if(pixel_size>temp_pix) pixel_size=temp_pix;
        // The buffer keeps this fixed size and the system scales it onto the view, which is why
        // touch coordinates are multiplied by pixel_size_touch.
        holder.setFixedSize(width, height);
        // TIC has to exist before setting() and setting2(), because both write into it.
        TIC=new TitleImgControl(context, width, height, pixel_size);
        setting();
        setting2();
        pnt1=new Paint();
        pnt1.setTextSize(35*pixel_size);
        pnt1.setColor(Color.WHITE);
        pnt1.setAntiAlias(true);
        pnt1.setStrokeWidth(3.4f*pixel_size);
        pnt1.setTypeface(Typeface.create((String)null, Typeface.BOLD));
        // start gates Proc, Draw and the thread's work, so it is set last, after TIC and pnt1 are
        // ready.
        start= true;
    }
    /**
     * Searches from slot paynum-1 down to 0 for a tempc file. The first one found is loaded and
     * its tempc and tempb files are deleted, and its index is returned. Example: paynum 3 checks
     * tempc2, tempc1 and tempc0 in that order. If paynum is 0 or less, or no file is found, it
     * returns -1.
     */
    public int loadData(int paynum){
        for(int i=paynum-1; i>=0; i--){
            if(FSB.findFile("tempc"+i+".txt", SV.DATAPATH)){//데이타 파일이 있나 찾음
                TIC.MB.reset();
                // initAdd replaces fseFlag, fsbFlag and fsbSFlag with the flags from the temp
                // files, and setting() below depends on them, so this call has to come before
                // setting().
                initAdd("tempc"+i+".txt","tempb"+i+".txt","temps"+i+".txt");//초기 값 입력
                // Existing characters, armour and accessories are cleared before setting()
                // rebuilds them from the newly loaded files.
                TIC.DC.destroyCharac();//기존 데이타 제거
                TIC.DC.destroyArmer();
                TIC.DC.destroyAcc();
                TIC.resetCharac();
                setting();
                FSB.deleteFile("tempc"+i+".txt", SV.DATAPATH); //기존 데이타 삭제
                FSB.deleteFile("tempb"+i+".txt", SV.DATAPATH);
                return i;
            }
        }
        return -1;
    }
    /**
     * The basket fields are copied into TIC.MB only when both the basic and the stage files
     * loaded. Otherwise TIC.MB is not reset here and keeps its current contents.
     */
    public void setting(){
        if(fsbFlag&&fsbSFlag) {
            TIC.MB.reset();
            TIC.MB.setPaynum(FSB2.getPaynum());
            TIC.MB.setPoint(FSB.getPoint());
            TIC.MB.setRoobi(FSB.getRoobi());
            TIC.MB.setStage(FSB.getStage());
            TIC.MB.setStageClear(FSB.getStageClear());
            TIC.MB.setEnergy(FSB.getEnergy());
            TIC.MB.setEnergyTime(FSB.getEnergyTime());
            TIC.MB.setShip_level(FSB.getShip_level());
            TIC.MB.setShip_weapon_level(FSB.getShip_weapon_level());
            TIC.MB.setPotion(FSB.getPotion());
            TIC.MB.setSupply(FSB.getSupply());
            TIC.MB.setShield(FSB.getShield());
            TIC.MB.setChange(FSB.getChange());
            TIC.MB.setShipShield(FSB.getShipShield());
            TIC.MB.setShipKai(FSB.getShipKai());
            TIC.MB.setPowerUp(FSB.getPowerUp());
            TIC.MB.setDefenseUp(FSB.getDefenseUp());
            TIC.MB.setAuto(FSB.getAuto());
            // There are four match slots, each copied field by field.
            for(int i=0; i<4; i++) {
                TIC.MB.setVictory_match(i, FSB.getVictory_match(i));
                TIC.MB.setTotal_victory_match(i, FSB.getTotal_victory_match(i));
                TIC.MB.setCan_match(i, FSB.getCan_match(i));
                TIC.MB.setTime_match(i, FSB.getTime_match(i));
                TIC.MB.setReward_match(i, FSB.getReward_match(i));
            }
            TIC.MB.setPage(FSB.getPage());
            TIC.MB.setMaterial(FSB.getMaterial());
            TIC.MB.setMaterialTime(FSB.getMaterialTime());
            TIC.MB.setBlueprint(FSB.getBlueprint());
            // The save holds 80 item slots in which -1 marks an empty one. Items are appended in
            // slot order, so gaps close up: slots [5, -1, 7, ...] give the list [5, 7].
            for(int i=0; i<80; i++){
                if(FSB.getItem()[i]!=-1)
                    TIC.MB.getItemList().add(FSB.getItem()[i]);
            }
            for(int i=0; i<5; i++){
                if(FSB.getWaitItem()[i]!=-1)
                    TIC.MB.getUpgradeItems().add(FSB.getWaitItem()[i]);
            }
            // The times are filtered separately from the upgrade items, so each time is matched to
            // an item only by its position among the non -1 entries.
            for(int i=0; i<5; i++){
                if(FSB.getWaitItemTime()[i]!=-1)
                    TIC.MB.getUpgradeItemsTime().add(FSB.getWaitItemTime()[i]);
            }
        }
        TIC.resetCharac();//혹시모를 리셋용

        // With no character save, the starting characters are created; otherwise the list is
        // rebuilt from FSE's arrays.
        if(!fseFlag){//기존 데이타 없으므로 초기화
            TIC.createStartCharac();
        } else { //데이터가 있으므로 이를 풀어냄
            int memberNum=FSE.getCharacNum();//캐릭터 개수
            TIC.createCharac(memberNum, FSE.getState(), FSE.getWhat(), FSE.getSkill(), FSE.getParts(), FSE.getName(), FSE.getLevel(), FSE.getExp());
        }
        TIC.setBG();
        TIC.resetIntro();
        // The DC checks run last because they read the character list that was just rebuilt.
        TIC.DC.initOnlyCharac();//데이터 체크
        TIC.DC.initOnlyArmer(TIC.getCharacList());
        TIC.DC.initOnlyAcc(TIC.getCharacList());
    }
    /**
     * Options apply only if data2.txt loaded. The volume is also kept in bgm so that musicOn and
     * the touch handler reuse it.
     */
    public void setting2(){
        if(fsoFlag){
            TIC.setOption(FSO.getEffect(), FSO.getBgm(), FSO.isParticleOn(), FSO.isBlackRectOn(), FSO.isSmogOn(), FSO.isControlerMoveOn());
            bgm=FSO.getBgm();
            if(myPlayer!=null){
                myPlayer.setVolume(bgm, bgm);
            }
        }
        if(fsgFlag){
            // Only guide entries 0 and 2 are read, and each true entry advances the guide sequence
            // once.
            boolean[] guide=FSG.getGuide();
            TIC.DSG.setManualOnOff(guide[0]);
            if(guide[0]) TIC.plusGuide_seq();
            TIC.DSG2.setManualOnOff(guide[2]);
            if(guide[2]) TIC.plusGuide_seq();

        }
    }
    /**
     * Releases any current player, saving its position if it is playing, then creates a looping
     * player for R.raw.opening at volume bgm.
     */
    public void musicOn() {
        if(myPlayer!=null){
            try {
                if (myPlayer.isPlaying()) {
                    play_position = myPlayer.getCurrentPosition();
                    myPlayer.stop();
                }
                myPlayer.release();
            }catch(Exception e){

            }finally{
                myPlayer=null;
                myPlayer= new MediaPlayer();
            }
        }
        myPlayer= MediaPlayer.create(context, R.raw.opening);
        myPlayer.setLooping(true);//반복
        myPlayer.setVolume(bgm, bgm);
        // Resumes from the saved position only if it lies within the track. For example, 95000 ms
        // against a 60000 ms track is skipped, so playback starts from the beginning.
        if(play_position<=myPlayer.getDuration())myPlayer.seekTo(play_position);
        myPlayer.start();
    }

    /**
     * Saving is guarded by fileFlag and happens once, but TIC.destroy runs on every call. The
     * files written use the same names fileload reads, so the next launch restores this state.
     */
    public void destroy(){
        if(!fileFlag) {
            TIC.pre_destroy();
            // The guide array comes from FSG, so entries other than 0 and 2 are saved back exactly
            // as they were loaded.
            boolean[] guide=FSG.getGuide();
            /*저장 부분*/
            saveData("data.txt");
            saveDataBasket("data1.txt","datas.txt");
            saveDataBasket2("data4.txt");
            // The checkbox options are settled before they are read into FSO.
            TIC.settingCheckBoxOption();
            FSO.setData(TIC.MOS.getEffect(), bgm, TIC.isParticleOn(), TIC.isBlackRectOn(), TIC.isSmogOn(), TIC.isControlerMoveOn());
            FSO.extraSave("data2.txt");
            guide[0]=TIC.DSG.getManualOnOff();
            guide[2]=TIC.DSG2.getManualOnOff();
            FSG.setData(guide);
            FSG.extraSave("data3.txt");
            fileFlag=true;
        }
        TIC.destroy();
    }
    /**
     * Stores the character count, then each character's fields by list index, and writes the file
     * once at the end.
     */
    public void saveData(String filename){
        FSE.setCharacNum(TIC.getCharacList().size());

        for(int i=0; i<TIC.getCharacList().size(); i++){
            int state=TIC.getCharacList().get(i).getState();
            int hp_max=TIC.getCharacList().get(i).getHp_max();
            int what=TIC.getCharacList().get(i).getWhat();
            int[] skill=TIC.getCharacList().get(i).getSkill();
            int[] parts=TIC.getCharacList().get(i).getParts();
            int speed=TIC.getCharacList().get(i).getSpeed();
            int defense=TIC.getCharacList().get(i).getDefense();
            int ap=TIC.getCharacList().get(i).getAp();
            String name=TIC.getCharacList().get(i).getName();
            int level=TIC.getCharacList().get(i).getLevel();
            int exp=TIC.getCharacList().get(i).getExp();
            int exp_max=TIC.getCharacList().get(i).getExp_max();
            FSE.setData(i, state, hp_max, what, skill, parts, speed, defense, ap, name, level,  exp, exp_max);
        }
        FSE.extraSave(filename);
    }
    /**
     * Copies a snapshot of every TIC.MB field into FSB, then writes the basic file and the stage
     * file.
     */
    public void saveDataBasket(String filename, String stagefilename){ //아이템 저장용
        FSB.setData(TIC.MB.getStage(), TIC.MB.getPoint(), TIC.MB.getRoobi(), TIC.MB.getItemList(), TIC.MB.getUpgradeItems(), TIC.MB.getUpgradeItemsTime(),
                TIC.MB.getShip_level(), TIC.MB.getShip_weapon_level(), TIC.MB.getStageClear(), TIC.MB.getEnergy(), TIC.MB.getEnergyTime(), TIC.MB.getPotion(),
                TIC.MB.getSupply(), TIC.MB.getShield(), TIC.MB.getChange(), TIC.MB.getShipShield(), TIC.MB.getShipKai(), TIC.MB.getPowerUp(), TIC.MB.getDefenseUp(),
                TIC.MB.getAuto(), TIC.MB.getVictory_match(), TIC.MB.getTotal_victory_match(), TIC.MB.getCan_match(), TIC.MB.getTime_match(), TIC.MB.getPage(),
                TIC.MB.getReward_match(), TIC.MB.getMaterial(), TIC.MB.getMaterialTime(), TIC.MB.getBlueprint());
        FSB.extraSave(filename);
        FSB.extraSaveS(stagefilename);
    }
    /**
     * Only paynum goes into FSB2 before it is written.
     */
    public void saveDataBasket2(String filename){
        FSB2.setData(TIC.MB.getPaynum());
        FSB2.extraSave(filename);
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // RestartGame sets the same RGB_565 format again when the loop starts.
        holder.setFormat(PixelFormat.RGB_565);
    }

    /**
     * mThread must already exist, which means RestartGame has run. The loop keeps retrying until
     * join succeeds, and the thread is notified first so it cannot stay blocked in wait().
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        boolean retry = true;
        while(retry) {
            try {
                isLoop = false;
                synchronized (mThread) {
                    mThread.notify();
                }
                mThread.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }
        if(myPlayer!=null)myPlayer.release();
    }

    /**
     * Clears isWait and wakes the thread if it is paused.
     */
    public void ResumeGame(){
        mThread.PauseNResume(false);
    }
    public void RestartGame(int resume_){
        resume=resume_;
        // The isLoop check means repeated calls while the loop is running do not start a second
        // thread or restart the music.
        if (isLoop == false) {
            isLoop = true;
            musicOn();
            holder.setFormat(PixelFormat.RGB_565);
            mThread=null;
            mThread=new MainThread(context, holder);
            // A newly constructed thread is never alive, so this start always runs.
            if(mThread.isAlive()==false)
                mThread.start();
        }
    }
    /**
     * The thread is not joined here. It leaves its loop the next time it checks isLoop.
     */
    public void StopGame(){
        mThread.StopThread();
    }

    /**
     * aver receives the number of frames counted in each window of at least one second; at 43 ms
     * per frame that is about 23.
     */
    public void Proc(){
        if(start) {
            frameTimeStart=System.currentTimeMillis();
            frame++;
            if(frameTimeStart-frameTimeEnd>=1000){
                aver=frame;
                frame=0;
                frameTimeEnd=System.currentTimeMillis();
            }
            TIC.proc();
            state = TIC.getState();
            if(state== SV.MENU_TITLE){
                // Once the title has been touched twice, the activity is told to finish.
                if(TIC.getTitle_touched_num()==2){
                    ((com.melnevik.cloudcircus.TitleActivity)context).finished();
                }
            }else if(state== SV.MENU_PLAY) {
                gameStart();
            }
        }
    }
    /**
     * Energy is reduced before destroy(), so the saved basket already holds the lower value. The
     * activity switches only if TIC.destroyCheck() passes and all three save objects report
     * completion.
     */
    public void gameStart(){
        Log.v("TSF", "테스트-----------------------, "+ TIC.MB.getEnergy());
        TIC.MB.setEnergy(TIC.MB.getEnergy()-SV.ENERGY_DRINKING);
        Log.v("TSF", "테스트-----------------------, "+ TIC.MB.getEnergy());
        destroy();
        if(TIC.destroyCheck()) if(FSE.getComplete()) if(FSB.getComplete()) if(FSB.getComplete1())
        ((com.melnevik.cloudcircus.TitleActivity)context).gameStart();
    }
    public int getState(){
        return state;
    }
    /**
     * Keeps the local copy and TIC in step, although Proc overwrites the local copy from TIC on
     * every frame.
     */
    public void setState(int state){
        this.state=state;
        TIC.setState(state);
    }

    /**
     * Fills the whole buffer with the colour set in inputSize, then lets TIC draw over it.
     */
    public void Draw(Canvas canvas) {
        if(start) {
            canvas.drawRect(0,0,width, height,fadePnt);
            TIC.draw(canvas);
        }
    }

    /**
     * Frame-rate counters used by Proc; both timestamps start at construction time.
     */
    int frame=0;
    int frame_aver=0;
    int frame_count=0;
    float aver=0;
    long frameTimeStart=System.currentTimeMillis();
    long frameTimeEnd=System.currentTimeMillis();;

    /**
     * Example: a tap at x = 640 on a 1280-wide view becomes 640*1.328 = 850, the middle of the
     * 1700-wide buffer. Second-finger events are ignored, and returning true keeps the move and up
     * events of the gesture coming.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int act = event.getAction();
        switch (act & MotionEvent.ACTION_MASK) { // 멀티터치용
            case MotionEvent.ACTION_DOWN: // 첫번째 손가락 눌렀을때
                touchMode = DRAG;
                Touch_posX1 = event.getX() * pixel_size_touch;
                Touch_posY1 = event.getY() * pixel_size_touch;
                TIC.touchDown(Touch_posX1,Touch_posY1);
                break;

            case MotionEvent.ACTION_POINTER_DOWN: // 두번째 손가락 눌렀을때
                break;

            case MotionEvent.ACTION_POINTER_UP://하나의 손가락을 때면
                break;
            case MotionEvent.ACTION_UP:
                Touch_posX2 = event.getX() * pixel_size_touch;
                Touch_posY2 = event.getY() * pixel_size_touch;
                TIC.touchUp(Touch_posX2, Touch_posY2);
                touchMode = NONE;
                break;

            case MotionEvent.ACTION_MOVE: // 손가락이 움직일때. Down 인식 이후 손가락의 좌표가 변화된 상태를 인식
                Touch_posX2=event.getX()*pixel_size_touch;
                Touch_posY2=event.getY()*pixel_size_touch;
                // A true result from touchDrag means the volume is read again from TIC.MOS and
                // applied to the player at once.
                if(TIC.touchDrag(Touch_posX2, Touch_posY2)){
                    bgm=TIC.MOS.getBgm(); myPlayer.setVolume(bgm, bgm);
                }
                break;
        }
        return true;
    }
    /**
     * Render loop that drives Proc and Draw. It shares isLoop, isWait and the player with the
     * enclosing view.
     */
    class MainThread extends Thread{
        int number=0, num=0;
        SurfaceHolder mHolder;
        /**
         * Target interval between frames, about 23 frames per second.
         */
        public static final long MILLIS_PER_FRAME = 43;
        public MainThread(Context context, SurfaceHolder holder) {
            mHolder = holder;
        }
        public void StopThread(){
            isLoop=false;
            try {
                if(myPlayer!=null) {
                    if (myPlayer.isPlaying()) {
                        play_position = myPlayer.getCurrentPosition();
                        myPlayer.stop();
                    }
                }
            }catch(Exception e){
                Log.v("myPlayer \ufffd\ufffd\ufffd\ufffd", "myPlayer \ufffd\ufffd\ufffd\ufffd");
            }finally {
                // The notify wakes run() if it is waiting, so it can see that isLoop is now false
                // and exit.
                synchronized (this){
                    notify();
                }
            }
        }
        public void PauseGame(){
            mThread.PauseNResume(true);
        }
        /**
         * isWait is written before the lock is taken; notify then wakes a paused run() so it can
         * read the new value.
         */
        public void PauseNResume(boolean value){
            isWait=value;
            synchronized (this) {
                notify();
            }
        }

        public void run(){
            Canvas canvas;
            long after, dt, sleep;
            long befor = System.currentTimeMillis();
            while(isLoop){
                if(start) {
                    try {
                        // lockCanvas can return null. Proc still runs in that case, but Draw is
                        // skipped.
                        canvas = mHolder.lockCanvas();
                        try {
                            // Proc and Draw run while holding the holder lock, so they happen as
                            // one step per frame.
                            synchronized (mHolder) {
                                Proc();
                                if (canvas != null) Draw(canvas);
                            }
                        } finally {
                            // Posting in finally makes sure the canvas is released even if Proc or
                            // Draw throws.
                            if (canvas != null)
                                mHolder.unlockCanvasAndPost(canvas);
                        }
                        synchronized (this) {
                            try {
                                after = System.currentTimeMillis();
                                dt = after - befor;
                                // 프레임 간격이 MILLIS_PER_FRAME이 될 때까지 대기
                                while (dt < MILLIS_PER_FRAME) {
                                    sleep = 1;
                                    Thread.sleep(sleep);
                                    after = System.currentTimeMillis();
                                    dt = after - befor;
                                }
                                // The next frame is timed from this point, so any overrun is not
                                // made up later.
                                befor = after;
                            } catch (Exception e) {
                            }
                        }
                        synchronized (this) {
                            // Blocks only while paused and still looping. PauseNResume or
                            // StopThread wakes it with notify.
                            if (isWait == true && isLoop) {
                                try {
                                    wait();
                                } catch (Exception e) {
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

}
