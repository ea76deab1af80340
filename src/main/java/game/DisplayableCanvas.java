/*
 * Runs the whole game screen on one canvas: a thread started in the constructor ticks run() about
 * every 70 ms, and each tick calls input() to act on the single pending KEY, advances whatever
 * GAME_MODE holds, then asks for a repaint. Key and pointer callbacks on the event thread mostly
 * just set KEY or switch modes, while the game thread reads and clears it, so both threads share
 * KEY, counter, GAME_MODE and the penguin fields. initLevel() fills parallel position and state
 * arrays of fish and ice for the chosen level; checkCollision() and levelCompleteChecker() consume
 * them each GAME_PLAY tick, and drawGamePlay() paints the same arrays in world coordinates.
 * resetMode() loads each screen's images on first use and sets GAME_MODE last. Menu screens are
 * delegated to MainMenu, and sin()/cos() give fixed-point trigonometry for the jump arcs.
 */
package game;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import ads.AdService;

/**
 * Runnable so that the canvas itself is the body of the game thread started by startThread().
 */
public class DisplayableCanvas extends Canvas implements Runnable {

    /**
     * Sine of each whole degree from 0 to 90, scaled so that 90 degrees gives 16384 (2^14), which
     * is why the jump formulas shift right by 14. sin() folds every other angle onto this quarter;
     * for example sin(30) returns entry 30, 8192, exactly half of the scale.
     */
    public static final short[] sinValue = {0, 286, 572, 857, 1143, 1428, 
                                            1713, 1997, 2280, 2563, 2845, 3126,
                                            3406, 3686, 3964, 4240, 4516, 4790,
                                            5063, 5334, 5604, 5872, 6138, 6402,
                                            6664, 6924, 7182, 7438, 7692, 7943,
                                            8192, 8438, 8682, 8923, 9162, 9397,
                                            9630, 9860, 10087, 10311, 10531, 10749,
                                            10963, 11174, 11381, 11585, 11786, 11982, 
                                            12176, 12365, 12551, 12733, 12911, 13085, 
                                            13255, 13421, 13583, 13741, 13894, 14044,
                                            14189, 14330, 14466 ,14598, 14726, 14849,
                                            14968, 15082, 15191, 15296, 15396, 15491, 
                                            15582, 15668, 15749, 15826, 15897, 
                                            15964, 16026, 16083, 16135, 16182, 16225, 
                                            16262, 16294, 16322, 16344, 16362, 16374, 
                                            16382 , 16384};

    public static final short[] tanValue = {0, 18, 36, 54, 72, 90, 108, 126, 
                                            144, 162, 181, 199, 218, 236, 255, 
                                            274, 294, 313, 333, 353, 373, 393, 
                                            414, 435, 456, 477, 499, 522, 544, 
                                            568, 591, 615, 640, 665, 691, 717, 
                                            744, 772, 800, 829, 859, 890, 922, 
                                            955, 989, 1024};

    /**
     * Owning midlet, kept for playVibrate(), which reaches the display's vibrate call through it.
     */
    public TapguinMidlet midlet;

    /**
     * Static, so one DrawString serves every canvas instance; the constructor creates it only
     * while it is still null and hands the same object to MainMenu. All numbers in the HUD, the
     * level grid and the prompts are drawn through it.
     */
    static DrawString ds;

    /**
     * Menu screens run through this object in MENU mode; its onoffs and onoffv flags gate every
     * sound and vibration in this class.
     */
    MainMenu menu;
    /**
     * run() keeps looping only while the thread executing it is still t1, so assigning a new
     * thread here makes any older loop exit at its next check.
     */
    Thread t1;
    /**
     * Holds the tick's start time, then the tick's elapsed time, from which run() pads each tick
     * out to 70 ms.
     */
    long duration;
    /**
     * Current screen, one of the byte constants below; resetMode() assigns it after its set-up
     * work, while pauseGame() assigns it directly and skips that set-up.
     */
    int GAME_MODE;
    /**
     * Fixed logical size of 320 by 240 chosen in the constructor; layout code mixes these with
     * WIDTH and HEIGHT, the real canvas size, so the two pairs agree only on a 320 by 240 screen.
     */
    int GAME_WIDTH;
    int GAME_HEIGHT;
    /**
     * Values of GAME_MODE; run(), input(), paint(), resetMode() and the pointer handlers each
     * switch on them. The value 2 is not among them.
     */
    final byte MENU = 0;
    final byte GAME_PLAY = 1;
    final byte LEVEL_COMPLETE = 3;
    final byte GAME_OVER = 4;
    final byte TOUCH_TO_CONTINUE = 5;
    final byte ANIMATE = 6;
    final byte SELECT_LEVEL = 7;
    final byte SAVE_DATA = 8;

    final byte SINGLEPLAYER = 0;
    final byte ATURN = 0;
    final byte BTURN = 1;
    final byte FIRING = 2;
    /**
     * Pending input for the next tick, normalised by keyPressed() to a numeric-key code or one of
     * the two soft-key codes below, and sometimes set by pointerReleased(). input() acts on it
     * once and resets it to 0, so a press is handled at most once, and a newer press before the
     * tick replaces an older one.
     */
    int KEY = 0;
    /**
     * Private codes for the soft keys. Canvas.KEY_NUM0 to KEY_NUM9 are the character codes 48 to
     * 57, so 6 and 7 cannot clash with any numeric key.
     */
    int KEY_LEFT_SOFT = 6;
    int KEY_RIGHT_SOFT = 7;

    /**
     * Tick counter advanced at the top of every run() pass. Mode changes reset it to 0, which
     * makes input wait a few ticks (more than 5, 10 or 25 depending on the screen) before
     * reacting, and counter % 2 or % 3 paces animations to every second or third tick.
     */
    int counter;

    /**
     * Real canvas size, read after full-screen mode is set; used for culling objects against the
     * camera and for centring some images.
     */
    int WIDTH;
    int HEIGHT;

    /**
     * Records which end-screen button a pointer press landed on: 0 for play again, 1 for home, and
     * -1 after a release that left no key pending.
     */
    int selectIndex;
    /**
     * Counts GAME_PLAY ticks from 0 to 20 and then wraps, so a byte is wide enough.
     */
    byte tempCounter;

    Random rand;
    Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);

    Button buttonHome;
    Button buttonOK;
    Button buttonCancel;

    Image imgBottomBg;
    Image imgMiddleBg;
    Image imgFrontBg;

    /**
     * The 23 penguin frames by frame index: 0 to 11 walk, 12 to 17 jump and 18 to 22 slide, the
     * ranges checkPenguinState() keeps penCurrentFrame in. Only the current frame is repositioned
     * each tick, so collision tests always go through penguin[penCurrentFrame].
     */
    Sprite[] penguin = new Sprite[23];
    Image imgtouchToContinue;
    Image imgTouchBox;

    Image imgSelectLevelBox;
    Image imgSelectLevelText;
    Image imgSelectBox;
    Image imgLevelText;
    Image imgCollectText;
    Image imgCollectText01;
    Image imgCollectText3;
    Image imgCollectText6;
    Image imgRedFish;
    Image imgYellowFish;
    Image redFishComplete;
    Image yelFishComplete;
    Image imgIce1;
    Image imgIce2;
    Image imgIce3;
    Image imgIce31;
    Image imgIce4;
    Image imgIce41;
    Image imgIce5;
    Image imgIce6;
    Image imgTopRedFish;
    Image imgTopYellowFish;
    Image imgTopLife;
    Image imgTopDistance;
    Image imgData;
    /**
     * Four slide overlay frames cycled by slideCurrentFrame and six fall overlay frames cycled by
     * fallCurrentFrame; both arrays are filled in resetMode() alongside the penguin frames.
     */
    Image[] imgSlideAnim = new Image[4];
    Image[] imgFallAnim = new Image[6];

    Button buttonPlayAgain;
    Button buttonNextLevel;
    Button buttonMenu;
    Image imgWin;
    Image imgLose;
    Image imgStar;
    Image imgLilStar;
    Image imgBetter;
    /**
     * Five star animation images; each entry of starIndex selects one of them, so starIndex values
     * have to stay within 0 to 4 when painted.
     */
    Image[] imgSupStar;
    Image imgSelect;

    /**
     * One player per sound, created on first use by playLilJump(), playBigJump() and playSplash(),
     * and stopped and deallocated while play is paused or the continue prompt is up.
     */
    Player mp1;
    Player mp2;
    Player mp3;

    /**
     * Current level from -1 to 8. The level grid and prompts display it as level + 2, and
     * lilstarCount stores its stars at index level + 1.
     */
    int level;
    int touchX;
    int touchY;
    int timer;
    int score;
    /**
     * Stars earned at the end of a level, 1 to 3, derived from lives left in
     * levelCompleteChecker().
     */
    int starCount;
    /**
     * Animation index for each of the three end-screen stars, recreated as zeros by every
     * initLevel() and advanced in run() during GAME_OVER.
     */
    int[] starIndex; 
    int lifeLimit;
    /**
     * Lives left, starting at lifeLimit (5); each hazard hit subtracts one and reaching 0 ends the
     * level as a loss.
     */
    int lifeCollected;
    int noOfRedFishes;
    int noOfYellowFishes;
    int redFishCollected;
    int yellowFishCollected;
    /**
     * Fish needed to finish the level; 0 means that colour has no quota.
     */
    int redFishLimit;
    int yellowFishLimit;
    /**
     * Penguin's world position in pixels; the ground line is y 160, which the jump and fall code
     * clamp or reset to.
     */
    int penguinX;
    int penguinY;
    /**
     * Launch point of the current jump; the jump formulas compute each new position from this
     * point and the elapsed time, not from the previous frame.
     */
    int penguinOx;
    int penguinOy;
    /**
     * Ticks since the current jump began, the t in the jump formulas.
     */
    int time;
    /**
     * Distance shown on levels 3 and 6, recomputed from penguinX by checkDistance() each tick.
     */
    int distance;
    /**
     * Launch angle in degrees and launch strength; every jump in this class uses angle 290, with
     * force 8 for a small jump or 10 for a big one.
     */
    int penguinAngle;
    int penguinForce;
    /**
     * Camera offset: WTX is the world x at the screen's left edge, set by translateMap(). Drawing
     * translates by minus these values, and culling and most collision checks only consider
     * objects from WTX - 100 to WTX + WIDTH.
     */
    int WTX = 0;
    int WTY = 0;
    /**
     * Length of the level in pixels; once penguinX passes it the level ends and the result is
     * judged.
     */
    int WORLD_WIDTH;
    /**
     * WTX rounded down to a whole number of 320-pixel screens by run(); for WTX 700 both become
     * 640.
     */
    int bottombgOX;
    int middlebgOX;
    int penCurrentFrame = 0;
    int slideCurrentFrame = 0;
    /**
     * Number of penguin frames to load and position; initGame() sets it to 23 before resetMode()
     * uses it as its loading bound.
     */
    int penTotalFrame;
    /**
     * Tick count within the current jump or slide; jumps may land once it reaches 30, slides end
     * at 35, and platform landings reset it.
     */
    int slideCounter = 0;
    /**
     * Ticks of blinking after a hit, advanced by drawGamePlay(); after 40 the hit protection ends.
     */
    int respawnCounter = 0;
    int bigJumpCounter;
    int doubleTapCounter = 0;
    int fallCurrentFrame = 0;
    /**
     * Y of the red and yellow completed banners, starting at 179 and moved upward by
     * levelCompleteChecker(); the two counters time the pause each banner makes near the screen
     * centre.
     */
    int redfishCompY = 179;
    int yelfishCompY = 179;
    int redFishCounter = 0;
    int yelFishCounter = 0;
    
    /**
     * One of the five *_STATE values below; checkPenguinState() advances it every GAME_PLAY tick,
     * and input or collisions switch it.
     */
    int PENGUIN_STATE;

    final int WALKING_STATE = 0;
    final int JUMPING_STATE = 1;
    final int SLIDING_STATE = 2;
    final int LILJUMP_STATE = 3;
    final int FALLING_STATE = 4;
    
    
    /**
     * Fish and hazards are stored as parallel arrays of equal length: x, y and a state that is 1
     * while the object is live and 0 once taken or hit. initLevel() builds fresh arrays for each
     * attempt at a level, which restores every fish and hazard.
     */
    int[] redFishPosX;
    int[] redFishPosY;
    int[] redFishState;

    int[] yelFishPosX;
    int[] yelFishPosY;
    int[] yelFishState;

    /**
     * Ice hazards used from level 1 on; an entry's state turns 0 on its first touch.
     */
    int[] ice1PosX;
    int[] ice1PosY;
    int[] ice1State;

    int[] ice2PosX;
    int[] ice2PosY;
    int[] ice2State;

    int[] ice3PosX;
    int[] ice3PosY;
    int[] ice3State;

    Image imgScore;
    
    /**
     * Floating platforms: ice4PosY is the top piece the penguin can stand on and ice41PosY the
     * underside piece that hurts, placed exactly one imgIce4 height lower. ice4PosFallingX lists
     * indices into ice4PosX of platforms whose right end drops the penguin back to the ground, and
     * ice4PosFallingIndex stays 1 until that drop has finished.
     */
    int[] ice4PosX;
    int[] ice4PosY;
    int[] ice41PosY;
    int[] ice4State;
    int[] ice41State;
    int[] ice4PosFallingX;
    int[] ice4PosFallingIndex;
    
    /**
     * Falling ice for levels 6 to 8; each y starts at 0 and grows 12 per tick once the penguin's
     * right edge passes its x.
     */
    int[] ice5PosX;
    int[] ice5PosY;
    int[] ice5State;

    int[] ice6PosX;
    int[] ice6PosY;
    int[] ice6State;

    /**
     * Result of the last finished level, read by the end screen and by input() to offer the next
     * level or a retry.
     */
    boolean playerWon;
    /**
     * True during the hit protection after losing a life: most further hits are ignored, the
     * penguin blinks, and drawGamePlay() clears it after 40 paints.
     */
    boolean penguinRespawn;
    /**
     * Whether a small jump, big jump or slide may start; checkPenguinState() sets all three true
     * when walking and false in every other state.
     */
    boolean isJumpable;
    boolean isLilJumpable;
    boolean isSlidable;
    /**
     * Per-fish flag that is true while the fish waits to be touched and false while it flies off
     * after being touched.
     */
    boolean[] redFishAnime;
    boolean[] yelFishAnime;

    /**
     * Three phases of the end-screen star animation, which run() plays one after another, star by
     * star.
     */
    boolean starAnim = true;
    boolean starAnim2 = false;
    boolean starAnim3 = false;

    boolean bigJumpPossible = false;
    boolean smallJumpPossible = true;
    boolean doubleJumpPossible;
    /**
     * While true, the run loop adds no walking speed, holding the penguin over the hole during the
     * fall.
     */
    boolean fallPenguinStop = false;
    /**
     * Level 0 shortens WORLD_WIDTH once, on the first tick its red quota is met; this flag keeps
     * it from shortening again.
     */
    boolean level0WidthChange;
    /**
     * Set once a colour's quota is met; paint() then shows that colour's banner.
     */
    boolean redMission = false;
    boolean yelMission = false;
    /**
     * iscolide records a landing on a platform top; isFloating is true while the penguin sinks off
     * a platform end, and it blocks jumps and slides.
     */
    boolean iscolide = false;
    boolean isFloating = false;
    int animateCounter = 0;
    
    /**
     * Best stars per level at index level + 1, so ten entries cover levels -1 to 8; 0 means not
     * yet won. A non-zero entry both shows stars on the grid and unlocks the next level.
     */
    byte[] lilstarCount = new byte[10];
    /**
     * Ticks since the last tap release or 2 key. A second release within 1 to 5 ticks starts a big
     * jump, and checkPenguinState() starts a small jump when it reaches exactly 6, so a single tap
     * gives a small jump six ticks later.
     */
    int jumpCounter;
    /**
     * Cursor offsets for the level grid, and levelIndex, the selected grid entry from -1 to 8.
     */
    int selectIndexX = 9;
    int selectIndexY = 57;
    int levelIndex = -1;

    /**
     * Banner ad state: Ad holds the image at element 0 and an optional link string at element 1.
     * When showNextwaveBannerAds is set, urls[adIndex] replaces that link.
     */
    int AdIndex = 0;
    Vector Ad;
    Image imgAd;
    Button buttonAd;
    String urls[];
    boolean showNextwaveBannerAds;
    byte adIndex;
    Random randy = new Random();
    /**
     * Pulls a fresh banner from AdService and wraps its image in a button sized to the image at
     * (0, 1), then lets resetAdSetXY() centre it on screens that show it. run() calls this every
     * 500 ticks, at least about 35 s at 70 ms a tick; an exception from here skips the rest of
     * that tick but not the loop.
     */
    public void refreshTheBannerAd(){
        Ad = AdService.getBannerAd();
        imgAd = (Image) Ad.elementAt(0);
        buttonAd = new Button(0, 1, imgAd.getWidth(), imgAd.getHeight(), -1, -1);
        buttonAd.imgButton = imgAd;
        resetAdSetXY();
  }
    /**
     * Centres the banner horizontally at y 1 on the main menu, options, help and about screens and
     * in LEVEL_COMPLETE; elsewhere its position stays as it was. For a 300-pixel banner x is (320
     * - 300) >> 1 = 10.
     */
    public void resetAdSetXY(){
        if(buttonAd!=null){
            if(menu.MENU_MODE == menu.MAIN_MENU){
                buttonAd.setXY((GAME_WIDTH-buttonAd.width)>>1, 1);
            }
            else if((GAME_MODE == LEVEL_COMPLETE)||(menu.MENU_MODE==menu.OPTIONS)||(menu.MENU_MODE==menu.HELP)||(menu.MENU_MODE==menu.ABOUT)){
                buttonAd.setXY((GAME_WIDTH-buttonAd.width)>>1, 1);
            }
        }
  }
    /**
     * Opens the banner's link with platformRequest(). A missing or non-string element 1 leaves url
     * null, the override list can replace it, and a null or empty result does nothing; every
     * exception here is swallowed.
     */
    public void onClickBannerAd(){
        try{
            String url=null;
            try {
                url = (String)Ad.elementAt(1);
            } catch (Exception e) {
            }
            if(showNextwaveBannerAds){
                url = urls[adIndex];
            }

            if(null!=url && !url.equals("")){
                // platformRequest returns true when the midlet has to exit before the request can
                // proceed; here the value is only printed.
                boolean chk = TapguinMidlet.instance.platformRequest(url);
                System.out.println("platformRequest - the midlet should be close? " + chk);
            }
        }catch(Exception ex){}
  }
    /**
     * Sets full-screen before reading getWidth() and getHeight(), so WIDTH and HEIGHT are the
     * full-screen size. The thread starts near the end, so run() begins in GAME_MODE 0, the MENU
     * screen, with the splash reset just before.
     */
    public DisplayableCanvas(TapguinMidlet midlet) {
        super();
        setFullScreenMode(true);
        this.midlet = midlet;
        WIDTH = getWidth();
        HEIGHT = getHeight();
        GAME_WIDTH = 320;
        GAME_HEIGHT = 240;
        for(int i = 0;i<lilstarCount.length;i++)
            lilstarCount[i] = 0;
        if (menu == null) {
            if(ds == null)
                ds = new DrawString();
            menu = new MainMenu(this,ds);
        }
        menu.resetSplash();
        startThread();
        rand = new Random();
    }

    /**
     * Each call starts a new game thread; the loop in run() of any earlier thread stops at its
     * next check because t1 no longer names it.
     */
    public void startThread() {
        t1 = new Thread(this);
        t1.start();
    }

    /**
     * Plays the small-jump sound when sound is on. The first call creates, realises, prefetches
     * and starts the player; later calls only restart it when it is not already STARTED, so
     * overlapping jumps do not stack the sound. Any failure is ignored and the game continues
     * silently.
     */
    public void playLilJump(){	
        if (menu.onoffs){
            try
            {
                if (mp1 == null)
                {
                    mp1 =   Manager.createPlayer(getClass().getResourceAsStream("/res/sounds/smalljump.wav"),"audio/x-wav");
                    if (mp1.getState()!=Player.STARTED)
                    {
                        mp1.realize();
                        mp1.prefetch();
                        mp1.start();
                    }
                }
                else
                {
                    // check if the player is not already running...
                    if (mp1.getState()!=Player.STARTED)
                        mp1.start();
                }
            }
            catch (Exception e){}	
        }
    }

    /**
     * Same pattern as playLilJump() for the big-jump sound, on its own player mp2.
     */
    public void playBigJump(){

        if (menu.onoffs){
            try
            {
                if (mp2 == null)
                {
                    mp2 =   Manager.createPlayer(getClass().getResourceAsStream("/res/sounds/bigjump.wav"),"audio/x-wav");
                    if (mp2.getState()!=Player.STARTED)
                    {
                        mp2.realize();
                        mp2.prefetch();
                        mp2.start();
                    }
                }
                else
                {
                    // check if the player is not already running...
                    if (mp2.getState()!=Player.STARTED)
                        mp2.start();
                }
            }
            catch (Exception e){}

        }
    }

    /**
     * Same pattern for the splash played when the penguin drops into a hole, on player mp3.
     */
    public void playSplash(){

        if (menu.onoffs){
            try
            {
                if (mp3 == null)
                {
                    mp3 =   Manager.createPlayer(getClass().getResourceAsStream("/res/sounds/splash.wav"),"audio/x-wav");
                    if (mp3.getState()!=Player.STARTED)
                    {
                        mp3.realize();
                        mp3.prefetch();
                        mp3.start();
                    }
                }
                else
                {
                    // check if the player is not already running...
                    if (mp3.getState()!=Player.STARTED)
                        mp3.start();
                }
            }
            catch (Exception e){}
        }
    }
    /**
     * Vibrates for 300 ms when vibration is enabled in the menu settings; errors are ignored.
     */
    public void playVibrate(){
        if(menu.onoffv)
            try {
                midlet.dis.vibrate(300);
            } catch (Exception e) {
            }
    }
    /**
     * Loads the prompt shown when resuming, choosing the touch or key wording by
     * hasPointerEvents(). The width test skips the reload when the held prompt is already 529
     * pixels wide; initGame() runs the same test with 457 for its start prompt, so the two methods
     * replace each other's image. A failed load is ignored and keeps whatever images were held.
     */
    public void continueGame(){
        if(imgtouchToContinue==null ||(imgtouchToContinue!=null&&imgtouchToContinue.getWidth()!=529))        {   
            try {
                if(hasPointerEvents())
                    imgtouchToContinue = Image.createImage("/res/game/touchToContinue.png");
                else
                    imgtouchToContinue = Image.createImage("/res/game/pressToContinue.png");

                imgTouchBox = Image.createImage("/res/game/box.png");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Prepares a new session: loads the shared level images once, resets level and score, builds
     * the arrays for level -1 and opens the level grid. penTotalFrame must be set before
     * resetMode(), which uses it as the bound for loading penguin frames, and imgIce4 has to exist
     * before initLevel() runs for levels 4 to 8, which read its height.
     */
    public void initGame() {
        System.out.println("initGame()");
        // An exception from any load stops the remaining loads in this block and is ignored.
        if(imgtouchToContinue==null || (imgtouchToContinue!=null&&imgtouchToContinue.getWidth()!=457))        {   
            try {
                if(hasPointerEvents())
                    imgtouchToContinue = Image.createImage("/res/game/touchToStart.png");
                else
                    imgtouchToContinue = Image.createImage("/res/game/pressToStart.png");

                imgTouchBox = Image.createImage("/res/game/box.png");
                imgLevelText = Image.createImage("/res/game/level.png");
                imgCollectText01 = Image.createImage("/res/game/collectasm.png");
                imgCollectText3 = Image.createImage("/res/game/200m.png");
                imgCollectText6 = Image.createImage("/res/game/500m.png");
                imgCollectText = Image.createImage("/res/game/collect.png");
                imgRedFish = Image.createImage("/res/game/redfish.png");
                imgYellowFish = Image.createImage("/res/game/yellowfish.png");
                redFishComplete= Image.createImage("/res/game/redcompleted.png");
                yelFishComplete= Image.createImage("/res/game/yelcompleted.png");
                imgIce1 = Image.createImage("/res/game/level2/ice.png");
                imgIce2 = Image.createImage("/res/game/level3/ice2.png");
                imgIce3 = Image.createImage("/res/game/level4/ice3.png");
                imgIce31 = Image.createImage("/res/game/level4/ice31.png");
                imgIce4 = Image.createImage("/res/game/level5/ice4.png");
                imgIce41 = Image.createImage("/res/game/level5/ice41.png");
                imgIce5 = Image.createImage("/res/game/level6/ice5.png");
                imgIce6 = Image.createImage("/res/game/level8/ice6.png");
                imgLilStar = Image.createImage("/res/game/star.png"); 
                imgSelectLevelBox = Image.createImage("/res/game/level-map.png");
                imgSelectLevelText = Image.createImage("/res/game/select-level.png");
                imgSelectBox = Image.createImage("/res/game/selectBox.png");
                imgTopRedFish = Image.createImage("/res/game/topredfish.png");
                imgTopDistance = Image.createImage("/res/game/topdistance.png");
                imgTopYellowFish = Image.createImage("/res/game/topyellowfish.png");
                imgTopLife = Image.createImage("/res/game/life.png");
            } catch (Exception e) {
            }
        }
        // Starting at level -1 means the fish arrays that later code reads exist before the player
        // picks a level on the grid.
        level = -1;	    
        timer = 0;
        score = 0;
        penTotalFrame = 23;
        PENGUIN_STATE = WALKING_STATE;
        playerWon = false;
        initLevel();
        resetMode(SELECT_LEVEL);
    }


    /**
     * Does the one-time or per-entry set-up for a screen, then switches to it. Images and buttons
     * load only when first needed and stay loaded, and GAME_MODE is assigned last, so the game and
     * paint threads see the new mode only after its images exist.
     */
    public void resetMode(int mode) {
        switch (mode) {
            case MENU:
                menu.resetMainMenu();
                menu.resetMode(menu.MAIN_MENU);
                break;
            case GAME_PLAY:
                animateCounter = 0;
                break;
            case LEVEL_COMPLETE:
                counter = 0;
                break;
            case GAME_OVER:
                // End-screen buttons and art are created once; later end screens reuse them.
                if (buttonPlayAgain == null) {
                    buttonPlayAgain = new Button(180, 170, "/res/game/playAgain0.png", "/res/game/playAgain1.png");
                    buttonNextLevel = new Button(180, 215, "/res/game/nextlevel0.png", "/res/game/nextlevel1.png");
                    buttonMenu = new Button(WIDTH - 25, WIDTH - 27, "/res/game/home0.png", "/res/game/home1.png");
                    try {
                        imgWin = Image.createImage("/res/game/won.png");
                        imgLose = Image.createImage("/res/game/lose.png");
                        imgBetter = Image.createImage("/res/game/better.png");
                        imgStar = Image.createImage("/res/game/levelstar.png");
                        imgScore = Image.createImage("/res/game/score.png");
                        imgSupStar = new Image[5];
                        for(int i=0;i<imgSupStar.length;i++){
                            imgSupStar[i] = Image.createImage("/res/game/star/"+i+".png");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Restarting counter delays the end screen's input: keys count after 10 ticks,
                // pointer presses after 25.
                counter = 0;
                break;
            // The level prompt and the grid need the same art, so backgrounds, the home button and
            // all penguin frames load together the first time either opens. GAME_PLAY loads
            // nothing itself and relies on having passed through one of these screens first.
            case TOUCH_TO_CONTINUE:
            case SELECT_LEVEL:
                if (buttonHome == null)
                    buttonHome = new Button(WIDTH - 33, 0, "/res/game/home0.png", "/res/game/home1.png");
                if (imgBottomBg == null) {
                    try {
                        imgBottomBg = Image.createImage("/res/game/bottomroad.png");
                        imgMiddleBg = Image.createImage("/res/game/bgmount2.png");
                        imgFrontBg = Image.createImage("/res/game/bgmount1.png");
                        imgSelect = Image.createImage("/res/game/select.png");
                        // Indices 0 to 3 also load a slide frame and 0 to 5 a fall frame; an
                        // exception stops the loop and leaves the later frames null.
                        for (int i = 0; i < penTotalFrame; i++) {
                            if (i < 4)
                                imgSlideAnim[i] = Image.createImage("/res/game/slideAnim/" + i + ".png");
                            if (i < 6)
                                imgFallAnim[i] = Image.createImage("/res/game/falls/" + i + ".png");

                            penguin[i] = new Sprite(Image.createImage("/res/game/penwalk/" + i + ".png"));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                counter = 0;
                // Drops any pending key so the press that opened this screen does not also act on
                // it.
                KEY = 0;
                break;
            case ANIMATE:
                animateCounter = 0;
                break;
            // Pause dialog buttons and text image, loaded once.
            case SAVE_DATA:
                if (buttonOK == null) {
                    buttonOK = new Button(120, 170, "/res/game/right0.png", "/res/game/right1.png");
                    buttonCancel = new Button(240, 170, "/res/game/wrong0.png", "/res/game/wrong1.png");
                }
                if (imgData == null) {
                    try {
                        imgData = Image.createImage("/res/game/data.png");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        GAME_MODE = mode;
    }

    /**
     * Resets per-attempt counters and builds fresh arrays for the current level, so every fish and
     * hazard is back in place on each start or retry. Each case fills only the arrays that
     * checkCollision() and drawGamePlay() read for that level; the others keep earlier contents,
     * possibly null.
     */
    public void initLevel() {
        timer = 0;
        playerWon = false;
        redMission = false;
        yelMission = false;
        fallPenguinStop = false;
        bigJumpCounter = 0;
        // New array each attempt, so the end-screen star animation starts from index 0.
        starIndex = new int[3];
        respawnCounter = 0;
        noOfRedFishes = 0;
        noOfYellowFishes = 0;
        redFishCollected = 0;
        yellowFishCollected = 0;
        distance = 0;
        // Five lives per attempt.
        lifeLimit = 5;
        lifeCollected = 5;
        starCount = 0;
        slideCounter = 0;
        redfishCompY = 179;
        yelfishCompY = 179;
        redFishCounter = 0;
        yelFishCounter = 0;
        iscolide = false;
        isFloating = false;
        time = 0;
        penguinForce = 0;
        // Frames are placed at the position held before this call, since penguinX and penguinY are
        // reset only after the switch; run() repositions the current frame every tick anyway. The
        // null test lets this run before resetMode() has loaded the frames.
        for (int i = 0; i < penTotalFrame; i++) {
            if (penguin[i] != null)
                penguin[i].setPosition(penguinX, penguinY);
        }
        PENGUIN_STATE = WALKING_STATE;
        isLilJumpable = true;
        isJumpable = true;
        isSlidable = true;
        penguinRespawn = false;
        switch (level) {
            // Level -1 has no quotas, so reaching the end wins; its yellow fish are checked by a
            // separate block in checkCollision() because the level > 0 block leaves it out.
            case -1:
                penguinX = 30;
                penguinY = 160;
                penguinOx = 30;
                redFishLimit = 0;
                yellowFishLimit = 0;

                redFishPosX = new int[]{186, 186, 209, 221, 221, 236, 252, 247, 259, 252, 263,
                                        284, 283, 278, 301, 298, 313,
                                        462, 462, 485, 497, 497, 512, 528, 523, 535, 528, 539,
                                        560,559,554,577,574,589,
                                        979, 979, 1002, 1014, 1014, 1029, 1045, 1040, 1052, 1045, 1056,
                                        1077, 1076, 1071, 1094, 1091, 1106,
                                        1504, 1504, 1527, 1539, 1539, 1554, 1570, 1565, 1577, 1570, 1581,
                                        1602, 1601, 1596, 1619, 1616, 1631,
                                        2110, 2110, 2133, 2145, 2145, 2160, 2176, 2171, 2183, 2176, 2187,
                                        2208, 2207, 2202, 2225, 2222, 2237
                                       };
                redFishPosY = new int[]{154, 172, 163, 145, 182, 127, 139, 157, 175, 194, 122,
                                        131, 154, 190, 145, 177, 163, 78, 96, 87, 69, 106, 51, 63, 81, 99, 118, 46,
                                        55, 78, 114, 69, 101, 87, 78, 96, 87, 69, 106, 51, 63, 81, 99, 118, 46,
                                        55, 78, 114, 69, 101, 87, 78, 96, 87, 69, 106, 51, 63, 81, 99, 118, 46,
                                        55, 78, 114, 69, 101, 87, 78, 96, 87, 69, 106, 51, 63, 81, 99, 118, 46,
                                        55, 78, 114, 69, 101, 87
                                       };
                // States and flags are sized from redFishPosX, so they always match the x array;
                // the y array has to be kept the same length by hand.
                redFishState = new int[redFishPosX.length];
                redFishAnime = new boolean[redFishPosX.length];
                for(int i = 0; i< redFishPosX.length;i++){
                    redFishState[i] = 1;
                    redFishAnime[i] = true;
                }

                yelFishPosX = new int[]{716, 716, 739, 751, 751, 766, 782, 777, 789, 782, 793,
                                        814, 813, 808, 831, 828, 843,
                                        1250, 1250, 1273, 1285, 1285, 1300, 1316, 1311, 1323, 1316, 1327,
                                        1348,1347,1342,1365,1362,1377,
                                        1832, 1832, 1855, 1867, 1867, 1882, 1898, 1893, 1905, 1898, 1909,
                                        1930, 1929, 1924, 1947, 1944, 1959,
                                        2504, 2504, 2527, 2539, 2539, 2554, 2570, 2565, 2577, 2570, 2581,
                                        2602, 2601, 2596, 2619, 2616, 2631
                                       };
                yelFishPosY = new int[]{154, 172, 163, 145, 182, 127, 139, 157, 175, 194, 122,
                                        131, 154, 190, 145, 177, 163, 154, 172, 163, 145, 182, 127, 139, 157, 175, 194, 122,
                                        131, 154, 190, 145, 177, 163, 154, 172, 163, 145, 182, 127, 139, 157, 175, 194, 122,
                                        131, 154, 190, 145, 177, 163, 154, 172, 163, 145, 182, 127, 139, 157, 175, 194, 122,
                                        131, 154, 190, 145, 177, 163 
                                       };
                yelFishState = new int[yelFishPosX.length];
                yelFishAnime = new boolean[yelFishPosX.length];
                for(int i = 0; i< yelFishPosX.length;i++){
                    yelFishState[i] = 1;
                    yelFishAnime[i] = true;
                }
                WORLD_WIDTH = 2800;

                break;
            // Level 0 needs 30 of the 50 red fish placed, and sets level0WidthChange so the level
            // can end early once that quota is met.
            case 0:
                penguinX = 30;
                penguinY = 160;
                penguinOx = 30;
                redFishLimit = 30;
                yellowFishLimit = 0;
                level0WidthChange = true;
                redFishPosX = new int[]{407, 437, 578, 608, 718, 748, 872, 902, 1004, 1034, 1174, 1204,
                                        1225, 1255, 1348, 1378, 1510, 1540, 1635, 1665, 1712, 1742, 1860, 1890,
                                        1948, 1978, 2084, 2114, 2180, 2210, 2332, 2362, 2550, 2580, 2580, 2610,
                                        2732, 2762, 2950, 2980, 3302, 3332, 3520, 3550, 3550, 3580, 3702, 3732,
                                        3920, 3950,
                                       };
                redFishPosY = new int[]{199, 199, 56, 56, 114, 114, 164, 164, 114, 114, 56, 56,
                                        200, 200, 114, 114, 164, 164, 200, 200, 56, 56, 114, 114,
                                        200, 200, 114, 114, 164, 164, 114, 114, 56, 56, 164, 164,
                                        114, 114, 56, 56, 114, 114, 56, 56, 164, 164, 114, 114,
                                        56, 56
                                       };
                redFishState = new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                                         1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
                redFishAnime = new boolean[]{true, true, true, true, true, true, true, true, true, true, true, true,
                                             true, true, true, true, true, true, true, true, true, true, true, true,
                                             true, true, true, true, true, true, true, true, true, true, true, true,
                                             true, true, true, true, true, true, true, true, true, true, true, true, true, true};
                WORLD_WIDTH = 4200;
                break;
            case 1:
                penguinX = 30;
                penguinY = 160;
                penguinOx = 30;
                redFishLimit = 35;
                yellowFishLimit = 10;
                // o spaces fish in a row 34 pixels apart, so 520 + o + o is 588.
                int o = 34;
                redFishPosX = new int[]{346, 520, 520+o, 520+o+o, 520+o+o+o,
                                        753, 753+o, 753+o+o,
                                        863, 863+o, 863+o+o,
                                        1029, 1029+o, 1029+o, 1029+o+o, 1221, 1217, 1217+o, 1221+o+o, 1217+o+o,
                                        1404, 1404+o, 1404+o+o,
                                        1557, 1557+o, 1557+o, 1557+o+o, 1822, 1822+o+o, 1789, 1789+o, 1789+o+o,
                                        2158, 2158+o+o,
                                        2355, 2355+o, 2355+o, 2355+o+o,
                                        2568, 2568+o, 2568+o+o,
                                        2756, 2756+o, 2756+o, 2756+o+o,
                                        2950, 2950+o, 2950+o+o,
                                        3062, 3062+o+o,
                                        3304, 3304+o+o, 3304, 3304+o, 3304+o+o,
                                        3714, 3714+o, 3714+o+o
                                       };

                redFishPosY = new int[]{200, 114, 114, 114, 114, 200,200, 200, 56, 56, 56, 114, 87,
                                        139, 114, 56, 164, 164,
                                        56, 164, 200, 200, 200, 114, 87,
                                        139, 114, 56, 56,
                                        200, 200, 200, 164, 164,
                                        64, 37,
                                        89, 64, 114, 114, 114,
                                        124, 97, 149, 124,
                                        57, 57, 57,
                                        200, 200,
                                        56, 56,
                                        164, 164, 164, 56, 56, 56};

                redFishState = new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                                         1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                                         1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                                         1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                                         1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                                         1, 1, 1, 1, 1, 1, 1, 1,
                                        };
                redFishAnime = new boolean[]{
                            true, true, true, true, true, true, true, true, true, true,
                            true, true, true, true, true, true, true, true, true, true,
                            true, true, true, true, true, true, true, true, true, true,
                            true, true, true, true, true, true, true, true, true, true,
                            true, true, true, true, true, true, true, true, true, true,
                            true, true, true, true, true, true, true, true};
                yelFishPosX = new int[]{388, 1029+o, 1221+o, 1557+o, 1822+o, 2158+o, 2355+o, 2756+o, 3062+o, 3304+o, 3587};
                yelFishPosY = new int[]{55, 114, 56, 114, 56, 164, 64, 124, 200, 56, 55};
                yelFishState = new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
                yelFishAnime = new boolean[]{true, true, true, true, true, true, true, true, true, true, true};
                // Ice1 sits at y -10 on levels 1 and 2, against -23 from level 3 on.
                ice1PosX = new int[]{522, 1010, 1379, 2124, 2547, 3039, 3411, 3793};
                ice1PosY = new int[]{-10, -10, -10, -10, -10, -10, -10, -10};
                ice1State = new int[]{1, 1, 1, 1, 1, 1, 1, 1};
                WORLD_WIDTH = 4000;
                break;
            case 2:
                penguinX = 30;
                penguinY = 160;
                penguinOx = 30;
                redFishLimit = 40;
                yellowFishLimit = 10;
                redFishPosX = new int[]{328, 499, 561, 645, 820, 873, 936, 983, 1020, 1064, 1193, 1243, 1279, 1310,
                                        1375, 1444, 1544, 1624, 1679, 1723, 1735, 1806, 1868, 1863, 2071, 2071,
                                        2168, 2271, 2271, 2369, 2480, 2530, 2605, 2631, 2715,
                                        2738, 2799, 2861,
                                        2913, 3053, 3057, 3238,
                                        3343, 3343, 3499, 3499, 3855, 3855, 3977, 3977, 3977, 4161, 4222, 4290, 4373,
                                        4710,

                                       };
                redFishPosY = new int[]{164, 200, 164, 114, 114, 165, 201, 165, 114, 56, 56, 114, 165, 200, 200, 200,
                                        114, 114, 114, 200, 114, 114, 114, 200, 56, 200, 114, 56,
                                        132, 114, 200, 200, 56, 114, 56,
                                        164, 164, 164,
                                        164, 114, 164, 200,
                                        113, 200, 56, 114, 56, 114, 56, 114, 200, 164, 164, 164, 164, 200,
                                       };
                redFishState = new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                                         1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                                         1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                                         1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                                         1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                                         1, 1, 1, 1, 1, 1,
                                        };
                redFishAnime = new boolean[]{ true, true, true, true, true, true, true, true, true, true,
                                              true, true, true, true, true, true, true, true, true, true,
                                              true, true, true, true, true, true, true, true, true, true,
                                              true, true, true, true, true, true, true, true, true, true,
                                              true, true, true, true, true, true, true, true, true, true,
                                              true, true, true, true, true, true,
                                            };
                yelFishPosX = new int[]{722, 1131, 1131, 1375, 1576, 1799, 2168, 2271, 2665, 3052, 3186, 3693, 4298, 4381, 4596};
                yelFishPosY = new int[]{55, 28, 111, 56, 56, 200, 56, 200, 114, 56, 112, 111, 200, 56, 56, 111};
                yelFishState = new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
                yelFishAnime = new boolean[]{true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true};
                ice1PosX = new int[]{522, 897, 1666, 1746, 2450, 2778, 3220, 3929};
                ice1PosY = new int[]{-10, -10, -10, -10, -10, -10, -10, -10};
                ice1State = new int[]{1, 1, 1, 1, 1, 1, 1, 1};
                ice2PosX = new int[]{747, 1076, 1154, 1521, 1948, 2343, 2620, 2992, 3070, 3443, 3521, 3837, 4053, 4572};
                ice2PosY = new int[]{165, 165, 165, 165, 165, 165, 165, 165, 165, 165, 165, 165, 165, 165, 165};
                ice2State = new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
                WORLD_WIDTH = 4800;
                break;
            // Level 3 has no fish and is won by distance; checkCollision() and drawGamePlay() skip
            // the fish arrays on this level, which this case leaves as they were.
            case 3:
                penguinX = 30;
                penguinY = 160;
                penguinOx = 30;
                redFishLimit = 0;
                yellowFishLimit = 0;
                ice1PosX = new int[]{872, 1537, 1939, 2222, 2742, 3003, 3359, 3813, 4458, 4955, 5379};
                ice1PosY = new int[]{-23,-23,-23,-23,-23,-23,-23,-23,-23,-23, -23};
                ice1State = new int[]{1, 1, 1, 1, 1,1 ,1 ,1 ,1 ,1 ,1};
                ice2PosX = new int[]{722, 1062, 1140, 2357, 2435, 2925, 3971, 4049};
                ice2PosY = new int[]{165,165,165,165,265,165,165,165};
                ice2State = new int[]{1,1,1,1,1,1,1,1};
                ice3PosX = new int[]{800, 1349, 1750, 2141, 2631, 3146, 3722, 4347, 4771,4866, 5195, 5288};
                ice3PosY = new int[]{206,206,206,206,206,206,206,206,206,206,206,206};
                ice3State = new int[]{1,1,1,1,1,1,1,1,1,1,1,1};
                WORLD_WIDTH = 5600;
                break;
            case 4:
                penguinX = 30;
                penguinY = 160;
                penguinOx = 30;
                redFishLimit = 50;
                yellowFishLimit = 0;
                // b spaces rows of fish and platforms 50 pixels apart; for example 414 + b * 3 is
                // 564.
                int b = 50;
                redFishPosX = new int[]{414, 414 + b, 414 + b * 2, 414 + b * 3, 815, 815 + b, 815 + b * 2, 815 + b * 3, 1212, 1212 + b, 1212 + b * 2, 1212 + b * 3, 1536, 1536 +b,
                                        1536 + b* 2,1536 + b * 3,1536 + b, 1536 + b * 2,1536 + b * 3,1536 + b * 4, 1536 + b *2, 1536 + b*3, 1536 + b * 4 ,1536 + b * 5,
                                        1536 + b *3, 1536 + b *4, 1536 + b *5 , 1536 + b * 6, 2017, 2017 + b, 2017 + b *2, 2017 + b * 3,
                                        2017 + b * 4, 2017 + b*5, 2017 + b*6, 2017 + b *7, 2017 + b *8, 2017 + b *9, 2017 + b *10, 2017 + b * 11,
                                        2920, 2990, 3060, 3130, 3408, 3442, 3476, 3442, 3442,
                                        3628, 3628 + b, 3628 + b*2, 3628 + b*3,
                                        3948, 3948 + b, 3948 + b*2, 3948 + b* 3,
                                        4265, 4265 + b, 4265 + b*2, 4265 + b*3,
                                        4762, 4762 + b, 4970, 4970 + b, 5178, 5178 + b, 5385, 5385 + b, 5614, 5614 + b};
                redFishPosY = new int[]{111, 111, 111, 111, 52,52, 52, 52, 184, 184, 184, 184 ,53,53,53,53,97,97,97,97,
                                        135,135,135,135,175,175,175,175,52,52,52,52,52,52,52,52,52,52,52,52,
                                        132, 132, 132, 132, 132, 132, 132,
                                        95, 173, 111,111,111,111,111,111,111,111,111,111,111,
                                        111,111,111,111,111,111,111,111,111,111,111};
                redFishState = new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                                         1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                                         1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                                         1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                                         1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                                         1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                                         1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                                         1
                                        };
                redFishAnime = new boolean[]{true, true, true, true, true, true, true, true, true, true,
                                             true, true, true, true, true, true, true, true, true, true,
                                             true, true, true, true, true, true, true, true, true, true,
                                             true, true, true, true, true, true, true, true, true, true,
                                             true, true, true, true, true, true, true, true, true, true,
                                             true, true, true, true, true, true, true, true, true, true,
                                             true, true, true, true, true, true, true, true, true, true,
                                             true};

                ice1PosX = new int[]{2977, 3401, 4569};
                ice1PosY = new int[]{-23,-23,-23};
                ice1State = new int[]{1,1,1};
                ice2PosX = new int[]{1500, 2800, 3222};
                ice2PosY = new int[]{165,165,165};
                ice2State = new int[]{1,1,1};
                ice3PosX = new int[]{3827,4148,4850,5058,5256,5486};
                ice3PosY = new int[]{206,206,206,206,206,206};
                ice3State = new int[]{1,1,1,1,1,1};

                ice4PosX = new int[]{400, 400 + b, 400 + b * 2, 400 + b * 3,
                                     800, 800 + b, 800 + b * 2, 800 + b * 3, 
                                     1200, 1200 + b, 1200 + b * 2, 1200 + b * 3,
                                     2000, 2000 + b, 2000 + b * 2, 2000 + b * 3, 2000 + b * 4, 2000 + b * 5, 2000 + b * 6, 2000 + b * 7, 2000 + b * 8, 2000 + b * 9, 2000 + b * 10, 2000 + b * 11,
                                     3613, 3613 + b, 3613 + b * 2, 3613 + b * 3, 
                                     3933, 3933 + b, 3933 + b * 2, 3933 + b * 3, 
                                     4250, 4250 + b, 4250 + b * 2, 4250 + b * 3,
                                     4747, 4747+b,4955, 4955+b, 5163,5163+b,5371, 5371+b, 5599, 5599+b
                                    };

                ice4PosY = new int[]{132,132,132,132,
                                     74,74,74,74,
                                     132,132,132,132,
                                     74,74,74,74,74,74,74,74,74,74,74,74,
                                     132,132,132,132,
                                     132,132,132,132,
                                     132,132,132,132,
                                     132,132,132,132,132,132,132,132,132,132,
                                    };

                ice4State = new int[]{1, 1, 1, 1, 1, 1, 1, 1,
                                      1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                                      1, 1, 1, 1, 1, 1, 1, 1,
                                      1, 1, 1, 1, 1, 1, 1, 1,1,1,1,1,1,1,
                                     };

                ice41State = new int[]{1, 1, 1, 1,
                                       1, 1, 1, 1,
                                       1, 1, 1, 1,
                                       1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                                       1, 1, 1, 1, 1, 1, 1, 1,
                                       1, 1, 1, 1, 
                                       1, 1, 1, 1, 1, 1, 1,1,1,1,
                                      };
                // Entries are indices into ice4PosX; entry 3 names the platform at 400 + b * 3 =
                // 550, whose right end lets the penguin drop back to the ground.
                ice4PosFallingX = new int[] { 3,7,11,23,27,31,35,37,39,41,43,45};
                ice4PosFallingIndex = new int[] { 1,1,1,1,1,1,1,1,1,1,1,1};

                // Each underside y is the platform's top y plus the imgIce4 height, which
                // initGame() must already have loaded; a top at 132 with an image 20 pixels high
                // would give 152.
                ice41PosY = new int[ice4PosY.length];
                for(int i=0;i<ice4PosY.length;i++){
                    ice41PosY[i] = ice4PosY[i] + imgIce4.getHeight();
                }
                WORLD_WIDTH = 6000;
                break;
            // Level 5 needs 50 red and 20 yellow fish; c spaces rows 50 pixels apart.
            case 5:
                penguinX = 30;
                penguinY = 160;
                penguinOx = 30;
                redFishLimit = 50;
                yellowFishLimit = 20;
                int c = 50;

                redFishPosX = new int[] {493, 553, 673,733, 613, 613, 1009, 1094, 1050, 1050, 
                                         1171, 1215, 1344, 1390, 1430, 1482,
                                         1628, 1628+c, 1628+c*2, 1628+c*3,
                                         2265, 2265+c, 2265+c*2, 2265+c*3,
                                         2747, 2747+c, 2747+c*2, 2747+c*3, 2747+c,2747+c*2,2747+c,2747+c*2,
                                         3190, 3190+c, 3190+c*2, 3190+c*3, 3190+c, 3190+c*2, 3190+c, 3190+c*2, 
                                         3634, 3634+c, 3634+c*2, 3634+c*3, 3634+c, 3634+c*2, 3634+c, 3634+c*2,
                                         4308, 4368, 4490, 4550, 4429,4429,4631,4683,4631,4683, 4824, 4910, 4867,4867, 5112, 5112+c, 5528, 5528+c, 5964, 5964+c};
                redFishPosY = new int[]{132, 132, 132, 132, 92, 172, 132,132,95, 173, 112,54,54,112,163,198,
                                        111,111,111,111,
                                        111,111,111,111,
                                        159,159,159,159,120,120,73,73,
                                        159,159,159,159,119,119,73,73,
                                        159,159,159,159,120,120,73,73,132,132,132,132,93,172,56,56,103,103,133,133, 95,173,109,109,109,109,109,109
                                       };
                redFishState = new int[redFishPosX.length];
                redFishAnime = new boolean[redFishPosX.length];
                for(int i = 0; i<redFishPosX.length; i++){
                    redFishState[i] = 1;
                    redFishAnime[i] = true;
                }
                yelFishPosX = new int[]{613, 1050, 1282, 1947, 1947+c, 1947+c*2, 1947+c*3, 2974, 2974+c, 2974+c*2, 2974+c*3, 3417, 3417+c, 3417+c*2, 3417+c*3, 
                                        3861, 3861+c, 3861+c*2, 3861+c*3, 4429, 4867, 5320, 5320+c, 5733, 5733+c};
                yelFishPosY = new int[]{132, 132, 26, 110, 110, 110, 110, 100, 100, 100, 100, 100, 100, 100, 100, 102, 102, 102, 102, 132, 133, 109, 109, 109, 109};

                yelFishState = new int[yelFishPosX.length];
                yelFishAnime = new boolean[yelFishPosX.length];
                for(int i = 0; i<yelFishPosX.length; i++){
                    yelFishState[i] = 1;
                    yelFishAnime[i] = true;
                }

                ice1PosX = new int[]{577, 1001, 4392, 4816};
                ice1PosY = new int[]{-23, -23, -23, -23};
                ice1State = new int[]{1, 1, 1, 1};
                ice2PosX = new int[]{400, 816, 1199, 1238, 1300, 4215, 4631};
                ice2PosY = new int[]{165, 165, 165, 165, 165, 165, 165};
                ice2State = new int[]{1, 1, 1, 1, 1, 1, 1};
                ice3PosX = new int[]{1829, 2152, 2468, 5211, 5418, 5625, 5845};
                ice3PosY = new int[]{206, 206, 206, 206, 206, 206, 206};
                ice3State = new int[]{1, 1, 1, 1, 1, 1, 1};

                ice4PosX =new int[] {1613, 1613+c, 1613+c*2, 1613+c*3, 
                                     1933, 1933+c, 1933+c*2, 1933+c*3,
                                     2250, 2250+c, 2250+c*2, 2250+c*3,
                                     2733, 2733+c, 2733+c*2, 2733+c*3,
                                     2959, 2959+c, 2959+c*2, 2959+c*3,
                                     3176, 3176+c, 3176+c*2, 3176+c*3,
                                     3402, 3402+c, 3402+c*2, 3402+c*3,
                                     3620, 3620+c, 3620+c*2, 3620+c*3,
                                     3846, 3846+c, 3846+c*2, 3846+c*3,
                                     5097, 5097+c, 5305, 5305+c, 5513, 5513+c,5721,5721+c,5949,5949+c};

                ice4PosY = new int[]{132,132,132,132,
                                     132,132,132,132,
                                     132,132,132,132,
                                     180,180,180,180,
                                     122,122,122,122,
                                     180,180,180,180,
                                     122,122,122,122,
                                     180,180,180,180,
                                     123,123,123,123,
                                     132,132,132,132,132,132,132,132,132,132,
                                    };

                // Sizes follow ice4PosX, so states and underside positions always match the
                // platform count.
                ice4State = new int[ice4PosX.length]; 
                ice41PosY = new int[ice4PosX.length]; 
                ice41State = new int[ice4PosX.length]; 
                
                for(int i=0;i<ice4PosX.length;i++){
                    ice4State[i] = 1;
                    ice41State[i] = 1;
                    ice41PosY[i] = ice4PosY[i] + imgIce4.getHeight();
                }
                ice4PosFallingX = new int[] { 3,7,11, 15, 19, 23, 27, 31, 35, 37, 39, 41,43,45 };
                ice4PosFallingIndex = new int[ice4PosFallingX.length];
                for(int i=0;i<ice4PosFallingX.length;i++){
                    ice4PosFallingIndex[i] = 1;
                }
                WORLD_WIDTH = 6400;
                break;
            // Level 6 has no fish and is won by distance; a and e space platforms 50 and falling
            // ice 82 pixels apart, so 2880 + e * 2 is 3044.
            case 6:
                penguinX = 30;
                penguinY = 160;
                penguinOx = 30;
                redFishLimit = 0;
                yellowFishLimit = 0;

                int a = 50;
                int e= 82;

                ice1PosX = new int[]{2257,2681,3276,3976};
                ice1PosY = new int[]{-23, -23, -23, -23};
                ice1State = new int[]{1,1,1,1};

                ice2PosX = new int[]{2080, 2495, 3455, 3504, 3558, 3764, 3818, 3872};
                ice2PosY = new int[]{165, 165, 165, 165, 165, 165, 165, 165};
                ice2State = new int[]{1,1,1,1,1,1,1,1};

                ice4PosX = new int[]{592, 592+a ,592+a*2, 592+a*3,
                                     818, 818+a, 818+a*2, 818+a*3,
                                     1035, 1035+a, 1035+a*2, 1035+a*3,
                                     1260, 1260+a, 1260+a*2, 1260+a*3,
                                     1479, 1479+a, 1479+a*2, 1479+a*3,
                                     1705, 1705+a, 1705+a*2, 1705+a*3,
                                     4548, 4548+a, 4548+a*2, 4548+a*3,
                                     4774, 4774+a, 4774+a*2, 4774+a*3,
                                     4991, 4991+a, 4991+a*2, 4991+a*3,
                                     5217, 5217+a, 5217+a*2, 5217+a*3,
                                     5435, 5435+a, 5435+a*2, 5435+a*3,
                                     5661, 5661+a, 5661+a*2, 5661+a*3};
                ice4PosY = new int[]{180, 180, 180, 180,
                                     122, 122, 122, 122,
                                     180, 180, 180, 180,
                                     122, 122, 122, 122,
                                     180, 180, 180, 180,
                                     122, 122, 122, 122,
                                     174, 174, 174, 174,
                                     116, 116, 116, 116,
                                     174, 174, 174, 174,
                                     116, 116, 116, 116,
                                     174, 174, 174, 174,
                                     116, 116, 116, 116};

                ice4State = new int[ice4PosX.length]; 
                ice41PosY = new int[ice4PosX.length]; 
                ice41State = new int[ice4PosX.length]; 
                for(int i=0;i<ice4PosX.length;i++){
                    ice4State[i] = 1;
                    ice41State[i] = 1;
                    ice41PosY[i] = ice4PosY[i] + imgIce4.getHeight();
                }
                ice4PosFallingX = new int[] { 3,7,11, 15, 19, 23,  27, 31,35,39,43,47};
                ice4PosFallingIndex = new int[ice4PosFallingX.length];
                for(int i=0;i<ice4PosFallingX.length;i++){
                    ice4PosFallingIndex[i] = 1;
                }

                // Every falling piece starts at y 0; checkCollision() starts its fall.
                ice5PosX = new int[]{2880, 2880+e,2880+e*2, 2880+e*3, 2880+ e*4, 4148, 4148+e,4148+e*2, 4148+e*3, 4148+e*4, 6007, 6007+e,6007+e*2, 6007+e*3, 6007+e*4};
                ice5PosY = new int[ice5PosX.length];
                ice5State = new int[ice5PosX.length];
                for(int i=0;i<ice5PosX.length;i++){
                    ice5PosY[i] = 0;
                    ice5State[i] = 1;
                }
                WORLD_WIDTH = 6400;
                break;
            // Level 7 needs 70 red and 30 yellow fish; m and l are the 50 and 82 pixel spacings.
            case 7:
                penguinX = 30;
                penguinY = 160;
                penguinOx = 30;
                redFishLimit = 70;
                yellowFishLimit = 30;
                int m = 50;
                int l= 82;

                redFishPosX = new int[] {518, 560, 611, 662, 712, 752, 788, 841, 905,  949, 991, 1050, 1089, 1178, 1194, 1238, 1290, 1413, 1413, 1463, 1463, 1513, 1513, 1563, 1563, 1613, 1613, 1663, 1663, 1713, 1713, 1763, 1763, 3171, 3171+m, 3171+m*2, 3171+m*3, 3171+m, 3171+m*2, 3171+m, 3171+m*2, 3614, 3614+m, 3614+m*2, 3614+m*3, 3614+m, 3614+m*2, 3614+m, 3614+m*2, 4059, 4059+m, 4059+m*2, 4059+m*3,4534, 4534+m, 4534+m*2, 4534+m*3, 4534+m, 4534+m*2, 4534+m*3, 4534+m*4, 4534+m*2, 4534+m*3, 4534+m*4, 4534+m*5, 4882, 4882+m, 4882+m*2, 4882+m*3, 4882+m, 4882+m*2, 4882+m*3, 4882+m*4, 4882+m*2, 4882+m*3, 4882+m*4, 4882+m*5,5219, 5219+m, 5219+m*2, 5219+m*3, 5219+m*4, 5219+m*5, 5219+m*6, 5219+m*7, 5219+m*8, 5219+m*9, 5219+m*10, 5219+m*11, 6058, 6118, 6239, 6299, 6179, 6179, 6574, 6659, 6617, 6617};
                redFishPosY = new int[]{191, 146, 105, 56, 114, 158, 195, 195, 195, 149, 103, 53, 53, 56, 99, 147, 198, 195, 155, 195, 155, 195, 155, 195, 155, 195, 155, 195, 155, 195, 155, 195, 155, 149, 149, 149, 149, 109, 109, 63, 63, 149, 149, 149, 149, 109, 109, 63, 63, 149, 149, 149, 149, 197, 197, 197, 197,154,154,154,154,109, 109, 109,109, 114, 114, 114, 114, 162, 162, 162, 162, 199, 199, 199, 199, 112, 112, 112, 112, 112, 112, 112, 112, 112, 112, 112,112,129,129,129,129,90, 169, 130, 130, 92, 170};
                redFishState = new int[redFishPosX.length];
                redFishAnime = new boolean[redFishPosX.length];
                for(int i=0;i<redFishPosX.length;i++){
                    redFishState[i] =1;
                    redFishAnime[i] = true;
                }
                yelFishPosX = new int[]{1911, 1962, 2028, 2092, 2150, 2232, 2239, 2239, 2329, 2395, 2459, 2509, 2586, 2735, 2735, 2785, 2785, 2835, 2835, 2885, 2885, 2935, 2935, 2985, 2985, 3035, 3035, 3085, 3085, 3397,3397+m, 3397+m*2, 3397+m*3, 3840, 3840+m, 3840+m*2, 3840+m*3, 4284, 4284+m, 4284+m*2, 4284+m*3, 6179, 6617};
                yelFishPosY = new int[]{159, 108, 55, 55, 55, 108, 161, 197, 52, 54, 55, 108, 165, 155, 195, 155, 195, 155, 195, 155, 195, 155, 195, 155, 195, 155, 195, 155, 195, 93, 93, 93, 93, 93, 93, 93, 93, 93, 93, 93, 93, 129, 129};
                yelFishState = new int[yelFishPosX.length];
                yelFishAnime = new boolean[yelFishPosX.length];
                for(int i=0;i<yelFishPosX.length;i++){
                    yelFishState[i] =1;
                    yelFishAnime[i] = true;
                }

                ice1PosX = new int[]{811, 1235, 1830, 2529,6141,6566};
                ice1PosY = new int[]{-23, -23, -23, -23,-23,-23};
                ice1State = new int[]{1,1,1,1,1,1};

                ice2PosX = new int[]{634, 1050, 2010, 2060, 2114, 2318, 2373, 2428};
                ice2PosY = new int[]{165, 165, 165, 165, 165, 165, 165, 165};
                ice2State = new int[]{1,1,1,1,1,1,1,1};

                ice4PosX = new int[]{3155, 3155+m ,3155+m*2,3155+m*3,
                                     3381, 3381+m,3381+m*2,3381+m*3,
                                     3598, 3598+m,3598+m*2,3598+m*3,
                                     3824, 3824+m,3824+m*2,3824+m*3,
                                     4042, 4042+m,4042+m*2,4042+m*3,
                                     4268, 4268+m,4268+m*2,4268+m*3,
                                     5201, 5201+m,5201+m*2,5201+m*3,
                                     5201+m*4, 5201+m*5,5201+m*6,5201+m*7,
                                     5201+m*8, 5201+m*9, 5201+m*10, 5201+m*11};
                ice4PosY = new int[]{172, 172, 172, 172,
                                     114, 114, 114, 114,
                                     172, 172, 172, 172,
                                     114, 114, 114, 114,
                                     172, 172, 172, 172,
                                     114, 114, 114, 114,
                                     134, 134, 134, 134,
                                     134, 134, 134, 134,
                                     134, 134, 134 ,134};

                ice4State = new int[ice4PosX.length];
                ice41PosY = new int[ice4PosX.length];
                ice41State = new int[ice4PosX.length];

                for(int i=0;i<ice4PosX.length;i++){
                    ice4State[i] = 1;
                    ice41State[i] = 1;
                    ice41PosY[i] = ice4PosY[i] + imgIce4.getHeight();
                }

                ice4PosFallingX = new int[] { 3,7,11, 15, 19, 23, 35};
                ice4PosFallingIndex = new int[ice4PosFallingX.length];
                for(int i=0;i<ice4PosFallingX.length;i++){
                    ice4PosFallingIndex[i] = 1;
                }

                ice5PosX = new int[]{1426, 1426+l,1426+l*2, 1426+l*3, 1426+ l*4, 2743, 2743+l,2743+l*2, 2743+l*3, 2743+l*4, 4621, 4621+l,4621+l*2, 4621+l*3, 4621+l*4};
                ice5PosY = new int[ice5PosX.length];
                ice5State = new int[ice5PosX.length];
                for(int i=0;i<ice5PosX.length;i++){
                    ice5PosY[i] = 0;
                    ice5State[i] = 1;
                }
                WORLD_WIDTH = 6400;

                break;
            // Level 8, the last, needs 80 red and 40 yellow fish and is the only level with ice6
            // hazards; n and k are the 50 and 82 pixel spacings.
            case 8:
                penguinX = 30;
                penguinY = 160;
                penguinOx = 30;
                redFishLimit = 80;
                yellowFishLimit = 40;
                int n = 50;
                int k= 82;

                redFishPosX = new int[]{592, 564, 615, 540, 992, 521, 638, 979, 451, 509, 1414, 474, 1851, 658, 969, 1044, 497, 456, 1990, 479,665, 967,456, 498, 1293, 1353, 1474, 1534, 1809,1894, 1018, 670, 475, 1044, 980, 451, 514, 652, 541, 629,1414,570, 600, 1851, 2097, 2388, 2639, 2879,3156,2344, 2595, 2835, 2038, 2159, 3456,3866,2435, 2686, 2926,3082, 3223, 3275, 3639, 3691, 2306, 2557, 2797, 2205,2468, 2719,2959, 3037,2228,2277, 2484,2523, 2735, 2774, 2975,3014, 4075,4127, 4909,4961,5012,5064,5116,5168,5219,5271, 5323,5375,5426,5478, 4357,4409,4462,4514,4570,4622,4676, 4728, 6574,6626, 6954, 7006,7058,7110,6198,6250,6302,6354};
                redFishPosY = new int[]{41, 43, 51, 52, 59, 68, 72, 79, 87, 87, 93, 94, 95, 96, 100,100, 105,108,115,117, 120, 124, 130, 131, 132, 132,132,133,133,133,134,139,143,145,147,149,152,153,165,166,172,173,173,173,18,19,19,19,34,57,57,57,58,59,60,60,65,65,65,71,110, 110,110,110,113,113,113,116,120,120,120,127,194,194,195,195,195,195,195,195,110,110, 113,113,113,113,113,113,113,113,113,113,113,113,165,165,165,165,165,165,165,165,112,112,114,114,114,114,165,165,165,165};
                redFishState = new int[redFishPosX.length];
                redFishAnime = new boolean[redFishPosX.length];
                for(int i=0;i<redFishPosX.length;i++){
                    redFishState[i] = 1;
                    redFishAnime[i] = true;
                }
                yelFishPosX = new int[]{575, 562, 552, 550, 563, 601, 626, 627, 866, 871, 871, 866, 890, 894, 890, 912, 913, 924, 929, 956, 956, 979, 986, 1007, 1015, 1030, 1044, 1053, 1066, 1073, 1080, 1085, 1407,1850, 3246,3429,3480,3661,3842, 3897, 4100, 5638,5638+n, 5638+n*2, 5638+n*3, 5638+n*4, 5638+n*5, 5638+n*6, 5638+n*7, 6249, 6296, 6520, 6575, 6622, 6677, 7293,7293+n, 7293+n*2, 7293+n*3};
                yelFishPosY = new int[]{57, 77, 98, 123, 146, 134, 98, 143, 85, 107, 128, 148, 92, 116, 142, 103, 130, 85, 151, 51, 164, 41, 171,39, 172, 49, 164, 70, 151, 95, 118, 138, 132,132,56,110, 110, 54, 110, 110, 54, 163,163,163,163,163,163,163,163,109,109,163,163,163,163,113,113,113,113};
                yelFishState = new int[yelFishPosX.length];
                yelFishAnime = new boolean[yelFishPosX.length];
                for(int i=0;i<yelFishPosX.length;i++){
                    yelFishState[i] = 1;
                    yelFishAnime[i] = true;
                }



                ice1PosX = new int[]{1376, 1800, 6206, 6544, 6908, 6976, 7050, 7247, 7316, 7389};
                ice1PosY = new int[]{-23, -23, -23, -23,-23,-23, -23, -23, -23, -23};
                ice1State = new int[]{1,1,1,1,1,1,1,1,1, 1};

                ice2PosX = new int[]{1199, 1615, 3129};
                ice2PosY = new int[]{165, 165, 165};
                ice2State = new int[]{1,1,1};

                ice3PosX = new int[]{3320,3527,3736,3954};
                ice3PosY = new int[]{206,206,206, 206};
                ice3State = new int[]{1,1,1,1};

                ice4PosX = new int[]{
                                3207, 3207+n ,
                                3415, 3415+n,
                                3623, 3623+n,
                                3831, 3831+n,
                                4059, 4059+n,
                                
                                4891, 4891+n,4891+n*2, 4891+n*3, 4891+n*4, 4891+n*5, 4891+n*6, 4891+n*7, 4891+n*8, 4891+n*9, 4891+n*10, 4891+n*11,
                                
                                6938, 6938+n, 6938+n*2, 6938+n*3, 
                                7280, 7280+n,7280 + n*2, 7280 + n*3};

                ice4PosY = new int[]{132,132,132,132,
                                     132,132,132,132,
                                     132,132,132,132,
                                     132,132,132,132,
                                     132,132,132,132,
                                     132,132,
                                     137,137,137,137,
                                     137,137,137,137,
                                };

                ice4State = new int[ice4PosX.length];
                ice41PosY = new int[ice4PosX.length];
                ice41State = new int[ice4PosX.length];

                for(int i=0;i<ice4PosX.length;i++){
                    ice4State[i] = 1;
                    ice41State[i] = 1;
                    ice41PosY[i] = ice4PosY[i] + imgIce4.getHeight();
                }
                ice4PosFallingX = new int[] { 1,3,5, 7, 9, 21,25,29 };
                ice4PosFallingIndex = new int[ice4PosFallingX.length];
                for(int i=0;i<ice4PosFallingX.length;i++){
                    ice4PosFallingIndex[i] = 1;
                }


                ice5PosX = new int[]{4356, 4356+k,4356+k*2, 4356+k*3, 4356+ k*4, 5672, 5672+k,5672+k*2, 5672+k*3, 5672+k*4};
                ice5PosY = new int[ice5PosX.length];
                ice5State = new int[ice5PosX.length];
                for(int i=0;i<ice5PosX.length;i++){
                    ice5PosY[i] = 0;
                    ice5State[i] = 1;
                }

                ice6PosX = new int[]{2099, 2343, 2598, 2856, 6081, 6399, 7635};
                ice6PosY = new int[]{134, 134, 134, 134, 300, 134, 134};
                ice6State = new int[]{1,1,1,1,1,1,1};
                // At 8000 pixels, level 8 is the longest level.
                WORLD_WIDTH = 8000;

                break;

        }
        // These run after the switch and override each case's start values, so every level starts
        // with the penguin at x 0 on the ground line y 160.
        penguinOx = 0;
        penguinOy = 0;
        penguinX = 0;
        penguinY = 160;
    }

    /**
     * Advances the penguin one tick in its current state: frame choice, movement for jumps, slides
     * and falls, and the end of each move. A pending single tap turns into a small jump here when
     * jumpCounter reaches 6 with no second tap.
     */
    private void checkPenguinState() {
        if(jumpCounter==6&&PENGUIN_STATE == WALKING_STATE&& !isFloating){
            // counter above 5 keeps this from firing in the first ticks after play starts or
            // resumes, since those mode changes reset counter.
            if(counter>5&&!isFloating){
                PENGUIN_STATE = LILJUMP_STATE;
                playLilJump();
                penguinOx = penguinX;
                penguinOy = penguinY;
                time = 0;
                penguinAngle = 290;
                penguinForce = 8;
                doubleTapCounter = 0;
                penCurrentFrame = 12;
                doubleJumpPossible = false;
            }

        }
        switch (PENGUIN_STATE) {
            case WALKING_STATE:
                isLilJumpable = true;
                isJumpable = true;
                isSlidable = true;
                // Walking advances a frame every second tick and wraps after 11, a 12-frame cycle.
                if (counter % 2 == 0)
                    penCurrentFrame++;
                if (penCurrentFrame > 11)
                    penCurrentFrame = 0;
                break;
            case JUMPING_STATE:
                // Jumps, slides, small jumps and falls all clear the three permission flags, so no
                // new move can start until walking resumes.
                isSlidable = false;
                isJumpable = false;
                isLilJumpable = false;
                slideCounter++;
                time++;
                // With force 10 and angle 290, cos gives 5604 and sin -15396, so on tick 1 x gains
                // (20 * 5604) >> 14 = 6 and y changes by (20 * -15396) >> 14 = -19; the last term
                // adds a fall of t * t / 2. From the ground the arc comes back down near tick 38,
                // where y passes 160 and is clamped.
                penguinX = penguinOx + ((penguinForce * 2 * (cos(penguinAngle) * time)) >> 14); // sin and cos are scaled by 2^14
                penguinY = penguinOy + ((penguinForce * 2 * (sin(penguinAngle) * time)) >> 14) + ((10 * time * time / 10) >> 1);
                // For the first 15 ticks the frame climbs to 17, then steps back toward 16; only
                // after those 15 ticks is y clamped to the ground line.
                if (slideCounter < 15) {
                    penCurrentFrame++;
                    if (penCurrentFrame > 17)
                        penCurrentFrame = 17;
                } else if (slideCounter >= 15) {
                    if (counter % 2 == 0) 
                        penCurrentFrame--;
                    if (penCurrentFrame < 16)
                        penCurrentFrame = 16;
                    if (penguinY > 160) {
                        penguinY = 160;
                    }
                }
                // Landing needs both 30 ticks and y exactly 160, which the clamp above provides
                // once the arc reaches the ground.
                if (slideCounter >= 30 && penguinY == 160) {
                    penCurrentFrame = 0;
                    PENGUIN_STATE = WALKING_STATE;
                    slideCounter = 0;
                    smallJumpPossible = false;
                }
                break;
            case SLIDING_STATE:
                isLilJumpable = false;
                isJumpable = false;
                isSlidable = false;
                // A slide moves 7 pixels a tick, and run() adds no walking speed meanwhile because
                // the state is not WALKING.
                penguinX+=7;
                // The sound plays only on the slide's first tick.
                if(slideCounter==0)
                    playLilJump();
                slideCounter++;
                if (counter % 2 == 0) {
                    penCurrentFrame++;
                    slideCurrentFrame++;
                    if (slideCurrentFrame >= imgSlideAnim.length)
                        slideCurrentFrame = 0;
                }
                if(penCurrentFrame>22)
                    penCurrentFrame = 22;
                // A slide lasts 35 ticks, then walking resumes from frame 0.
                if (slideCounter >= 35) {
                    bigJumpPossible = false;
                    penCurrentFrame = 0;
                    PENGUIN_STATE = WALKING_STATE;
                    slideCounter = 0;
                }
                break;
            case LILJUMP_STATE:
                isSlidable = false;
                isJumpable = false;
                isLilJumpable = false;
                penguinX += 3;
                slideCounter++;
                time++;
                // With force 8 the first step in y is (16 * -15396) >> 14 = -16, and from the
                // ground the arc returns near tick 31, so a small jump ends soon after the 30-tick
                // minimum.
                penguinX = penguinOx + ((penguinForce * 2 * (cos(penguinAngle) * time)) >> 14); // sin and cos are scaled by 2^14
                penguinY = penguinOy + ((penguinForce * 2 * (sin(penguinAngle) * time)) >> 14) + ((10 * time * time / 10) >> 1);
                if (slideCounter < 15) {
                    penCurrentFrame++;
                    if (penCurrentFrame > 17)
                        penCurrentFrame = 17;
                } else if (slideCounter >= 15) {
                    if (counter % 2 == 0) 
                        penCurrentFrame--;
                    if (penCurrentFrame < 16)
                        penCurrentFrame = 16;
                    if (penguinY > 160) {
                        penguinY = 160;
                    }
                }
                if (slideCounter >= 30 && penguinY == 160) {
                    penCurrentFrame = 0;
                    PENGUIN_STATE = WALKING_STATE;
                    slideCounter = 0;
                }
                break;
            // Only reachable through an ice3 hole, so the ice3 arrays exist whenever this runs;
            // ice3PosY[0] is the depth the penguin sinks to, 206 on every level that has holes.
            case FALLING_STATE:
                penCurrentFrame = 2;
                isSlidable = false;
                isJumpable = false;
                isLilJumpable = false;
                fallPenguinStop = true;
                if (counter % 3 == 0) {
                    fallCurrentFrame++;
                }
                // Wrapping at length - 1 cycles through frames 0 to 4.
                if (fallCurrentFrame >= imgFallAnim.length - 1)
                    fallCurrentFrame = 0;

                if(penguinY<ice3PosY[0]){
                    penguinY+=6;
                }else{
                    // At the bottom the penguin reappears on the ground one hole image width
                    // further on, loses a life and gets hit protection.
                    PENGUIN_STATE = WALKING_STATE;
                    penguinX+= imgIce3.getWidth();
                    lifeCollected--;
                    playVibrate();
                    penguinY = 160;
                    penguinRespawn = true;
                    fallPenguinStop = false;
                }
                break;
        }
    }

    /**
     * Tests the current penguin frame against objects of the current level and applies the
     * outcome: fish start flying off and are counted, hazards cost a life, holes start a fall and
     * platforms carry the penguin. The sprite must already be at this tick's position, which run()
     * sets just before calling this.
     */
    private void checkCollision() {
        // Levels 3 and 6 are skipped because initLevel() sets no fish for them.
        if (level != 3 && level != 6) {
            for (int j = 0; j < redFishPosX.length; j++) {
                // Only objects from 100 pixels left of the camera to one screen width right of it
                // are tested, the same window drawGamePlay() mostly paints.
                if (redFishPosX[j] < WTX + WIDTH && redFishPosX[j] > WTX - 100) {
                    if (redFishState[j] == 1 && redFishAnime[j] && penguin[penCurrentFrame].collidesWith(imgRedFish, redFishPosX[j], redFishPosY[j], true)) {
                        redFishAnime[j] = false;
                    }
                    // A touched fish rises 40 pixels a tick and counts only when its y drops below
                    // 20; a fish at y 154 goes 114, 74, 34, -6 and is counted on the fourth tick.
                    // Its state then becomes 0 so it is neither drawn nor counted again.
                    if (!redFishAnime[j]) {
                        redFishPosY[j] -= 40;
                        if (redFishPosY[j] < 20) {
                            redFishState[j] = 0;
                            redFishCollected++;
                            redFishAnime[j] = true;
                        }
                    }
                }
            }
        }
        // Level -1 is excluded from the level > 0 block below, so its yellow fish get their own
        // copy of the same loop; yellow fish also drift 20 pixels right as they rise.
        if (level == -1) {
            for (int j = 0; j < yelFishPosX.length; j++) {
                if (yelFishPosX[j] < WTX + WIDTH && yelFishPosX[j] > WTX - 100) {
                    if (yelFishState[j] == 1 && yelFishAnime[j] && penguin[penCurrentFrame].collidesWith(imgYellowFish, yelFishPosX[j], yelFishPosY[j], true)) {
                        yelFishAnime[j] = false;
                    }
                    if (!yelFishAnime[j]) {
                        yelFishPosY[j] -= 40;
                        yelFishPosX[j] += 20;
                        if (yelFishPosY[j] < 20) {
                            yelFishState[j] = 0;
                            yellowFishCollected++;
                            yelFishAnime[j] = true;
                        }
                    }
                }
            }
        }

        // Hazards exist only from level 1 on, and each check below starts at the first level whose
        // initLevel() case fills its arrays.
        if(level>0){
            if (level != 3 && level != 4 && level != 6) {
                for (int j = 0; j < yelFishPosX.length; j++) {
                    if (yelFishPosX[j] < WTX + WIDTH && yelFishPosX[j] > WTX - 100) {
                        if (yelFishState[j] == 1 && yelFishAnime[j] && penguin[penCurrentFrame].collidesWith(imgYellowFish, yelFishPosX[j], yelFishPosY[j], true)) {
                            yelFishAnime[j] = false;
                        }
                        if (!yelFishAnime[j]) {
                            yelFishPosY[j] -= 40;
                            yelFishPosX[j] += 20;
                            if (yelFishPosY[j] < 20) {
                                yelFishState[j] = 0;
                                yellowFishCollected++;
                                yelFishAnime[j] = true;
                            }
                        }
                    }
                }
            }

            for (int j = 0; j < ice1PosX.length; j++) {
                if (ice1PosX[j] < WTX + WIDTH && ice1PosX[j] > WTX - 100) {
                    // Ice1 disappears on any touch, but a life is lost only when the penguin is
                    // not already protected.
                    if (ice1State[j] == 1 && penguin[penCurrentFrame].collidesWith(imgIce1, ice1PosX[j], ice1PosY[j], true)) {
                        ice1State[j] = 0;
                            System.out.println("x   "+ice1PosX[j]+"   y   "+ice1PosY[j]);
                        if (!penguinRespawn) {
                            lifeCollected--;
                            playVibrate();
                            penguinRespawn = true;
                        }
                    }
                }
            }
            if (level > 1) {
                for (int j = 0; j < ice2PosX.length; j++) {
                    if (ice2PosX[j] < WTX + WIDTH && ice2PosX[j] > WTX - 100) {
                        // Unlike ice1, these hazards stay in place while the penguin is protected
                        // and can hit again once protection ends.
                        if (ice2State[j] == 1 && penguin[penCurrentFrame].collidesWith(imgIce2, ice2PosX[j], ice2PosY[j], true) && !penguinRespawn) {
                            ice2State[j] = 0;
                            lifeCollected--;
                            playVibrate();
                            penguinRespawn = true;
                        }
                    }
                }
            }

            if (level > 2&&level!=6 &&level!=7) {
                for (int j = 0; j < ice3PosX.length; j++) {
                    if (ice3PosX[j] < WTX + WIDTH && ice3PosX[j] > WTX - 100) {
                        // A plain box test using the first third of the hole image's width from
                        // its left edge, not the image's pixels.
                        if (ice3State[j] == 1 && collide(penguinX, penguinY, penguin[penCurrentFrame].getWidth(), penguin[penCurrentFrame].getHeight(),ice3PosX[j], ice3PosY[j], imgIce3.getWidth()/3, imgIce3.getHeight()) && !penguinRespawn) {
                            ice3State[j] = 0;
                            PENGUIN_STATE = FALLING_STATE;
                            playSplash();
                            // The penguin is pulled to 20 pixels past the hole's left edge so the
                            // fall is drawn inside it.
                            penguinX = ice3PosX[j]+20;
                        }
                    }
                }
            }



            // Platforms are tested without the camera window, every platform on every tick.
            if (level > 3) {
                for (int j = 0; j < ice4PosX.length; j++) {
                    // Only the bottom quarter of the frame is tested against the platform top, so
                    // landing depends on the feet: for a 40-pixel frame at y 100 the strip is y
                    // 130 to 140. The position comes from the sprite, which run() has just moved.
                    if (ice4State[j] == 1 && collide(penguin[penCurrentFrame].getX(),penguin[penCurrentFrame].getY()+penguin[penCurrentFrame].getHeight()*3/4, penguin[penCurrentFrame].getWidth(), penguin[penCurrentFrame].getHeight()/4,ice4PosX[j], ice4PosY[j], imgIce4.getWidth(), imgIce4.getHeight())){
                        iscolide = true;
                        isFloating = false;
                        // Snaps the sprite so that its bottom sits on the platform top, and ends
                        // any jump in progress, clearing the jump timer that slides share.
                        penguinY = ice4PosY[j] - penguin[penCurrentFrame].getHeight();                    
                        PENGUIN_STATE = WALKING_STATE;
                        slideCounter = 0;
                    }
                    // Hitting a platform's underside costs a life. Level 6 uses a box test one
                    // image height below the top, while other levels use a pixel test against
                    // imgIce41 at ice41PosY.
                    if(ice41State[j] == 1){
                        if(level == 6){
                            if(collide(penguinX, penguinY, penguin[penCurrentFrame].getWidth(), penguin[penCurrentFrame].getHeight(),ice4PosX[j], ice4PosY[j]+imgIce4.getHeight(), imgIce4.getWidth(), imgIce4.getHeight()) && !penguinRespawn){
                                ice41State[j] = 0;
                                lifeCollected--;
                                playVibrate();
                                penguinRespawn = true;
                            } 
                        }else{
                            if (penguin[penCurrentFrame].collidesWith(imgIce41, ice4PosX[j], ice41PosY[j], true) && !penguinRespawn) {
                                ice41State[j] = 0;
                                lifeCollected--;
                                playVibrate();
                                penguinRespawn = true;
                            }
                        }
                    }
                }
                // Past each listed platform's right end, less 5 pixels, a slide is cut short and
                // the walking penguin sinks 5 pixels a tick, or 8 on level 4 where a platform
                // landing does not stop it, until it reaches the ground and the entry is disarmed.
                // On level 4, entry 3 acts once penguinX passes 550 plus the image width minus 5.
                for(int j=0;j<ice4PosFallingX.length;j++){
                    if(ice4PosFallingIndex[j] == 1&&penguinX>ice4PosX[ice4PosFallingX[j]] + imgIce4.getWidth()-5){
                        if(PENGUIN_STATE == SLIDING_STATE)
                            PENGUIN_STATE = WALKING_STATE;
                        if (PENGUIN_STATE == WALKING_STATE) {
                            System.out.println("iscolide = "+iscolide);
                            if (penguinY < 160) {
                                if (level != 4) {
                                    if (!iscolide) {
                                        penguinY += 5;
                                        isFloating = true;
                                    }
                                } else {
                                    penguinY += 8;
                                    isFloating = true;
                                }
                            } else if (penguinY >= 160) {
                                isFloating = false;
                                System.out.println("here");
                                penguinY = 160;
                                ice4PosFallingIndex[j] =0;
                                iscolide = false;
                            }
                            PENGUIN_STATE = WALKING_STATE;
                        } 
                    }
                    // Sixty pixels past the end the entry is disarmed whatever happened, clearing
                    // the platform flags so a later platform starts fresh.
                    if(penguinX>ice4PosX[ice4PosFallingX[j]] + imgIce4.getWidth()+60){
                        ice4PosFallingIndex[j] = 0;
                        iscolide = false;
                        isFloating = false;
                    }
                }

            }
            if (level > 5) {
                for (int j = 0; j < ice5PosX.length; j++) {
                    if (ice5PosX[j] < WTX + WIDTH && ice5PosX[j] > WTX - 100) {
                        // While in the camera window, a piece drops 12 pixels a tick once the
                        // penguin's right edge has passed its x, and keeps dropping after that.
                        if(penguinX+penguin[penCurrentFrame].getWidth()>ice5PosX[j]){
                            ice5PosY[j]+=12;
                        }
                        if (ice5State[j] == 1 && penguin[penCurrentFrame].collidesWith(imgIce5, ice5PosX[j], ice5PosY[j], true) && !penguinRespawn) {
                            ice5State[j] = 0;
                            lifeCollected--;
                            playVibrate();
                            penguinRespawn = true;
                        }
                    }
                }
            }
            if (level > 7) {
                for (int j = 0; j < ice6PosX.length; j++) {
                    if (ice6PosX[j] < WTX + WIDTH && ice6PosX[j] > WTX - 100) {
                        if (ice6State[j] == 1 && penguin[penCurrentFrame].collidesWith(imgIce6, ice6PosX[j], ice6PosY[j], true) && !penguinRespawn) {
                            ice6State[j] = 0;
                            lifeCollected--;
                            playVibrate();
                            penguinRespawn = true;
                        }
                    }
                }
            }

        }
    }

    /**
     * Runs once per GAME_PLAY tick after movement: animates the quota banners, ends the level when
     * the penguin passes WORLD_WIDTH, and ends it as a loss when lives run out. Both endings
     * switch to GAME_OVER.
     */
    void levelCompleteChecker() {
        
        if(level ==0&&redFishCollected >= 30){
            // The banner rises 10 pixels a tick until it reaches the vertical centre, waits 5 more
            // ticks, then keeps rising off screen. With HEIGHT 240 and a 40-pixel banner the
            // centre is 100, so from 179 it stops at 99 after eight ticks.
            if(redfishCompY > (HEIGHT - redFishComplete.getHeight())>>1){
                redfishCompY -=10;

            }else{
                redFishCounter++;
                if(redFishCounter>5){
                    redfishCompY-=10;
                }
            }
            redMission = true;
            // On the first tick the quota is met, the level end moves to 800 pixels ahead of the
            // penguin.
            if(level0WidthChange){
                WORLD_WIDTH = penguinX+800;
                level0WidthChange = false;
            }
        }
        
        switch (level) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 7:
            case 8:
                // Same banner animation for the red quota on the fish levels; levels 3 and 6 have
                // none and level 0 is handled above.
                if (redFishCollected >= redFishLimit) {
                    if(redfishCompY > (HEIGHT - redFishComplete.getHeight())>>1){
                        redfishCompY -=10;
                    }else{
                        redFishCounter++;
                        if(redFishCounter>5){
                            redfishCompY-=10;
                        }
                    }
                    redMission = true;
                }
                break;
        }
        switch (level) {
            case 1:
            case 2:
            case 5:
            case 7:
            case 8:
                if (yellowFishCollected >= yellowFishLimit) {
                    if(yelfishCompY > (HEIGHT - yelFishComplete.getHeight())>>1){
                    	yelfishCompY -=10;
                    }else{
                	yelFishCounter++;
                	if(yelFishCounter>5){
                	    yelfishCompY-=10;
                	}
                    }
                    yelMission = true;
                }
                break;
        }

        // Levels 0 and 4 are judged on red fish only, levels 3 and 6 on distance, the other fish
        // levels on both quotas, and level -1 wins outright.
        if (penguinX > WORLD_WIDTH) {
            switch (level) {
                case -1:
                    playerWon = true;
                    break;
                case 0:
                case 4:
                    if (redFishCollected >= redFishLimit) {
                        playerWon = true;
                    } else {
                        playerWon = false;
                    }
                    break;
                case 1:
                case 2:
                case 5:
                case 7:
                case 8:
                    if (redFishCollected >= redFishLimit &&
                            yellowFishCollected >= yellowFishLimit) {
                        playerWon = true;
                    } else {
                        playerWon = false;
                    }
                    if (redFishCollected >= redFishLimit) {
                        redfishCompY-=10;
                        redMission = true;
                    }
                    if (yellowFishCollected >= yellowFishLimit) {
                        yelfishCompY-=10;
                        yelMission = true;
                    }
                    break;
                case 3:
                case 6:
                    // Level 3 passes its end at penguinX 5601, where distance is 5601 / 28 + 1 =
                    // 201, so 201 - 1 >= 200 wins.
                    if (distance - 1 >= 200) {
                        playerWon = true;
                    } else {
                        playerWon = false;
                    }
                    break;
            }

            // Stars come from lives left: 5 gives 3, 2 to 4 give 2, fewer give 1. Three lives left
            // gives 2 stars.
            if (lifeCollected < 2) {
                starCount = 1;
            } else if (lifeCollected < 5) {
                starCount = 2;
            } else {
                starCount = 3;
            }
            // Only a win records stars, and only when it beats the stored best at level + 1.
            if (playerWon && lilstarCount[level+1] < starCount) {
                lilstarCount[level+1] = (byte) starCount;
            }

            PENGUIN_STATE = WALKING_STATE;
            starAnim = true;
            penguinRespawn = false;
            resetMode(GAME_OVER);
        }

        // Checked after the finish test, so running out of lives on the finishing tick still ends
        // as a loss.
        if (lifeCollected <= 0) {
            playerWon = false;
            penguinRespawn = false;
            resetMode(GAME_OVER);
        }
    }

    /**
     * Keeps the penguin's right edge a quarter screen (80 pixels) from the left, clamped at both
     * ends of the world. With penguinX 500 and a 40-pixel frame WTX is 540 - 80 = 460; once the
     * right edge passes WORLD_WIDTH - 240 the camera stops at WORLD_WIDTH - 320.
     */
    public void translateMap() {
        if (penguinX + penguin[0].getWidth() < GAME_WIDTH >> 2) {
            WTX = 0;
        } else if (penguinX + penguin[0].getWidth() > WORLD_WIDTH - (GAME_WIDTH*3/4)){
            WTX = (WORLD_WIDTH - GAME_WIDTH);            
        }
        else{
            WTX = (penguinX + penguin[0].getWidth()) - (GAME_WIDTH >> 2);
        }
    }

    /**
     * The game loop. Each tick runs input(), the current mode's update and repaint(), then sleeps
     * so a tick takes at least 70 ms, about 14 ticks a second. An exception is printed and skips
     * the rest of that tick, including its sleep, and the loop goes on.
     */
    public void run() {
        Thread myThread = Thread.currentThread();
        while (myThread == t1) {
            duration = System.currentTimeMillis();
            try {
                counter++;
                // Fetches a new banner every 500 ticks.
                if(counter%500==0)
                    refreshTheBannerAd();
                input();
                switch (GAME_MODE) {
                    case MENU:
                        menu.run();
                        break;
                    case GAME_PLAY:
                        tempCounter++;
                        jumpCounter++;
                        if (tempCounter > 20) {
                            tempCounter = 0;
                        }
                        // Walking speed is 3 pixels a tick, held back while a fall is in progress.
                        if (PENGUIN_STATE == WALKING_STATE&&!fallPenguinStop) 
                            penguinX += 3;
                        // In the last three quarters of a screen before the end the camera stops
                        // following, so the penguin gets 3 extra pixels a tick in every state and
                        // crosses the screen to the exit.
                        if(penguinX+penguin[penCurrentFrame].getWidth()> WORLD_WIDTH - (GAME_WIDTH*3/4))
                            penguinX += 3;
                        // Order matters: movement and state first, then the sprite takes its
                        // position so the collision tests see this tick's place, then distance,
                        // the camera and the level result.
                        checkPenguinState();
                        penguin[penCurrentFrame].setPosition(penguinX, penguinY);
                        checkCollision();

                        // Only the distance levels update distance; elsewhere it stays at the 0
                        // initLevel() set.
                        if (level == 3 || level == 6)
                            checkDistance();

                        bottombgOX = (WTX /GAME_WIDTH)*(GAME_WIDTH);
                        middlebgOX = (WTX /GAME_WIDTH)*(GAME_WIDTH);
                        translateMap();
                        levelCompleteChecker();
                        break;
                    case GAME_OVER:
                        // The three stars animate one after another: each index advances every
                        // second tick from 0, and on passing 4 it rests at 2 and starts the next
                        // star's phase. Index 5 is never painted because it is replaced on the
                        // same tick.
                        if (starAnim&& counter % 2 == 0) {
                            starIndex[0]++;
                        }
                        if(starIndex[0]>4){
                            starIndex[0] = 2;
                            starAnim = false;
                            starAnim2 = true;
                        }
                        if (starAnim2&& counter % 2 == 0) {
                            starIndex[1]++;
                        }
                        if(starIndex[1]>4){
                            starIndex[1] = 2;
                            starAnim2 = false;
                            starAnim3 = true;
                        }
                        if (starAnim3&& counter % 2 == 0) {
                            starIndex[2]++;
                        }
                        if(starIndex[2]>4){
                            starIndex[2] = 2;
                            starAnim3 = false;
                        }
                        break;
                    case TOUCH_TO_CONTINUE:
                        // Any sound still playing is stopped and freed while the prompt is up.
                        try {
                            if (mp1 != null) {
                                if (mp1.getState() == Player.STARTED) {
                                    mp1.stop();
                                    mp1.deallocate();
                                }
                            }
                            if (mp2 != null) {
                                if (mp2.getState() == Player.STARTED) {
                                    mp2.stop();
                                    mp2.deallocate();
                                }
                            }
                            if (mp3 != null) {
                                if (mp3.getState() == Player.STARTED) {
                                    mp3.stop();
                                    mp3.deallocate();
                                }
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        } 
                        break;
                }

                repaint();
                duration = System.currentTimeMillis() - duration;
                // Sleeps only the part of 70 ms the tick has not used; a slower tick runs late
                // without sleeping.
                if (duration < 70)
                    Thread.sleep(70 - duration);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts on KEY for the current screen and then clears it. Called at the start of each tick on
     * the game thread, so changes it makes to the penguin and the mode take effect in that same
     * tick.
     */
    public void input() {
        switch (GAME_MODE) {
            case MENU:
                menu.input(KEY);
                KEY = 0;
                break;
            case GAME_PLAY:
                // The right soft key pauses and opens the leave-level dialog; pauseGame() loads
                // the continue prompt for a later resume.
                if(KEY==KEY_RIGHT_SOFT){
                    pauseGame();
                    resetMode(SAVE_DATA);
                }else if (KEY == Canvas.KEY_NUM5) {
                    // 5 starts a small jump at once, 2 a big jump and 6 a slide; none of them
                    // start while the penguin is sinking off a platform.
                    if (PENGUIN_STATE == WALKING_STATE &&!isFloating){ 
                        PENGUIN_STATE = LILJUMP_STATE;
                        playLilJump();
                        penguinOx = penguinX;
                        penguinOy = penguinY;
                        time = 0;
                        penguinAngle = 290;
                        penguinForce = 8;
                        doubleTapCounter = 0;
                        penCurrentFrame = 12;
                        doubleJumpPossible = false;
                    }
                } else if (KEY == Canvas.KEY_NUM2){
                    if(PENGUIN_STATE == WALKING_STATE){
                        if(!isFloating){
                            PENGUIN_STATE = JUMPING_STATE;
                            playBigJump();
                            penguinOx = penguinX;
                            penguinOy = penguinY;
                            time = 0;
                            penguinAngle = 290;
                            penguinForce = 10;
                            isLilJumpable =  false;    
                            penCurrentFrame = 12;
                            doubleJumpPossible = false;
                        }
                        // jumpCounter is reset even when floating, so a small jump can still
                        // follow six ticks later if the penguin has stopped floating by then.
                        jumpCounter = 0;
                    }
                }
                else if (KEY == Canvas.KEY_NUM6){
                    if (isSlidable && !isFloating) {
                        penCurrentFrame = 18;
                        PENGUIN_STATE = SLIDING_STATE;
                    }
                }
                KEY = 0;
                break;
            case GAME_OVER:
                // Keys are ignored for the first 10 ticks of the end screen.
                if(counter>10){
                    if (KEY == KEY_LEFT_SOFT) {
                        if (playerWon) {
                            // Level 8 is the last; a win there replays it instead of advancing.
                            if(level != 8){
                                level++;
                                initLevel();
                                resetMode(TOUCH_TO_CONTINUE);
                            }else{
                                initLevel();
                                resetMode(GAME_PLAY);
                            }
                        } else {
                            initLevel();
                            resetMode(GAME_PLAY);
                        }
                    }
                    else if (KEY == Canvas.KEY_NUM5){
                        // 5 opens the banner link while a banner is loaded.
                        if (imgAd != null) {
                            onClickBannerAd();
                        }}
                    else if (KEY == KEY_RIGHT_SOFT) {
                        menu.isContinue = false;
                        resetMode(MENU);
                    }
                }
                KEY = 0;
                break;
            case TOUCH_TO_CONTINUE: 
                if(counter>5){
                    // After 5 ticks, 5 starts play; counter restarts so the small-jump check in
                    // checkPenguinState() waits again.
                    if(KEY==Canvas.KEY_NUM5){
                        counter = 0;
                        resetMode(GAME_PLAY);
                    }
                }
                KEY = 0;
                break;
            // The grid has -1 to 3 on the top row and 4 to 8 below. 2 and 8 move between rows by
            // 5, and 4 and 6 step by one within -1 to 8; pressing 8 on entry 2 gives 7.
            case SELECT_LEVEL:
                if (counter > 5) {
                    if (KEY == KEY_RIGHT_SOFT) {
                        resetMode(MENU);
                    }
                    if (KEY == Canvas.KEY_NUM2) {
                        if(levelIndex>=4&&levelIndex<=8){
                            levelIndex -=5;
                        }
                    } else if (KEY == Canvas.KEY_NUM4) {
                        if(levelIndex>-1) 
                            levelIndex--;
                    } else if (KEY == Canvas.KEY_NUM5) {
                        // Levels -1 and 0 are always open; any other needs a non-zero
                        // lilstarCount[levelIndex], which holds the previous level's stars, so
                        // level 3 opens once level 2 has been won.
                        if(levelIndex<1){
                            counter = 0;
                            level = levelIndex;
                            initLevel();
                            resetMode(TOUCH_TO_CONTINUE);
                        }else if(levelIndex>0){
                            if (lilstarCount[levelIndex] != 0) {
                                counter = 0;
                                level = levelIndex;
                                initLevel();
                                resetMode(TOUCH_TO_CONTINUE);
                            }
                        }
                    } else if (KEY == Canvas.KEY_NUM6) {
                        if(levelIndex<8)
                            levelIndex++;
                    } else if (KEY == Canvas.KEY_NUM8) {
                        if(levelIndex>=-1&&levelIndex<=3){
                            levelIndex +=5;
                        }
                    }
                }
                KEY = 0;
                break;
            case SAVE_DATA:
                // Right soft resumes through the continue prompt, left soft abandons the attempt
                // and returns to the grid, and 5 opens the banner link.
                if (KEY == KEY_RIGHT_SOFT) {
                    continueGame();
                    resetMode(TOUCH_TO_CONTINUE);
                }
                if (KEY == KEY_LEFT_SOFT) {
                    initLevel();
                    resetMode(SELECT_LEVEL);
                }
                if (KEY == Canvas.KEY_NUM5 && imgAd != null) {
                    onClickBannerAd();
                }
                KEY = 0;
                break;
        }
    }

    /**
     * Converts penguinX to the distance figure: 28 pixels a unit on level 3 and 12.8 on level 6,
     * plus one. penguinX 2800 gives 101 on level 3 and 2800 / 12.8 + 1 = 219 on level 6, where the
     * division is done in double and truncated by the cast.
     */
    private void checkDistance() {
        if (level == 3){
            distance = ((penguinX)/28)+1;
        }
        else if (level == 6){
            distance = (int) ((penguinX/12.8) + 1);
        }
    }
    /**
     * Paints the play area: parallax background in screen coordinates, then everything else in
     * world coordinates after translating by the camera, restoring the translation at the end.
     * Objects are culled with the same window checkCollision() uses.
     */
    public void drawGamePlay(Graphics g){
        // The middle layer scrolls at a quarter of camera speed and the front layer at half, each
        // wrapping every 400 pixels and drawn twice, 400 apart, to fill the gap. WTX 1000 gives
        // 6000 / 24 = 250 and 6000 / 12 % 400 = 100.
        int middleBgX =  ((WTX*6)/(24))%(400);
        int frontBgX =  ((WTX*6)/(12))%(400);
        g.drawImage(imgMiddleBg, 0-(middleBgX),HEIGHT - imgBottomBg.getHeight() - imgMiddleBg.getHeight() + 10,Graphics.TOP|Graphics.LEFT);
        g.drawImage(imgMiddleBg, 400-(middleBgX), HEIGHT - imgBottomBg.getHeight() - imgMiddleBg.getHeight() + 10,Graphics.TOP|Graphics.LEFT);
        g.drawImage(imgFrontBg, 0-(frontBgX),HEIGHT - imgBottomBg.getHeight() - imgFrontBg.getHeight() + 10, Graphics.TOP|Graphics.LEFT);
        g.drawImage(imgFrontBg, 400-(frontBgX), HEIGHT - imgBottomBg.getHeight() - imgFrontBg.getHeight() + 10,Graphics.TOP|Graphics.LEFT);
        // The ground strip is drawn fixed, without scrolling.
        g.drawImage(imgBottomBg, 0, HEIGHT - imgBottomBg.getHeight(), Graphics.TOP | Graphics.LEFT);
        // draw road
        g.translate(-WTX, -WTY);
        // The slide overlay is drawn before the penguin, 28 pixels left of and 35 below its
        // position.
        if (PENGUIN_STATE == SLIDING_STATE)
            g.drawImage(imgSlideAnim[slideCurrentFrame], penguinX - 28, penguinY + 35, Graphics.TOP | Graphics.LEFT);
        //draw level 3 ice

        if (level > 1) {       	
            for (int j = 0; j < ice2PosX.length; j++) {
                if (ice2PosX[j] < WTX + WIDTH && ice2PosX[j] > WTX - 100) {
                    g.drawImage(imgIce2, ice2PosX[j], ice2PosY[j], Graphics.TOP | Graphics.LEFT);
                }
            }
        }

        if (level > 2&&level!=6 &&level!=7){
            for (int j = 0; j < ice3PosX.length; j++) {
                if (ice3PosX[j] < WTX + WIDTH && ice3PosX[j] > WTX - 100) {
                    g.drawImage(imgIce3, ice3PosX[j], ice3PosY[j], Graphics.TOP | Graphics.LEFT);
                }
            }
        }


        //draw level 5 ice
        if (level > 3) {
            for (int j = 0; j < ice4PosX.length; j++) {
                if (ice4PosX[j] < WTX + WIDTH && ice4PosX[j] > WTX - 100) {
                    g.drawImage(imgIce4, ice4PosX[j], ice4PosY[j],Graphics.TOP | Graphics.LEFT);
                    g.drawImage(imgIce41, ice4PosX[j], ice4PosY[j]+imgIce4.getHeight(),Graphics.TOP | Graphics.LEFT);
                }
            }

        }	

        //draw level 6 ice 
        if(level > 5){	
            for(int j = 0;j<ice5PosX.length;j++){
                if(ice5PosX[j]<WTX+WIDTH&&ice5PosX[j]>WTX-100){
                    g.drawImage(imgIce5, ice5PosX[j], ice5PosY[j],Graphics.TOP | Graphics.LEFT);
                }
            }
        }
        //draw level 8 ice;

        if(level > 7){
            for(int j = 0;j<ice6PosX.length;j++){
                if(ice6PosX[j]<WTX+WIDTH&&ice6PosX[j]>WTX-100){
                    g.drawImage(imgIce6, ice6PosX[j], ice6PosY[j],Graphics.TOP | Graphics.LEFT);
                }
            }
        }

        //draw penguin
        if (penguinRespawn) {
            // The protection timer advances in paint, so its 40 counts are painted frames rather
            // than game ticks; drawing only on even counts makes the penguin blink.
            respawnCounter++;
            if (respawnCounter > 40) {
                respawnCounter = 0;
                penguinRespawn = false;
            }
            if (respawnCounter % 2 == 0){
                if(PENGUIN_STATE == SLIDING_STATE){
                    // Sliding draws the sprite 10 px lower by moving the origin, not the sprite,
                    // so run()'s collision tests keep the position it set.
                    g.translate(0, 10);
                }
                penguin[penCurrentFrame].paint(g);
                // Back to the world origin, even if the state changed since the test above.
                g.translate(0, -WTY - g.getTranslateY());
            }
        } else{
            if(PENGUIN_STATE == SLIDING_STATE){
                g.translate(0, 10);
            }
            penguin[penCurrentFrame].paint(g);
            g.translate(0, -WTY - g.getTranslateY());
        }


        // The fall overlay is drawn at a fixed y of 203, following only the penguin's x.
        if(PENGUIN_STATE == FALLING_STATE){
            g.drawImage(imgFallAnim[fallCurrentFrame], penguinX-20, 203, Graphics.TOP | Graphics.LEFT);
            g.drawImage(imgFallAnim[fallCurrentFrame], penguinX-20, 203, Graphics.TOP | Graphics.LEFT);
            g.drawImage(imgFallAnim[fallCurrentFrame], penguinX-20, 203, Graphics.TOP | Graphics.LEFT);
            g.drawImage(imgFallAnim[fallCurrentFrame], penguinX-20, 203, Graphics.TOP | Graphics.LEFT);
            g.drawImage(imgFallAnim[fallCurrentFrame], penguinX-20, 203, Graphics.TOP | Graphics.LEFT);
        }
        //draw level 3 hole
        if(level > 2 && PENGUIN_STATE == FALLING_STATE){
            // Holes are redrawn after the penguin while it falls, so the hole art covers the
            // sinking sprite.
            for (int j = 0; j < ice3PosX.length; j++) {
                if (ice3PosX[j] < WTX + WIDTH && ice3PosX[j] > WTX - 100) {
                    g.drawImage(imgIce31, ice3PosX[j], ice3PosY[j]+2, Graphics.TOP | Graphics.LEFT);                	
                }
            }
        }

        //draw red fish
        if(level!=3&&level!=6){
            for (int j = 0; j < redFishPosX.length; j++) {
                if(level==0){
                	// On level 0, once the quota is met, the camera test gives way to drawing
                	// every remaining fish with x below WORLD_WIDTH - 200.
                	if(redFishCollected<redFishLimit){
                            if (redFishState[j] == 1 && redFishPosX[j] < WTX + WIDTH && redFishPosX[j] > WTX - 100) {
                                g.drawImage(imgRedFish, redFishPosX[j], redFishPosY[j], Graphics.TOP | Graphics.LEFT);               	 	
                            }
                	}else{
                            if(redFishState[j] == 1 && redFishPosX[j]< WORLD_WIDTH - 200){
                                g.drawImage(imgRedFish, redFishPosX[j], redFishPosY[j], Graphics.TOP | Graphics.LEFT);               	
                            }
                	}
                }else if(redFishState[j] == 1 && redFishPosX[j]< WTX + WIDTH && redFishPosX[j] > WTX - 100){
                    g.drawImage(imgRedFish, redFishPosX[j], redFishPosY[j], Graphics.TOP | Graphics.LEFT);
                }
            }
        }

        //draw yell fish
        if(level > 0||level<0){
            // Yellow fish are drawn on every level that places them: all but 0, 3, 4 and 6.
            if (level != 3&&level!=4 &&level!=6) {
                for (int j = 0; j < yelFishPosX.length; j++) {
                    if (yelFishState[j] == 1 && yelFishPosX[j] < WTX + WIDTH && yelFishPosX[j] > WTX - 100) {
                        g.drawImage(imgYellowFish, yelFishPosX[j], yelFishPosY[j],Graphics.TOP | Graphics.LEFT);
                    }
                }
            }
            //draw normal ice but not in level one   	
            if(level!=-1){
                // Ice1 is drawn on levels 1 to 8, the same levels checkCollision() tests it on.
                for (int j = 0; j < ice1PosX.length; j++) {
                    if (ice1PosX[j] < WTX + WIDTH && ice1PosX[j] > WTX - 100) {
                        g.drawImage(imgIce1, ice1PosX[j], ice1PosY[j], Graphics.TOP | Graphics.LEFT);
                    }
                }
            }
        }
        // Undoes the camera translation so the HUD drawn after this is in screen coordinates.
        g.translate(WTX, WTY);
    }

    /**
     * Clears the logical 320 by 240 area, then draws the current screen; the non-menu screens
     * share the sky and background and add their own layer on top.
     */
    public void paint(Graphics g) {
        g.setColor(0x080C08);
        g.fillRect(0, 0, GAME_WIDTH, GAME_HEIGHT);
        g.setFont(font);
        switch (GAME_MODE) {
            case MENU:
                try{
                    menu.paint(g);
                    if(buttonAd!=null && menu.MENU_MODE != menu.SPLASH){
                        buttonAd.paint(g);
                        // draw the banner once more in its pressed state
                        if(menu.selectIndex == 6 || menu.MENU_MODE == menu.ABOUT || menu.MENU_MODE == menu.HELP || menu.MENU_MODE == menu.RESETGAME || (menu.optionIndex == 3 && menu.MENU_MODE == menu.OPTIONS)){
                            // The state goes back to 0 right after, so only this paint shows the
                            // banner pressed.
                            if(buttonAd.buttonState == 0){
                                buttonAd.buttonState = 1;
                                buttonAd.paint(g);
                                buttonAd.buttonState = 0;
                            }
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                break;
            case GAME_PLAY:
            case GAME_OVER:
            case TOUCH_TO_CONTINUE:
            case ANIMATE:
            case SELECT_LEVEL:
            case SAVE_DATA:

                g.setColor(0xBFEAEA);
                // The sky fills the top half of the real screen.
                g.fillRect(0, 0, WIDTH, HEIGHT >> 1);
                if (GAME_MODE != GAME_PLAY) {
                    g.drawImage(imgMiddleBg, 0, HEIGHT - imgBottomBg.getHeight() - imgMiddleBg.getHeight()+10,Graphics.TOP | Graphics.LEFT);
                    g.drawImage(imgFrontBg, 0, HEIGHT - imgBottomBg.getHeight() - imgFrontBg.getHeight()+10,Graphics.TOP | Graphics.LEFT);
                    g.drawImage(imgBottomBg, 0, HEIGHT - imgBottomBg.getHeight(), Graphics.TOP | Graphics.LEFT);
                }
                if (GAME_MODE == SAVE_DATA) {
                    // Minus binds tighter than >>, so this is (320 - box width) / 2, centring the
                    // box horizontally.
                    g.drawImage(imgTouchBox, GAME_WIDTH - imgTouchBox.getWidth() >> 1, (GAME_HEIGHT - imgTouchBox.getHeight()) >> 1, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(imgData, GAME_WIDTH-imgData.getWidth()>>1, 75, Graphics.TOP | Graphics.LEFT);
                    buttonCancel.setXY(272, 215);
                    buttonCancel.paint(g);
                    buttonOK.setXY(-2, 215);
                    buttonOK.paint(g);
                    if(buttonAd!=null){
                        buttonAd.paint(g);
                        if(AdIndex == 0 && buttonAd.buttonState == 0){
                            buttonAd.buttonState = 1;
                            buttonAd.paint(g);
                            buttonAd.buttonState = 0;
                        }
                    }
                }
                if (GAME_MODE == GAME_PLAY) {
                    drawGamePlay(g);
                    // Fish counters on fish levels and distance on levels 3 and 6; level -1 shows
                    // plain counts because it has no quotas, and level 4 shows no yellow counter.
                    if (level != 3 && level != 6) {
                        g.drawImage(imgTopRedFish, 10, 5, Graphics.TOP | Graphics.LEFT);
                        if(level==-1)
                            ds.drawNumber4("" + redFishCollected, g, 45, 10, 4, 0);
                        else
                            ds.drawNumber4("" + redFishCollected + "/" + redFishLimit, g, 45, 10, 4, 0);
                        if ((level > 0||level==-1)&&level!=4) {
                            if(level==-1)
                                ds.drawNumber4("" + yellowFishCollected, g, 160, 10, 4, 0);
                            else
                                ds.drawNumber4("" + yellowFishCollected + "/" + yellowFishLimit, g, 160, 10, 4, 0);
                            g.drawImage(imgTopYellowFish, 125, 5, Graphics.TOP | Graphics.LEFT);
                        }
                    }

                    if (level == 3||level==6) {
                        g.drawImage(imgTopDistance, 10, 5, Graphics.TOP | Graphics.LEFT);
                        ds.drawNumber("" + distance, g, 45, 10, 0, 0);
                    }
                    // Lives are shown on every level as left over limit, for example 3/5.
                    g.drawImage(imgTopLife, 240, 5, Graphics.TOP | Graphics.LEFT);
                    ds.drawNumber4("" + lifeCollected + "/" + lifeLimit, g, 270, 10, 4, 0);


                    if(redMission){
                        g.drawImage(redFishComplete, WIDTH - redFishComplete.getWidth()>>1, redfishCompY, Graphics.TOP | Graphics.LEFT);
                    }
                    if(yelMission){
                        g.drawImage(yelFishComplete, WIDTH - yelFishComplete.getWidth()>>1, yelfishCompY, Graphics.TOP | Graphics.LEFT);
                    }

                    // The home button sits at the top right during play, where pointerReleased
                    // takes it. The grid and end screen move it to the bottom right.
                    buttonHome.setXY(WIDTH - 33, 0);
                    buttonHome.paint(g);
                }
                if (GAME_MODE == ANIMATE) {
                    drawGamePlay(g);

                }
                if (GAME_MODE == SELECT_LEVEL) {

                    // Ten boxes, five per row 60 pixels apart, for levels -1 to 8; each shows its
                    // number and as many small stars as its lilstarCount entry.
                    g.drawImage(imgSelectLevelBox, GAME_WIDTH - imgSelectLevelBox.getWidth() >> 1, (GAME_HEIGHT - imgSelectLevelBox.getHeight()) >> 1, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(imgSelectLevelText, GAME_WIDTH-imgSelectLevelText.getWidth()>>1, 30, Graphics.TOP | Graphics.LEFT);
                    for (int j = 0; j < 10; j++) {
                        if (j < 5) {
                            g.drawImage(imgSelectBox, 16 + 60 * j, 65, Graphics.TOP | Graphics.LEFT);
                            ds.drawNumber1("" + (j + 1), g, 26 + 60 * j, 75, 1, 0);
                            for (int i = 0; i < lilstarCount[j]; i++)
                                g.drawImage(imgLilStar, 20 + 60 * j + 14 * i, 111, Graphics.TOP | Graphics.LEFT);
                        }else {
                            g.drawImage(imgSelectBox, 16 + 60 * (j-5), 140, Graphics.TOP | Graphics.LEFT);
                            for (int i = 0; i < lilstarCount[j]; i++)
                                g.drawImage(imgLilStar, 20 + 60 * (j-5) + 14 * i, 186, Graphics.TOP | Graphics.LEFT);
                            if(j != 9)
                                ds.drawNumber1("" + (j + 1), g, 26 + 60 * (j-5), 150, 1, 0);
                            else
                                ds.drawNumber1("" + (j + 1), g, 16 + 60 * (j-5), 150, 1, 0);
                        }
                        // Open boxes, the first two and any whose previous lilstarCount entry is
                        // non-zero, get their number drawn ten more times at the same spot.
                        if(j<2){
                            for(int i =0;i<10;i++){
                                ds.drawNumber1("" + (j + 1), g, 26 + 60 * j, 75, 1, 0);
                            }
                        }else if(j<5){
                            if(lilstarCount[j-1]!=0){
                                for(int i =0;i<10;i++){
                                    ds.drawNumber1("" + (j + 1), g, 26 + 60 * j, 75, 1, 0);
                                }
                            }
                        }else if (lilstarCount[j - 1] != 0) {
                        	for(int i =0;i<10;i++){
                        		if(j != 9){
                        			ds.drawNumber1("" + (j + 1), g, 26 + 60 * (j-5), 150, 1, 0);
                        		}else
                        			ds.drawNumber1("" + (j + 1), g, 16 + 60 * (j-5), 150, 1, 0);
                        	}
                        }
                    }
                    // The cursor sits over the box for levelIndex: top row x = 9 + 60 *
                    // (levelIndex + 1), bottom row x = 9 + 60 * (levelIndex - 4). levelIndex 6
                    // gives x 129 at y 132.
                    if(levelIndex<=3)
                        g.drawImage(imgSelect, selectIndexX + 60 * (levelIndex + 1), selectIndexY, Graphics.TOP | Graphics.LEFT);
                    else
                        g.drawImage(imgSelect, selectIndexX + 60 * (levelIndex-4),selectIndexY+75, Graphics.TOP | Graphics.LEFT);
                    buttonHome.setXY(259, 218);
                    buttonHome.paint(g);
                }
                if (GAME_MODE == TOUCH_TO_CONTINUE) {
                    g.drawImage(imgTouchBox, GAME_WIDTH - imgTouchBox.getWidth() >> 1, 30, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(imgLevelText, (GAME_WIDTH - imgLevelText.getWidth() >> 1) - 15, 50, Graphics.TOP | Graphics.LEFT);
                    // The level number shows as level + 2, so level -1 is number 1.
                    ds.drawNumber2("" + (level + 2), g, 190, 50, 2, 0);
                    if (level == -1) {
                        g.drawImage(imgCollectText01, GAME_WIDTH - imgCollectText01.getWidth() >> 1, 108, Graphics.TOP | Graphics.LEFT);
                    } else if (level == 3) {
                        g.drawImage(imgCollectText3, GAME_WIDTH - imgCollectText3.getWidth() >> 1, 118, Graphics.TOP | Graphics.LEFT);
                    } else if (level == 6) {
                        g.drawImage(imgCollectText6, GAME_WIDTH - imgCollectText6.getWidth() >> 1, 118, Graphics.TOP | Graphics.LEFT);
                    }
                    // Quotas shown: red only, lower down, for levels 0 and 4; red and yellow for
                    // levels 1, 2, 5, 7 and 8; levels 3 and 6 show a distance goal and level -1
                    // its own collect text.
                    if (level >= 1&&level!=4) {
                        if (level != 3&&level!=6) {
                            g.drawImage(imgCollectText, (GAME_WIDTH - imgCollectText.getWidth() >> 1) - 45, 95, Graphics.TOP | Graphics.LEFT);
                            ds.drawNumber3("" + redFishLimit, g, 205, 95, 3, 0);
                            g.drawImage(imgRedFish, (GAME_WIDTH + imgCollectText.getWidth() >> 1) - 25, 92, Graphics.TOP | Graphics.LEFT);
                        }
                    } else if(level!=-1){
                        g.drawImage(imgCollectText, (GAME_WIDTH - imgCollectText.getWidth() >> 1) - 45, 118, Graphics.TOP | Graphics.LEFT);
                        ds.drawNumber3("" + redFishLimit, g, 205, 118, 3, 0);
                        g.drawImage(imgRedFish, (GAME_WIDTH + imgCollectText.getWidth() >> 1) - 25, 115, Graphics.TOP | Graphics.LEFT);
                    }

                    if (level > 0&&level!=3&&level!=4&&level!=6) {
                        g.drawImage(imgCollectText, (GAME_WIDTH - imgCollectText.getWidth() >> 1) - 45, 140, Graphics.TOP | Graphics.LEFT);
                        ds.drawNumber3("" + yellowFishLimit, g, 205, 140, 3, 0);
                        g.drawImage(imgYellowFish, (GAME_WIDTH + imgCollectText.getWidth() >> 1) - 25, 137, Graphics.TOP | Graphics.LEFT);
                    }
                    g.drawImage(imgtouchToContinue, GAME_WIDTH - imgtouchToContinue.getWidth() >> 1, (GAME_HEIGHT - imgtouchToContinue.getHeight()) - 40, Graphics.TOP | Graphics.LEFT);
                }
                // On a win, outline stars are drawn first and the animated star images laid over
                // them according to starCount and the phase in starAnim, starAnim2 and starAnim3;
                // on a loss a retry button replaces next level.
                if (GAME_MODE == GAME_OVER) {
                    g.drawImage(imgTouchBox, GAME_WIDTH - imgTouchBox.getWidth() >> 1, (GAME_HEIGHT - imgTouchBox.getHeight()) >> 1, Graphics.TOP | Graphics.LEFT);
                    if (playerWon) {
                        g.drawImage(imgWin, WIDTH - imgWin.getWidth() >> 1, 65, Graphics.TOP | Graphics.LEFT);
                        if (starCount == 0) {
                            for (int j = 0; j < 3; j++)
                                g.drawImage(imgStar, 85 + j * 50, 134, Graphics.TOP | Graphics.LEFT);
                        }
                        if (starCount != 1) {
                            if (starAnim) {
                                for (int j = 1; j < 3; j++)
                                    g.drawImage(imgStar, 85 + j * 50, 134, Graphics.TOP | Graphics.LEFT);
                            }else if(starAnim2) {
                                	g.drawImage(imgStar, 185, 134, Graphics.TOP | Graphics.LEFT);
                            }
                        }
                        if(starCount==3){
                            if (starAnim) {
                                g.drawImage(imgSupStar[starIndex[0]], 80, 130, Graphics.TOP | Graphics.LEFT);
                            }else if(starAnim2){
                                for(int j =0;j<starCount-1;j++)
                                    g.drawImage(imgSupStar[starIndex[j]], 80+j*50, 130, Graphics.TOP | Graphics.LEFT);
                            }else{
                                for(int j =0;j<starCount;j++)
                                    g.drawImage(imgSupStar[starIndex[j]], 80+j*50, 130, Graphics.TOP | Graphics.LEFT);
                            }
                        }else if(starCount==2){
                            if (starAnim) {
                                g.drawImage(imgSupStar[starIndex[0]], 80, 130, Graphics.TOP | Graphics.LEFT);
                            }else if(starAnim2){
                                for(int j =0;j<starCount;j++)
                                    g.drawImage(imgSupStar[starIndex[j]], 80+j*50, 130, Graphics.TOP | Graphics.LEFT);
                            }else{
                                for(int j =0;j<2;j++)
                                    g.drawImage(imgSupStar[starIndex[j]], 80+j*50, 130, Graphics.TOP | Graphics.LEFT);
                                g.drawImage(imgStar, 185, 135, Graphics.TOP | Graphics.LEFT);
                            }
                        }else if(starCount==1){
                            for(int j =1;j<3;j++)
                                g.drawImage(imgStar, 90+j*50, 135, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(imgSupStar[starIndex[0]], 80, 130, Graphics.TOP | Graphics.LEFT);
                        }   

                        // Level 8 offers play again in place of next level, matching input()
                        // replaying it on a win.
                        if (level != 8){
                            buttonNextLevel.setXY(1, 215);
                            buttonNextLevel.paint(g);
                        }else{
                            buttonPlayAgain.setXY(1, 215);
                            buttonPlayAgain.paint(g);
                        }

                    } else {
                        g.drawImage(imgLose, WIDTH - imgLose.getWidth() >> 1, 65, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(imgBetter, WIDTH - imgBetter.getWidth() >> 1, 120, Graphics.TOP | Graphics.LEFT);
                        buttonPlayAgain.setXY(1, 215);
                        buttonPlayAgain.paint(g);
                    }
                    if(buttonAd!=null&&GAME_MODE==GAME_OVER){
                        buttonAd.paint(g);
                        if(AdIndex == 0 && buttonAd.buttonState == 0){
                            buttonAd.buttonState = 1;
                            buttonAd.paint(g);
                            buttonAd.buttonState = 0;
                        }
                    }
                    buttonHome.setXY(259, 218);
                    buttonHome.paint(g);
                }
                break;
        }

    }

    /**
     * Called when a key is pressed.
     *
     * @param key the key code of the pressed key
     */
    protected void keyPressed(int key) {
        // Soft keys are matched as ±6, ±21, ±7 or ±22 through the absolute value, and letter keys
        // map to numeric codes so a keyboard can play. Star and pound do nothing. Any other key
        // goes through its game action and re-enters with the numeric code for that direction or
        // fire.
        if (Math.abs(key) == 6 || Math.abs(key) == 21)
            KEY = KEY_LEFT_SOFT;
        else if (Math.abs(key) == 7 || Math.abs(key) == 22)
            KEY = KEY_RIGHT_SOFT;
        else if (key == Canvas.KEY_NUM1 || key == 'r' || key == 'R')
            KEY = Canvas.KEY_NUM1;
        else if (key == Canvas.KEY_NUM2 || key == 't' || key == 'T')
            KEY = KEY_NUM2;
        else if (key == Canvas.KEY_NUM3 || key == 'y' || key == 'Y')
            KEY = KEY_NUM3;
        else if (key == Canvas.KEY_NUM4)
            KEY = KEY_NUM4;
        else if (key == Canvas.KEY_NUM5 || key == 'g' || key == 'G')
            KEY = KEY_NUM5;
        else if (key == Canvas.KEY_NUM6 || key == 'h' || key == 'H')
            KEY = KEY_NUM6;
        else if (key == KEY_NUM7 || key == 'v' || key == 'V')
            KEY = KEY_NUM7;
        else if (key == KEY_NUM8 || key == 'b' || key == 'B')
            KEY = KEY_NUM8;
        else if (key == KEY_NUM9 || key == 'n' || key == 'N')
            KEY = KEY_NUM9;
        else if (key == Canvas.KEY_STAR || key == 'u' || key == 'U' || key == Canvas.KEY_POUND || key == 'j' || key == 'J'){
        }			
        else{
            switch (getGameAction(key)) {
                case Canvas.UP:
                    keyPressed(KEY_NUM2);
                    break;
                case Canvas.DOWN:
                    keyPressed(KEY_NUM8);
                    break;
                case Canvas.RIGHT:
                    keyPressed(KEY_NUM6);
                    break;
                case Canvas.LEFT:
                    keyPressed(KEY_NUM4);
                    break;
                case Canvas.FIRE:
                    keyPressed(KEY_NUM5);
                    break;
            }
        }

    }

    /**
     * Switches to the continue prompt without resetMode(), so counter and KEY are left as they
     * are; continueGame() supplies the prompt image.
     */
    void pauseGame(){
        continueGame();
        GAME_MODE = TOUCH_TO_CONTINUE;
    }
    /**
     * When the screen is hidden, settings are saved, and a running level pauses with its sounds
     * stopped and freed.
     */
    protected void hideNotify() {
        menu.storeSettings();
        if(GAME_MODE == GAME_PLAY){
            pauseGame();
            try {
                if (mp1 != null) {
                    if (mp1.getState() == Player.STARTED) {
                        mp1.stop();
                        mp1.deallocate();
                    }
                }
                if (mp2 != null) {
                    if (mp2.getState() == Player.STARTED) {
                        mp2.stop();
                        mp2.deallocate();
                    }
                }
                if (mp3 != null) {
                    if (mp3.getState() == Player.STARTED) {
                        mp3.stop();
                        mp3.deallocate();
                    }
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

        }
    }
    /**
     * Called when a key is released.
     *
     * @param key the key code of the released key
     */
    protected void keyReleased(int key) {
        // During play a released key is dropped if the tick has not read it yet; other screens
        // keep it until input() consumes it.
        if (GAME_MODE == GAME_PLAY) {
            KEY = 0;
        }
    }

    /**
     * Called when a key is repeated (held down).
     *
     * @param key the key code of the repeated key
     */
    protected void keyRepeated(int key) {
    }

    /**
     * Presses mostly show button states, with actions on release in pointerReleased(); during play
     * a press outside the home area records where a slide drag starts.
     */
    protected void pointerPressed(int x, int y) {
        switch (GAME_MODE) {
            case MENU:
                menu.pointerPressed(x, y);
                break;
            case GAME_PLAY:
                    // The home area is the top right 37 by 35 pixels of the logical screen, where
                    // paint() draws the home button during play.
                    if(x>GAME_WIDTH-37&&x<GAME_WIDTH
                                    &&y>0&&y<35){
                            buttonHome.isPressed(x, y);                       
                    }else{
                            touchX = x;
                            touchY = y;
                            smallJumpPossible = true;
                            bigJumpPossible = false;
                    }
                break;
            case GAME_OVER:
                // The end-screen buttons react only after 25 ticks, about 1.75 s.
                // Play again shares its spot with Next level, so it counts only where paint shows
                // it: after a loss, or after a win of the last level.
                if (counter > 25) {
                    if ((!playerWon || level == 8) && buttonPlayAgain.isPressed(x, y)) {
                        selectIndex = 0;
                    } else if (buttonHome.isPressed(x, y)) {
                        selectIndex = 1;
                    } else {
                        buttonNextLevel.isPressed(x, y);
                    }
                }
                break;
            case TOUCH_TO_CONTINUE:
                break;
            case SAVE_DATA:
                // Only the buttons' own press handling happens here; the choice is made on
                // release.
                if (buttonOK.isPressed(x, y)) {

                } else if (buttonCancel.isPressed(x, y)) {

                }break;

            case SELECT_LEVEL:
                if(buttonHome.isPressed(x, y)){

                }
                break;
        }
    }

    /**
     * Acts on pointer releases: during play, taps make jumps and the home area pauses, and the
     * other screens run their buttons. On the continue prompt any tap becomes a 5 press for
     * input().
     */
    protected void pointerReleased(int x, int y) {
        switch (GAME_MODE) {
            case MENU:

                menu.pointerReleased(x, y);
                break;
            case GAME_PLAY:
                if(x>GAME_WIDTH-37&&x<GAME_WIDTH
                                &&y>0&&y<35){
                        buttonHome.isReleased(x, y);
                        pauseGame();
                        resetMode(SAVE_DATA);
                }else {
                        if(PENGUIN_STATE==WALKING_STATE){
                                // A release 1 to 5 ticks after the previous one is a double tap
                                // and starts a big jump at once. Each release restarts
                                // jumpCounter, so a lone tap becomes a small jump six ticks later
                                // in checkPenguinState().
                                if ((jumpCounter < 6&&jumpCounter>0)&&!isFloating) {
                                    PENGUIN_STATE = JUMPING_STATE;
                                    playBigJump();
                                    penguinOx = penguinX;
                                    penguinOy = penguinY;
                                    time = 0;
                                    penguinAngle = 290;
                                    penguinForce = 10;
                                    isLilJumpable =  false;    
                                    penCurrentFrame = 12;
                                    doubleJumpPossible = false;
                                }
                                jumpCounter = 0;
                    }
                }
                break;
            case GAME_OVER:
                if (buttonPlayAgain.isReleased(x, y)) {
                    initLevel();
                    resetMode(GAME_PLAY);
                } else if (buttonHome.isReleased(x, y)) {
                    // Home is handed to input() as a right-soft press, which returns to the menu
                    // once the screen has been up 10 ticks.
                    KEY = KEY_RIGHT_SOFT;
                }
                else if (playerWon&&buttonNextLevel.isReleased(x, y)) {
                    // Next level counts only after a win.
                    level++;
                    initLevel();
                    resetMode(TOUCH_TO_CONTINUE);
                }
                // selectIndex -1 clears the pressed-button mark when no key is left pending.
                if(KEY==0)
                    selectIndex = -1;
                break;
            case TOUCH_TO_CONTINUE:
                // A tap anywhere is handled like pressing 5 and resumes play on the next tick.
                KEY = Canvas.KEY_NUM5;
                
                break;
            case SAVE_DATA:
                if (buttonOK.isReleased(x, y)) {
                    initLevel();
                    resetMode(SELECT_LEVEL);
                } else if (buttonCancel.isReleased(x, y)) {
                    continueGame();
                    resetMode(TOUCH_TO_CONTINUE);
                }
                break;

            case SELECT_LEVEL:
                if(buttonHome.isReleased(x, y)){
                    resetMode(MENU);
                }else{
                    // Top row cell j opens level j - 1; bottom row cell j opens level j + 4 and
                    // needs lilstarCount[j + 4], the stars of level j + 3, so the first bottom
                    // cell is level 4 and opens once level 3 has been won.
                    for(int j = 0;j<5;j++){
                        // A cell opens under the same unlock rule as 5 in input(): levels -1
                        // and 0 always, any other once lilstarCount[level] is non-zero.
                        if(x>16+60*j&&x<16+60*j+imgSelectBox.getWidth()
                        &&y>65&&y<65+imgSelectBox.getHeight()&&(j<2||lilstarCount[j-1]!=0)){
                            level = j -1;
                            counter = 0;
                            initLevel();
                            resetMode(TOUCH_TO_CONTINUE);
                            return;
                        }else if(x>16+60*j&&x<16+60*j+imgSelectBox.getWidth()
                        &&y>140&&y<140+imgSelectBox.getHeight()&&lilstarCount[j+4]!=0){                       
                            level = j +4;
                            counter = 0;
                            initLevel();
                            resetMode(TOUCH_TO_CONTINUE);
                            return;
                        }
                    }
                }
                break;
        }
    }

    /**
     * A horizontal drag of 20 pixels or more from the press point starts a slide when sliding is
     * allowed; vertical movement is ignored.
     */
    protected void pointerDragged(int x, int y) { 
        switch (GAME_MODE) {
            case MENU:
                menu.pointerDragged(x, y);
                break;
            case GAME_PLAY:
                if(Math.abs(x-touchX)>=20&&isSlidable&& !isFloating){
                    penCurrentFrame = 18;
                    PENGUIN_STATE = SLIDING_STATE;
                    playLilJump();
                }
                break;
        }
    }

    /**
     * Axis-aligned box overlap in which boxes that only share an edge do not collide: a box at x 0
     * with width 10 and one at x 10 give 0 + 10 <= 10, so no collision.
     */
    public boolean collide(int aX, int aY, int aWidth, int aHeight, int bX, int bY, int bWidth, int bHeight) {
        boolean collide = false;
        if ((aX + aWidth) <= bX || aX >= (bX + bWidth) || (aY + aHeight) <= bY || aY >= (bY + bHeight)) {
        } else {
            collide = true;
        }
        return collide;
    }

    /**
     * Integer sine scaled by 2^14. Negative angles are brought into range by % 360 + 360, so -200
     * gives 160, and angles above 360 by %; each quadrant then folds onto the 0 to 90 table with
     * the right sign. sin(290) is -sinValue[70] = -15396.
     */
    public static final int sin(int degrees) {
        if (degrees < 0) {
            degrees = degrees % 360 + 360;
        } else {
            if (degrees > 360) {
                degrees %= 360;
            }
        }
        if (degrees < 91) {
            return sinValue[degrees];
        } else {
            if (degrees < 181) {
                return sinValue[180 - degrees];
            } else {
                if (degrees < 271) {
                    return -sinValue[degrees - 180];
                } else
                    return -sinValue[360 - degrees];
            }
        }
    }

    /**
     * Uses cos(x) = sin(90 - x); cos(290) becomes sin(-200), which folds to sin(160) =
     * sinValue[20] = 5604.
     */
    public static int cos(int degrees) {
        return sin(90 - degrees);
    }

}
