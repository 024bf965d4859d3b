/*
 * Runs the options overlay of the menu: three panels slide up from below the screen, holding two
 * volume gauges, four on/off checkboxes and two buttons, plus a tappable logo line at the bottom.
 * The host calls init() once, then proc() each frame with the current menu state, draw() to
 * render, and touchDrag()/touchUp() on input. Touch handlers only record what was hit
 * (checkBoxWhat, touched, logoTouched, drag values), and proc() applies those changes on its next
 * call. proc() also moves the panels, re-derives every widget position from the panel positions
 * through setPos(), and rebuilds the gauge fill rectangles. Once a closing panel reaches its
 * off-screen start, proc() frees the bitmaps and returns SV.MENU_MAIN.
 */
package com.melnevik.cloudcircus.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.melnevik.cloudcircus.R;
import com.melnevik.cloudcircus.myinfo.MyBasket;
import com.melnevik.cloudcircus.utils.ImgLoad;
import com.melnevik.cloudcircus.utils.MoveObject;
import com.melnevik.cloudcircus.utils.PointFloat;
import com.melnevik.cloudcircus.utils.SoundEffect2;
import com.melnevik.cloudcircus.utils.StaticVariable;

public class MenuOptionSystem {
  // Option menu drawing system
  static final StaticVariable SV = new StaticVariable();
  /**
   * Index of the effect gauge and BGM is index 1; both index gage_x, gage_y, gage_time, src and
   * dst, and touched_num holds one of them.
   */
  public static int EFFECT = 0;
  public static int BGM = 1;
  
  Context context;
  int width, height;
  float pixel_size;
  ImgLoad IL;
  MoveObject MO;
  MyBasket MB;
  SoundEffect2 SE;
  /**
   * Menu state last passed to proc(); proc() returns it, changed to SV.MENU_MAIN when the close
   * animation finishes.
   */
  int state;
  
  // logo text
  Paint blackPnt, logoPnt;
  /**
   * Rounded-up pixel width of logoText at logoPnt's size; it sets the logo's centring and the
   * width of its tap area.
   */
  float logolength;
  String logoText = "Copyright Example Studio All Rights Reserved";
  float logoX = 0, logoY = 0;
  /**
   * Count of logo taps applied so far; it is never reset, so each tap after the tenth keeps paying
   * out.
   */
  int logoTouch = 0;
  boolean logoTouched = false;
  
  /** option */
  // frame
  Bitmap bm_store_frame;
  int storeFrameW, storeFrameH;
  /**
   * Current top-left of each of the three panels, moved in place by moveMenu(); every widget
   * position is offset from these.
   */
  PointFloat[] storeFramePos = new PointFloat[3];
  /**
   * Off-screen resting points below the screen, used as the target while closing.
   */
  PointFloat[] storeFramePosStart = new PointFloat[3];
  /**
   * Open positions: same x as the start, y fixed at 147 * pixel_size.
   */
  PointFloat[] storeFramePosDest = new PointFloat[3];
  
  // title text
  Bitmap[] bm_title_text = new Bitmap[3];
  int[] titleTextW = new int[3];
  int titleTextH;
  
  // checkbox
  Bitmap[] bm_checkbox = new Bitmap[2];
  int checkboxW;
  /**
   * One position per checkbox row, all in the middle panel; the rows map to blackRectOn,
   * particleOn, smogOn and controlerMoveOn in that order.
   */
  float[] checkboxX = new float[4];
  float[] checkboxY = new float[4];
  Paint smallTextPnt, textPnt, textShadowPnt;
  int miNplusW;
  
  // effect/bgm
  Bitmap[] bm_miNplus = new Bitmap[2];
  
  int gage_w, gage_h;
  float[] gage_x = new float[2];
  float[] gage_y = new float[2];
  Bitmap[] bm_gage = new Bitmap[2];
  /**
   * Filled width in pixels of each gauge, gage_w scaled by its 0..1 value.
   */
  int[] gage_time = new int[2];
  /**
   * src picks the left part of the filled gauge bitmap and dst places it at the same width on
   * screen, so the fill is cropped rather than stretched.
   */
  Rect[] src = new Rect[2];
  Rect[] dst = new Rect[2];
  int torelance = 10;
  
  // button
  Bitmap bm_button;
  int buttonW, buttonH;
  float[] buttonX = new float[2];
  float[] buttonY = new float[2];
  
  String[] strSound = new String[2];
  String[] strOnOff = new String[4];
  String[] strButton = new String[2];
  
  /**
   * Volumes as fractions of 1; gageRun() divides by a maximum of 1, so 1 means a full gauge.
   */
  float effect = 1;
  float bgm = 1;
  boolean particleOn = true;
  boolean blackRectOn = false;
  boolean smogOn = true;
  boolean controlerMoveOn = true;
  
  /**
   * Set by touchUp() when a checkbox row is hit; proc() toggles the chosen option and clears it,
   * so each tap toggles once.
   */
  boolean touched = false;
  /**
   * Gauge being dragged (EFFECT or BGM), or -1 when none is.
   */
  int touched_num = -1;
  int checkBoxWhat = -1;
  boolean dragOn = false;
  /**
   * Last drag position as a fraction of gauge width; proc() copies it into the dragged volume
   * while dragOn holds.
   */
  float gage_button_touch;
  
  
  
  public MenuOptionSystem(Context context_, int width_, int height_,
      float pixel_size_, MyBasket MB_, SoundEffect2 SE_) {
    context = context_;
    width = width_;
    height = height_;
    pixel_size = pixel_size_;
    MB = MB_;
    IL = new ImgLoad(context);
    MO = new MoveObject(pixel_size);
    SE = SE_;
    
    // Until setPos() runs, widgets sit at y = -100, above the visible screen.
    gage_y[0] = gage_y[1] = -100;
    checkboxY[0] = checkboxY[1] = checkboxY[2] = checkboxY[3] = -100;
    buttonY[0] = buttonY[1] = -100;
  }
  
  /**
   * Loads and scales every bitmap, builds the Paints and places all widgets; it must run before
   * proc() or draw(), because src/dst and the Paints are created here.
   */
  public void init() {
    for (int i = 0; i < 2; i++) {
      src[i] = new Rect();
      dst[i] = new Rect();
    }
    
    bm_store_frame = IL.getBG("option_frame");
    storeFrameW = (int) (390 * pixel_size);
    storeFrameH = (int) (377 * pixel_size);
    // Centres three panels with a 28 * pixel_size gap between them. Example with pixel_size 1 and
    // width 1280: (1280 - 3*390 - 2*28) / 2 = 27, giving panel x values 27, 445 and 863.
    int start = (int) (width - storeFrameW * 3 - 28 * pixel_size * 2) / 2;
    bm_store_frame = Bitmap.createScaledBitmap(bm_store_frame, storeFrameW, storeFrameH, true);

    // Panels start 10 * pixel_size below the bottom edge, so they are hidden before they slide in.
    storeFramePosStart[0] = new PointFloat(start, height + 10 * pixel_size);
    storeFramePosStart[1] = new PointFloat(start + 28 * pixel_size + storeFrameW, height + 10 * pixel_size);
    storeFramePosStart[2] = new PointFloat(start + (28 * pixel_size + storeFrameW) * 2, height + 10 * pixel_size);
 
    for (int i = 0; i < 3; i++) {
      storeFramePosDest[i] = new PointFloat(storeFramePosStart[i].getX(), 147 * pixel_size);
      // Positions are copied rather than shared, so moving storeFramePos leaves the start points
      // intact for the close animation.
      storeFramePos[i] = new PointFloat(storeFramePosStart[i].getX(), storeFramePosStart[i].getY());
    }
    
    titleTextW[0] = (int) (101 * pixel_size);
    titleTextW[1] = (int) (92 * pixel_size);
    titleTextW[2] = (int) (115 * pixel_size);
    titleTextH = (int) (39 * pixel_size);
    for (int i = 0; i < 3; i++) {
      bm_title_text[i] = IL.getBG("option_name" + i);
      bm_title_text[i] = Bitmap.createScaledBitmap(bm_title_text[i], titleTextW[i], titleTextH, true);
    }
    
    checkboxW = (int) (61 * pixel_size);
    for (int i = 0; i < 2; i++) {
      bm_checkbox[i] = IL.getBG("option_check" + i);
      bm_checkbox[i] = Bitmap.createScaledBitmap(bm_checkbox[i], checkboxW, checkboxW, true);
    }
    
    miNplusW = (int) (92 * pixel_size);
    for (int i = 0; i < 2; i++) {
      bm_miNplus[i] = IL.getBG("option_pm" + i);
      bm_miNplus[i] = Bitmap.createScaledBitmap(bm_miNplus[i], miNplusW, miNplusW, true);
    }
    
    gage_w = (int) (360 * pixel_size);
    gage_h = (int) (45 * pixel_size);
    for (int i = 0; i < 2; i++) {
      bm_gage[i] = IL.getBG("option_sens" + i);
      bm_gage[i] = Bitmap.createScaledBitmap(bm_gage[i], gage_w, gage_h, true);
    }
    
    bm_button = IL.getBG("menu_bottom_button");
    buttonW = (int) (226 * pixel_size);
    buttonH = (int) (86 * pixel_size);
    bm_button = Bitmap.createScaledBitmap(bm_button, buttonW, buttonH, true);
    
    // src and dst must exist before gageRun() fills them, which is why they are allocated at the
    // top of this method.
    gageRun(EFFECT);
    gageRun(BGM);
    // Places widgets relative to the starting, off-screen panels, so they begin hidden with them.
    setPos();
    
    strSound[0] = context.getResources().getString(R.string.option_menu0);
    strSound[1] = context.getResources().getString(R.string.option_menu1);
    strOnOff[0] = context.getResources().getString(R.string.option_menu2);
    strOnOff[1] = context.getResources().getString(R.string.option_menu3);
    strOnOff[2] = context.getResources().getString(R.string.option_menu4);
    strOnOff[3] = context.getResources().getString(R.string.option_menu5);
    strButton[0] = context.getResources().getString(R.string.option_menu6);
    strButton[1] = context.getResources().getString(R.string.option_menu10);
    
    smallTextPnt = new Paint();
    smallTextPnt.setTextSize(27 * pixel_size);
    smallTextPnt.setColor(Color.WHITE);
    smallTextPnt.setAntiAlias(true);
    smallTextPnt.setStrokeWidth(3 * pixel_size);
    smallTextPnt.setTypeface(Typeface.create((String) null, Typeface.BOLD));
    
    textPnt = new Paint();
    textPnt.setTextSize(39 * pixel_size);
    textPnt.setColor(Color.rgb(65, 102, 170));
    textPnt.setAntiAlias(true);
    textPnt.setStrokeWidth(7 * pixel_size);
    textPnt.setTypeface(Typeface.create((String) null, Typeface.BOLD));
    
    textShadowPnt = new Paint();
    textShadowPnt.setStyle(Paint.Style.STROKE);
    textShadowPnt.setTextSize(34 * pixel_size);
    textShadowPnt.setColor(Color.DKGRAY);
    textShadowPnt.setAlpha(180);
    textShadowPnt.setAntiAlias(true);
    textShadowPnt.setStrokeWidth(4 * pixel_size);
    textShadowPnt.setTypeface(Typeface.create((String) null, Typeface.BOLD));
    
    logoPnt = new Paint();
    logoPnt.setTextSize(20 * pixel_size);
    logoPnt.setColor(Color.WHITE);
    logoPnt.setAlpha(180);
    logoPnt.setAntiAlias(true);
    logoPnt.setStrokeWidth(4 * pixel_size);
    blackPnt = new Paint();
    // The multiplier 150 per channel darkens whatever this Paint draws to about 59% brightness.
    LightingColorFilter lightingColorFilter = new LightingColorFilter(Color.rgb(150, 150, 150), 1);
    blackPnt.setColorFilter(lightingColorFilter);
    logolength = (float) Math.ceil(logoPnt.measureText(logoText));
    // Centres the logo horizontally and puts its baseline 30 * pixel_size above the bottom edge.
    logoX = width / 2 - logolength / 2;
    logoY = height - 30 * pixel_size;
    
  }
  
  /**
   * Recomputes every widget from the current panel positions: gauges are centred in panel 0,
   * checkboxes sit at the left of panel 1 at 70-pixel steps, and buttons are centred in panel 2.
   * It runs each frame so widgets move with the sliding panels.
   */
  private void setPos() {
    gage_x[0] = gage_x[1] = storeFramePos[0].getX() + storeFrameW / 2 - gage_w / 2;
    gage_y[0] = storeFramePos[0].getY() + 130 * pixel_size;
    gage_y[1] = storeFramePos[0].getY() + 280 * pixel_size;
    
    checkboxX[0] = checkboxX[1] = checkboxX[2] = checkboxX[3] = storeFramePos[1].getX() + 10 * pixel_size;
    checkboxY[0] = storeFramePos[1].getY() + 80 * pixel_size;
    checkboxY[1] = storeFramePos[1].getY() + 150 * pixel_size;
    checkboxY[2] = storeFramePos[1].getY() + 220 * pixel_size;
    checkboxY[3] = storeFramePos[1].getY() + 290 * pixel_size;
    
    buttonX[0] = buttonX[1] = storeFramePos[2].getX() + storeFrameW / 2 - buttonW / 2;
    buttonY[0] = storeFramePos[2].getY() + 100 * pixel_size;
    buttonY[1] = storeFramePos[2].getY() + 240 * pixel_size;
    
    // When SV.GOOGLE is false, japan() runs after the button positions are set, so the second
    // button stays moved off-screen on every frame.
    if (!SV.GOOGLE) japan();
  }

  /**
   * Recycles and nulls every bitmap; draw() null-checks each one, so after this it draws only
   * text.
   */
  public void destroy() {
    if (bm_store_frame != null) {
      if (bm_store_frame instanceof Bitmap) bm_store_frame.recycle(); bm_store_frame = null;
    }
    if (bm_button != null) {
      if (bm_button instanceof Bitmap) bm_button.recycle(); bm_button = null;
    }
    
    for (int i = 0; i < 2; i++) {
      if (bm_checkbox[i] != null) {
        if (bm_checkbox[i] instanceof Bitmap) bm_checkbox[i].recycle(); bm_checkbox[i] = null;
      }
      if (bm_miNplus[i] != null) {
        if (bm_miNplus[i] instanceof Bitmap) bm_miNplus[i].recycle(); bm_miNplus[i] = null;
      }
      if (bm_gage[i] != null) {
        if (bm_gage[i] instanceof Bitmap) bm_gage[i].recycle(); bm_gage[i] = null;
      }
    }
    
    for (int i = 0; i < 3; i++) {
      if (bm_title_text[i] != null) {
        if (bm_title_text[i] instanceof Bitmap) bm_title_text[i].recycle(); bm_title_text[i] = null;
      }
    }
  }
  
  /**
   * True only when every bitmap field is null, as after destroy().
   */
  public boolean destroyCheck() {
    if (bm_store_frame != null || bm_button != null) return false;
    for (int i = 0; i < 3; i++) if (bm_title_text[i] != null) return false;
    for (int i = 0; i < 2; i++) if (bm_checkbox[i] != null) return false;
    for (int i = 0; i < 2; i++) if (bm_miNplus[i] != null) return false;
    for (int i = 0; i < 2; i++) if (bm_gage[i] != null) return false;
    return true;
  }
  
  /**
   * Applies input recorded since the last frame, then animates the panels toward their target for
   * the given state and returns the state to use next. Returning SV.MENU_MAIN means the panels
   * have closed and the bitmaps are freed.
   */
  public int proc(int state_) {
    // Re-applies the last drag fraction; checkBgmEffect() has already set the same value, so this
    // keeps it for as long as dragOn holds.
    if (dragOn) {
      if (touched_num != -1) {
        if (touched_num == EFFECT) {
          effect = gage_button_touch;
        }
        else if (touched_num == BGM) {
          bgm = gage_button_touch;
        }
      }
    }
    
    if (touched) {
      if (checkBoxWhat == 0) {
        if (blackRectOn) blackRectOn = false;
        else blackRectOn = true;
      }
      else if (checkBoxWhat == 1) {
        if (particleOn) particleOn = false;
        else particleOn = true;
      }
      else if (checkBoxWhat == 2) {
        if (smogOn) smogOn = false;
        else smogOn = true;
      }
      else if (checkBoxWhat == 3) {
        if (controlerMoveOn) controlerMoveOn = false;
        else controlerMoveOn = true;
      }
      // Cleared so the same tap does not toggle again on the next frame.
      checkBoxWhat = -1;
      touched = false;
    }
    
    // repeated taps on the logo text grant energy and rubies
    if (logoTouched) {
      logoTouch++;
      // The fifth tap sets energy to 99; each tap from the eleventh on adds 2 rubies.
      if (logoTouch > 10) {
        int ruby = MB.getRoobi(); ruby += 2;
        MB.setRoobi(ruby);
      }
      else if (logoTouch == 5) MB.setEnergy(99);
      
      logoTouched = false;
    }
    
    state = state_;
    if (state == SV.MENU_OPTION) {
      for (int i = 0; i < 3; i++) moveMenu(storeFramePos[i], storeFramePosDest[i]);
    }
    else if (state == SV.MENU_OPTION_CLOSE) {
      boolean temp = false;
      // Every panel is stepped on each frame; temp becomes true as soon as any one of them reports
      // arrival, which ends the close.
      for (int i = 0; i < 3; i++) if (moveMenu(storeFramePos[i], storeFramePosStart[i])) temp = true;
      if (temp) {
        destroy();
        state = SV.MENU_MAIN;
      }
    }

    // Must follow the panel moves so widgets and gauge rectangles use this frame's panel
    // positions.
    setPos();
    gageRun(EFFECT);
    gageRun(BGM);
    return state;
  }
  
  /**
   * Steps startPos one increment toward endPos through MO.move_menu, which returns the new x, y
   * and an arrival flag; startPos is changed in place.
   */
  public boolean moveMenu(PointFloat startPos, PointFloat endPos) {
    float[] start = {startPos.getX(), startPos.getY()};
    float[] end = {endPos.getX(), endPos.getY()};
    float[] modify = MO.move_menu(start, end);
    startPos.setX(modify[0]);
    startPos.setY(modify[1]);
    // A third element equal to 1 marks that the target is reached.
    return (modify[2] == 1);
  }
  
  /**
   * Rebuilds one gauge's crop and destination from its volume. Example: gage_w 360 and effect 0.5
   * give gage_time 180, src (0, 0, 180, gage_h) and dst from gage_x to gage_x + 180.
   */
  public void gageRun(int whatGage_) {
    int whatGage = whatGage_;
    float num; if (whatGage == EFFECT) num = effect; else num = bgm;
    float num_max = 1;
    
    gage_time[whatGage] = (int) (gage_w * num / num_max);
    src[whatGage].set(0, 0, gage_time[whatGage], gage_h);
    dst[whatGage].set((int) gage_x[whatGage], (int) gage_y[whatGage],
        gage_time[whatGage] + (int) gage_x[whatGage], gage_h + (int) gage_y[whatGage]);
  }

  /**
   * Draws panels and titles, gauges, checkbox rows, buttons and the logo, in that back-to-front
   * order.
   */
  public void draw(Canvas canvas) {
    for (int i = 0; i < 3; i++) {
      if (bm_store_frame != null) canvas.drawBitmap(bm_store_frame, storeFramePos[i].getX(), storeFramePos[i].getY(), null);
      if (bm_title_text[i] != null) canvas.drawBitmap(bm_title_text[i], storeFramePos[i].getX() + storeFrameW / 2 - titleTextW[i] / 2,
          storeFramePos[i].getY() + 7 * pixel_size, null);
    }
    // Reset each frame because the button section below leaves the Paint at size 34.
    smallTextPnt.setTextSize(27 * pixel_size);
    /** sound gage */
    for (int i = 0; i < 2; i++) {
      canvas.drawText(strSound[i], gage_x[i], gage_y[i] - 25 * pixel_size, smallTextPnt);
      // The full empty gauge is drawn first, then the cropped filled image over it.
      if (bm_gage[0] != null) canvas.drawBitmap(bm_gage[0], gage_x[i], gage_y[i], null);
      if (bm_gage[1] != null) canvas.drawBitmap(bm_gage[1], src[i], dst[i], null);
    }
    
    /** checkbox */
    for (int i = 0; i < 4; i++) {
      canvas.drawText(strOnOff[i], checkboxX[i] + checkboxW + 5 * pixel_size, checkboxY[i] + 40 * pixel_size, smallTextPnt);
    }
    // bm_checkbox[1] marks an option that is on and bm_checkbox[0] one that is off.
    if (blackRectOn) { if (bm_checkbox[1] != null) canvas.drawBitmap(bm_checkbox[1], checkboxX[0], checkboxY[0], null); }
    else if (!blackRectOn) { if (bm_checkbox[0] != null) canvas.drawBitmap(bm_checkbox[0], checkboxX[0], checkboxY[0], null); }
    
    if (particleOn) { if (bm_checkbox[1] != null) canvas.drawBitmap(bm_checkbox[1], checkboxX[1], checkboxY[1], null); }
    else if (!particleOn) { if (bm_checkbox[0] != null) canvas.drawBitmap(bm_checkbox[0], checkboxX[1], checkboxY[1], null); }
    
    if (smogOn) { if (bm_checkbox[1] != null) canvas.drawBitmap(bm_checkbox[1], checkboxX[2], checkboxY[2], null); }
    else if (!smogOn) { if (bm_checkbox[0] != null) canvas.drawBitmap(bm_checkbox[0], checkboxX[2], checkboxY[2], null); }
    
    if (controlerMoveOn) { if (bm_checkbox[1] != null) canvas.drawBitmap(bm_checkbox[1], checkboxX[3], checkboxY[3], null); }
    else if (!controlerMoveOn) { if (bm_checkbox[0] != null) canvas.drawBitmap(bm_checkbox[0], checkboxX[3], checkboxY[3], null); }
    
    /** button */
    smallTextPnt.setTextSize(34 * pixel_size);
    for (int i = 0; i < 2; i++) {
      if (bm_button != null) canvas.drawBitmap(bm_button, buttonX[i], buttonY[i], null);
      // The label baseline sits 54 * pixel_size below the top of the button.
      printTextButton(canvas, strButton[i], buttonX[i], buttonW, buttonY[i] + 54 * pixel_size);
    }
    
    canvas.drawText(logoText, logoX, logoY, logoPnt);
  }

  /**
   * Centres text on the button by measuring it with smallTextPnt, then draws the dark stroke
   * outline under the white fill at the same point.
   */
  private void printTextButton(Canvas canvas, String text, float button_x, int button_w, float y) {
    double linelength = Math.ceil(smallTextPnt.measureText(text));
    canvas.drawText(text, (float) (button_w / 2 + button_x - linelength / 2), y, textShadowPnt);
    canvas.drawText(text, (float) (button_w / 2 + button_x - linelength / 2), y, smallTextPnt);
  }
  
  /**
   * Returns true while the finger is over a gauge; that also updates the volume at once.
   */
  public boolean touchDrag(float x, float y) {
    return checkBgmEffect(x, y);
  }
  
  /**
   * Ends any drag, records a checkbox or logo hit for proc() to apply, and returns the tapped
   * button index (0 or 1), or -1 if no button was hit.
   */
  public int touchUp(float x, float y) {
    dragOn = false;
    touched_num = -1;
    checkBoxWhat = -1;
    checkbox(x, y);
    int result = checkButton(x, y);
    
    // The tap area spans the measured logo width, from 10 * pixel_size above the baseline to 40
    // below it.
    if (x > logoX && x < logoX + logolength && y > logoY - 10 * pixel_size && y < logoY + 40 * pixel_size) logoTouched = true;
    
    return result;
  }
  
  private boolean checkBgmEffect(float x, float y) {
    boolean result = false;
    for (int i = 0; i < 2; i++) {
      // The vertical hit area extends 10 * pixel_size beyond the gauge on each side; the
      // horizontal bounds are strict, so the computed fraction stays strictly between 0 and 1.
      if (x > gage_x[i] && x < gage_x[i] + gage_w &&
          y > gage_y[i] - 10 * pixel_size && y < gage_y[i] + gage_h + 10 * pixel_size) {
        dragOn = true;
        touched_num = i;
        // Example: gage_x 40, gage_w 360 and x 130 give (130 - 40) / 360 = 0.25.
        gage_button_touch = (x - gage_x[i]) / gage_w;
        gage_button_touch = (float) (gage_button_touch * 1.0);
        if (i == EFFECT) effect = gage_button_touch; else bgm = gage_button_touch;
        result = true;
      }
    }
    
    return result;
  }
  
  private void checkbox(float x, float y) {
    for (int i = 0; i < 4; i++) {
      // The hit box reaches 200 * pixel_size right of the box so the label counts too; if rows
      // overlapped, the last match would win.
      if (x > checkboxX[i] - 10 * pixel_size && x < checkboxX[i] + checkboxW + 200 * pixel_size &&
          y > checkboxY[i] - 10 * pixel_size &&  y < checkboxY[i] + checkboxW + 10 * pixel_size) {
        checkBoxWhat = i;
        touched = true;
        SE.touch1();
      }
    }
  }
  
  private int checkButton(float x, float y) {
    int result = -1;
    for (int i = 0; i < 2; i++) {
      // Strict bounds exclude edges; if both buttons matched, index 1 would win.
      if (x > buttonX[i] && x < buttonX[i] + buttonW &&
          y > buttonY[i] && y < buttonY[i] + buttonH) {
        result = i;
        SE.touch1();
      }
    }
    return result;
  }
  
  /**
   * Loads saved settings; gauge rectangles reflect the new volumes only after the next gageRun(),
   * which proc() calls.
   */
  public void setOption(float effect_, float bgm_, boolean particleOn_, boolean blackRectOn_, boolean smogOn_, boolean controlerMoveOn_) {
    effect = effect_;
    bgm = bgm_;
    particleOn = particleOn_;
    blackRectOn = blackRectOn_;
    smogOn = smogOn_;
    controlerMoveOn = controlerMoveOn_;
  }
  
  public float getEffect() { return effect; }
  public float getBgm() { return bgm; }
  public boolean isParticleOn() { return particleOn; }
  public boolean isBlackRectOn() { return blackRectOn; }
  public boolean isSmogOn() { return smogOn; }
  public boolean isControlerMoveOn() { return controlerMoveOn; }

  // hides the second button off screen
  private void japan() {
    // -20000 places the button far outside the screen, so ordinary touches miss it and it draws
    // out of view.
    buttonX[1] = -20000;
    buttonY[1] = -20000;
  }

}
