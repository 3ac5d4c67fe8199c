/*
 * Hosts the game as one Android activity that owns a GL surface, routes touches and keys to
 * whichever IGameAdapter is current, and swaps adapters as menus, game modes, pause and loading
 * take turns. currentAdapter is the shared state: the GL thread reads it every frame in
 * onDrawFrame, while UI callbacks and handler messages replace it, mostly inside menuLock. Game
 * code signals transitions by sending numbered messages to handleMessage, which starts modes,
 * opens the game-over menu or toggles the Android overlay views. Loading comes first:
 * onSurfaceCreated wraps the target adapter in the loading adapter, and finishLoading later
 * decides where play continues.
 */
package com.jg.ninjafruit;

import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.jg.ninjafruit.adapter.AdapterWrapper;
import com.jg.ninjafruit.adapter.LoadingAdapter;
import com.jg.ninjafruit.adapter.PauseAdapter;
import com.jg.ninjafruit.menu.CoverMenu;
import com.jg.ninjafruit.menu.GameoverMenu;
import com.jg.ninjafruit.menu.StartMenu;
import com.jg.ninjafruit.model3d.GLModels;
import com.jg.ninjafruit.replay.GameReplay;
import com.jgames.game.AbstractGameActivity;
import com.jgames.game.GameSettings;
import com.jgames.game.IGameAdapter;
import com.jgames.game.PrefferHelper;
import com.jgames.game.SoundManager;
import com.jgames.game.StatusButton;
import com.jgames.game.geometry3d.Cache3d;
import com.jgames.game.utils.MathUtil;
import com.jgames.game.view.GLPerspective;
import com.tpgames.AppRater;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.dyn4j.game2d.geometry.Vector2Pool;

/**
 * The activity is its own renderer, touch listener, option-button listener and ad listener, so
 * every callback reaches the same adapter state.
 */
public class GameActivity extends AbstractGameActivity implements
		View.OnClickListener, View.OnTouchListener, GLSurfaceView.Renderer, StatusButton.StatusButtonListener,
		AdapterWrapper.AdapterCallBack, RewardedVideoAdListener {
	// Game View
	private static final int IN_COVER_VIEW = 0;
	/**
	 * These are message codes for handleMessage, sent by menuChanged; they share that switch with
	 * GAMEING_PAUSE, PAUSEVIEW_FIRSTRENDER and the literal codes there, so a new code must not
	 * reuse any of those values.
	 */
	private static final int IN_GAMEOVER_VIEW = 1;
	private static final int IN_MODESELECT_VIEW = 2;
	private static final int IN_GAMING_VIEW = 3;
	private static final int IN_PAUSE_VIEW = 4;
	private static final int IN_LOADING_VIEW = 5;
	protected GameContext gamecontext = null;
	protected GLSurfaceView _glSurfaceView = null;
	public GLPerspective perspective = null;
	public final static int GAMEING_PAUSE = 8;
	public final static int GAMEING_SAVEUSER = 10;
	public final static int PAUSEVIEW_FIRSTRENDER = 11;
	public final static String SHARE_PICTURE = "share.jpg";
	/**
	 * Volatile because the GL thread reads it in onDrawFrame while the UI thread replaces it; the
	 * reader copies it to a local once so one frame or touch sees a single adapter.
	 */
	protected volatile IGameAdapter currentAdapter = null;
	private Object menuLock = new Object();

	/**
	 * Last accepted touch point in game coordinates, with the origin at the screen centre and y
	 * pointing up; addTouchPoint measures each move from here.
	 */
	float lastX = 0;
	float lastY = 0;
	long lastadd = 0;
	private float halfScreenH = 0;
	private float halfScreenW = 0;
	/**
	 * Slash state: wieldHighSpeed marks that the previous segment was fast, lastRadius holds its
	 * direction in radians, and reverseAngle (60 degrees) is the turn that counts as a reversal.
	 */
	protected boolean wieldHighSpeed = false;
	protected double lastRadius = 0;
	protected double reverseAngle = Math.PI / 3;
	private volatile long lastRecord;
	protected ClassicGameAdapter gameAdapter;
	private ZenGameAdapter zengameAdapter;
	private TaskGameAdapter taskAdapter;
	private PipelineGameAdapter pipelineAdapter;
	protected CoverMenu coverMenu;
	private StartMenu startMenu;
	protected GameoverMenu gameoverMenu;
	private GameReplay gameReplay;
	public boolean burnPlaying = false;
	public boolean timeupPlaying = false;
	private LoadingAdapter _loadingAdapter;
	private PauseAdapter _pauseAdapter;
	/**
	 * Static, so one sound manager is shared across activity instances; refleshSound replaces it
	 * and onDestroy releases the singleton.
	 */
	private static SoundManager soundAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		optionView = findViewById(R.id.option_view);
		buttonSound = optionView.findViewById(R.id.music_bt);
		StatusButton sound = new StatusButton(buttonSound, R.drawable.music_open,
				R.drawable.music_close, this);
		sound.setStatus(PrefferHelper.getPreffer(this, "sound", true));
		buttonShake = optionView.findViewById(R.id.shake_bt);
		StatusButton shake = new StatusButton(buttonShake, R.drawable.shake_open,
				R.drawable.shake_close, this);
		shake.setStatus(PrefferHelper.getPreffer(this, "Shake", true));
		paseView = findViewById(R.id.pauseview);
		paseView.findViewById(R.id.pauseview_menu).setOnClickListener(this);
		paseView.findViewById(R.id.pauseview_resume).setOnClickListener(this);
		paseView.findViewById(R.id.pauseview_retry).setOnClickListener(this);
		nameView = findViewById(R.id.gameoverview);
		// Runs before the scale and half-screen values below are read from GameSettings and
		// GameConstant.
		initScreenLandscape();
		scalex = GameSettings.scale;
		scaley = GameSettings.scale;
		// Half sizes shift touch coordinates so the screen centre becomes the origin in onTouch.
		halfScreenH = GameConstant.screenHeight / 2;
		halfScreenW = GameConstant.screenWidth / 2;
		Vector2Pool.initialize(40, false);
		Cache3d.init();
		GLTextures textures = getRegisteTextures();
		GLModels glModels = new GLModels();
		glModels.loadModels(getResources());
		// The context needs the handler, models and textures, and must exist before refleshSound,
		// which assigns gamecontext.sound, and before setupGame, which hands it to every adapter.
		gamecontext = new GameContext(this, handler, glModels, textures);
		perspective = new GLPerspective(textures);
		refleshSound();
		setupGame();

		// The surface is created after setupGame, so coverMenu already exists when
		// onSurfaceCreated calls prepareLoading.
		_glSurfaceView = new GLSurfaceView(this);
		_glSurfaceView.setRenderer(this);
		_glSurfaceView.setOnTouchListener(this);
		_glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		LinearLayout glwrap = findViewById(R.id.glview_wrap);
		glwrap.addView(_glSurfaceView);
		// The low-profile flag exists from API 14, so older devices skip it.
		if (Build.VERSION.SDK_INT >= 14) {
			_glSurfaceView
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}
		mInterstitialAd = newInterstitialAd();
		loadInterstitial();
		loadRewarded();

		AppRater.app_launched(this);
	}

	private InterstitialAd mInterstitialAd;
	private RewardedVideoAd mRewardedVideoAd;

	/**
	 * Each call builds a fresh interstitial; a failed load retries after 10 seconds and a closed
	 * ad triggers ReloadAd, which swaps in a new object rather than reloading the shown one.
	 */
	private InterstitialAd newInterstitialAd() {
		InterstitialAd interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// retry after 10 seconds
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						ReloadAd();
					}
				}, 10000);
			}

			@Override
			public void onAdClosed() {
				ReloadAd();
			}
		});
		return interstitialAd;
	}

	private void showInterstitial() {
		// Show the ad if it's ready, otherwise load a new one.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
		else{
			ReloadAd();
		}
	}

	private void loadInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mInterstitialAd.loadAd(adRequest);
	}


	/**
	 * Fetches the shared rewarded-video instance and registers this activity as its listener on
	 * every call, so each retry from onRewardedVideoAdFailedToLoad rebinds it.
	 */
	private void loadRewarded(){
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		mRewardedVideoAd.setRewardedVideoAdListener(this);
		mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
				new AdRequest.Builder().build());
	}

	/**
	 * Does nothing when no video is loaded; unlike showInterstitial it does not start a reload
	 * here.
	 */
	private void showRewarded(){

		if (mRewardedVideoAd  != null && mRewardedVideoAd.isLoaded()) {
			mRewardedVideoAd.show();
		}
	}
	private void ReloadAd(){
		mInterstitialAd = newInterstitialAd();
		loadInterstitial();
	}

	@Override
	public void onRewarded(RewardItem reward) {
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
	}

	@Override
	public void onRewardedVideoAdClosed() {

	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		// Retries the rewarded load after 10000 ms; onDestroy clears these pending posts through
		// handler.removeCallbacksAndMessages.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadRewarded();
			}
		}, 10000);
	}

	@Override
	public void onRewardedVideoAdLoaded() {

	}

	@Override
	public void onRewardedVideoAdOpened() {

	}

	@Override
	public void onRewardedVideoStarted() {

	}

	@Override
	public void onRewardedVideoCompleted() {

	}


	@Override
	protected void onPause() {
		super.onPause();
		// Drops to on-demand rendering so the GL thread stops drawing while the activity is
		// hidden, then puts any running game behind the pause adapter so the player returns to the
		// pause view.
		_glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		preparePause();
		saveGame();
		soundAdapter.stop();
	}

	/**
	 * Finds the real adapter under any wrapper and pauses it only for the game ids 79, 81, 82 and
	 * 83; the pause adapter keeps it as next so resume and retry can recover it. The overlay is
	 * left for onResume, which calls menuChanged.
	 */
	private synchronized void preparePause() {
		IGameAdapter av = getMainView(currentAdapter);
		if (isGamingView(av.id)) {
			av.onPause();
			_pauseAdapter.setNext(av);
			_pauseAdapter.init();
			synchronized (menuLock) {
				currentAdapter = _pauseAdapter;
			}
		}
	}

	/**
	 * Same as preparePause but calls menuChanged at once, because it runs while the activity is
	 * visible, from the GAMEING_PAUSE message or the back key.
	 */
	private synchronized void prepareGamingPause() {
		IGameAdapter av = getMainView(currentAdapter);
		if (isGamingView(av.id)) {
			av.onPause();
			_pauseAdapter.setNext(av);
			_pauseAdapter.init();
			synchronized (menuLock) {
				currentAdapter = _pauseAdapter;
			}
			menuChanged(_pauseAdapter.id);
		}
	}


	/**
	 * Runs on the GL thread from onSurfaceCreated: chooses where to return once textures reload,
	 * falling back to coverMenu, and makes the loading adapter current until finishLoading.
	 */
	private synchronized void prepareLoading(GL10 gl) {
		IGameAdapter av = getViewForLoading(currentAdapter);
		if(av==null){
			av = coverMenu;
		}
		_loadingAdapter.setNext(av);
		_loadingAdapter.onGLCreate(gl, getResources());
		currentAdapter = _loadingAdapter;
	}

	/**
	 * Keeps main views and id 77 as they are, so a paused game comes back paused; other wrappers
	 * unwrap through getMainView, e.g. 78 wrapping 77 wrapping 82 yields the id 82 adapter.
	 */
	private IGameAdapter getViewForLoading(IGameAdapter v) {
		if(v ==null){
			v = coverMenu;
		}
		else if (!isMainView(v.id)&&v.id!=77) {
			v = getMainView(v);
		}
		return v;
	}

	/**
	 * Unwraps to an adapter with a main id (79 to 85). Any adapter whose id is not main must be an
	 * AdapterWrapper or the cast throws. For 78: null next gives coverMenu, next 77 recurses,
	 * another wrapper gives coverMenu, a main next is returned. For 77: a main next is returned,
	 * otherwise the case falls through to default. Every other id yields coverMenu.
	 */
	private IGameAdapter getMainView(IGameAdapter v) {
		if (v == null) {
			v = coverMenu;
		}
		else if (!isMainView(v.id)) {
			AdapterWrapper wrap = (AdapterWrapper) v;
			IGameAdapter next = wrap.getNext();
			switch (v.id) {
			case 78:
				if(next==null){
					v = coverMenu;
				}else if (!isMainView(next.id)) {
					if(next.id == 77){
						v = getMainView(next);
					}else{
						v = coverMenu;
					}
				}
				else{
					v = next;
				}
				break;
			case 77:
				if(next!=null&&isMainView(next.id)){
					v = next;
					break;
				}
			default:
				v = coverMenu;
			
			}
		}
		return v;
	}

	/**
	 * Ids 79 to 85 are main views; everything else, including 77 and 78, is treated as a wrapper.
	 */
	private boolean isMainView(int id) {
		boolean isMain = true;
		switch (id) {
		case 79:
		case 80:
		case 81:
		case 82:
		case 83:
		case 84:
		case 85:
			break;
		default:
			isMain = false;
		}
		return isMain;
	}

	/**
	 * The four ids startGameAdapter can start; the other main ids 80, 84 and 85 are menus and are
	 * never paused.
	 */
	private boolean isGamingView(int id) {
		boolean isGaming = true;
		switch (id) {
		case 79:
		case 81:
		case 82:
		case 83:
			break;
		default:
			isGaming = false;
		}
		return isGaming;
	}

	@Override
	protected void onResume() {
		super.onResume();
		IGameAdapter current = currentAdapter;
		if (current != null) {
			// Menus are restarted by assureMenuStart, while a game left behind the pause adapter
			// by onPause stays paused.
			assureMenuStart(current);
			menuChanged(current.id);
		}
		soundAdapter.start();
		_glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
	}

	
	private View optionView;
	private View buttonSound;
	private View buttonShake;
	private View buttonShare;
	private View paseView;
	private View nameView;

	private void showPause() {
		paseView.setVisibility(View.VISIBLE);
	}

	private void hidePause() {
		paseView.setVisibility(View.GONE);
	}

	private void hideAds() {
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes pending posts, including the 10-second ad retries, before the context and sound
		// singleton are released.
		handler.removeCallbacksAndMessages(null);
		if(gamecontext!=null){
			gamecontext.release();
		}
		SoundAdapter.releaseInstance();
	}

	
	private void gameoverHighScore() {
	}


	private void showHighScore() {
	}


	private void saveGame() {
	}

	private void finishGame() {
		finish();
	}

	/**
	 * Ids 81, 82 and 83 load the stored high score before switching. For 79, a helper task adapter
	 * is replaced once getStage()+1 reaches 10, e.g. stage 9 gives 10. For 83, a helper pipeline
	 * adapter is replaced once its high score reaches 100, and that score is copied to the new
	 * adapter. Other ids do nothing.
	 */
	public void startGameAdapter(int id) {
		switch (id) {
			case 81:
				setHighScore(this.gameAdapter,"class_highscore");
				this.changeAdapter(this.gameAdapter);
				break;
			case 82:
				setHighScore(this.zengameAdapter,"zen_highscore");
				this.changeAdapter(this.zengameAdapter);
				break;
			case 79:
				int maxStage = taskAdapter.getStage() + 1;
				if (maxStage >= 10 && taskAdapter instanceof TaskHelperAdapter) {
					taskAdapter = new TaskGameAdapter(this.gamecontext);
				}
				this.changeAdapter(this.taskAdapter);
				break;
			case 83:
				setHighScore(this.pipelineAdapter,"pipeline_highscore");
				int step = pipelineAdapter.getHighScore();
				if (step >= 100 && pipelineAdapter instanceof PipelineHelperAdapter) {
					pipelineAdapter = new PipelineGameAdapter(gamecontext);
					pipelineAdapter.setHighScore(step);
				}
				this.changeAdapter(this.pipelineAdapter);
				break;
		}
		
	}

	/**
	 * Keeps the larger of the live score and the stored one, with 0 when the key is missing:
	 * stored 120 and score 150 set 150.
	 */
	private void setHighScore(AbstractGameAdapter adapter, String key) {
		int defaults = PrefferHelper.getPreffer(this,key, 0);
		if (adapter.getScore() > defaults) {
			adapter.setHighScore(adapter.getScore());
		} else {
			adapter.setHighScore(defaults);
		}
	}

	/**
	 * Unmatched ids keep the classic key and score. Task mode records getStage()+1, so stage 0
	 * counts as 1. defaults is read before any write, so the menu shows the old best: stored 200
	 * and score 250 set the record flag, store 250 and display 200 as best. setPreviousMenu lets
	 * messages 65 and 66 restart the same mode.
	 */
	public void startGameoverAdapter(int id) {
		showAds();
		gameoverMenu.setNewRecord(false);
		String key ="class_highscore";
		int score = gameAdapter.getScore();

		switch (id) {
			case 81:
				key ="class_highscore";
				score = gameAdapter.getScore();
				break;
			case 82:
				key = "zen_highscore";
				score = zengameAdapter.getScore();
				break;
			case 79:
				key = "task_maxstage";
				score = taskAdapter.getStage()+1;
				break;
			case 83:
				key = "pipeline_highscore";
				score = pipelineAdapter.getScore();
				break;
		}
		int defaults = PrefferHelper.getPreffer(this,key, 0);
		if (score > defaults ) {
			gameoverMenu.setNewRecord(true);
			PrefferHelper.putPreffer(this,key,score);
		}

		gameoverMenu.setScore(score);
		gameoverMenu.setBestScore(defaults);
		gameoverMenu.setPreviousMenu(id);
		gameoverMenu.setRecordKey(System.currentTimeMillis());
		gameoverMenu.showSubmit();
		saveNewScore();
		changeAdapter(gameoverMenu);
	}
	private void saveNewScore() {
	 }

	public void moreGames() {
	}

	// shows an interstitial four times out of five, otherwise a rewarded video
	private void showAds() {
		if (new Random().nextInt() % 5 != 0) {
			showInterstitial();
		} else {
			showRewarded();
		}
	}

	@Override
	protected boolean handleMessage(Message message) {
		// handled is never set, so every message returns false.
		boolean handled = false;
		switch (message.what) {
		case IN_COVER_VIEW:
			optionView.setVisibility(View.VISIBLE);
			nameView.setVisibility(View.INVISIBLE);
			buttonShake.setVisibility(View.VISIBLE);
			buttonSound.setVisibility(View.VISIBLE);
			break;
		case IN_GAMEOVER_VIEW:
			optionView.setVisibility(View.VISIBLE);
			buttonShake.setVisibility(View.INVISIBLE);
			buttonSound.setVisibility(View.INVISIBLE);
			nameView.setVisibility(View.VISIBLE);
			break;
		case IN_MODESELECT_VIEW:
		case IN_GAMING_VIEW:
			optionView.setVisibility(View.GONE);
			nameView.setVisibility(View.INVISIBLE);
			break;
		case IN_PAUSE_VIEW:
			optionView.setVisibility(View.GONE);
			nameView.setVisibility(View.INVISIBLE);
			// Sound stops while the pause view is shown; onClick starts it again when a pause
			// button closes the view.
			soundAdapter.stop();
			showPause();
			break;
		case IN_LOADING_VIEW:
			optionView.setVisibility(View.GONE);
			nameView.setVisibility(View.INVISIBLE);
			hidePause();
			break;
		// click the pause buton
		case GAMEING_PAUSE:
			this.prepareGamingPause();
			break;
		case PAUSEVIEW_FIRSTRENDER:
			// Once the pause screen has drawn, rendering goes on demand so the frozen frame stays
			// up; onClick and onResume restore continuous rendering.
			_glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
			break;
		case 18:
			this.changeAdapter(startMenu);
			break;
		case 35:
			// Codes 35, 131, 140 and 153 each end the background music, then open game over for
			// 81, 82, 79 and 83 respectively.
			soundAdapter.endBackground();
			startGameoverAdapter(81);
			break;
		case 40:
			perspective.qiuck(0);
			soundAdapter.playEffect(16);
			break;
		case 42:
			perspective.qiuck(60);
			starVibrate();
			break;
		case 65:
		case 66:
			// Both codes restart the mode saved by startGameoverAdapter through setPreviousMenu.
			startGameAdapter(gameoverMenu.getPreviousMenu());
			break;
		case 68:
			this.submitScore();
			break;
		case 79:case 81:case 82:case 83:
			// The mode ids double as message codes, so game code can start a mode by sending its
			// id.
			startGameAdapter(message.what);
			break;
		case 131:
			soundAdapter.endBackground();
			startGameoverAdapter(82);
			break;
		case 140:
			soundAdapter.endBackground();
			startGameoverAdapter(79);
			break;
		case 153:
			soundAdapter.endBackground();
			startGameoverAdapter(83);
			break;
		}
		return handled;
	}

	public static int playBuring() {
		return 0;
	}

	public static void stopBuring(int id) {
	}

	public synchronized void startFromReplay() {
		// Acts only when no replay is available, sending the player to the cover.
		if (!gameReplay.avaiable) {
			changeAdapter(coverMenu);
		}
	}

	public void translate(GameReplay replay) {
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.pauseview_menu:
			IGameAdapter next = getMainView(_pauseAdapter);
			next.onStop();
			coverMenu.onStart();
			coverMenu.onResume();
			synchronized (menuLock) {
				currentAdapter = coverMenu;
			}
			changeAdapter(coverMenu);
			break;
		case R.id.pauseview_resume:
			next = getMainView(_pauseAdapter);
			next.onResume();
			synchronized (menuLock) {
				currentAdapter = next;
			}
			changeAdapter(next);
			break;
		case R.id.pauseview_retry:
			next = getMainView(_pauseAdapter);
			// Stop followed by start restarts the same mode from scratch, where resume continues
			// it.
			next.onStop();
			next.onStart();
			next.onResume();
			synchronized (menuLock) {
				currentAdapter = next;
			}
			changeAdapter(next);
			break;
		case R.id.share_bt:
			// Returns early, so the pause view, sound and render mode stay unchanged.
			return;
		}
		// Undoes IN_PAUSE_VIEW and PAUSEVIEW_FIRSTRENDER: hides the view, restarts sound and
		// continuous drawing.
		hidePause();
		soundAdapter.start();
		_glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
	}

	/**
	 * Squared length, so short moves can be rejected without a square root.
	 */
	public double getDistanceSqur(float dx, float dy) {
		return Math.pow(dx, 2) + Math.pow(dy, 2);
	}

	private float scalex = 1;
	private float scaley = 1;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		IGameAdapter current = currentAdapter;
		// While a wrapper such as loading or pause is current, the point is only tracked, not
		// forwarded, so a later drag starts from the right place.
		if (current != null  && !isMainView(current.id)) {
			lastX = event.getX() / scalex - halfScreenW;
			lastY = -event.getY() / scaley + halfScreenH;
			return true;
		}
		
		IGameAdapter adapter = currentAdapter;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// Converts pixels to game units, moves the origin to the centre and flips y: with
			// scale 1 and an 800x480 game, a touch at (500, 100) becomes (100, 140).
			lastX = event.getX() / scalex - halfScreenW;
			lastY = -event.getY() / scaley + halfScreenH;
			if (adapter != null) {
				// The phase code matches MotionEvent: 0 down, 2 move, 1 up or cancel.
				adapter.touched(lastX, lastY, 0);
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			float x = event.getX() / scalex - halfScreenW;
			float y = -event.getY() / scaley + halfScreenH;
			// addTouchPoint moves lastX and lastY only when the step is long enough, so touched
			// receives the last accepted point, not the raw one.
			addTouchPoint(x, y);
			if (adapter != null) {
				adapter.touched(lastX, lastY, 2);
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			lastX = event.getX() / scalex - halfScreenW;
			lastY = -event.getY() / scaley + halfScreenH;
			if(adapter!=null){
			adapter.touched(lastX, lastY, 1);
			}
			break;
		}
		}

		return true;

	}

	/**
	 * Moves under 8 units (64 squared) return early and leave lastX unchanged, so small moves add
	 * up into one segment. Under 20 units the stroke counts as slow and resets the direction. A
	 * first fast segment always sounds: 9 or 10 after a turn over 60 degrees, otherwise 7 or 8,
	 * with the higher id past 60 units. While already fast, only a sharp turn sounds. E.g. 30
	 * units turning 20 degrees after a slow move plays 7.
	 */
	public synchronized void addTouchPoint(float x, float y) {
		float disx = x - lastX;
		float disy = y - lastY;
		double distanceSqur = getDistanceSqur(disx, disy);
		if(distanceSqur<64){			
			return ;
		}
		double distance = Math.sqrt(distanceSqur);
		double radius = MathUtil.getRotateDegreeP( distance, disx, disy);
		int soundId = -1;
		if (distance < 5 * 4) {
			wieldHighSpeed = false;
			lastRadius = radius;
		} else {
			double intersec = MathUtil.getIntersecAngleRd(radius, lastRadius);
			// quick slash
			if (!wieldHighSpeed) {
				if (Math.abs(intersec) > reverseAngle) {
					if (distance > 5 * 12) {
						soundId = 10;
					} else {
						soundId = 9;
					}
				} else {
					if (distance > 5 * 12) {
						soundId = 8;
					} else {
						soundId = 7;
					}
				}
			} else {
				// reverse quick slash
				if (Math.abs(intersec) > reverseAngle) {
					if (distance > 5 * 12) {
						soundId = 10;
					} else {
						soundId = 9;
					}
				}
			}
			wieldHighSpeed = true;
			lastRadius = radius;
		}

		// The sound is muted when the touch layer refuses new touches, but the point still goes to
		// the context.
		if (soundId != -1&&!gamecontext.touchLayer.disableNewTouch) {
			soundAdapter.playEffect(soundId);
		}
		gamecontext.addTouchPoint(x, y, (float) distance, disx, disy,	
				(float) Math.toDegrees(radius), (float) radius);

		lastX = x;
		lastY = y;

	}

	@Override 
	public boolean onKeyDown(int keyCode,  KeyEvent event) { 
		switch(keyCode){
		case KeyEvent.KEYCODE_SEARCH:
		case KeyEvent.KEYCODE_MENU:
			return true;
		case KeyEvent.KEYCODE_BACK:
			IGameAdapter adapter = currentAdapter;
			if (adapter != null) {
				switch (adapter.id) {
				case 77:
					return true;
				case 79:
				case 81:
				case 82:
				case 83:
					prepareGamingPause();
					return true;
				case 80:
					return super.onKeyDown(keyCode, event);
				case 84:
				case 85:
					changeAdapter(coverMenu);
					return true;
				}
			}
			return super.onKeyDown(keyCode, event);
		default:
			return super.onKeyDown(keyCode,event); 
		}	
		}
	
	/**
	 * Maps the four mode ids to 0 to 3; an unknown id gives 0, the same as 81.
	 */
	private int getClientGameMode(int id) {
		int menuMode = 0;
		switch (id) {
		case 81:
			menuMode = 0;
			break;
		case 82:
			menuMode = 1;
			break;
		case 83:
			menuMode = 2;
			break;
		case 79:
			menuMode = 3;
			break;
		}
		return menuMode;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Runs on the GL thread. Only depth is cleared before the orthographic view is set. A
		// paused adapter is drawn without updates, so its state stays frozen; otherwise the order
		// is preDrawing, preUpdate, updateModel, then draw.
		IGameAdapter tempAdapter = currentAdapter;
		if (tempAdapter != null) {
			sleepFixedTime();
			perspective.gl.glClearDepthf(1.0f);
			perspective.gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);
			perspective.viewOrtho(GameConstant.screenWidth,
					GameConstant.screenHeight);
			if (tempAdapter.isPaused()) {
				 tempAdapter.onDrawFrame(perspective);
			} else {		
				perspective.preDrawing(gamecontext, gl);
				tempAdapter.preUpdate(gamecontext);
				tempAdapter.updateModel(gamecontext);
				tempAdapter.onDrawFrame(perspective);
			}

		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		perspective.gl = gl;
		perspective.viewPort(gl, width, height);
		GameSettings.onChange(width, height);
		
		// Ratio of real surface pixels to game units, used by onTouch: a 1600x960 surface over an
		// 800x480 game gives 2.
		scalex = (float)width /GameSettings.screenWidth;
		scaley = (float)height /GameSettings.screenHeight;
		
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		perspective.gl = gl;
		perspective.setupView(gl, GameConstant.screenWidth,GameConstant.screenHeight);	
		this.menuChanged(78);
		prepareLoading(gl);
	}

	private GLTextures getRegisteTextures() {
		GLTextures image;
		// Screens at least 480 real pixels high use GLTextures800; both read the same asset folder
		// and count.
		if (GameConstant.screenRealHeight >= 480) {
			image = new GLTextures800(getResources(), "imgs_800_480/", 167);
		} else {
			image = new GLTextures(getResources(), "imgs_800_480/", 167);
		}
		image.prepareLoading();
		return image;
	}

	/**
	 * Called at startup and when music is toggled; the previous manager is stopped only when a
	 * different instance comes back, so an unchanged one is not stopped and restarted.
	 */
	private void refleshSound() {
		SoundManager old = soundAdapter;
		boolean isSound = PrefferHelper.getPreffer(this, "sound", true);
		soundAdapter = SoundAdapter.getInstance(this,
				isSound);
		gamecontext.sound = soundAdapter;
		if (old != null && old != soundAdapter) {
			old.stop();
		}
		if(soundAdapter!=null){
		soundAdapter.start();
		}
	}

	public void starVibrate() {
		// Read on every call, so toggling shake takes effect without a restart; the vibration
		// lasts 580 ms.
		boolean play = PrefferHelper.getPreffer(this, "Shake", true);
		if (play) {
			((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(580L);
		}
	}

	private void setupGame() {
		gameAdapter = new ClassicGameAdapter(gamecontext);
		zengameAdapter = new ZenGameAdapter(gamecontext);
		gameReplay = new GameReplay();
		int stage = PrefferHelper.getPreffer(this, "task_maxstage", 0);
		// Helper adapters are used until the stored task stage reaches 10 or the pipeline high
		// score reaches 100; startGameAdapter makes the same swap during play.
		if (stage >= 10) {
			taskAdapter = new TaskGameAdapter(gamecontext);
		} else {
			taskAdapter = new TaskHelperAdapter(gamecontext);
		}
		int highscore = PrefferHelper.getPreffer(this, "pipeline_highscore", 0);
		if (highscore >= 100) {
			pipelineAdapter = new PipelineGameAdapter(gamecontext);
		} else {
			pipelineAdapter = new PipelineHelperAdapter(gamecontext);
		}
		// The ids 80, 85 and 84 given here are the ones isMainView, assureMenuStart, menuChanged
		// and onKeyDown test.
		coverMenu = new CoverMenu(gamecontext, this, 80);
		startMenu = new StartMenu(gamecontext, 85);
		gameoverMenu = new GameoverMenu(gamecontext, 84);
		_loadingAdapter = new LoadingAdapter(this);
		_pauseAdapter = new PauseAdapter(this);
		// currentAdapter is still null here, so changeAdapter starts and resumes the cover
		// directly.
		changeAdapter(coverMenu);
	}

	@Override
	public boolean loadingGL() {
		return perspective.loadTextures(getResources());
	}

	@Override
	public void onChange(View bt, boolean isOn) {
		switch (bt.getId()) {
		case R.id.music_bt:
			PrefferHelper.putPreffer(this, "sound", isOn);
			refleshSound();
			break;
		case R.id.shake_bt:
			PrefferHelper.putPreffer(this, "Shake", isOn);
			break;
		}
	}

	@Override
	public void finishLoading(IGameAdapter current, IGameAdapter nextadapter) {
		// With no target, the cover is started without onResume or menuChanged.
		if (nextadapter == null) {
			synchronized (menuLock) {
                currentAdapter = coverMenu;
                coverMenu.onStart();
            }
		} else {
			// From 77 a target of 77 or 78, from 78 a target of 78, and any other current id all
			// end at the cover. Otherwise the target becomes current: e.g. loading over a paused
			// game hands over the 77 pause adapter and the overlay shows the pause view.
			switch (current.id) {
			case 77:
				if (nextadapter.id == 78||nextadapter.id==77) {
					gotoCover();
					return;
				}
				break;
			case 78:
				if(nextadapter.id==78){
					gotoCover();
					return;	
				}
				break;	
			default:
				gotoCover();
				return;
			}
			this.assureMenuStart(nextadapter);
			synchronized (menuLock) {
                currentAdapter = nextadapter;
            }
			menuChanged(nextadapter.id);
		}

	}

	/**
	 * Only the menus 80, 84 and 85 are restarted; game adapters keep their progress.
	 */
	private void assureMenuStart(IGameAdapter nextAdapter) {
		switch(nextAdapter.id){
		case 80:case 84:case 85:
			nextAdapter.onStart();
			nextAdapter.onResume();
			break;
		}
	}

	private void gotoCover() {
		synchronized (menuLock) {
            currentAdapter = coverMenu;
        }
		coverMenu.onStart();
		coverMenu.onResume();
		menuChanged(coverMenu.id);
	}

	public GameContext getGamecontext() {
		return gamecontext;
	}

	/**
	 * Posts PAUSEVIEW_FIRSTRENDER so the render mode changes through handleMessage.
	 */
	public void noticeShowPause() {
		this.sendMessage(PAUSEVIEW_FIRSTRENDER);
	}

	/**
	 * Maps an adapter id to an overlay message; ids not listed, including 80, send nothing.
	 */
	private void menuChanged(int menuId) {
		switch (menuId) {
		case 84:
			sendMessage(IN_GAMEOVER_VIEW);
			break;
		case 85:
			sendMessage(IN_MODESELECT_VIEW);
			break;
		case 79:
		case 81:
		case 82:
		case 83:
			sendMessage(IN_GAMING_VIEW);
			break;
		case 77:
			sendMessage(IN_PAUSE_VIEW);
			break;
		case 78:
			sendMessage(IN_LOADING_VIEW);
			break;
		}
	}

	public void OnBackPressed() {
		// Re-asserts the current adapter: restarts it if it is a menu and refreshes the overlay
		// for its id.
		IGameAdapter current = currentAdapter;
		if(current!=null){
			assureMenuStart(current);
			menuChanged(current.id);
		}
	}

	private void submitScore() {
	}
	public void OnSubmit(String name) {
	}

	@Override
	public void changeAdapter(IGameAdapter nextAdapter) {
		IGameAdapter next = nextAdapter;
		if(next==null){
			next = coverMenu;
		}
		synchronized (menuLock) {
			IGameAdapter last = currentAdapter;
			if (last == null) {
				next.onStart();
				next.onResume();
				currentAdapter = next;
				menuChanged(next.id);
			} else {
				if (last.id == next.id) {
					currentAdapter = next;
					menuChanged(next.id);
				} else {
					last.onPause();
					last.onStop();
					next.onStart();
					next.onResume();
					currentAdapter = next;
					menuChanged(next.id);
				}
			}
		}
	}

	class ShareAppInfo {
		String path;
		String score;
		String mode;
	}
}
