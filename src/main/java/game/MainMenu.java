/*
 * Runs the game's front-end screens: splash, main menu, options, help, about and a confirm-reset
 * dialog, with MENU_MODE choosing which one is active. The resetX methods load each screen's
 * images and buttons. Touch and key input then move a selection index or change MENU_MODE, and
 * paint draws whatever the current mode needs. run moves the splash on to the main menu from the
 * canvas frame counter. Sound, vibration and the canvas star array are kept in a RecordStore
 * record, which resetSplash reads before the menu first appears.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * This class contains all the functions related to the Game Menu , Help, About and Option
 *
 */
public class MainMenu {
	//variables
	DrawString ds ;
	/**
	 * Owning canvas; supplies screen size, the shared OK/Cancel buttons and touch box, the star
	 * array, ad hooks and the calls that start or resume play.
	 */
	DisplayableCanvas dc;
	/**
	 * Current screen, one of the byte constants below; every switch in input, pointer handling,
	 * run and paint dispatches on it.
	 */
	int MENU_MODE;
	final byte SPLASH = 0;
	final byte MAIN_MENU = 1;
	final byte OPTIONS = 2;
	final byte HELP = 3;
	final byte ABOUT = 4;
	final byte RESETGAME = 5;
	final byte GAME_TYPE = 5;
	/**
	 * Screen size, copied once in the constructor, so later changes to dc.WIDTH or dc.HEIGHT are
	 * not seen here.
	 */
	int WIDTH;
	int HEIGHT;
	Image imgLogo;
	Image imgSplash;
	Image imgAboutLogo;
	Image imgReset;
	/**
	 * Set on the Graphics at the start of every paint call.
	 */
	Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);

	//buttons
	boolean isContinue, onoffs=true, onoffv=true;
	/**
	 * The main-menu and option buttons are built together in resetMainMenu and nulled together in
	 * clearMenuImages, so they are null between starting a new game and the next resetMainMenu.
	 */
	Button butContinue, butNewGame, butOption, butHelp, butAbout, butExit,
	butSoundon, butSoundoff, butVibrateon, butVibrateoff, butResetGame,
	buttonHelpData, buttonHome;

	//images uses in this class
	Image  optionTop, helpTop, aboutTop, gameLogo;
	Image aboutLogo, optionLogo, imgHelpText, imgUpArrow, imgDownArrow;
	
	//variables to remember index and states
	int selectIndex = 1; //0 for continue, 5 for exit
	/**
	 * Keypad row in the options screen: 0 sound, 1 vibrate, 2 reset, 3 ad, and -1 for none.
	 */
	byte optionIndex=0;
	
	
	//record store for saving and loading settings
	RecordStore soundSettings;

	
	
	//constructor
	public MainMenu(DisplayableCanvas dc, DrawString ds) {
		// Only stores references and screen size; images and buttons come later from resetSplash
		// and resetMainMenu.
		this.dc = dc;
		this.ds = ds; 
		WIDTH = dc.WIDTH;
		HEIGHT = dc.HEIGHT;
	}
	
	
	/**
	 * Loads the splash and dialog images and creates the canvas OK/Cancel buttons at fixed points
	 * (120,170) and (240,170). It then reads saved settings and enters SPLASH.
	 */
	public void resetSplash() {
		try {
			imgLogo = Image.createImage("/res/menu/logo.png");
			imgSplash = Image.createImage("/res/menu/menuBg.jpg");
			gameLogo = Image.createImage("/res/menu/gamelogo.png");
			imgAboutLogo = Image.createImage("/res/menu/aboutLogo.png");
			imgReset = Image.createImage("/res/menu/reset.png");
			dc.imgTouchBox = Image.createImage("/res/game/box.png");
			dc.buttonOK = new Button(120,170,"/res/game/right0.png","/res/game/right1.png");
			dc.buttonCancel =new Button(240,170,"/res/game/wrong0.png","/res/game/wrong1.png");
			
		} catch (Exception io) {
			// A failing load skips the remaining loads in the block, but the settings read and
			// mode change below still run.
			io.printStackTrace();
		}		
		// Settings are read here so onoffs, onoffv and the star array are filled before any menu
		// screen is shown.
		readSettings();
		MENU_MODE = SPLASH;
	}
	/**
	 * Builds the main menu: it reloads the background if it was dropped, loads the header images,
	 * creates the buttons once, lays them out, and switches to MAIN_MENU.
	 */
	public void resetMainMenu() {
		System.out.println("loaded all menu images");
		// run nulls imgSplash when leaving the splash, and clearMenuImages does the same, so it is
		// reloaded here on demand.
		if(imgSplash == null) {
			try {
				imgSplash = Image.createImage("/res/menu/menuBg.jpg");
			} catch (IOException e) {
			}
		}

		try {
			optionTop = Image.createImage("/res/menu/optiontop.png");
			helpTop = Image.createImage("/res/menu/helptop.png");
			aboutTop = Image.createImage("/res/menu/abouttop.png");
			gameLogo = Image.createImage("/res/menu/menulogo.png");
			optionLogo = Image.createImage("/res/menu/menulogo2.png");
			
		} catch (IOException e) {
		}
		
		//game menu options
		if(butContinue == null) {
			// Guarded by the null test so the buttons are built only once per menu session.
			// Positions are set below, except for the option buttons, which keep fixed spots.
			butContinue = new Button(0,0, "/res/menu/continue0.png", "/res/menu/continue1.png"); 
			butNewGame = new Button(0,0, "/res/menu/play0.png", "/res/menu/play1.png");
			butOption = new Button(0,0, "/res/menu/option0.png", "/res/menu/option1.png");
			butHelp = new Button(0,0, "/res/menu/help0.png", "/res/menu/help1.png");  
			butAbout = new Button(0,0, "/res/menu/about0.png", "/res/menu/about1.png");
			butExit = new Button(0,0, "/res/menu/exit0.png", "/res/menu/exit1.png");
			//option Buttons
			butSoundon = new Button(172,100, "/res/menu/soundon0.png", "/res/menu/soundon1.png");
			butSoundoff = new Button(168,100, "/res/menu/soundoff0.png", "/res/menu/soundoff1.png");
			butVibrateon = new Button(156,140, "/res/menu/vibrateon0.png", "/res/menu/vibrateon1.png");
			butVibrateoff = new Button(152,140, "/res/menu/vibrateoff0.png", "/res/menu/vibrateoff1.png");
			butResetGame = new Button(162,180, "/res/menu/resetgame0.png", "/res/menu/resetgame1.png");
			buttonHome = new Button(2,2,"/res/menu/homeIcon0.png", "/res/menu/homeIcon1.png");

		}
		// With continue shown, the column is centred on x 300 at 40-pixel steps from y 10, giving
		// y 10, 50, 90, 130, 170 and 210.
		if(isContinue) {
			butContinue.setXY(300-( butContinue.width>>1),10);
			butNewGame.setXY(300-( butNewGame.width>>1),butContinue.y + 40);
			butOption.setXY(300-( butOption.width>>1),butNewGame.y +40);
			butHelp.setXY(300-( butHelp.width>>1),butOption.y + 40);
			butAbout.setXY(300-( butAbout.width>>1),butHelp.y + 40);
			butExit.setXY(300-( butExit.width>>1),butAbout.y + 40);
		}
		else  {
			//removes the continue button , all the other buttons should be shifted upwards
			//so when there is no continue
			butNewGame.setXY(230-( butNewGame.width>>1),60);
			// Without continue, the column is centred on x 230 at 35-pixel steps from y 60, giving
			// y 60, 95, 130, 165 and 200.
			butOption.setXY(230-( butOption.width>>1),butNewGame.y +35);
			butHelp.setXY(230-( butHelp.width>>1),butOption.y + 35);
			butAbout.setXY(230-( butAbout.width>>1),butHelp.y + 35);
			butExit.setXY(230-( butExit.width>>1),butAbout.y + 35);
		}
		MENU_MODE = MAIN_MENU;
	}
	
	/**
	 * Drops menu images and all menu buttons before gameplay; resetMainMenu must run again before
	 * the main menu or options can be painted or touched.
	 */
	public void clearMenuImages() {
		System.out.println("cleared menu images");
		imgSplash = null;
		optionTop=null; helpTop=null; aboutTop = null;
		gameLogo=null;
		optionLogo= null;
		//remove buttons
		butContinue = null;
		butNewGame = null;
		butOption = null;
			butHelp = null;
				butAbout = null; 
				butExit = null;
				butSoundon = null;
			butSoundoff  = null;
				butVibrateon= null; 
				butVibrateoff = null; 
				butResetGame  = null; 
				buttonHome  = null;
		// Asks the VM to reclaim the released images now rather than during play.
		System.gc();
	}
	
	/**
	 * Only the side logo is reloaded; the option buttons come from resetMainMenu.
	 */
	public void resetOptions() {
		try {
			optionLogo = Image.createImage("/res/menu/menulogo2.png");
		} catch (Exception e) {	
			e.printStackTrace();
		}
	}
	/**
	 * Loads the help text and arrow images once, and wraps the text area in a movable Button with
	 * no image or name. On every call, nameY is brought back to the button's current y.
	 */
	public void resetHelp() {
		if(buttonHelpData == null) {
			try {
				if(imgHelpText == null ) {
					try {
						imgHelpText = Image.createImage("/res/menu/helpText.png");
						imgUpArrow = Image.createImage("/res/menu/upArrow.png");
						imgDownArrow = Image.createImage("/res/menu/downArrow.png");
					}
					catch (Exception e) {
					}
					// The area is as wide as the help text image and 149 pixels tall, with its
					// left edge set so the image is centred on x 120, at y 100.
					buttonHelpData = new Button(120-( imgHelpText.getWidth() >>  1),100,imgHelpText.getWidth(),149,-1,-1);

					buttonHelpData.setMovable(true);
					buttonHelpData.nameX = buttonHelpData.x;
					buttonHelpData.nameY = buttonHelpData.y;
					buttonHelpData.name = null;
					buttonHelpData.imgButton = null;
				}
			} catch (Exception e) {
			}
		}
		// Runs on every call, so each visit to help puts the drawn text offset back at the
		// button's y.
		buttonHelpData.nameY=buttonHelpData.y;
	}
	/**
	 * Loads the logo that paint draws on the left of the about screen.
	 */
	public void resetAbout() {
		try {
			aboutLogo = Image.createImage("/res/menu/menulogo1.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//move to respective screen
	/**
	 * Switches the menu to the given screen
	 * @param menuMode one of the menu mode constants, SPLASH to RESETGAME
	 */
	public void resetMode(int menuMode) {
		// SPLASH reloads splash assets. MAIN_MENU makes sure a background exists before rebuilding
		// the menu. OPTIONS, HELP and ABOUT load their own images.
		switch(menuMode) {
			case SPLASH:
			case GAME_TYPE:
				resetSplash();
				break;
			case MAIN_MENU:
				if(imgSplash == null) {
					try {
						imgSplash = Image.createImage("/res/menu/menuBg.jpg");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				resetMainMenu();
				break;
			case OPTIONS:
				resetOptions();//just for images
				break;
			case HELP:
				resetHelp();
				break;
			case ABOUT:
				resetAbout();
				break;
			}
		// The mode is set after loading, so paint sees the new mode only once its images are
		// ready; the ad position is then reset for the new screen.
		MENU_MODE = menuMode;
		dc.resetAdSetXY();
	}

	/**
	 * A press only picks which entry is meant, through selectIndex or optionIndex. The action
	 * happens in pointerReleased.
	 */
	protected void pointerPressed(int x, int y) {
		boolean result = false;

			// on press
			switch(MENU_MODE) { 
			case MAIN_MENU:
				if(isContinue) {
					result = butContinue.isPressed(x,y);
					if(result) {
						selectIndex = 0; //select continue
					}
				}

				// Buttons are tested in layout order and the first hit wins; selectIndex is left
				// alone when nothing is hit.
				if(!result){
					result = butNewGame.isPressed(x,y);
					if(!result) {
						result = butOption.isPressed(x,y);
						if(!result) {
							result = butHelp.isPressed(x,y);
							if(!result) {
								result = butAbout.isPressed(x,y);
								if(!result) {
									result = butExit.isPressed(x,y);
									if(result) {
										selectIndex = 5; //exit
									}
								} else {
									selectIndex = 4; //about
								}
							} else {
								selectIndex = 3; //help
							}
						} else {
							selectIndex = 2; //option
						}
					} else {
						selectIndex = 1;  //new game
					}
				}
				break;
			// Only the button matching each current on/off state is tested, because only that one
			// is painted.
			case OPTIONS:
				if(onoffs) {
					result = butSoundon.isPressed(x,y);
					if(result) {
						optionIndex = 0;
					}
				} else {
					result = butSoundoff.isPressed(x,y);
					if(result) {
						optionIndex = 0;
					}
				}
				if(onoffv) {
					result = butVibrateon.isPressed(x,y);
					if(result) {
						optionIndex = 1;
					}
				} else {
					result = butVibrateoff.isPressed(x,y);
					if(result) {
						optionIndex = 1;
					}
				}

				// Home and reset are tested only when the vibrate test found no hit.
				if(!result) {
					result = buttonHome.isPressed(x,y);
					if(!result) {
						result = butResetGame.isPressed(x,y);
					}
				}
				break;
			case HELP:
				if(!result) {
					result = buttonHome.isPressed(x,y);
				}
				break;

			case ABOUT:
				result = buttonHome.isPressed(x,y);
				break;
			// The dialog uses the canvas-owned OK and Cancel buttons made in resetSplash.
			case RESETGAME:
				result = dc.buttonOK.isPressed(x,y);
				if(!result) {
					result = dc.buttonCancel.isPressed(x,y);
				}
				break;
			default:
				break;
			}
	}

	protected void pointerDragged(int x, int y) {
		// on drag
	}

	/**
	 * A release performs the action. In the main menu, selection() acts on the selectIndex
	 * recorded when the same button was pressed.
	 */
	protected void pointerReleased(int x, int y) {		
		boolean result = false;
		switch(MENU_MODE) {
		case MAIN_MENU:
			// Exit is checked first; the other entries follow in layout order.
			result = butExit.isReleased(x,y);
			if(result) {
				selection();
			}else{
				//						continue + new + option + help + about + exit = 6
				if(isContinue) {
					result = butContinue.isReleased(x,y);
					if(result) {
						selection();
					}
				}
				if(!result){
					result = butNewGame.isReleased(x,y);
					if(result) {
						selection();
					}else{
						result = butOption.isReleased(x,y);
						if(result) {
							selection();
						}else{
							result = butHelp.isReleased(x,y);
							if(result) {
								selection();
							}else{
								result = butAbout.isReleased(x,y);
								if(result) {
									selection();
								}
							}
						}
					}
				}
			}
			break;
		// Releasing the visible sound or vibrate button flips its flag, and paint then shows the
		// other image.
		case OPTIONS:
			if(onoffs) {
				result = butSoundon.isReleased(x,y);
				if(result) {
					onoffs = false;
				}
			} else {
				result = butSoundoff.isReleased(x,y);
				if(result) {
					onoffs = true;
				}
			}
			if(onoffv) {
				result = butVibrateon.isReleased(x,y);
				if(result) {
					onoffv = false;
				}
			} else {
				result = butVibrateoff.isReleased(x,y);
				if(result) {
					onoffv = true;
				}
			}

			// Home and reset are tested only when the vibrate test found no hit; home rebuilds the
			// main menu, reset opens the confirm dialog.
			if(!result) {
				result = buttonHome.isReleased(x,y);
				if(result) {
					resetMainMenu();
				}
				if(!result) {
					result = butResetGame.isReleased(x,y);
					if(result) {
						MENU_MODE = RESETGAME; //reset function
					}
				}
			}
			// After any touch release, optionIndex is set to -1, so paint highlights none of the
			// keypad rows until key 8 or 2 picks the first or the last one.
			optionIndex = -1;
			break;

		case HELP:
			result = buttonHome.isReleased(x,y);
			if(result) {
				MENU_MODE = MAIN_MENU;
			}
			break;

		case ABOUT:
			result = buttonHome.isReleased(x,y);
			if(result) {
				MENU_MODE = MAIN_MENU;
			}
			break;
		// OK clears every star count and returns to options; Cancel returns without changes.
		case RESETGAME:
			result = dc.buttonOK.isReleased(x, y);
			if(result) {
				for(int i=0; i<dc.lilstarCount.length; i++) {
					dc.lilstarCount[i] = 0;
				}
				MENU_MODE=OPTIONS;
			}
			if(!result) {
				result = dc.buttonCancel.isReleased(x, y);
				if(result) {
					MENU_MODE = OPTIONS;
				}
			}

			break;
		}
	}

	/**
	 * Writes the sound and vibrate flags as one byte each, then the raw bytes of dc.lilstarCount.
	 * It replaces record 1 if any record exists, otherwise adds it.
	 */
	public void storeSettings() {
		// the single record holds the sound and vibration settings followed by the stars array

		byte[] data = null;
		try {
			// The second argument creates the store if it does not exist yet.
			soundSettings = RecordStore.openRecordStore("TennisSettings", true);
			ByteArrayOutputStream bout = new ByteArrayOutputStream(60);
			DataOutputStream dout = new DataOutputStream(bout);
			dout.writeBoolean(onoffs);
			dout.writeBoolean(onoffv);
			//store stars array
			dout.write(dc.lilstarCount);
			
			System.out.println("dout"+dc.lilstarCount[0]);
			dout.flush();
			dout.close();
			data = bout.toByteArray();
			dout.close();
			
			// Record IDs start at 1 in a new store, so the first record added is always updated in
			// place here.
			if(soundSettings.getNumRecords()>0) {
				soundSettings.setRecord(1,data,0,data.length);
			}else{
				soundSettings.addRecord(data, 0, data.length);
			}

			soundSettings.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the flags and star bytes from record 1. A fresh store gets a record with both flags
	 * true and no star bytes. Any failure is printed and the fields keep their current values.
	 */
	public void readSettings() {
		try {
			soundSettings = RecordStore.openRecordStore("TennisSettings", true);	
			//if no records found initiate the values 
			if(soundSettings.getNumRecords()>0) {
				byte[] data = soundSettings.getRecord(1);
				DataInputStream din = new DataInputStream(new ByteArrayInputStream(data));
				onoffs = din.readBoolean();
				onoffv = din.readBoolean();
				// Fills the star array with the stored bytes. A record that holds only the two
				// flags yields no star bytes, so the array keeps whatever it held.
				din.read(dc.lilstarCount);
				System.out.println("din"+dc.lilstarCount[0]);
				din.close();
			} else {
				// The first record holds just the two true flags; storeSettings later writes a
				// full record over ID 1.
				byte[] data = null;
				ByteArrayOutputStream bout = new ByteArrayOutputStream(60);
				DataOutputStream dout = new DataOutputStream(bout);
				onoffs = true;
				onoffv= true;
				dout.writeBoolean(onoffs);
				dout.writeBoolean(onoffv);
				
				dout.flush();
				dout.close();
				data = bout.toByteArray();
				dout.close();

				soundSettings.addRecord(data, 0, data.length);
			}

			soundSettings.closeRecordStore();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	/**
	 * performs the action of the selected main menu entry
	 */
	private void selection() {
		// Indices follow the button order 0 continue through 5 exit; 6 is the ad entry that keypad
		// navigation can reach while dc.imgAd exists.
		switch(selectIndex) {
		case 0:
			//continue
			dc.continueGame();
			// After resuming, the canvas waits for a touch before play goes on.
			dc.GAME_MODE = dc.TOUCH_TO_CONTINUE;
			break;
		case 1:
			//new game
			clearMenuImages();
			// Menu images and buttons were released just before this, so returning to the menu
			// needs resetMainMenu.
			dc.initGame();
			break;
		case 2:
			//Option
			resetMode(OPTIONS);
			break;
		case 3:
			//help
			resetMode(HELP);
			break;
		case 4:
			//about
			resetMode(ABOUT);
			break;
		case 5:
			//exit
			dc.midlet.exit();
			break;
		case 6:
			dc.onClickBannerAd();
			break;
		}
	}
	
	/**
	 * Handles keypad and soft keys. The left soft key or * confirms a reset, the right soft key or
	 * # backs out, 2 and 8 move the selection with wraparound, and 5 activates it.
	 */
	public void input(int KEY) {		
			if(KEY==dc.KEY_LEFT_SOFT || KEY==Canvas.KEY_STAR) {	// left soft key or '*'
				// Left soft or * acts only in the reset dialog, where it clears all star counts
				// like the OK button.
				if(MENU_MODE==RESETGAME) {
				
					for(int i=0; i<dc.lilstarCount.length; i++) {
						dc.lilstarCount[i] = 0;
					}
					MENU_MODE=OPTIONS;
				}
			}

			else if(KEY==dc.KEY_RIGHT_SOFT || KEY==Canvas.KEY_POUND) {	// right soft key or '#'
				// Options, help and about return to the main menu; the reset dialog returns to
				// options.
				switch(MENU_MODE) {	
				case OPTIONS:
				case HELP:
				case ABOUT:
					resetMainMenu();
					break;
				case RESETGAME:
					MENU_MODE = OPTIONS;
					break;
				}
			}

			else if(KEY == Canvas.KEY_NUM2){	// key 2 moves the selection up
				switch(MENU_MODE) {	
			
				case MAIN_MENU:
					if(isContinue) {
						// With the continue button shown, this wraps upward modulo the entry
						// count. For example, with no ad (6 entries), 0 + 6 - 1 = 5, so moving up
						// from continue selects exit.
						selectIndex = (selectIndex + ((this.dc.imgAd != null)?7:6) - 1) % ((this.dc.imgAd != null)?7:6); 
					}else {
						// Without continue, index 0 is not allowed; moving up from new game (1)
						// goes to 0, which becomes exit (5), or the ad entry (6) when an ad image
						// exists.
						selectIndex = selectIndex - 1;
						if(selectIndex == 0) {  //when the selection is above newgame, it makes the position of exit program
							selectIndex = (this.dc.imgAd != null)?6:5;
						}else if(selectIndex == 6) {
							selectIndex = (this.dc.imgAd != null)?6:5; 
						}
					}
					break;
				case OPTIONS:
					// Option rows are sound 0, vibrate 1, reset 2 and ad 3. Row 3 is reachable
					// only while an ad image exists. With no row (-1), this picks the last row.
					if(optionIndex <= 0) {
						if(this.dc.imgAd != null){
							optionIndex = 3;
						}else{
							optionIndex = 2;
						}
					} else if(optionIndex ==1 ){
						optionIndex = 0;
					} else if(optionIndex == 2) {
						optionIndex = 1;
					} else if(optionIndex ==3) {
						optionIndex = 2 ;
					}
					break;
				}
			}
			
			else if(KEY == Canvas.KEY_NUM8){	// key 8 moves the selection down
				switch(MENU_MODE) {	
				case MAIN_MENU:
					if(isContinue) {
						// The entry count is 7 when an ad image exists and 6 otherwise; for
						// example, with no ad, 5 + 1 = 6 and 6 % 6 gives 0, so down from exit
						// selects continue.
						selectIndex = (selectIndex+1)%((this.dc.imgAd != null)?7:6);
					}else {
						selectIndex = selectIndex + 1;
						// Without continue, stepping past the last entry goes back to new game (1)
						// and skips index 0. For example, with no ad, 5 + 1 = 6 becomes 1.
						if(selectIndex == ((this.dc.imgAd != null)?7:6)) { //when the selection is below exit, it wraps to newgame
							selectIndex = 1;
						}
					}
					break;
				// Moves down one row. From reset (2) it goes to the ad row only while an ad image
				// exists, else back to sound. From ad or from no row (-1) it goes to sound.
				case OPTIONS:
					if(optionIndex ==0) {
						optionIndex = 1;
					}else if(optionIndex == 1) {
						optionIndex = 2;
					}else if(optionIndex ==2) {
						if(this.dc.imgAd != null){
							optionIndex = 3;
						}else{
							optionIndex = 0;
						}
					} else if(optionIndex == 3 || optionIndex == -1) {
						optionIndex = 0;
					}
					break;
				}
			} 
			else if(KEY == Canvas.KEY_NUM5){	// key 5 confirms the selection
				switch(MENU_MODE) {	
				case MAIN_MENU:
					selection();
					break;
				// Rows 0 and 1 flip their flag, row 2 opens the reset dialog, and any other value,
				// including -1, tries the ad.
				case OPTIONS:
					if(optionIndex == 0) {
						onoffs = !onoffs;
					}else if(optionIndex == 1) {
						onoffv = !onoffv;
					}else if(optionIndex == 2) {
						MENU_MODE = RESETGAME;
						
					}else {
						if(this.dc.buttonAd != null)
							this.dc.onClickBannerAd();
					}
					break;
				case HELP:
				case ABOUT:
				// On these screens key 5 only triggers the ad, if an ad button exists.
				case RESETGAME:
					if(this.dc.buttonAd != null)
						this.dc.onClickBannerAd();
				}
			}
			// Clears the canvas's stored key once this one is handled.
			dc.KEY = 0;
	}

	
	/**
	 * Only the splash screen has timed work: once dc.counter passes 60, it drops the splash
	 * images, rebuilds the main menu and refreshes the banner ad.
	 */
	public void run() {
		switch(MENU_MODE) {
		case SPLASH:
			// leave the splash screen after a while
			if(dc.counter > 60) {
				imgLogo = null;
				imgSplash = null;
				resetMode(MAIN_MENU);
				dc.refreshTheBannerAd();
			}
			break;
		}
	}
	
	/**
	 * Draws the current mode's screen. Each branch reads images and buttons that the matching
	 * reset method must already have loaded.
	 */
	public void paint(Graphics g) {
		//paint menu according to mode
		g.setFont(font);
		switch(MENU_MODE) {
		case SPLASH:
			// For the first 40 frames a logo is shown centred on white, then the game logo, until
			// run switches modes after frame 60.
			if(dc.counter < 40) {
				g.setColor(0xffffff);
				g.fillRect(0,0,WIDTH,HEIGHT);
				g.drawImage(imgLogo, WIDTH>>1, HEIGHT>>1, Graphics.HCENTER | Graphics.VCENTER);
			}else{
				g.drawImage(gameLogo, WIDTH>>1, HEIGHT>>1, Graphics.HCENTER | Graphics.VCENTER);
			}
			break;
		case MAIN_MENU: 
			g.drawImage(imgSplash, 0, 0, Graphics.TOP|Graphics.LEFT);
			// paint all buttons
			g.drawImage(optionLogo, 3, 106, Graphics.TOP|Graphics.LEFT);
			if(isContinue) {
				butContinue.paint(g);
			}
			butNewGame.paint(g);
			butOption.paint(g);
			butHelp.paint(g);
			butAbout.paint(g);
			butExit.paint(g);

			// To highlight the keypad selection, the button's state is set to 1 for one paint and
			// then put back to 0. This draws the lit image without changing the button. It is
			// skipped when the button is already drawn pressed.
			switch(selectIndex) {
			case 0:
				//continue
				if(isContinue && butContinue.buttonState==0) {
					butContinue.buttonState = 1;
					butContinue.paint(g);
					butContinue.buttonState = 0;
				}
				break;
			case 1:
				//new game
				if(butNewGame.buttonState==0) {
					butNewGame.buttonState = 1;
					butNewGame.paint(g);
					butNewGame.buttonState = 0;
				}
				break;
			case 2:
				//Option
				if(butOption.buttonState==0) {
					butOption.buttonState = 1;
					butOption.paint(g);
					butOption.buttonState = 0;
				}
				break;
			case 3:
				//help
				if(butHelp.buttonState==0) {
					butHelp.buttonState = 1;
					butHelp.paint(g);
					butHelp.buttonState = 0;
				}
				break;
			case 4:
				//about
				if(butAbout.buttonState==0) {
					butAbout.buttonState = 1;
					butAbout.paint(g);
					butAbout.buttonState = 0;
				}
				break;
			case 5:
				//exit
				if(butExit.buttonState==0) {
					butExit.buttonState = 1;
					butExit.paint(g);
					butExit.buttonState = 0;
				}
				break;
			}
			break;
		case OPTIONS:
			g.drawImage(imgSplash, 0, 0, Graphics.TOP | Graphics.LEFT);
			// paint all buttons
			g.drawImage(optionTop, 230 - ( optionTop.getWidth()  >> 1), 55,Graphics.TOP|Graphics.LEFT);
			g.drawImage(optionLogo, 3, 106, Graphics.TOP|Graphics.LEFT);
			if(onoffs) 
				butSoundon.paint(g);
			else 
				butSoundoff.paint(g);
			if(onoffv) 
				butVibrateon.paint(g);
			else 
				butVibrateoff.paint(g);

			// The reset button is drawn unlit in each branch except row 2, where only its lit
			// image is drawn.
			if(optionIndex==0) {	//sound
				if(onoffs) {
					if(butSoundon.buttonState==0) {
						butSoundon.buttonState = 1;
						butSoundon.paint(g);
						butSoundon.buttonState = 0;
					}
				} else {
					if(butSoundoff.buttonState==0) {
						butSoundoff.buttonState = 1;
						butSoundoff.paint(g);
						butSoundoff.buttonState = 0;
					}
				}
				butResetGame.paint(g);
			} else if(optionIndex==1) { 	//vibration 
				if(onoffv) {
					if(butVibrateon.buttonState==0) {
						butVibrateon.buttonState = 1;
						butVibrateon.paint(g);
						butVibrateon.buttonState = 0;
					}
				} else {
					if(butVibrateoff.buttonState==0) {
						butVibrateoff.buttonState = 1;
						butVibrateoff.paint(g);
						butVibrateoff.buttonState = 0;
					}
				}
				butResetGame.paint(g);
			} else if(optionIndex==2) {	//reset game button
				if(butResetGame.buttonState==0) {
					butResetGame.buttonState = 1;
					butResetGame.paint(g);
					butResetGame.buttonState = 0;
				}
			} else {	//ad (3), or no row (-1) after a touch: reset game drawn unlit
				butResetGame.paint(g);
			}

			// Home is moved to (259,218) on each paint because the options, help and about screens
			// share the one button.
			buttonHome.setXY(259, 218);
			buttonHome.paint(g);
			break;
		case HELP:
			g.drawImage(imgSplash, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.drawImage(helpTop, 160 - (helpTop.getWidth()>>1) , 55,Graphics.TOP|Graphics.LEFT);
			g.drawImage(imgHelpText, WIDTH>>1 , (HEIGHT>>1)+35, Graphics.HCENTER | Graphics.VCENTER);
			// paint all buttons
			buttonHome.setXY(259, 218);
			buttonHome.paint(g);
			break;
		case ABOUT:
			g.drawImage(imgSplash, 0, 0, Graphics.TOP|Graphics.LEFT);
			g.drawImage(aboutTop, WIDTH >> 1,55, Graphics.HCENTER | Graphics.TOP);
			g.drawImage(aboutLogo, 3, 106, Graphics.TOP|Graphics.LEFT);
			// paint all buttons
			//about logo
			if(imgAboutLogo != null) { // when load is done
				g.drawImage(imgAboutLogo, 240-(imgAboutLogo.getWidth()>>1), 85,Graphics.TOP|Graphics.LEFT);
			}
			buttonHome.setXY(259, 218);
			buttonHome.paint(g);
			break;
		case RESETGAME:
			g.drawImage(imgSplash, 0, 0, Graphics.TOP | Graphics.LEFT);
			// Subtraction binds tighter than >>, so each image is centred. For example, a
			// 200-pixel-wide box on a 320-pixel screen gets x = (320 - 200) >> 1 = 60.
			g.drawImage(dc.imgTouchBox, WIDTH-dc.imgTouchBox.getWidth()>>1  , HEIGHT-dc.imgTouchBox.getHeight()>>1 , Graphics.TOP|Graphics.LEFT);
			g.drawImage(imgReset, WIDTH-imgReset.getWidth()>>1  , HEIGHT-imgReset.getHeight()>>1 , Graphics.TOP|Graphics.LEFT);

			// The shared OK and Cancel buttons are moved to the bottom corners for this dialog on
			// each paint.
			dc.buttonCancel.setXY(272,215);
			dc.buttonCancel.paint(g);
			dc.buttonOK.setXY(-2,215);
			dc.buttonOK.paint(g);
			break;
		}
	}
}
