/*
 * Runs a lantern screen: a tap on the full-screen touch view toggles a lit state that shows a
 * light image and forces full window brightness, and a second tap turns it off. A menu, a clear
 * button, a gift area and the back key switch between the main menu and two scrolling item lists;
 * picking an item sets the image shown and the id that every analytics call reports. Subclasses
 * fill the lists through addNormalItems and addGiftItems and call the init methods from
 * initLantern, which onCreate runs before doAdMob reads admobId and before onResume reads
 * facebookAppId. A long enough lighting adds to a stored repeat count, which can later open a
 * market dialog whose positive answer unlocks the gift list.
 */
package com.welsator.lantern;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welsator.lantern.file.AwardStateFile;
import com.welsator.lantern.file.MarketStateFile;
import com.welsator.lantern.file.RepeatCountFile;
import com.welsator.lantern.ui.AlphaView;
import com.welsator.lantern.util.AnalyticsUtil;
import com.welsator.lantern.util.ToastManager;
import com.facebook.Settings;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

/**
 * ランタンの基本機能を提供するアクティビティクラス
 */
public class LanternBaseActivity extends Activity
        implements AdListener, ILanternBase {

    /**
     * Value of currentItemId when no item is chosen; an item created with this id clears the image
     * instead of showing it.
     */
    private static final int DEMO_ITEM_ID = 100;        // デモアイテムＩＤ

    /**
     * List ids passed to updListState and analytics; updListState shows the normal list for any
     * value other than LIST_ID_GIFT.
     */
    private static final int LIST_ID_DEFAULT = 0;       // デフォルトリスト
    private static final int LIST_ID_GIFT = 1;          // ギフトリスト

    /**
     * Applied to light2View once in onCreate.
     */
    private static final int light2AlphaDefault = 160;

    /**
     * lightAlpha is set to lightAlphaMax by lightLogic and back to lightAlphaMin by
     * stopLightLogic.
     */
    private static final int lightAlphaMin = 0;
    private static final int lightAlphaMax = 255;
    private static final int lightAlphaDownStart = 60;
    private static final int lightAlphaUpStart = 220;
    private static final int lightAlphaOffset = lightAlphaMax;
    private static final int lightUpDelayMillisOffset = 100;
    private static final int lightDownDelayMillisOffset = 200;

    /**
     * BRIGHTNESS_OVERRIDE_NONE is -1, which lets the window follow the system brightness again
     * rather than forcing it dark; FULL is 1.0.
     */
    private static final float brightnessMin = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
    private static final float brightnessMax = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;

    private ImageView itemImage;
    private ImageView menuImage;
    private ImageView clearImage;
    private ImageView listBackImage;
    private ImageView marketImage;

    /**
     * Looked up in onCreate just before addNormalItems and addGiftItems run, so addNormalItem or
     * addGiftItem called earlier, such as from initLantern, would dereference null.
     */
    private LinearLayout itemList;
    private LinearLayout giftList;

    private View giftArea;
    private View touchView;

    /**
     * menuHolder and listViewHolder are shown alternately by updListState; listViewHolder contains
     * both itemListHolder and giftListHolder.
     */
    private View menuHolder;
    private View listViewHolder;
    private View itemListHolder;
    private View giftListHolder;

    private AlphaView light2View;

    private AdView adView;

    /**
     * Filled by initSetting; onCreate reads admobId and onResume reads facebookAppId, so
     * initSetting must run from initLantern.
     */
    private String facebookAppId;
    private String admobId;
    private String marketUrl;
    private String marketPubUrl;
    /**
     * Loaded by initAnimate; anim is started on each lighting when itemAnimated is true, so
     * initAnimate must have run by then.
     */
    private Animation anim;
    private Animation itemOut;

    /**
     * Set by initTracker and passed to every AnalyticsUtil call in this class.
     */
    private Tracker mGaTracker;

    /**
     * onWindowFocusChanged calls into it when the award state is pending, so initToastManager must
     * run before that can happen.
     */
    private ToastManager toastMgr;

    private int currentItemId = DEMO_ITEM_ID;

    /**
     * lightUpTime is stamped by startLightLogic and subtracted from the current time on light-off
     * and on the back key; isLightUp is the toggle that touchView flips.
     */
    private int lightAlpha;
    private long lightUpTime;
    private boolean isLightUp = false;
    private boolean itemAnimated;

    /**
     * startLightLogic and stopLightLogic remove any lightLogic callbacks queued on this handler.
     */
    private Handler lightHandler = new Handler();
    // Runs the delayed market check; onDestroy drops what is still pending.
    private Handler marketCheckHandler = new Handler();

    /**
     * Wraps lightLogic so the same instance can be posted to and removed from lightHandler.
     */
    private Runnable lightLogic = new Runnable() {
        @Override
        public void run() {
            lightLogic();
        }
    };

    /**
     * Does nothing unless isLightUp is set; when lit it shows the light image, forces full
     * brightness and sets lightAlpha to its maximum.
     */
    private void lightLogic() {
        if (!isLightUp) {
            // 点灯処理ではない
            return;
        } else {
            // 点灯ロジック実行
            ImageView lightImage = (ImageView) findViewById(R.id.lightImage);
            lightImage.setVisibility(View.VISIBLE);
            setBrightness(brightnessMax);
            lightAlpha = lightAlphaMax;
        }
    }

    /**
     * The caller must set isLightUp before this, as touchView does, or the immediate lightLogic
     * call returns without lighting.
     */
    private void startLightLogic() {
        lightHandler.removeCallbacks(lightLogic);
        lightUpTime = System.currentTimeMillis();
        lightLogic();
    }

    /**
     * 点灯を即座に終了する
     */
    private void jumpLightOff() {
        // Leaves isLightUp unchanged; the touchView handler clears it itself before calling, while
        // the menu, clear, gift and market handlers do not.
        setBrightness(brightnessMin);
        stopLightLogic();
    }

    /**
     * 点灯終了処理
     */
    private void stopLightLogic() {
        // 点灯終了
        lightHandler.removeCallbacks(lightLogic);
        // Hides the light image and drops lightAlpha to its minimum without touching isLightUp or
        // brightness.
        lightAlpha = lightAlphaMin;
        ImageView lightImage = (ImageView) findViewById(R.id.lightImage);
        lightImage.setVisibility(View.GONE);
        System.gc();
    }

    /**
     * ランタンアプリが表示された状態にする
     */
    private void resetLightLogic() {
        // isLightUp must be cleared before updListState, otherwise updListState would hide the
        // menu instead of showing it.
        stopLightLogic();
        isLightUp = false;
        setBrightness(brightnessMin);
        updListState(false, LIST_ID_DEFAULT);
    }

    /**
     * 画面の明暗調整
     *
     * @param brightness 明度
     */
    private void setBrightness(float brightness) {
        // getAttributes is changed in place and passed back to setAttributes, which is what makes
        // the new brightness apply to the window.
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        winParams.screenBrightness = brightness;
        window.setAttributes(winParams);
    }

    /**
     * 点灯アニメーションや画面点灯も含めてすべて停止する
     */
    private void stopAll() {
        // Cancels the lighting animation on the item and any animation on the menu before
        // returning to the unlit menu state.
        itemImage.clearAnimation();
        menuHolder.clearAnimation();
        resetLightLogic();
    }

    private void clearItemImage() {
        // Clearing the drawable and resetting the id to DEMO_ITEM_ID makes later analytics report
        // no item.
        currentItemId = DEMO_ITEM_ID;
        itemImage.setImageDrawable(null);
        System.gc();
    }

    /**
     * The item id becomes both the view id and, on click, currentItemId; the click shows resId on
     * itemImage, or clears it for DEMO_ITEM_ID, then returns to the menu and logs the choice.
     */
    private ImageView createItem(int resId, int itemId) {
        ImageView image = new ImageView(this);
        image.setId(itemId);

        // Height fills the list row and, with adjustViewBounds, the width follows the image's
        // aspect ratio; padding is 15 px at the sides and 30 px top and bottom.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
        image.setAdjustViewBounds(true);
        image.setLayoutParams(params);
        image.setPadding(15, 30, 15, 30);
        image.setImageResource(resId);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemImage != null) {
                    currentItemId = v.getId();
                    if (currentItemId != DEMO_ITEM_ID) {
                        // itemImage gets its own Drawable of the item's image, so each view keeps
                        // its own bounds and redraw callback.
                        itemImage.setImageResource(resId);
                    } else {
                        clearItemImage();
                    }
                    updListState(false, LIST_ID_DEFAULT);

                    // List Click
                    AnalyticsUtil.trackListItemImage(mGaTracker, currentItemId);
                }
            }
        });

        return image;
    }

    /**
     * For subclasses to call from addNormalItems; addGiftItem does the same for the gift list.
     */
    protected void addNormalItem(int resId, int itemId) {
        ImageView image = createItem(resId, itemId);
        itemList.addView(image);
    }

    protected void addGiftItem(int resId, int itemId) {
        ImageView image = createItem(resId, itemId);
        giftList.addView(image);
    }

    /**
     * While lit, both the menu and the lists are hidden whatever is asked; unlit with showList
     * false shows only the menu; unlit with showList true shows the gift list for LIST_ID_GIFT and
     * the normal list otherwise.
     */
    private void updListState(boolean showList, int listId) {
        if (isLightUp) {
            menuHolder.setVisibility(View.GONE);
            System.gc();
            listViewHolder.setVisibility(View.GONE);
        } else {
            if (showList) {
                menuHolder.setVisibility(View.GONE);
                listViewHolder.setVisibility(View.VISIBLE);
                if (listId == LIST_ID_GIFT) {
                    itemListHolder.setVisibility(View.GONE);
                    giftListHolder.setVisibility(View.VISIBLE);
                } else {
                    itemListHolder.setVisibility(View.VISIBLE);
                    giftListHolder.setVisibility(View.GONE);
                }
            } else {
                menuHolder.setVisibility(View.VISIBLE);
                System.gc();
                listViewHolder.setVisibility(View.GONE);
            }
        }
    }

    public void initSetting(boolean itemAnimated, String facebookAppId, String admobId, String marketUrl, String marketPubUrl) {
        this.itemAnimated = itemAnimated;
        this.facebookAppId = facebookAppId;
        this.admobId = admobId;
        this.marketUrl = marketUrl;
        this.marketPubUrl = marketPubUrl;
    }

    /**
     * The file names are stored statically on the file classes, so this must run before any of
     * them is read, such as in the gift area or the market check.
     */
    public void initFileName(String awardStateFileName, String marketStateFileName, String repeatStateFileName) {
        AwardStateFile.setFileName(awardStateFileName);
        MarketStateFile.setFileName(marketStateFileName);
        RepeatCountFile.setFileName(repeatStateFileName);
    }

    /**
     * メインメニューに表示する画像のリソースをセットする
     *
     * @param titleRscId      　アプリタイトルリソースＩＤ
     * @param menuRscId　　　　　メインメニューボタンリソースＩＤ
     * @param clearRscId　　　　　クリアボタンリソースＩＤ
     * @param giftRscId　　　　　　ギフトボタンリソースＩＤ
     */
    public void initMenuRscId(int titleRscId, int menuRscId, int clearRscId, int giftRscId) {
        // Uses findViewById directly rather than the fields, so it works when called from
        // initLantern, which runs after setContentView.
        ImageView titleImage = (ImageView) findViewById(R.id.titleImage);
        titleImage.setImageResource(titleRscId);
        ImageView menu_image = (ImageView) findViewById(R.id.menuImage);
        menu_image.setImageResource(menuRscId);
        ImageView clear_image = (ImageView) findViewById(R.id.clearImage);
        clear_image.setImageResource(clearRscId);
        ImageView gift_image = (ImageView) findViewById(R.id.giftImage);
        gift_image.setImageResource(giftRscId);
    }

    /**
     * アプリプロパティファイルから取得したAnalyticsのトラッキングＩＤで初期化する
     *
     * @param trackerRscId AnalyticsTrackerＩＤ
     */
    public void initTracker(int trackerRscId) {
        // Every later AnalyticsUtil call receives this tracker.
        mGaTracker = AnalyticsUtil.getTracker(this, trackerRscId);
    }

    /**
     * Toasts default to short length at the top of the screen, offset 0 horizontally and 100
     * vertically.
     */
    public void initToastManager(int msgTitleRscId) {
        toastMgr = new ToastManager(this, msgTitleRscId);
        toastMgr.init(
                Toast.LENGTH_SHORT,
                Gravity.TOP,
                0, 100);
    }

    public void initAnimate(int itemAnimId, int itemOutId) {
        anim = AnimationUtils.loadAnimation(this, itemAnimId);
        itemOut = AnimationUtils.loadAnimation(this, itemOutId);
        itemOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Frees the item's drawable once the fade-out ends.
                itemImage.setImageDrawable(null);
                System.gc();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Runs after setContentView so a subclass can look up views, but before the fields below
        // are assigned and the lists are filled.
        initLantern();

        itemImage = (ImageView) findViewById(R.id.itemImage);
        listViewHolder = findViewById(R.id.listViewHolder);
        itemListHolder = findViewById(R.id.itemListHolder);
        giftListHolder = findViewById(R.id.giftListHolder);

        giftList = (LinearLayout) findViewById(R.id.giftList);
        itemList = (LinearLayout) findViewById(R.id.itemList);

        addNormalItems();
        addGiftItems();

        giftArea = findViewById(R.id.giftArea);
        // When AwardStateFile.checkAwardStateLv1Done is true the gift list opens; otherwise the
        // market dialog opens with auto false, which only changes the flag logged to analytics.
        giftArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // 直接反応したとかどうかはactionで判断されるのだ。
                int action = e.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        jumpLightOff();
                        if (AwardStateFile.checkAwardStateLv1Done(LanternBaseActivity.this)) {
                            updListState(true, LIST_ID_GIFT);
                            // List Open
                            AnalyticsUtil.trackListOpenImage(mGaTracker, currentItemId, LIST_ID_GIFT);
                        } else {
                            showMarketDialog(false);
                        }
                        break;
                }
                // Returning true consumes every event, so only ACTION_DOWN acts and later moves
                // and ups stop here.
                return true;
            }
        });

        listBackImage = (ImageView) findViewById(R.id.listBackImage);
        listBackImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // 直接反応したとかどうかはactionで判断されるのだ。
                int action = e.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Goes back to the menu, since the light is off unless the list was opened
                        // while lit.
                        updListState(false, LIST_ID_DEFAULT);
                        // List Back
                        AnalyticsUtil.trackListBackImage(mGaTracker, currentItemId);
                        break;
                }
                return true;
            }
        });

        menuHolder = findViewById(R.id.menuHolder);
        menuImage = (ImageView) findViewById(R.id.menuImage);
        menuImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // 直接反応したとかどうかはactionで判断されるのだ。
                int action = e.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        jumpLightOff();
                        // jumpLightOff does not clear isLightUp, so when lit the list stays hidden
                        // by updListState.
                        updListState(true, LIST_ID_DEFAULT);
                        // List Open
                        AnalyticsUtil.trackListOpenImage(mGaTracker, currentItemId, LIST_ID_DEFAULT);
                        break;
                }
                return true;
            }
        });

        clearImage = (ImageView) findViewById(R.id.clearImage);
        clearImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // 直接反応したとかどうかはactionで判断されるのだ。
                final int action = e.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        jumpLightOff();
                        // Logged before clearItemImage so the event carries the id of the item
                        // being cleared.
                        AnalyticsUtil.trackClearImage(mGaTracker, currentItemId);
                        clearItemImage();
                        break;
                }
                return true;
            }
        });

        marketImage = (ImageView) findViewById(R.id.marketImage);
        marketImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpLightOff();
                AnalyticsUtil.trackMarketImage(mGaTracker, currentItemId);
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                // Opens marketPubUrl, the developer page, unlike the dialog, which opens
                // marketUrl.
                intent.setData(Uri.parse(marketPubUrl));
                startActivity(intent);
            }
        });


        light2View = (AlphaView) findViewById(R.id.light2);
        // light2View is an AlphaView, so its transparency is set through setCustomAlpha with 160
        // out of 255.
        light2View.setCustomAlpha(light2AlphaDefault);

        touchView = findViewById(R.id.touchView);
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                final Context context = LanternBaseActivity.this;
                // 直接反応したとかどうかはactionで判断されるのだ。
                int action = e.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        if (isLightUp) {
                            // 点灯中の場合は消灯する
                            isLightUp = false;
                            // Brightness goes back to the system value and the light image is
                            // hidden before the item animation is cancelled.
                            jumpLightOff();
                            itemImage.clearAnimation();
                            // The elapsed time counts from startLightLogic; only a lighting that
                            // RepeatCountFile.isAchieved accepts adds to the repeat count, and the
                            // market check then runs 3000 ms later, reading the count again at
                            // that moment, unless the activity is destroyed first.
                            final long diffTime = System.currentTimeMillis() - lightUpTime;
                            int repeatCount;
                            if (RepeatCountFile.isAchieved(diffTime)) {
                                repeatCount = RepeatCountFile.plusRepeat(context);
                                // The repeat count is read again when the runnable fires rather
                                // than reusing repeatCount, and onDestroy drops the runnable if it
                                // is still pending.
                                marketCheckHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        checkMarketState(LanternBaseActivity.this,
                                                RepeatCountFile.getRepeat(context));
                                    }
                                }, 3000);
                            } else {
                                // A lighting too short to count still reports the stored repeat
                                // count to analytics.
                                repeatCount = RepeatCountFile.getRepeat(context);
                            }
                            AnalyticsUtil.trackLightOff(mGaTracker, currentItemId, repeatCount);
                        } else {
                            // 消灯中の場合は点灯する
                            isLightUp = true;
                            if (itemAnimated) {
                                itemImage.startAnimation(anim);
                            }
                            startLightLogic();
                            AnalyticsUtil.trackLightOn(mGaTracker, currentItemId);
                        }
                        // After the toggle, a lit screen hides the menu and lists while an unlit
                        // one shows the menu.
                        updListState(false, LIST_ID_DEFAULT);
                        break;
                }
                return true;
            }
        });

        doAdMob();
    }

    /**
     * Builds a SMART_BANNER with admobId, so initSetting must already have run; the activity
     * listens for ad events but ignores them all.
     */
    private void doAdMob() {

        // 広告を表示するレイアウトの取得
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.main_ad_layout);

        // Create the adView
        adView = new AdView(this, AdSize.SMART_BANNER, admobId);

        // Set listener
        adView.setAdListener(this);

        adLayout.addView(adView);

        AdRequest adRequest = new AdRequest();
        adView.loadAd(adRequest);
    }

    /**
     * Empty hooks for subclasses; initLantern is where they call the init methods, and the other
     * two are where they call addNormalItem and addGiftItem.
     */
    @Override
    public void initLantern() {
        //　なにもしない
    }

    @Override
    public void addNormalItems() {
        //　なにもしない
    }

    @Override
    public void addGiftItems() {
        //　なにもしない
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The award state is set when the positive dialog button opens the market, so returning
        // with focus shows the toast once and marks it done, which unlocks the gift area.
        if (hasFocus && AwardStateFile.checkAwardStateLv1(this)) {
            toastMgr.showExclamationMsg(getResources().getString(R.string.award_market_state_done_msg), Toast.LENGTH_SHORT);
            AwardStateFile.setAwardStateLv1Done(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Publishes the install to Facebook with facebookAppId, keeps the screen on while shown,
        // and starts unlit on the menu.
        Settings.publishInstallAsync(this, facebookAppId);

        // 画面スリープ禁止フラグの設定
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        resetLightLogic();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen always turns the light off and restores system brightness.
        stopAll();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Drops a pending market check so no dialog is built for a destroyed activity.
        marketCheckHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        System.gc();
    }

    // オプションメニューは表示しない
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while lit turns the light off and logs how long it was lit; back on a list returns
        // to the menu; otherwise the task moves to the background.
        boolean result = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (isLightUp) {
                    stopAll();
                    AnalyticsUtil.trackLightOnBackKey(mGaTracker, currentItemId, System.currentTimeMillis() - lightUpTime);
                } else {
                    if (listViewHolder.getVisibility() == View.VISIBLE) {
                        updListState(false, LIST_ID_DEFAULT);
                        AnalyticsUtil.trackListBackKey(mGaTracker, currentItemId);
                    } else {
                        // moveTaskToBack(true) keeps the activity alive in the background instead
                        // of finishing it.
                        moveTaskToBack(true);
                        AnalyticsUtil.trackLightOffBackKey(mGaTracker, currentItemId);
                    }
                }
                break;
            }
            default: {
                result = super.onKeyDown(keyCode, event);
            }
        }
        return result;
    }

    @Override
    public void onStart() {
        super.onStart();
        // EasyTracker's activityStart and activityStop pair with onStart and onStop for automatic
        // screen tracking.
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    public void onReceiveAd(Ad ad) {
    }

    @Override
    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
    }

    @Override
    public void onPresentScreen(Ad ad) {
    }

    @Override
    public void onDismissScreen(Ad ad) {
    }

    @Override
    public void onLeaveApplication(Ad ad) {
    }

    ///////////////////////////////////////////////
    // マーケット系機能関連のメソッド
    ///////////////////////////////////////////////

    private void marketDialogLogic(DialogInterface dialog, int which) {
        // Positive records the market as done, sets the award state and opens marketUrl; neutral
        // records a pass; negative records a cancel; each dismisses the dialog.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: // 導入した
                MarketStateFile.setMarketDone(LanternBaseActivity.this);
                AwardStateFile.setAwardStateLv1(LanternBaseActivity.this);
                Intent intentMarket = new Intent(android.content.
                        Intent.ACTION_VIEW);
                intentMarket.setData(Uri.parse(marketUrl));
                startActivity(intentMarket);
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_NEUTRAL: // 不許可
                MarketStateFile.setMarketPass(LanternBaseActivity.this);
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_NEGATIVE: // あとで
                MarketStateFile.setMarketCancel(LanternBaseActivity.this);
                dialog.dismiss();
                break;
        }
    }

    /**
     * The two listeners differ only in the auto flag sent to analytics: true for the repeat-count
     * check and false for the gift area.
     */
    private void showMarketDialog(boolean auto) {
        OnClickListener dialogListener;
        if (auto) {
            dialogListener = new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    marketDialogLogic(dialog, which);
                    AnalyticsUtil.trackMarketDialog(mGaTracker, true, which);
                }
            };
        } else {
            dialogListener = new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    marketDialogLogic(dialog, which);
                    AnalyticsUtil.trackMarketDialog(mGaTracker, false, which);
                }
            };
        }

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.btn_star)
                .setTitle(R.string.dialog_market_state_title)
                .setMessage(R.string.dialog_market_state_msg)
                .setPositiveButton(R.string.dialog_market_state_done, dialogListener)
                .setNegativeButton(R.string.dialog_market_state_cancel, dialogListener)
                .setNeutralButton(R.string.dialog_market_state_pass, dialogListener).create();
        dialog.show();
    }

    /**
     * The dialog appears only while the market state is not done and MarketStateFile.isAchieved
     * accepts the given repeat count.
     */
    private void checkMarketState(final Context context, int repeat) {
        if (!MarketStateFile.isMarketStateDone(context)) {
            if (MarketStateFile.isAchieved(repeat)) {
                showMarketDialog(true);
            }
        }
    }
}
